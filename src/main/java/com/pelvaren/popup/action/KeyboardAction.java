/*
 * Forwards each keyboard request, with this implementer and the target view, to KeyboardHelper, so
 * implementers need to override nothing.
 */
package com.pelvaren.popup.action;

import android.view.View;

import com.belleto.treeLetter.helpers.KeyboardHelper;

/**
 * Shows, hides or toggles the soft keyboard for a view.
 */
public interface KeyboardAction {

    default void showKeyboard(View view) {
        KeyboardHelper.showKeyboard(this, view);
    }

    default void hideKeyboard(View view) {
        KeyboardHelper.hideKeyboard(this, view);
    }

    default void toggleSoftInput(View view) {
        KeyboardHelper.toggleKeyboard(this, view);
    }
}
