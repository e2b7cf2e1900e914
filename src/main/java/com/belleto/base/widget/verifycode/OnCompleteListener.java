/*
 * Callback that VerifyCodeView invokes with the joined text of every box once all boxes are
 * filled.
 */
package com.belleto.base.widget.verifycode;

public interface OnCompleteListener {
    void onComplete(String content);
}
