/*
 * Read-only holder filled by Gson from the share_* keys; any text missing from the response is
 * null.
 */
package com.belleto.base.request.entity.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What sharing the app sends: title, text and link.
 */
public class ShareConfigEntity implements Serializable {

    @SerializedName("share_title")
    private String shareTitle;
    @SerializedName("share_content")
    private String shareContent;
    /**
     * Kept as a plain string; nothing here parses or checks it as a URL.
     */
    @SerializedName("share_url")
    private String shareUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
