package com.pelvaren.custom.widget.edittext;

/**
 * Hears a CompleteXEditText: onEditStart when editing begins, onEditChanged with the text after
 * each change; changed is true when the input is completed (IME action or cleared).
 */
public interface OnEditListener {

    default void onEditStart() {
        com.belleto.treeLetter.helpers.EditListenerHelper.attachEditListener(this);
    }

    void onEditChanged(String text, boolean changed);
}
