/*
 * Builds one label's printer program as text and hands it out as GB18030 bytes. create writes the
 * page header for the chosen language, and each add method appends one element, turning its
 * alignment into an x in dots. getCommand appends the print trailer. Element widths are worked out
 * from the data, so CENTER and RIGHT placement needs nothing from the printer. Elements are
 * written in the order they were added.
 */
package com.pelvaren.common.printer.command2;

import com.pelvaren.common.printer.types.PrintFont;
import com.pelvaren.common.printer.types.PrintPaperType;
import com.pelvaren.common.printer.types.PrintRotation;
import com.pelvaren.common.printer.types.PrinterType;
import com.pelvaren.common.printer.utils.StringUtils;

import java.util.Vector;

/**
 * 标签指令构建：*_CPCL 打印机生成 CPCL 指令，其余生成 TSPL 指令。
 * 坐标单位为点（每毫米 8 点），对齐方式按纸宽与内容宽度计算出 x。
 */
public class Command {

    /**
     * 水平对齐方式
     */
    public enum TextAlignment {
        LEFT, CENTER, RIGHT
    }

    /**
     * 二维码纠错等级 M 时，版本 1-10 按字节模式可容纳的字符数
     */
    private static final int[] QR_CAPACITY_M = {14, 26, 42, 62, 84, 106, 122, 152, 180, 213};

    private final PrintPaperType paperType;
    private final boolean cpcl;
    /**
     * Holds the header plus the elements only. The print trailer is never stored here, so
     * getCommand can be called again and returns the same bytes.
     */
    private final StringBuilder builder = new StringBuilder();

    private Command(PrintPaperType paperType, PrinterType printerType) {
        this.paperType = paperType;
        this.cpcl = printerType.isCpcl();
        if (cpcl) {
            // CPCL wants the label height in dots, so a 30 mm label gives 240. TSPL below takes
            // millimetres directly and clears its buffer with CLS before any element.
            builder.append("! 0 200 200 ").append(paperType.getHeight() * 8).append(" 1\r\n")
                    .append("PAGE-WIDTH ").append(paperType.getDotWidth()).append("\r\n");
        } else {
            builder.append("SIZE ").append(paperType.getWidth()).append(" mm,").append(paperType.getHeight()).append(" mm\r\n")
                    .append("GAP 2 mm,0 mm\r\n")
                    .append("CLS\r\n");
        }
    }

    public static Command create(PrintPaperType paperType, PrinterType printerType) {
        return new Command(paperType, printerType);
    }

    public void addText(String text, int x, int y, PrintFont font) {
        addRotatedText(text, x, y, font, PrintRotation.DEFAULT, TextAlignment.LEFT, 1);
    }

    public void addAlignedText(String text, int x, int y, PrintFont font, TextAlignment alignment) {
        addRotatedText(text, x, y, font, PrintRotation.DEFAULT, alignment, 1);
    }

    public void addScaledText(String text, int x, int y, PrintFont font, int scale) {
        addRotatedText(text, x, y, font, PrintRotation.DEFAULT, TextAlignment.LEFT, scale);
    }

    /**
     * @param scale 放大倍数，1 为原大小
     */
    public void addRotatedText(String text, int x, int y, PrintFont font, PrintRotation rotation, TextAlignment alignment, int scale) {
        int left = alignX(x, StringUtils.getTextWidth(text, font, scale), alignment);
        if (cpcl) {
            String name = rotation == PrintRotation.DEFAULT ? "TEXT" : "TEXT" + rotation.getDegree();
            // SETMAG applies to every later CPCL text, so whenever it is changed it is reset to 0
            // 0 right after this text line.
            if (scale > 1) builder.append("SETMAG ").append(scale).append(' ').append(scale).append("\r\n");
            builder.append(name).append(' ').append(font.getFontName()).append(" 0 ").append(left).append(' ').append(y).append(' ').append(text).append("\r\n");
            if (scale > 1) builder.append("SETMAG 0 0\r\n");
        } else {
            builder.append("TEXT ").append(left).append(',').append(y).append(",\"").append(font.getFontName()).append("\",")
                    .append(rotation.getDegree()).append(',').append(scale).append(',').append(scale).append(",\"").append(text).append("\"\r\n");
        }
    }

