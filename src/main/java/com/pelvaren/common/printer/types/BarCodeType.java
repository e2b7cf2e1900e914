package com.pelvaren.common.printer.types;

/**
 * 货架标签的码类型
 */
public enum BarCodeType {
    /**
     * 一维码（Code128）
     */
    BARCODE,
    /**
     * 二维码
     */
    QRCODE
}
