/*
 * Reads sections of the stored app configuration on every call, with no caching, so results follow
 * whatever StorageUtils holds at that moment. Each accessor returns null when either the whole
 * config or its section is absent, so callers must handle null. getRechargeTip is the exception
 * and falls back to a built-in text.
 */
package com.belleto.base.utils;

import android.annotation.SuppressLint;

import com.belleto.base.request.entity.config.ConfigEntity;
import com.belleto.base.request.entity.config.IndexConfigEntity;
import com.belleto.base.request.entity.config.PlanConfigEntity;
import com.belleto.base.request.entity.config.SendConfigEntity;
import com.belleto.base.request.entity.config.ShareConfigEntity;

import java.util.List;

public class ConfigUtils {

    public static IndexConfigEntity getIndexConfig() {
        ConfigEntity config = StorageUtils.getAppConfig();
        if (config == null) {
            return null;
        }
        IndexConfigEntity indexConfig = config.getIndexConfig();
        if (indexConfig == null) {
            return null;
        }
        return indexConfig;
    }

    /**
     * Returns null, not an empty list, when the plan section is missing.
     */
    public static List<PlanConfigEntity.PackageDto> getPackageList() {
        ConfigEntity config = StorageUtils.getAppConfig();
        List<PlanConfigEntity.PackageDto> packageList = null;
        if (config != null) {
            if (config.getPlanConfig() != null) {
                packageList = config.getPlanConfig().getPackageList();
            }
        }
        return packageList;
    }

    /**
     * %d is formatted with the default locale, which is why the lint check is suppressed.
     */
    @SuppressLint("DefaultLocale")
    public static String getRechargeTip(){
        // This default text is used when no config or no send section is stored. It carries a
        // fixed count of 67 characters per leaf.
        String tip = "1、充值树叶属于虚拟货币，充值后不支持退款。\n2、发送每67字，扣费1片树叶。";
        ConfigEntity config = StorageUtils.getAppConfig();
        if (config != null) {
            if (config.getSendConfig() != null) {
                // For example, a charsPerLeaf of 50 yields the same text with 50 in place of 67.
                tip = String.format("1、充值树叶属于虚拟货币，充值后不支持退款。\n2、发送每%d字，扣费1片树叶。", config.getSendConfig().getCharsPerLeaf());
            }
        }
        return tip;
    }

    public static SendConfigEntity getSendConfig(){
        ConfigEntity config = StorageUtils.getAppConfig();
        SendConfigEntity send = null;
        if (config != null) {
            if (config.getSendConfig() != null) {
                send = config.getSendConfig();
            }
        }
        return send;
    }

    public static ShareConfigEntity getShareConfig(){
        ConfigEntity config = StorageUtils.getAppConfig();
        ShareConfigEntity share = null;
        if (config != null) {
            if (config.getShareConfig() != null) {
                share = config.getShareConfig();
            }
        }
        return share;
    }
}
