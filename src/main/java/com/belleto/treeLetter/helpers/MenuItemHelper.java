/*
 * Sets a tooltip or content description on a support menu item and returns whatever the item's
 * setter returns, which allows chained calls.
 */
package com.belleto.treeLetter.helpers;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.internal.view.SupportMenuItem;

public final class MenuItemHelper {
    @NonNull
    public static MenuItem setTooltipText(SupportMenuItem item, @Nullable CharSequence tooltipText) {
        // A null text is passed through unchanged.
        return item.setTooltipText(tooltipText);
    }

    @NonNull
    public static MenuItem setContentDescription(SupportMenuItem item, @Nullable CharSequence contentDescription) {
        return item.setContentDescription(contentDescription);
    }
}
