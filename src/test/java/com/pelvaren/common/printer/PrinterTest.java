/*
 * Checks PrintHelper's label builders byte for byte and the Bluetooth print path through
 * AppHelper.printWithDevice. The builders return GB18030-encoded CPCL or TSPL commands. label()
 * decodes them and masks the printed time, so the expected values can be fixed strings. The print
 * test uses a shadow bonded device whose socket sink collects what is written, then a failing
 * connect that must produce a toast and send nothing.
 */
package com.pelvaren.common.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.widget.TextView;

import com.belleto.base.common.AppHelper;
import com.pelvaren.common.bluetooth.data.BtBaseDevice;
import com.pelvaren.common.printer.preview.PrintModel;
import com.pelvaren.common.printer.types.BarCodeType;
import com.pelvaren.common.printer.types.PrintFont;
import com.pelvaren.common.printer.types.PrintPaperType;
import com.pelvaren.common.printer.types.PrinterType;
import com.pelvaren.common.printer.types.ShelfType;
import com.pelvaren.common.printer.utils.StringUtils;
import com.pelvaren.common.printer.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.UUID;
import java.util.function.LongFunction;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class PrinterTest {
    /**
     * The builders' output is decoded with this charset; any other would garble the Chinese text
     * in the expected strings.
     */
    private static final Charset GB = Charset.forName("GB18030");

    /** Runs build and returns its text with the printed time (formatted by time) replaced by "T". */
    private static String label(Supplier<byte[]> build, LongFunction<String> time) {
        String before, text;
        do {
            before = time.apply(System.currentTimeMillis());
            text = new String(build.get(), GB);
        } while (!before.equals(time.apply(System.currentTimeMillis())));
        // replace swaps every occurrence, so the time text must not also appear in another field
        // of the label.
        return text.replace(before, "T");
    }

    private static PrintModel model(String nick, String shelf, String number, String express, boolean bold, String company) {
        PrintModel m = new PrintModel();
        // A null nick or express number turns that field's printing off, while the null value
        // itself is still set.
        m.setPrintNickName(nick != null);
        m.setNickName(nick);
        m.setShelfNo(shelf);
        m.setNumber(number);
        m.setPrintExpressNo(express != null);
        m.setBarCodeValue(express);
        m.setBoldNumber(bold);
        m.setExpressName(company);
        return m;
    }

    @Test
    public void labelsGiveCpclAndTsplCommands() {
        // CPCL 40x30, bold: shelf at scale 2, number at 5 right after it, centred; 18-char code drops QIRUI to 1-dot bars
        PrintModel bold = model("小李", "A1", "0123", "SF1234567890123456", true, "顺丰");
        assertEquals("! 0 200 200 240 1\r\nPAGE-WIDTH 320\r\nTEXT 24 0 0 24 示例驿站\r\nTEXT 24 0 136 24 小李\r\nTEXT 24 0 192 24 T\r\n"
                        + "SETMAG 2 2\r\nTEXT 55 0 63 76 A1\r\nSETMAG 0 0\r\nSETMAG 5 5\r\nTEXT 55 0 97 58 0123\r\nSETMAG 0 0\r\n"
                        + "BARCODE-TEXT 24 0 5\r\nBARCODE 128 1 1 24 43 134 SF1234567890123456\r\nBARCODE-TEXT OFF\r\n"
                        + "TEXT 24 0 272 200 顺丰\r\nFORM\r\nPRINT\r\n",
                label(() -> PrintHelper.buildNumberLabel(bold, PrinterType.QIRUI_CPCL, PrintPaperType.P40x30mm), TimeUtils::formatShortTime));
        // a long shelf is printed smaller than the number: the pair is centred on the widths they are printed at, the shelf on its printed height
        PrintModel longShelf = model(null, "B-1205", "88", null, true, "顺丰");
        String centred = label(() -> PrintHelper.buildNumberLabel(longShelf, PrinterType.QIRUI_CPCL, PrintPaperType.P40x30mm), TimeUtils::formatShortTime);
        // The whole label is the failure message, but only the two lines holding the computed
        // positions are asserted.
        assertEquals(centred, true, centred.contains("TEXT 24 0 85 108 B-1205\r\n") && centred.contains("TEXT 55 0 155 90 88\r\n"));
        // TSPL 60x40, plain: a one-character text gets scale 5 like 0 and 2-6 characters
        PrintModel plain = model(null, "B", null, "1234567890", false, "中通");
        assertEquals("SIZE 60 mm,40 mm\r\nGAP 2 mm,0 mm\r\nCLS\r\nTEXT 24,24,\"TSS24.BF2\",0,1,1,\"示例驿站\"\r\n"
                        + "TEXT 292,24,\"TSS24.BF2\",0,1,1,\"T\"\r\nTEXT 206,60,\"TSS24.BF2\",0,5,5,\"B\"\r\n"
                        + "BARCODE 150,196,\"128\",40,2,0,2,2,\"1234567890\"\r\nTEXT 432,272,\"TSS24.BF2\",0,1,1,\"中通\"\r\nPRINT 1,1\r\n",
                label(() -> PrintHelper.buildNumberLabel(plain, PrinterType.JIABO_TSPL, PrintPaperType.P60x40mm), TimeUtils::formatDateTime));

        // Shelf labels carry no time, so their bytes are decoded and compared directly without
        // label().
        assertEquals("! 0 200 200 320 1\r\nPAGE-WIDTH 480\r\nSETMAG 2 2\r\nTEXT 24 0 122 40 货架：A-01\r\nSETMAG 0 0\r\n"
                        + "BARCODE 128 2 1 120 106 128 SHELF-A01\r\nFORM\r\nPRINT\r\n",
                new String(PrintHelper.buildShelfLabel(new ShelfType.Shelf("A-01", "SHELF-A01"), BarCodeType.BARCODE,
                        PrinterType.HANYIN_CPCL, PrintPaperType.P60x40mm), GB));
        assertEquals("SIZE 40 mm,30 mm\r\nGAP 2 mm,0 mm\r\nCLS\r\nTEXT 48,16,\"TSS16.BF2\",0,2,2,\"驿站筐编号：12\"\r\n"
                        + "QRCODE 76,56,M,8,A,0,M2,S7,\"BOX12\"\r\nPRINT 1,1\r\n",
                new String(PrintHelper.buildShelfLabel(new ShelfType.FixBox("12", "BOX12"), BarCodeType.QRCODE,
                        PrinterType.QIRUI_TSPL, PrintPaperType.P40x30mm), GB));
    }

    @Test
    public void measuresDashFreeAndOneCharacterText() {
        // Pins the widths for a dash-free two-character text and for a single character.
        assertEquals(26, StringUtils.getTextWidth("A1", new PrintFont.Normal(PrinterType.HANYIN_CPCL), 1));
        assertEquals(46, StringUtils.getMixedTextWidth("7"));
    }

    @Test
    public void printsToBondedPrinterAndFailsWithoutIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front because Bluetooth calls on newer API levels check
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // The test relies on the print path writing through the socket this shadow device hands
        // out, whose sink is read afterwards.
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        byte[] label = PrintHelper.buildShelfLabel(new ShelfType.Shelf("A-01", "SHELF-A01"), BarCodeType.QRCODE,
                PrinterType.HANYIN_CPCL, PrintPaperType.P60x40mm);

        AppHelper.printWithDevice(app, label, new BtBaseDevice("打印机", printer.getAddress(), BluetoothDevice.DEVICE_TYPE_CLASSIC));
        // Alternates looper idling with 10 ms sleeps, up to 500 rounds, until the whole label has
        // arrived.
        for (int i = 0; i < 500 && sink.available() < label.length; i++) idle();
        assertArrayEquals(label, sink.readNBytes(label.length));
        assertNull(ShadowToast.getLatestToast());

        socket.close(); // the printer goes away: the next connect fails as a real one would
        shadowOf(socket).setConnectException(new IOException("read failed, socket might closed or timeout"));
        // A different address forces a new connect, which must fail, and the earlier sink must
        // receive nothing more.
        AppHelper.printWithDevice(app, label, new BtBaseDevice("打印机", "66:55:44:33:22:11", BluetoothDevice.DEVICE_TYPE_CLASSIC));
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) idle();
        assertEquals("连接打印机失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, sink.available());
    }

    /**
     * Idling alone does not let work on another thread progress, so each pass also sleeps.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
