/*
 * Printer models; the _CPCL name suffix alone decides which command language Command generates.
 */
package com.pelvaren.common.printer.types;

/**
 * 打印机品牌及其指令集
 */
public enum PrinterType {
    HANYIN_CPCL,
    LUDAO_CPCL,
    QIRUI_CPCL,
    HANYIN_TSPL,
    JIABO_TSPL,
    QIRUI_TSPL;

    /**
     * CPCL 指令集，否则为 TSPL
     */
    public boolean isCpcl() {
        return name().endsWith("_CPCL");
    }
}
