/*
 * A no-op static fallback for tab selection; the selected position is ignored.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.tablayout.listener.OnTabSelectListener;

public final class TabSelectDefaults {
    public static void onTabSelected(OnTabSelectListener onTabSelectListener, int position) {
    }
}
