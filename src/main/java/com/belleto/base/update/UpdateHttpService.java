/*
 * Implements the update library's HTTP service contract with method bodies that do nothing, so no
 * callback passed to them is ever invoked. The service XUpdateInit installs is
 * XHttpUpdateHttpServiceImpl.
 */
package com.belleto.base.update;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Map;

public class UpdateHttpService implements IUpdateHttpService {

    /**
     * Stays null when the no-argument constructor is used.
     */
    public String baseUrl;

    public UpdateHttpService() {

    }

    public UpdateHttpService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final IUpdateHttpService.Callback callBack) {
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull DownloadCallback callback) {
    }

    @Override
    public void cancelDownload(@NonNull String url) {
    }
}