    /**
     * Code128 条码
     *
     * @param narrowWidth 窄条宽度档位：0 为 1 点，1 为 2 点
     * @param ratio       宽窄比（CPCL 比例代码；TSPL 宽条 = 窄条 × ratio）
     * @param showText    是否在条码下方打印内容
     * @param textFont    条码下方文字字体（CPCL），为空时用打印机默认字体 7
     */
    public void addBarcode(String data, int x, int y, int height, int narrowWidth, int ratio, TextAlignment alignment, boolean showText, PrintFont textFont) {
        int narrow = narrowWidth + 1;
        // 起始符、校验符各 11 模块，终止符 13 模块；纯数字按 C 字符集两位一符
        int symbols = data.matches("\\d+") ? (data.length() + 1) / 2 : data.length();
        // Example: "12345678" counts 4 symbols, and "1234567" also counts 4 because odd lengths
        // round up. That gives 11 × (4 + 2) + 13 = 79 modules, which is 79 dots with narrowWidth
        // 0; centred on a 40 mm label, x = (320 − 79) / 2 = 120.
        int left = alignX(x, (11 * (symbols + 2) + 13) * narrow, alignment);
        if (cpcl) {
            if (showText) builder.append("BARCODE-TEXT ").append(textFont == null ? "7" : textFont.getFontName()).append(" 0 5\r\n");
            builder.append("BARCODE 128 ").append(narrow).append(' ').append(ratio).append(' ').append(height).append(' ')
                    .append(left).append(' ').append(y).append(' ').append(data).append("\r\n");
            if (showText) builder.append("BARCODE-TEXT OFF\r\n");
        } else {
            // TSPL takes explicit narrow and wide bar widths, so ratio 3 with narrowWidth 1 sends
            // 2 and 6. The human-readable value 2 prints the text and 0 hides it.
            builder.append("BARCODE ").append(left).append(',').append(y).append(",\"128\",").append(height).append(',')
                    .append(showText ? 2 : 0).append(",0,").append(narrow).append(',').append(narrow * ratio).append(",\"").append(data).append("\"\r\n");
        }
    }

    /**
     * 二维码，纠错等级 M
     *
     * @param model    二维码模型（1 或 2）
     * @param unitSize 单元点数
     */
    public void addQrCode(String data, int x, int y, int model, int unitSize, TextAlignment alignment) {
        // Picks the smallest version whose capacity holds the GB18030 byte length. For 30 bytes
        // the loop passes 14 and 26 and stops at version 3, so the width is (17 + 12) × unitSize.
        // Data over 213 bytes stays at version 10, so the width stops growing.
        int version = 1;
        while (version < QR_CAPACITY_M.length && StringUtils.encodeGb18030(data).length > QR_CAPACITY_M[version - 1]) version++;
        int left = alignX(x, (17 + 4 * version) * unitSize, alignment);
        if (cpcl) {
            builder.append("B QR ").append(left).append(' ').append(y).append(" M ").append(model).append(" U ").append(unitSize).append("\r\n")
                    .append("MA,").append(data).append("\r\n")
                    .append("ENDQR\r\n");
        } else {
            builder.append("QRCODE ").append(left).append(',').append(y).append(",M,").append(unitSize).append(",A,0,M").append(model)
                    .append(",S7,\"").append(data).append("\"\r\n");
        }
    }

    /**
     * 完整指令（含末尾的打印指令），GB18030 编码
     */
    public Vector<Byte> getCommand() {
        // The trailer is added to a copy of the buffer. FORM and PRINT end a CPCL page, and PRINT
        // 1,1 prints one set of one copy in TSPL.
        String all = builder + (cpcl ? "FORM\r\nPRINT\r\n" : "PRINT 1,1\r\n");
        byte[] bytes = StringUtils.encodeGb18030(all);
        Vector<Byte> command = new Vector<>(bytes.length);
        for (byte b : bytes) command.add(b);
        return command;
    }

    /**
     * LEFT 时 x 为左边距，RIGHT 时 x 为右边距，CENTER 时 x 为两侧相同的边距，不影响居中位置
     */
    private int alignX(int x, int width, TextAlignment alignment) {
        switch (alignment) {
            case CENTER:
                // CENTER and RIGHT both clamp at 0, so an element wider than the paper starts at
                // the left edge. For RIGHT on 60 mm paper (480 dots), width 100 and x 16 give 364.
                // LEFT returns x unchanged.
                return Math.max(0, (paperType.getDotWidth() - width) / 2);
            case RIGHT:
                return Math.max(0, paperType.getDotWidth() - width - x);
            default:
                return x;
        }
    }
}
