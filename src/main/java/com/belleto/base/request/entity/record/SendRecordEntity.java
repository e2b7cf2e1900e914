/*
 * Carries one sent-message record deserialized by Gson, with each SerializedName mapping a
 * snake_case JSON key onto a camelCase field; content and id have no annotation and are matched by
 * field name. The getters and setters pass values through unchanged, and nothing is checked or
 * converted beyond what Gson does while parsing. Being Serializable, a whole record can be passed
 * as one extra between screens.
 */
package com.belleto.base.request.entity.record;

import com.google.gson.annotations.SerializedName;
import com.belleto.base.Constant.Enums;

import java.io.Serializable;
import java.math.BigDecimal;

public class SendRecordEntity implements Serializable {

    /**
     * BigDecimal keeps the billed amount exact rather than approximating it in binary floating
     * point.
     */
    @SerializedName("bill_amount")
    private BigDecimal billAmount;
    private String content;
    /**
     * create_time and scheduled_time stay as raw long numbers; no unit conversion or formatting
     * happens in this class.
     */
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("examine_result")
    private String examineResult;
    /**
     * Gson turns this key into an Enums.ExamineStatus constant; with its default enum handling, a
     * value matching no constant leaves the field null, so readers must allow for null.
     */
    @SerializedName("examine_status")
    private Enums.ExamineStatus examineStatus;
    private int id;
    @SerializedName("is_refund")
    private int isRefund;
    @SerializedName("phone_no")
    private String phoneNo;
    @SerializedName("scheduled_time")
    private long scheduledTime;
    @SerializedName("send_source")
    private int sendSource;
    @SerializedName("send_status")
    private int sendStatus;

    public BigDecimal getBillAmount() {
        return billAmount;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getExamineResult() {
        return examineResult;
    }

    public Enums.ExamineStatus getExamineStatus() {
        return examineStatus;
    }

    public int getId() {
        return id;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public long getScheduledTime() {
        return scheduledTime;
    }

    public int getSendSource() {
        return sendSource;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setBillAmount(BigDecimal billAmount) {
        this.billAmount = billAmount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExamineResult(String examineResult) {
        this.examineResult = examineResult;
    }

    public void setExamineStatus(Enums.ExamineStatus examineStatus) {
        this.examineStatus = examineStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setScheduledTime(long scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public void setSendSource(int sendSource) {
        this.sendSource = sendSource;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }
}
