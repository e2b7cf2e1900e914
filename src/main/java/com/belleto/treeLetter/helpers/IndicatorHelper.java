package com.belleto.treeLetter.helpers;

import com.pelvaren.custom.widget.tablayout.indicator.IIndicator;

/**
 * Position, visibility and animation calls all leave the indicator unchanged.
 */
public final class IndicatorHelper {
    public static void setPosition(IIndicator indicator, int position) {
    }

    public static void setVisible(IIndicator indicator, boolean visible) {
    }

    public static void setAnimated(IIndicator indicator, boolean animated) {
    }
}
