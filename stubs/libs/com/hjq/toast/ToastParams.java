/*
 * Stand-in for hjq Toaster's ToastParams (com.hjq.toast), a library no registry serves: the text
 * of one toast and the style it is shown with (null: Toaster's global style).
 */
package com.hjq.toast;

import com.hjq.toast.config.IToastStyle;

public class ToastParams {
    public CharSequence text;
    public IToastStyle<?> style;
}
