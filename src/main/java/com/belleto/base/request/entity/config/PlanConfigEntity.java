/*
 * Maps package_list into PackageDto entries of days and price; the list is null when the key is
 * absent.
 */
package com.belleto.base.request.entity.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Long-term plan packages: a number of days and its price.
 */
public class PlanConfigEntity implements Serializable {

    @SerializedName("package_list")
    private List<PackageDto> packageList;

    public List<PackageDto> getPackageList() {
        return packageList;
    }

    /**
     * Gson gives days 0 and price null for missing keys; BigDecimal keeps a price such as 9.90
     * exact, without binary rounding.
     */
    public static class PackageDto implements Serializable {
        private int days;
        private BigDecimal price;

        public int getDays() {
            return days;
        }

        public BigDecimal getPrice() {
            return price;
        }
    }
}
