/*
 * Builds printer command bytes for two label kinds: a parcel pickup label and a shelf label. The
 * pickup label carries a header line, a shelf-and-number code, an optional barcode and a carrier
 * name; the shelf label carries a title and a barcode or QR code. Each builder creates a Command
 * for the paper and printer type, adds elements at dot coordinates, and flattens the command's
 * byte Vector through toByteArray. Distances are millimetre counts multiplied by 8, and 40x30mm
 * paper gets smaller fonts, gaps and margins.
 */
package com.pelvaren.common.printer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelvaren.common.printer.command2.Command;
import com.pelvaren.common.printer.preview.PrintModel;
import com.pelvaren.common.printer.types.BarCodeType;
import com.pelvaren.common.printer.types.PrintFont;
import com.pelvaren.common.printer.types.PrintPaperType;
import com.pelvaren.common.printer.types.PrintRotation;
import com.pelvaren.common.printer.types.PrinterType;
import com.pelvaren.common.printer.types.ShelfType;
import com.pelvaren.common.printer.utils.StringUtils;
import com.pelvaren.common.printer.utils.TimeUtils;

import java.util.Vector;

public class PrintHelper {

    /**
     * Copies the Vector element by element into a new array of equal length, so an empty Vector
     * yields a zero-length array.
     */
    public static byte[] toByteArray(Vector<Byte> bytes) {
        byte[] array = new byte[bytes.size()];
        if (!bytes.isEmpty()) {
            for (int i = 0; i < bytes.size(); i++) {
                array[i] = bytes.get(i);
            }
        }
        return array;
    }

