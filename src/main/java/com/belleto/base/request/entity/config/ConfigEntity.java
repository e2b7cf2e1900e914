/*
 * Groups the five sections of the app configuration response, each mapped by Gson from its
 * snake_case key into its own entity. There are no setters: Gson fills the fields by reflection,
 * and a section missing from the response stays null, so every getter here can return null.
 */
package com.belleto.base.request.entity.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped app configuration (getConfig); stored whole in MMKV (MMKV_APP_CONFIG).
 */
public class ConfigEntity implements Serializable {

    @SerializedName("index_config")
    private IndexConfigEntity indexConfig;
    @SerializedName("plan_config")
    private PlanConfigEntity planConfig;
    @SerializedName("send_config")
    private SendConfigEntity sendConfig;
    @SerializedName("share_config")
    private ShareConfigEntity shareConfig;
    @SerializedName("contact_config")
    private ContactConfigEntity contactConfig;

    public IndexConfigEntity getIndexConfig() {
        return indexConfig;
    }

    public PlanConfigEntity getPlanConfig() {
        return planConfig;
    }

    public SendConfigEntity getSendConfig() {
        return sendConfig;
    }

    public ShareConfigEntity getShareConfig() {
        return shareConfig;
    }

    public ContactConfigEntity getContactConfig() {
        return contactConfig;
    }
}
