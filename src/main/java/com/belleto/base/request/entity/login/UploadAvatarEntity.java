/*
 * One string, url, filled by Gson from the key of the same name; null when absent.
 */
package com.belleto.base.request.entity.login;

import java.io.Serializable;

/**
 * Gson-mapped answer of user/uploadAvatar: the stored avatar's URL.
 */
public class UploadAvatarEntity implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
