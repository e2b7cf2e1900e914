/*
 * An immutable value object for a Bluetooth device: name, address and type are fixed at
 * construction and exposed only through getters.
 */
package com.pelvaren.common.bluetooth.data;

/**
 * 蓝牙设备：名称、地址与类型（BluetoothDevice.DEVICE_TYPE_*）
 */
public class BtBaseDevice {
    private final String name;
    private final String address;
    private final int type;

    public BtBaseDevice(String name, String address, int type) {
        this.name = name;
        this.address = address;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }
}
