/*
 * Holds do-nothing static fallbacks for a code input view's completion and change events; both
 * ignore every argument, including position, character and content.
 */
package com.belleto.treeLetter.helpers;

import com.belleto.base.widget.verification.CodeInputView;

public final class CodeInputListenerDefaults {
    public static void onInputCompleted(CodeInputView.OnInputListener onInputListener, String content) {
    }

    public static void onInputChanged(CodeInputView.OnInputListener onInputListener, int position, char c, String content) {
    }
}
