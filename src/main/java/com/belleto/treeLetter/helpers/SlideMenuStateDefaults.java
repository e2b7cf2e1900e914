/*
 * Lists four no-op static fallbacks for a slide menu's open, close, opening and closing events;
 * each ignores the listener and the scroll view it is given.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.custom.widget.SlideMenuScrollView;

public final class SlideMenuStateDefaults {
    public static void onMenuOpen(SlideMenuScrollView.OnMenuStateChangeListener onMenuStateChangeListener, SlideMenuScrollView slideMenuScrollView) {
    }

    public static void onMenuClose(SlideMenuScrollView.OnMenuStateChangeListener onMenuStateChangeListener, SlideMenuScrollView slideMenuScrollView) {
    }

    /**
     * The in-progress variants take the same arguments as the finished events and likewise do
     * nothing.
     */
    public static void onMenuOpening(SlideMenuScrollView.OnMenuStateChangeListener onMenuStateChangeListener, SlideMenuScrollView slideMenuScrollView) {
    }

    public static void onMenuClosing(SlideMenuScrollView.OnMenuStateChangeListener onMenuStateChangeListener, SlideMenuScrollView slideMenuScrollView) {
    }
}
