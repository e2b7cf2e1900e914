/*
 * Supplies no-op static fallbacks for left, title and right clicks on a title bar; none of them
 * reads the listener or the bar.
 */
package com.belleto.treeLetter.helpers;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

public final class TitleBarListenerDefaults {
    public static void onLeftClick(OnTitleBarListener onTitleBarListener, TitleBar titleBar) {
    }

    public static void onTitleClick(OnTitleBarListener onTitleBarListener, TitleBar titleBar) {
    }

    public static void onRightClick(OnTitleBarListener onTitleBarListener, TitleBar titleBar) {
    }
}