    /**
     * 快递标签打印
     */
    public static byte[] buildNumberLabel(@NonNull PrintModel model, PrinterType printerType, PrintPaperType paperType) {
        boolean smallPaper = paperType == PrintPaperType.P40x30mm;

        int mm  = 8;
        // The paper height is scaled by 8 to get the label height in dots; if getHeight returns
        // 30, dotHeight is 240.
        int dotHeight = mm * paperType.getHeight();

        Command command = Command.create(paperType, printerType);

        PrintFont normalFont = new PrintFont.Normal(printerType);
        // smallFont is smaller than normalFont only on 40x30mm paper; on other sizes both are
        // Normal.
        PrintFont smallFont =  smallPaper? new PrintFont.Small(printerType) : new PrintFont.Normal(printerType);

        int headerY = 24;
        int heightGap = smallPaper? 2 : 3;
        // On larger paper, widthGap of 3 gives a 24-dot left indent for the header and the
        // unbolded code; small paper has none.
        int widthGap = smallPaper? 0 : 3;

        command.addText("示例驿站", widthGap * mm, headerY, normalFont);
        if (model.isPrintNickName() && !TextUtils.isEmpty(model.getNickName())) {
            // The nickname, the centred text, and the right-aligned time all use headerY, so the
            // three share one header row.
            command.addAlignedText(model.getNickName(), 0, headerY, normalFont, Command.TextAlignment.CENTER);
        }

        String time = smallPaper? TimeUtils.formatShortTime(System.currentTimeMillis()) : TimeUtils.formatDateTime(System.currentTimeMillis());
        command.addAlignedText(time, 0, headerY, normalFont, Command.TextAlignment.RIGHT);

        //号码部分
        String shelf = TextUtils.isEmpty(model.getShelfNo()) ? "" : model.getShelfNo();
        String number = TextUtils.isEmpty(model.getNumber()) ? "" : model.getNumber();
        String express = TextUtils.isEmpty(model.getBarCodeValue()) ? "" : model.getBarCodeValue();

        //开始快递编号相关计算
        PrintFont expressFont = new PrintFont.Normal(printerType);
        int emptyLineHeight = 8;
        int expressHeight = emptyLineHeight * (smallPaper? 3 : 5);

        // Space reserved below the code for the barcode block: font height, bar height and two
        // 8-dot gaps. On small paper that is font height + 24 + 16. It stays 0 when no barcode
        // prints, so the code centres in the full label height.
        int printExpressDotHeight = 0;
        if (model.isPrintExpressNo() && !express.isEmpty()) {
            printExpressDotHeight = expressFont.getHeight();
            printExpressDotHeight += expressHeight;
            printExpressDotHeight += 2 * emptyLineHeight;
        }

        if (model.isBoldNumber() && !shelf.isEmpty()) {
            //对货架加粗处理
            PrintFont realFont;
            int lineCount;
            int emptyHeight;

            // Shelf codes longer than 4 characters use the normal font at scale 1, shorter ones
            // the small font at scale 2. The vertical centring uses the height of the font the
            // shelf is printed in.
            if (shelf.length() > 4) {
                realFont = normalFont;
                lineCount = 1;
                // Halves the height left after the text block and the barcode block, which centres
                // the shelf vertically.
                emptyHeight = (dotHeight - normalFont.getHeight() * lineCount - printExpressDotHeight) / 2;
            } else {
                realFont = smallFont;
                lineCount = 2;
                emptyHeight = (dotHeight - smallFont.getHeight() * lineCount - printExpressDotHeight) / 2;
            }

            int shelfWidth = StringUtils.getTextWidth(shelf, realFont, lineCount);

            int numberLineCount;
            // Longer numbers get a smaller scale so they fit; an 8-character number gets scale 4,
            // a 12-character one scale 2.
            if (number.length() > 10) {
                numberLineCount = 2;
            } else if (number.length() > 6) {
                numberLineCount = 4;
            } else {
                numberLineCount = 5;
            }

            int numberEmptyHeight = (dotHeight - smallFont.getHeight() * numberLineCount - printExpressDotHeight) / 2;

            //字符宽度
            int numberWidth = StringUtils.getTextWidth(number, smallFont, numberLineCount);
            //水平居中
            int offset = (paperType.getDotWidth() - (shelfWidth + numberWidth)) / 2;
            // Falls back to a fixed 12-dot left offset when the combined width exceeds the paper,
            // or when both shelf and number are longer than 4 characters.
            if (offset < 0 || shelf.length() > 4 && number.length() > 4) {
                offset = 12;
            }

            command.addScaledText(shelf, offset, emptyHeight, realFont, lineCount);

            // The number starts where the shelf ends. It is centred separately because its scale
            // can differ from the shelf's.
            command.addScaledText(number, offset + shelfWidth, numberEmptyHeight, smallFont, numberLineCount);

            // The barcode sits 16 dots below the number block. Its fifth argument is 0 only for
            // QIRUI_CPCL on small paper with a code longer than 16 characters, otherwise 1.
            if (model.isPrintExpressNo() && !express.isEmpty()) {
                //快递编号部分
                command.addBarcode(express, 0,
                        numberEmptyHeight + smallFont.getHeight() * numberLineCount + emptyLineHeight * 2,
                        expressHeight, (PrinterType.QIRUI_CPCL != printerType || !smallPaper || express.length() <= 16) ? 1 : 0, 1,
                        Command.TextAlignment.CENTER, true, expressFont);
            }
        } else {
            //不加粗
            String text = (model.getShelfNo() == null ? "" : model.getShelfNo()) + (model.getNumber() == null ? "" : model.getNumber());
            // Counts 'W' and 'M' characters; only the 11–12 character case uses the count,
            // dropping to scale 2 when there are four or more.
            int wCount = 0;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == 'W' || c == 'M') wCount++;
            }
            int lineCount; //行数
            // Shelf and number are concatenated before sizing. For example, "A1" plus "123456" is
            // 8 characters and prints at scale 4.
            switch (text.length()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    lineCount = 5;
                    break;
                case 7:
                case 8:
                    lineCount = 4;
                    break;
                case 9:
                case 10:
                    lineCount = 3;
                    break;
                case 11:
                case 12:
                    lineCount = wCount >= 4 ? 2 : 3;
                    break;
                default:
                    lineCount = 2;
                    break;
            }

