/*
 * Opens the activity whose start was recorded most recently for the application, by building and
 * setting it up from its own intent.
 */
package com.belleto.treeLetter.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;

/**
 * Robolectric records a started activity but does not open it: this builds the next started
 * activity from its intent, as the system would.
 */
public final class StartedActivities {

    private StartedActivities() {
    }

    /** The next started activity, created and resumed; null when nothing was started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Application app) throws ClassNotFoundException {
        // Each call takes the next recorded start, so repeated calls open the started activities
        // in turn.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // An intent without a component returns null, just as no start at all does.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // Built from the recorded intent, so the activity sees the extras the app put there.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
