package com.belleto.base.callback;

public interface LogicCallback {

    /**
     * Reports success and a target URL together in one call.
     */
    void onResult(boolean success, String targetUrl);

}
