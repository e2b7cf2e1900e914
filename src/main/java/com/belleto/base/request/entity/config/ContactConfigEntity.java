/*
 * Read-only holder filled by Gson; each string is null when its key is absent, and the three
 * values are only returned, never checked or combined here.
 */
package com.belleto.base.request.entity.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Customer support: the WeChat mini program (original id and page path) and the QR code image.
 */
public class ContactConfigEntity implements Serializable {

    @SerializedName("wx_original_id")
    private String wxOriginalId;
    @SerializedName("wx_path")
    private String wxPath;
    @SerializedName("qr_code_url")
    private String qrCodeUrl;

    public String getWxOriginalId() {
        return wxOriginalId;
    }

    public String getWxPath() {
        return wxPath;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
