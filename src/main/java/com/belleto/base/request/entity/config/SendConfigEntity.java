/*
 * Gson-filled and read-only: the class only stores these rules and does no counting or pricing
 * itself.
 */
package com.belleto.base.request.entity.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * SMS sending rules: the signature prefix put before every message, how many characters make one
 * billed message and its price, how many characters one leaf pays for, and the longest content.
 */
public class SendConfigEntity implements Serializable {

    private String prefix;
    /**
     * An absent key leaves an int rule at 0 and prefix or pricePerMessage null, so a reader of
     * these values must allow for zero and null.
     */
    @SerializedName("chars_per_message")
    private int charsPerMessage;
    /**
     * BigDecimal keeps the per-message price exact.
     */
    @SerializedName("price_per_message")
    private BigDecimal pricePerMessage;
    @SerializedName("chars_per_leaf")
    private int charsPerLeaf;
    @SerializedName("max_content_length")
    private int maxContentLength;

    public String getPrefix() {
        return prefix;
    }

    public int getCharsPerMessage() {
        return charsPerMessage;
    }

    public BigDecimal getPricePerMessage() {
        return pricePerMessage;
    }

    public int getCharsPerLeaf() {
        return charsPerLeaf;
    }

    public int getMaxContentLength() {
        return maxContentLength;
    }
}
