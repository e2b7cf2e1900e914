/*
 * An indicator contract whose three setters all have default bodies that pass this instance and
 * the value to IndicatorHelper; an implementation overrides only the ones it handles itself.
 */
package com.pelvaren.custom.widget.tablayout.indicator;

import com.belleto.treeLetter.helpers.IndicatorHelper;

/**
 * tab 指示器
 */
public interface IIndicator {
    default void setPosition(int position) {
        IndicatorHelper.setPosition(this, position);
    }

    default void setVisible(boolean visible) {
        IndicatorHelper.setVisible(this, visible);
    }

    default void setAnimated(boolean animated) {
        IndicatorHelper.setAnimated(this, animated);
    }
}
