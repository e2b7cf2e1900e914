/*
 * Mutable holder for the content of one parcel pickup label: shelf and pickup numbers, the
 * tracking number used as barcode data, the carrier name and an optional nickname. It does no
 * checking: every string may be null and every flag is false until set, so whatever builds the
 * label must handle both.
 */
package com.pelvaren.common.printer.preview;

/**
 * 快递标签内容
 */
public class PrintModel {
    /**
     * 是否打印昵称
     */
    private boolean printNickName;
    /**
     * Stored independently of printNickName; setting one does not change the other.
     */
    private String nickName;
    /**
     * 货架号
     */
    private String shelfNo;
    /**
     * 取件号
     */
    private String number;
    /**
     * 快递单号，作为条码内容
     */
    private String barCodeValue;
    /**
     * 是否打印快递单号条码
     */
    private boolean printExpressNo;
    /**
     * 货架号与取件号是否加粗（放大）
     */
    private boolean boldNumber;
    /**
     * 快递公司名称
     */
    private String expressName;

    public boolean isPrintNickName() {
        return printNickName;
    }

    public void setPrintNickName(boolean printNickName) {
        this.printNickName = printNickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getShelfNo() {
        return shelfNo;
    }

    public void setShelfNo(String shelfNo) {
        this.shelfNo = shelfNo;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBarCodeValue() {
        return barCodeValue;
    }

    /**
     * Stored as given; nothing here checks that the value fits Code128.
     */
    public void setBarCodeValue(String barCodeValue) {
        this.barCodeValue = barCodeValue;
    }

    public boolean isPrintExpressNo() {
        return printExpressNo;
    }

    public void setPrintExpressNo(boolean printExpressNo) {
        this.printExpressNo = printExpressNo;
    }

    public boolean isBoldNumber() {
        return boldNumber;
    }

    /**
     * Only a flag; the scaling it stands for is applied where the label is built.
     */
    public void setBoldNumber(boolean boldNumber) {
        this.boldNumber = boldNumber;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }
}