            // Same centring as the bold branch, using smallFont's height times the chosen scale.
            int emptyHeight = (dotHeight - smallFont.getHeight() * lineCount - printExpressDotHeight) / 2;

            command.addRotatedText(text, widthGap * mm, emptyHeight, smallFont, PrintRotation.DEFAULT, Command.TextAlignment.CENTER, lineCount);

            if (model.isPrintExpressNo() && !express.isEmpty()) {
                //快递编号部分
                command.addBarcode(express, 0, emptyHeight + smallFont.getHeight() * lineCount + emptyLineHeight * 2, expressHeight, (PrinterType.QIRUI_CPCL != printerType || !smallPaper || express.length() <= 16) ? 1 : 0, 1,
                        Command.TextAlignment.CENTER, true, expressFont);
            }
        }

        // Both branches give 2 on small paper and 3 otherwise, so the bottom margin is 16 or 24
        // dots.
        int bottomMarginLines = smallPaper ? 2 : heightGap;

        int bottomMargin = mm * bottomMarginLines;

        // Places the carrier name so its bottom edge sits bottomMargin dots above the label's
        // bottom.
        int expressNameY = dotHeight - normalFont.getHeight() - bottomMargin;
        if (null != model.getExpressName()) {
            command.addAlignedText(model.getExpressName(), 0, expressNameY, normalFont, Command.TextAlignment.RIGHT);
        }
        return toByteArray(command.getCommand());
    }

    /**
     * 货架标签打印
     */
    public static byte[] buildShelfLabel(ShelfType shelfType, BarCodeType barCodeType, PrinterType printerType, PrintPaperType paperType) {
        // Only 40x30mm paper counts as small here, switching to the Small font and tighter
        // spacing.
        boolean smallPaper = paperType == PrintPaperType.P40x30mm;
        Command command = Command.create(paperType, printerType);

        PrintFont printFont;
        if (smallPaper)
            printFont = new PrintFont.Small(printerType);
        else
            printFont = new PrintFont.Normal(printerType);
        //高度
        int defineHeight;
        if (smallPaper)
            defineHeight = 12;
        else
            defineHeight = 24;
        // Top margin of 16 dots on small paper and 40 dots otherwise.
        int offset_top = 8 * (smallPaper ? 2 : 5);
        String no = "";
        // The title prefix depends on the ShelfType subclass; any other subclass leaves the title
        // empty.
        if (shelfType instanceof ShelfType.Shelf) {
            no = "货架：" + shelfType.getNo();
        } else if (shelfType instanceof ShelfType.FixBox) {
            no = "驿站筐编号：" + shelfType.getNo();
        }
        String binCode = shelfType.getCode();
        // The title prints centred at scale 2, which is why defineHeight is doubled when
        // positioning what follows.
        command.addRotatedText(no, 0, offset_top, printFont, PrintRotation.DEFAULT, Command.TextAlignment.CENTER, 2);
        if (barCodeType == BarCodeType.BARCODE) {
            // The barcode goes below the two title rows plus a 40-dot gap. Its bar height is 64
            // dots on small paper and 120 otherwise, with no human-readable text.
            command.addBarcode(binCode, 0, offset_top + defineHeight * 2 + 5 * 8, (smallPaper ? 8 : 15) * 8,
                    1, 1, Command.TextAlignment.CENTER, false, null);
        } else if (barCodeType == BarCodeType.QRCODE) {
            // The QR code uses a smaller 16-dot gap below the title. Any other BarCodeType prints
            // the title alone.
            command.addQrCode(binCode, 0, offset_top + defineHeight * 2 + 2 * 8, 2, 8,
                    Command.TextAlignment.CENTER);
        }
        return toByteArray(command.getCommand());
    }

}
