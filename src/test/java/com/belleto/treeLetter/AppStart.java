/*
 * Launches the app from a single JUnit method and prints the visible text of each screen. It
 * starts the server, registers ARouter routes, and resolves the launcher activity through the
 * package manager. It then builds that activity, optionally taps the dialog's submit button, and
 * opens whatever activity was started next. `print` walks the view tree recursively, writing
 * non-empty TextView text. For an asset WebView it writes the page's text with the markup removed.
 */
package com.belleto.treeLetter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belleto.testsupport.AppTestRunner;
import com.belleto.testsupport.TestServer;
import com.belleto.treeLetter.support.RouterTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The README's start command: runs the app from the manifest's launcher activity under Robolectric,
 * its host here, and prints what each screen it reaches shows. With -Dstart.accept=true it accepts
 * the privacy terms and follows the app to the next screen. Not a test: surefire runs it only by name.
 */
@RunWith(AppTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Only started here; the returned server is not used further.
        TestServer.get();
        // the host's part: ARouter's routes, as its dex scan would find them on a device
        RouterTestSupport.registerRoutes(app);
        // The launcher intent is limited to the app's own package, so `queryIntentActivities`
        // returns the manifest's launcher entries.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match; with no launcher activity, `get(0)` throws and the run stops.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, main).setup().get();
        print(activity);
        // The newest dialog of any kind; it is acted on only while it is still showing and the
        // flag is set.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && Boolean.getBoolean("start.accept")) {
            // The id is resolved by name at run time from the app's resources.
            View accept = dialog.findViewById(app.getResources().getIdentifier("tv_submit", "id", app.getPackageName()));
            System.out.println("> 点击: " + ((TextView) accept).getText());
            accept.performClick();
        }
        // Reads the start recorded by the first activity, after the optional tap.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // About 2 s of real time in 20 ms steps; each idle runs whatever the server's answers
            // posted to the main looper.
            for (int i = 0; i < 100; i++) { // answers from the server stand-in come back on its threads
                Thread.sleep(20);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            print(shown);
        }
    }

    /**
     * Prints the activity's name, the text of its window, and then that of the newest dialog if it
     * is still showing.
     */
    private static void print(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        printViews(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog " + dialog.getClass().getSimpleName());
            printViews(dialog.getWindow().getDecorView(), "  ");
        }
    }

    /**
     * Depth-first walk with one indent for every level; a view that is not VISIBLE is skipped
     * together with its whole subtree.
     */
    private static void printViews(View view, String indent) throws Exception {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews print nothing; a WebView prints its last URL even when that URL is null.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            System.out.println(indent + "[web] " + url);
            String asset = "file:///android_asset/";
            if (url != null && url.startsWith(asset)) {
                try (InputStream in = view.getContext().getAssets().open(url.substring(asset.length()))) {
                    String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    // Removes the `<head>` section across lines first, then every tag, leaving
                    // text lines; for example, `<p>Hello</p>` prints `Hello`.
                    for (String line : html.replaceAll("(?s)<head>.*?</head>", "").replaceAll("<[^>]+>", "").split("\n")) {
                        if (!line.isBlank()) {
                            System.out.println(indent + "  " + line.trim());
                        }
                    }
                }
            }
        }
        // Descends into every child, including those of a WebView, which is a ViewGroup.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
