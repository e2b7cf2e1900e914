/*
 * Callback for selection changes of a WheelView.
 */
package com.pelvaren.custom.wheelview;

import com.belleto.treeLetter.helpers.WheelListenerHelper;

/**
 * Hears a wheel settle on a new row: onWheelSelected with the row, onWheelChanged with the old
 * and new index.
 */
public interface IOnWheelChangedListener {

    void onWheelSelected(WheelView wheelView, WheelBean item, int position);

    /**
     * The default body hands the call to WheelListenerHelper.dispatchWheelChanged with this
     * listener; WheelView calls it just before onWheelSelected.
     */
    default void onWheelChanged(int oldIndex, int newIndex) {
        WheelListenerHelper.dispatchWheelChanged(this, oldIndex, newIndex);
    }
}
