/*
 * Menu creation and preparation hooks that take a provider and a menu but do nothing, leaving the
 * menu unchanged.
 */
package com.belleto.treeLetter.helpers;

import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;

public final class MenuProviderHelper {
    public static void onCreateMenu(MenuProvider provider, @NonNull Menu menu) {
    }

    public static void onPrepareMenu(MenuProvider provider, @NonNull Menu menu) {
    }
}
