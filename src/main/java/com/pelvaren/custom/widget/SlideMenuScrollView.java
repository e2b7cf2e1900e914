/*
 * Declares a HorizontalScrollView with the two standard constructors and a listener for four menu
 * states: open, close, opening and closing.
 */
package com.pelvaren.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.belleto.treeLetter.helpers.SlideMenuStateDefaults;

/**
 * Horizontal scroller whose second child is a menu slid in from the right.
 */
public class SlideMenuScrollView extends HorizontalScrollView {

    public SlideMenuScrollView(Context context) {
        super(context);
    }

    public SlideMenuScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnMenuStateChangeListener {
        /**
         * Every method has a default that passes this listener and the view to the matching
         * SlideMenuStateDefaults method, so an implementer overrides only the states it needs.
         */
        default void onMenuOpen(SlideMenuScrollView view) {
            SlideMenuStateDefaults.onMenuOpen(this, view);
        }

        default void onMenuClose(SlideMenuScrollView view) {
            SlideMenuStateDefaults.onMenuClose(this, view);
        }

        default void onMenuOpening(SlideMenuScrollView view) {
            SlideMenuStateDefaults.onMenuOpening(this, view);
        }

        default void onMenuClosing(SlideMenuScrollView view) {
            SlideMenuStateDefaults.onMenuClosing(this, view);
        }
    }
}
