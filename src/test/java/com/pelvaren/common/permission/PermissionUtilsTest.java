/*
 * Runs PermissionUtils.requestPermissions through four cases on one AppCompatActivity: a
 * permission already held, one asked for and granted, one denied while a rationale may still be
 * shown, and one denied for good that leads through a settings dialog. Robolectric shows no system
 * permission screen, so answerPermissionDialog reads the request intent the library started and
 * sends back a matching result. Each case gets its own Result so its callbacks stay separate.
 */
package com.pelvaren.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** J29: a permission granted, one denied, one denied for good taking the go-to-settings path. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    /** What the callback heard. */
    private static final class Result implements PermissionUtils.OnPermissionsCallBack {
        /**
         * Each callback becomes one string, so one equality check covers both what was heard and
         * how often.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onAllGranted() {
            events.add("granted");
        }

        @Override
        public void onDenied(@NonNull List<String> permissions, String message, boolean never) {
            events.add("denied " + permissions + " " + message + " " + never);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** The system permission dialog answers the request the headless fragment made, as the platform does. */
    private void answerPermissionDialog(boolean grant, String permission) {
        ShadowLooper.idleMainLooper();
        // Taking the request removes it from the shadow's queue, so each request is answered once;
        // only the first requested name is checked.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(permission, names[0]);
        // The grant is also recorded on the app, so later permission checks agree with the result
        // being sent.
        if (grant) shadowOf(app).grantPermissions(permission);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Answering the same intent sends the result back to whichever component started the
        // request.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, answer);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void grantedDeniedAndDeniedForGood() {
        // already granted: reported at once
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Result contacts = new Result();
        PermissionUtils.requestPermissions(host, new String[]{Manifest.permission.READ_CONTACTS}, contacts);
        // Nothing is started here, so the callback has already fired when requestPermissions
        // returns, with no looper idle needed.
        assertEquals(List.of("granted"), contacts.events);

        // asked and granted; the purpose text shows while the request runs
        Result camera = new Result();
        PermissionUtils.requestPermissions(host, new String[]{Manifest.permission.CAMERA}, camera);
        ShadowLooper.idleMainLooper();
        // The purpose popup's content view is the TextView itself.
        assertEquals(PermissionDescription.cameraDescription,
                ((TextView) shadowOf(app).getLatestPopupWindow().getContentView()).getText().toString());
        answerPermissionDialog(true, Manifest.permission.CAMERA);
        assertEquals(List.of("granted"), camera.events);
        assertTrue(!shadowOf(app).getLatestPopupWindow().isShowing());

        // denied once (the rationale may still be shown): the callback hears it, by the permission's name
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        Result microphone = new Result();
        PermissionUtils.requestPermissions(host, new String[]{Manifest.permission.RECORD_AUDIO}, microphone);
        answerPermissionDialog(false, Manifest.permission.RECORD_AUDIO);
        assertEquals(List.of("denied [" + Manifest.permission.RECORD_AUDIO + "] 麦克风权限 false"), microphone.events);

        // denied for good: the go-to-settings dialog, the settings page, back with the permission on
        Result phone = new Result();
        PermissionUtils.requestPermissions(host, new String[]{Manifest.permission.CALL_PHONE}, phone);
        answerPermissionDialog(false, Manifest.permission.CALL_PHONE);
        // No rationale flag is set for CALL_PHONE, so the denial leads to this AlertDialog instead
        // of an onDenied call.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请在“应用设置>权限”中手动开启电话权限",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        assertTrue(phone.events.isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Returning from settings with RESULT_CANCELED still ends in onAllGranted, so the outcome
        // depends on the grant made meanwhile, not on the result code.
        shadowOf(host).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("granted"), phone.events);
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }
}
