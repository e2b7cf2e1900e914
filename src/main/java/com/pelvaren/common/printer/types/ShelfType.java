/*
 * Immutable number-and-code pair for one shelf label. Shelf and FixBox add no fields, so the
 * subclass type is the only thing that tells a shelf from a station box. Neither value is checked
 * for null.
 */
package com.pelvaren.common.printer.types;

/**
 * 货架标签的对象：货架或驿站筐，no 为显示的编号，code 为条码/二维码内容
 */
public abstract class ShelfType {
    private final String no;
    private final String code;

    protected ShelfType(String no, String code) {
        this.no = no;
        this.code = code;
    }

    public String getNo() {
        return no;
    }

    public String getCode() {
        return code;
    }

    /**
     * 货架
     */
    public static class Shelf extends ShelfType {
        public Shelf(String no, String code) {
            super(no, code);
        }
    }

    /**
     * 驿站筐
     */
    public static class FixBox extends ShelfType {
        public FixBox(String no, String code) {
            super(no, code);
        }
    }
}
