/*
 * Returns the owner's Lifecycle directly; a null owner throws NullPointerException.
 */
package com.belleto.treeLetter.helpers;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

public final class LifecycleHelper {
    @NonNull
    public static Lifecycle toLifecycle(LifecycleRegistryOwner owner) {
        return owner.getLifecycle();
    }
}
