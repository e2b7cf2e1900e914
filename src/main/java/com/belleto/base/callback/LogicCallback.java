package com.belleto.base.callback;

public interface LogicCallback {

    /**
     * Reports success and a result message together in one call.
     */
    void onResult(boolean success, String resultMsg);

}
