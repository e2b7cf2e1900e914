/*
 * Supported label sizes in millimetres, used by Command for page headers and alignment.
 */
package com.pelvaren.common.printer.types;

/**
 * 标签纸尺寸，单位毫米；打印机为每毫米 8 点
 */
public enum PrintPaperType {
    P40x30mm(40, 30),
    P50x30mm(50, 30),
    P60x40mm(60, 40),
    P70x50mm(70, 50);

    private final int width;
    private final int height;

    PrintPaperType(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 纸宽，毫米
     */
    public int getWidth() {
        return width;
    }

    /**
     * 纸高，毫米
     */
    public int getHeight() {
        return height;
    }

    /**
     * 纸宽，点
     */
    public int getDotWidth() {
        // Converts at 8 dots per millimetre, so P50x30mm gives 400 dots.
        return width * 8;
    }
}
