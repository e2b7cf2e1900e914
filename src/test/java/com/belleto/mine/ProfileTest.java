/*
 * Drives the profile screen against the test server. It covers choosing an avatar from the in-app
 * camera or the album, refusing the camera permission, and editing nickname, sex and birthday.
 * Each test logs in a new account, opens the screen, then checks both the screen and what a fresh
 * password login reports from the server. The camera test relies on the StillImageSensor shadow
 * classes listed in @Config for the capture session and image.
 */
package com.belleto.mine;

import static com.belleto.testsupport.Screens.click;
import static com.belleto.mine.MineHost.loggedIn;
import static com.belleto.testsupport.Screens.openNext;
import static com.belleto.mine.MineHost.passwordLogin;
import static com.belleto.testsupport.Screens.toast;
import static com.belleto.testsupport.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belleto.testsupport.Screens;
import com.belleto.base.dialog.SelectDateDialog;
import com.belleto.base.router.service.MainService;
import com.belleto.base.utils.StorageUtils;
import com.belleto.mine.ui.mine.EditInfoActivity;
import com.belleto.mine.ui.mine.ProfileInfoActivity;
import com.belleto.treeLetter.support.RouterTestSupport;
import com.example.api.ApiServer;
import com.pelvaren.camera.CameraHost;
import com.pelvaren.camera.embed.PhotoSelectDialog;
import com.pelvaren.camera.ui.CapturePreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.util.Calendar;

import standin.camera.StillImageSensor;

