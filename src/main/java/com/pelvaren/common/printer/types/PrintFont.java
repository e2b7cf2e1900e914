/*
 * Supplies print metrics for two fixed sizes, Normal and Small. Each returns constant sizes and
 * picks a font name from the PrinterType given at construction. StringUtils.getTextWidth reads
 * getFontSize for wide characters and getWidth for most others, so these numbers decide the
 * measured width of a line.
 */
package com.pelvaren.common.printer.types;

/**
 * 打印字体
 */

public interface PrintFont {

    /**
     * 正常大小字体
     */
    class Normal implements PrintFont {
        /**
         * Only getFontName reads this; the size getters return the same values for every printer
         * type.
         */
        public final PrinterType printerType;

        public Normal(PrinterType printerType) {
            this.printerType = printerType;
        }

        @Override
        public int getWidth() {
            return 12;
        }

        @Override
        public int getFontSize() {
            return 24;
        }

        @Override
        public String getFontName() {
            // The three CPCL types share one name, JIABO and QIRUI TSPL share another, and
            // HANYIN_TSPL has its own. Any other type yields an empty string, and a null
            // printerType throws NullPointerException from the switch.
            switch (printerType) {
                case HANYIN_CPCL:
                case LUDAO_CPCL:
                case QIRUI_CPCL:
                    return "24";
                case HANYIN_TSPL:
                    return "0";
                case JIABO_TSPL:
                case QIRUI_TSPL:
                    return "TSS24.BF2";
                default:
                    return "";
            }
        }

        @Override
        public int getHeight() {
            return 24;
        }

    }

    /**
     * 小号字体
     */
    class Small implements PrintFont {
        public final PrinterType printerType;

        public Small(PrinterType printerType) {
            this.printerType = printerType;
        }

        @Override
        public int getWidth() {
            return 8;
        }

        @Override
        public int getFontSize() {
            return 16;
        }

        @Override
        public String getFontName() {
            // Same grouping of printer types as in Normal, with different names and the same
            // empty-string default.
            switch (printerType) {
                case HANYIN_CPCL:
                case LUDAO_CPCL:
                case QIRUI_CPCL:
                    return "55";
                case HANYIN_TSPL:
                    return "1";
                case JIABO_TSPL:
                case QIRUI_TSPL:
                    return "TSS16.BF2";
                default:
                    return "";
            }
        }

        /**
         * The height is 12 while getFontSize is 16, unlike Normal, where both are 24.
         */
        @Override
        public int getHeight() {
            return 12;
        }

    }

    /**
     * 半角字符宽度
     */
    int getWidth();

    /**
     * 字体大小，也是宽字符的宽度
     */
    int getFontSize();

    /**
     * 字体名字
     */
    String getFontName();

    /**
     * 字体高度
     */
    int getHeight();

}
