/*
 * Stand-in for XUpdate's UpdateEntity (com.xuexiang.xupdate.entity), a library no registry
 * serves: what the app's version check found (new or not, forced, where to download, what's new).
 */
package com.xuexiang.xupdate.entity;

/**
 * Holds only six of the library's update fields, with setters that return the entity for chaining;
 * auto-install starts true, the rest false or null.
 */
public class UpdateEntity {
    private boolean hasUpdate;
    private boolean isForce;
    private boolean isAutoInstall = true;
    private String downloadUrl;
    private String versionName;
    private String updateContent;

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
        return this;
    }

    public boolean isForce() {
        return isForce;
    }

    public UpdateEntity setForce(boolean force) {
        isForce = force;
        return this;
    }

    public boolean isAutoInstall() {
        return isAutoInstall;
    }

    public UpdateEntity setIsAutoInstall(boolean isAutoInstall) {
        this.isAutoInstall = isAutoInstall;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public UpdateEntity setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }
}
