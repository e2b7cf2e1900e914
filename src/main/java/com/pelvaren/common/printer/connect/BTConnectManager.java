/*
 * Keeps one classic-Bluetooth RFCOMM socket to a label printer and sends bytes over it. A
 * single-thread executor runs connect and write jobs in submission order, so bytes written right
 * after connect wait until that attempt ends. The volatile socket field is the only state these
 * jobs share. Result callbacks are posted to the main looper, while onStart runs on the caller's
 * thread.
 */
package com.pelvaren.common.printer.connect;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvaren.common.printer.listener.ConnectorListener;
import com.pelvaren.common.printer.listener.ConnectorListenerWrapper;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 经典蓝牙（SPP）打印机连接：连接与写入都在单独的工作线程上依次执行，结果回调在主线程
 */
@SuppressLint("MissingPermission")
public class BTConnectManager {

    /**
     * The Serial Port Profile service UUID, which createRfcommSocketToServiceRecord needs to reach
     * the printer's serial channel.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static volatile BTConnectManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile BluetoothSocket socket;

    private BTConnectManager(Context context) {
        // Only the application context is kept. Only the first caller's context is ever used,
        // because later getInstance calls return the existing instance.
        this.context = context.getApplicationContext();
    }

    public static BTConnectManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BTConnectManager.class) {
                if (instance == null) {
                    instance = new BTConnectManager(context);
                }
            }
        }
        return instance;
    }

    public boolean isConnected() {
        // Read once into a local, so a close on another thread between the null check and
        // isConnected cannot cause a NullPointerException.
        BluetoothSocket current = socket;
        return current != null && current.isConnected();
    }

    /**
     * 连接地址为 address 的打印机，先断开已有连接
     *
     * @param name 设备名称，用于结果说明
     * @param type 设备类型（BluetoothDevice.DEVICE_TYPE_*），仅支持低功耗的设备无法使用 SPP
     */
    public void connect(String address, String name, int type, ConnectorListener listener) {
        ConnectorListenerWrapper wrapper = new ConnectorListenerWrapper(listener);
        wrapper.onStart();
        executor.execute(() -> {
            // Any previous socket is closed first, so a failed attempt also leaves the manager
            // disconnected.
            close();
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
            String error;
            if (adapter == null) {
                error = "设备不支持蓝牙";
            } else if (!adapter.isEnabled()) {
                error = "请先打开蓝牙";
            } else if (type == BluetoothDevice.DEVICE_TYPE_LE) {
                error = name + " 不支持经典蓝牙连接";
            } else if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                error = "蓝牙地址无效：" + address;
            } else {
                try {
                    BluetoothSocket connecting = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
                    // Discovery is cancelled before connecting because a running scan slows RFCOMM
                    // connection setup.
                    adapter.cancelDiscovery();
                    connecting.connect();
                    socket = connecting;
                    // socket is set before posting, and both callbacks run in one runnable, so
                    // onConnected always comes before onConnectResult(true).
                    mainHandler.post(() -> {
                        wrapper.onConnected(address);
                        wrapper.onConnectResult(true, "已连接" + name);
                    });
                    return;
                } catch (IOException | SecurityException e) {
                    error = "连接" + name + "失败：" + e.getMessage();
                }
            }
            // error is assigned in several branches and so is not effectively final; this copy
            // lets the lambda capture it.
            String result = error;
            mainHandler.post(() -> wrapper.onConnectResult(false, result));
        });
    }

    /**
     * 把数据写给已连接的打印机；未连接时丢弃，写入失败时断开
     */
    public void write(byte[] bytes) {
        executor.execute(() -> {
            BluetoothSocket current = socket;
            if (current == null) {
                return;
            }
            try {
                current.getOutputStream().write(bytes);
                current.getOutputStream().flush();
            } catch (IOException e) {
                // A failed write drops the connection. isConnected then turns false, and later
                // writes are discarded until connect runs again.
                close();
            }
        });
    }

    private void close() {
        BluetoothSocket current = socket;
        // Cleared before closing so other threads see null at once. A close error is ignored
        // because the socket is dropped either way.
        socket = null;
        if (current != null) {
            try {
                current.close();
            } catch (IOException ignored) {
            }
        }
    }
}
