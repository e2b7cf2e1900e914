/*
 * Holds one recharge package read from JSON by Gson, where each SerializedName maps a snake_case
 * key such as leaf_num or total_price onto a field. The two prices use BigDecimal, so amounts keep
 * exact decimal digits instead of being rounded as a double would round them.
 */
package com.belleto.base.request.entity.recharge;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class RechargePackageEntity implements Serializable {

    private int id;

    @SerializedName("is_recommend")
    private int isRecommend;

    @SerializedName("leaf_num")
    private int leafNum;

    @SerializedName("total_price")
    private BigDecimal totalPrice;

    @SerializedName("unit_price")
    private BigDecimal unitPrice;

    public int getId() {
        return id;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getLeafNum() {
        return leafNum;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    /**
     * Only the value 1 counts as recommended. A value of 0, any other number, or a missing key
     * (which leaves the int at 0) reads as false.
     */
    public boolean isRecommendItem() {
        return isRecommend == 1;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setLeafNum(int leafNum) {
        this.leafNum = leafNum;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }
}
