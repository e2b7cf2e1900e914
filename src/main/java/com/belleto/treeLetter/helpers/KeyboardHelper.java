/*
 * Shows, hides or toggles the soft keyboard for a target view through the InputMethodManager
 * obtained from the view's context. Each method returns quietly when the target is null or the
 * service lookup yields null, and none of them reads the KeyboardAction argument.
 */
package com.belleto.treeLetter.helpers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelvaren.popup.action.KeyboardAction;

public final class KeyboardHelper {
    public static void hideKeyboard(KeyboardAction action, View target) {
        if (target == null) {
            return;
        }
        Context context = target.getContext();
        // getSystemService can return null, which is why the next check exists.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // HIDE_NOT_ALWAYS leaves open only a keyboard that was shown with SHOW_FORCED, which
        // showKeyboard does not use.
        inputMethodManager.hideSoftInputFromWindow(target.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void toggleKeyboard(KeyboardAction action, View target) {
        if (target == null) {
            return;
        }
        Context context = target.getContext();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // Zero show and hide flags ask for a plain toggle; the call is not tied to the target,
        // which here only supplies the context.
        inputMethodManager.toggleSoftInput(0, 0);
    }

    public static void showKeyboard(KeyboardAction action, View target) {
        if (target == null) {
            return;
        }
        Context context = target.getContext();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // Flag 0 requests an ordinary, not forced, show; the target generally needs input focus
        // for the keyboard to appear.
        inputMethodManager.showSoftInput(target, 0);
    }
}
