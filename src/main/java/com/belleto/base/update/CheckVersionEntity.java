/*
 * Gson fills these fields from a version-check reply by their JSON keys, and XUpdateInit reads
 * them to build the update prompt. The serialized names, not the Java names, must match the
 * server, so renaming a field keeps working but changing an annotation value does not.
 */
package com.belleto.base.update;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckVersionEntity implements Serializable {

    /**
     * Copied into the update entity as its force flag. Gson leaves it false when the key is
     * absent.
     */
    @SerializedName("is_force_update")
    private boolean isForceUpdate;
    /**
     * This flag is read inverted: true here means no update is offered.
     */
    @SerializedName("is_latest_version")
    private boolean isLatestVersion;
    @SerializedName("is_show_iasrp")
    private boolean isShowIasrp;
    @SerializedName("latest_version_compare")
    private int latestVersionCompare;
    @SerializedName("latest_version_desc")
    private String latestVersionDesc;
    /**
     * An empty or missing value makes XUpdateInit produce no update entity at all, whatever the
     * other fields say.
     */
    @SerializedName("latest_version_download_url")
    private String latestVersionDownloadUrl;
    @SerializedName("latest_version_num")
    private String latestVersionNum;

    public int getLatestVersionCompare() {
        return latestVersionCompare;
    }

    public String getLatestVersionDesc() {
        return latestVersionDesc;
    }

    public String getLatestVersionDownloadUrl() {
        return latestVersionDownloadUrl;
    }

    public String getLatestVersionNum() {
        return latestVersionNum;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public boolean isLatestVersion() {
        return isLatestVersion;
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public void setLatestVersion(boolean latestVersion) {
        isLatestVersion = latestVersion;
    }

    public void setLatestVersionCompare(int latestVersionCompare) {
        this.latestVersionCompare = latestVersionCompare;
    }

    public void setLatestVersionDesc(String latestVersionDesc) {
        this.latestVersionDesc = latestVersionDesc;
    }

    public void setLatestVersionDownloadUrl(String latestVersionDownloadUrl) {
        this.latestVersionDownloadUrl = latestVersionDownloadUrl;
    }

    public void setLatestVersionNum(String latestVersionNum) {
        this.latestVersionNum = latestVersionNum;
    }
}