/** J18 and J19: the profile screen's avatar (camera, album, denied), nickname, sex and birthday against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StillImageSensor.Session.class, StillImageSensor.Image.class})
public class ProfileTest {

    private ApiServer server;

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        RouterTestSupport.registerRoutes(Screens.app());
        server = MineHost.server();
    }

    // Logs in before opening, so the screen starts with the new account's stored user info.
    private ProfileInfoActivity open(String phone) {
        loggedIn(server, phone, 0);
        return Screens.open(ProfileInfoActivity.class);
    }

    // position 0 picks take-photo and any other value picks the album. The dialog is found by
    // scanning the support fragment manager; if none was shown, dialog stays null and getView
    // throws.
    private static void pickPhotoSource(ProfileInfoActivity page, int position) {
        Screens.click(page.binding.rlUserIcon);
        PhotoSelectDialog dialog = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoSelectDialog) dialog = (PhotoSelectDialog) f;
        }
        View item = dialog.getView().findViewById(position == 0 ? com.pelvaren.library.R.id.tv_take_photo : com.pelvaren.library.R.id.tv_album);
        Screens.click(item);
    }

    private String avatarOnServer(String phone) {
        // A new password login is used so the avatar is read from the server rather than from the
        // screen or local storage.
        return passwordLogin(phone).getUserInfo().getAvatar();
    }

    @Test
    public void j18AvatarFromTheCameraIsUploadedAndShown() {
        ProfileInfoActivity page = open("13918000018");
        // CAMERA is granted beforehand, so the photo choice leads to the capture screen, which the
        // next assertion checks.
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA);
        pickPhotoSource(page, 0);

        // the in-app camera, as ProfileInfoActivity starts it, takes one photo
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CapturePreviewActivity.class.getName(), started.getComponent().getClassName());
        // A back camera is registered before the capture screen opens. The texture view is then
        // given a surface and the camera's work is idled, so the preview runs before the capture
        // button is pressed.
        CameraHost.addBackCamera();
        CapturePreviewActivity camera = Screens.open(CapturePreviewActivity.class, started);
        CameraHost.giveSurface(camera.cameraView.textureView);
        CameraHost.idle(camera.cameraView.camera);
        camera.captureView.captureLayout.captureButton.performClick();
        // Idling the camera and then the main looper lets the capture finish and reach the UI
        // before confirm is pressed.
        CameraHost.idle(camera.cameraView.camera);
        ShadowLooper.idleMainLooper();
        camera.captureView.captureLayout.confirmButton.performClick();
        Intent photo = shadowOf(camera).getResultIntent();
        // One capture must yield exactly one entry in the string array under PHOTO_ARRAY_KEY.
        assertEquals(1, photo.getStringArrayExtra(MainService.PHOTO_ARRAY_KEY).length);

        // Handing the camera result to the profile screen starts the upload. The first until waits
        // for the server to hold an avatar URL, and the second waits for the local user info to
        // match it.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, photo);
        until(() -> avatarOnServer("13918000018").startsWith("https://api.example/uni_api/common/user/avatar/"));
        until(() -> avatarOnServer("13918000018").equals(StorageUtils.getUserInfo().getAvatar()));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void j18AvatarFromTheAlbumIsCopiedAndUploaded() {
        ProfileInfoActivity page = open("13918000019");
        // READ_MEDIA_IMAGES is granted, so the album choice starts an ACTION_PICK intent for
        // images, as the assertions below check.
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        pickPhotoSource(page, 1);
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, started.getAction());
        assertEquals("image/*", started.getType());

        // The JPEG bytes are registered under this content URI, so the screen can read the picked
        // image through the content resolver; success is seen as an avatar URL on the server.
        Uri picked = Uri.parse("content://media/external/images/media/42");
        byte[] jpeg = StillImageSensor.picture();
        shadowOf(page.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg));
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, new Intent().setData(picked));
        until(() -> avatarOnServer("13918000019").startsWith("https://api.example/uni_api/common/user/avatar/"));
    }

    @Test
    public void j18DeniedCameraTakesTheDeniedPath() {
        ProfileInfoActivity page = open("13918000020");
        shadowOf(Screens.app()).denyPermissions(Manifest.permission.CAMERA);
        // the person may still be asked again, so the denial is told, not sent to the settings page
        shadowOf(Screens.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        pickPhotoSource(page, 0);
        // the permission fragment asks; the person refuses
        android.app.Fragment asking = null;
        for (android.app.Fragment f : page.getFragmentManager().getFragments()) {
            if (f instanceof com.hjq.permissions.PermissionFragment) asking = f;
        }
        // The refusal is delivered straight to the permission fragment as PERMISSION_DENIED (-1)
        // for CAMERA; if no fragment was found, asking stays null and this call throws.
        asking.onRequestPermissionsResult(1025, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        // the code's denied path: the denial told (toast), or the settings page offered
        android.app.AlertDialog settings = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(toast() != null || (settings != null && settings.isShowing()));
        // only the permission request itself was started, not the camera
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next; (next = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
            assertNull(next.intent.getComponent());
        }
        // The server's avatar must still be unset after the refusal.
        assertEquals("", avatarOnServer("13918000020"));
    }

    @Test
    public void j19NicknameSexAndBirthdayAreSavedAndShown() throws Exception {
        ProfileInfoActivity page = open("13918000021");

        click(page.binding.llNickName);
        // peekNextStartedActivity reads the intent without consuming it, so openNext can still
        // open the edit screen, and the same intent is later passed to receiveResult.
        Intent editIntent = shadowOf(Screens.app()).peekNextStartedActivity();
        EditInfoActivity edit = openNext();
        assertEquals("用户0021", edit.binding.etContent.getText().toString());
        // A one-character nickname must leave submit disabled and a three-character one must
        // enable it; idling the main looper lets the screen react to the text change first.
        edit.binding.etContent.setText("树");
        ShadowLooper.idleMainLooper();
        assertFalse(edit.binding.tvSubmit.isEnabled());
        edit.binding.etContent.setText("小树苗");
        ShadowLooper.idleMainLooper();
        assertTrue(edit.binding.tvSubmit.isEnabled());
        click(edit.binding.tvSubmit);
        until(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The edit screen's result is handed back by hand, after which the profile screen must
        // show the saved nickname.
        shadowOf(page).receiveResult(editIntent, Activity.RESULT_OK, null);
        until(() -> page.binding.tvNickName.getText().toString().equals("小树苗"));
        assertEquals("小树苗", passwordLogin("13918000021").getUserInfo().getNickname());

        click(page.binding.llSex);
        Dialog sheet = Screens.shown(com.flyco.dialog.widget.ActionSheetDialog.class);
        ListView list = findList(sheet.getWindow().getDecorView());
        // List position 1 in the sex sheet must show as female and be stored on the server as sex
        // 2.
        list.performItemClick(null, 1, 1);
        until(() -> page.binding.tvSex.getText().toString().equals("女"));
        assertEquals(2, passwordLogin("13918000021").getUserInfo().getSex());

        click(page.binding.llBirthday);
        SelectDateDialog date = Screens.shown(SelectDateDialog.class);
        // one year back on the year wheel, today's month and day
        drag(date.wheelPicker.getWheelView(0), -1);
        click(date.contentView.findViewById(com.belleto.base.R.id.tv_submit));
        Calendar today = Calendar.getInstance();
        // The expected text is today's date minus one year, zero padded as year-month-day;
        // Calendar months start at 0, hence the + 1, so month 3 and day 5 become 03 and 05.
        String birthday = String.format("%d-%02d-%02d", today.get(Calendar.YEAR) - 1, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        // The label is checked at once, while the server's copy is polled because the save is
        // asynchronous.
        assertEquals(birthday, page.binding.tvBirthday.getText().toString());
        until(() -> birthday.equals(passwordLogin("13918000021").getUserInfo().getBirthday()));
    }

    /** Drags a wheel by rows (negative: down, to earlier rows) as a finger would. */
    private static void drag(com.pelvaren.custom.wheelview.WheelView wheel, int rows) {
        // The finger moves from y=500 by rows times rowHeight: with rows -1 and rowHeight 40, end
        // = 500 - (-1 * 40) = 540, a downward drag.
        float start = 500f, end = start - rows * wheel.rowHeight;
        // Down, move and up are sent 10 ms apart at x=10, then the main looper is idled so the
        // wheel can settle on its new row.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, start, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 10, end, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 10, end, 0));
        ShadowLooper.idleMainLooper();
    }

    // Depth-first search of the view tree that returns the first ListView found, or null if the
    // tree has none.
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
