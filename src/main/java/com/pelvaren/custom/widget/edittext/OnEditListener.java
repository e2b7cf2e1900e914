/*
 * The callback pair behind CompleteXEditText: implementations must supply onEditChanged, while
 * onEditStart has a default body.
 */
package com.pelvaren.custom.widget.edittext;

/**
 * Hears a CompleteXEditText: onEditStart when editing begins, onEditChanged with the text after
 * each change; completed is true after an IME action or when the text is cleared.
 */
public interface OnEditListener {

    /**
     * The default hands this listener to EditListenerHelper.attachEditListener; an implementation
     * that overrides onEditStart skips that call.
     */
    default void onEditStart() {
        com.belleto.treeLetter.helpers.EditListenerHelper.attachEditListener(this);
    }

    void onEditChanged(String text, boolean completed);
}
