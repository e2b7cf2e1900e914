/*
 * Routes location events to a LocationListenerCompat: a batch of locations is delivered one at a
 * time through onLocationChanged, while the status and provider methods do nothing.
 */
package com.belleto.treeLetter.helpers;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.location.LocationListenerCompat;

import java.util.List;

public final class LocationDispatcher {
    public static void dispatchLocations(LocationListenerCompat listener, @NonNull List<Location> locations) {
        int size = locations.size();
        // Delivers in list order with the size read once before the loop; an empty list makes no
        // calls.
        for (int i = 0; i < size; i++) {
            listener.onLocationChanged(locations.get(i));
        }
    }

    public static void dispatchStatus(LocationListenerCompat listener, int status) {
    }

    public static void dispatchProviderEnabled(LocationListenerCompat listener, @NonNull String provider) {
    }

    public static void dispatchProviderDisabled(LocationListenerCompat listener, @NonNull String provider) {
    }

    public static void dispatchStatusChanged(LocationListenerCompat listener, @NonNull String provider, int status, @Nullable Bundle extras) {
    }
}
