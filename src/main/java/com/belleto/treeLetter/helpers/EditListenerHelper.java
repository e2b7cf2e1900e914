/*
 * Accepts an edit listener and does nothing with it.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.custom.widget.edittext.OnEditListener;

public final class EditListenerHelper {
    public static void attachEditListener(OnEditListener listener) {
    }
}
