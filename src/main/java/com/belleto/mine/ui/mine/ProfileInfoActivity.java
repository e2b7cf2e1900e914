/*
 * Shows and edits the user's profile. Stored user info is drawn on open, and rows start nickname
 * editing, a gender sheet, a birthday picker and an avatar change. The avatar comes either from
 * the camera, returned to onActivityResult with request code 2, or from a picker launched through
 * photoPickerLauncher. Both paths run uploadAvatar on the AppExecutors executor: it prepares the
 * image through OssImageHelper, then hands it on the main thread to MineViewModel.uploadAvatar.
 * Changes are picked up when opType reports EDIT or SELECT, on a LOGIN_SUCCESS event, or when the
 * nickname page returns; a successful avatar upload or nickname edit calls setResultOk.
 */
package com.belleto.mine.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelvaren.architecture.router.XbdRouter;
import com.pelvaren.camera.embed.PhotoSelectDialog;
import com.pelvaren.custom.common.utils.UriUtils;
import com.pelvaren.custom.rxbus.RxBus;
import com.pelvaren.custom.thread.AppExecutors;
import com.pelvaren.custom.utils.TakePhotoUtils;
import com.pelvaren.custom.utils.TimeUtils;
import com.pelvaren.custom.wheelview.WheelBean;
import com.belleto.base.Constant.Enums;
import com.belleto.base.common.AppHelper;
import com.belleto.base.common.BaseActivity;
import com.belleto.base.dialog.SelectDateDialog;
import com.belleto.base.event.AppEvent;
import com.belleto.base.request.entity.login.UserInfoEntity;
import com.belleto.base.router.service.MainService;
import com.belleto.base.upload.OssImageHelper;
import com.belleto.base.utils.DialogUtils;
import com.belleto.base.utils.GlideUtils;
import com.belleto.base.utils.RxUtils;
import com.belleto.base.utils.StorageUtils;
import com.belleto.mine.R;
import com.belleto.mine.databinding.ActivityProfileInfoBinding;
import com.belleto.mine.viewmodel.MineViewModel;
import com.belleto.treeLetter.helpers.ProfileInfoPermissionCallback;
import com.belleto.treeLetter.helpers.ProfileInfoGalleryPermissionCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 个人资料页面
 */
@Route(path = "/mine/setting/profileInfo")
public class ProfileInfoActivity extends BaseActivity<ActivityProfileInfoBinding, MineViewModel> {
    /**
     * Cached copy of the stored user info; it is null when nothing is stored. reloadUserInfo and a
     * successful avatar upload replace it, and showUserInfo draws it.
     */
    public UserInfoEntity userInfo;
    /**
     * Registered in initView, because androidx requires registerForActivityResult to run before
     * the activity reaches STARTED. launchPhotoPicker needs it to be non-null.
     */
    public ActivityResultLauncher<Intent> photoPickerLauncher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile_info;
    }

    @Override
    public void initData() {
        super.initData();
        // 这里需要刷新一下信息
        reloadUserInfo();

        // Observed after the first draw from storage, so later view model results redraw the page
        // again.
        getViewModel().getOpType().observe(this, this::onOpTypeChanged);
    }

    @Override
    public void initListener() {
        // The RxBus subscription lasts until destroy and delivers on the main thread, so
        // onUserEvent can start a view model request directly. Passing ignoreError as the error
        // handler keeps RxJava from sending an error to its global handler as
        // OnErrorNotImplementedException.
        super.initListener();
        // 返回键
        RxView.clicks(binding.toolbar.ivBack)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::closePage);
        // 用户头像选择
        RxView.clicks(binding.rlUserIcon)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::showPhotoDialog);

        // 修改昵称
        RxUtils.bindViewClickDebounced(this, binding.llNickName, this::openEditNickname);
        // 选择性别
        RxUtils.bindViewClickDebounced(this, binding.llSex, this::onGenderClick);
        // 生日
        RxUtils.bindViewClickDebounced(this, binding.llBirthday, this::showBirthdayPicker);

        //APP事件监听
        RxBus.getDefault().register(this)
                .toObservable(AppEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycleToDestroy())
                .subscribe(this::onUserEvent, ProfileInfoActivity::ignoreError);
    }

    /**
     * After an error the RxBus subscription has ended, and this handler reports nothing.
     */
    public static void ignoreError(Throwable throwable) throws Exception {
        // ignore this error
    }

    @Override
    public void initView() {
        super.initView();
        binding.toolbar.tvTitle.setText("个人资料");
        // 注册弹出照片查看监听
        photoPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPhotoPicked
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled capture, are dropped. Code 2 matches
        // takePhoto and code 1 matches openEditNickname.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 2:
                    if (data != null) {
                        // The captured image arrives as a data URI string. If the string is empty,
                        // or UriUtils cannot turn the URI into a File, nothing is uploaded and no
                        // loading dialog appears.
                        String key = data.getDataString();
                        if (!TextUtils.isEmpty(key)) {
                            Uri uri = Uri.parse(key);
                            File file = UriUtils.getFile(this, uri);
                            if (file != null) {
                                // 需要进行压缩
                                AppExecutors.getInstance().execute(() -> uploadAvatarFile(file));
                            }
                        }
                    }
                    break;
                case 1:
                    // The nickname was changed on the other page, so fresh user info is requested
                    // and this page is also marked with setResultOk.
                    getViewModel().requestUserInfo();
                    setResultOk();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OssImageHelper.clearAvatarCache(this);
    }

    /**
     * 上传头像
     *
     * @param path 头像文件
     * @param compress 是否需要压缩
     */
    public void uploadAvatar(@Nullable final String path, boolean compress) {
        // A null or empty path returns at once, without a loading dialog; this covers a picker
        // result with no photo.
        if (!TextUtils.isEmpty(path)) {
            // 进行上传 (callers run this on the background executor: the loading dialog and what
            // follows the prepared image go to the main thread, in that order)
            runOnUiThread(() -> showLoading("上传图片...", false, false));
            // 利用OSS上传图片
            OssImageHelper.prepareAvatar(this, path, compress, file -> runOnUiThread(() -> updateAvatar(file)));
        }
    }

    /**
     * Reads storage, not the view model, so it shows whatever was last saved. With nothing stored,
     * userInfo becomes null and the views keep their current text.
     */
    public final void reloadUserInfo() {
        userInfo = StorageUtils.getUserInfo();
        showUserInfo(userInfo);
    }

    private void closePage(Object ignore) throws Exception {
        finish();
    }

    private void onUserEvent(AppEvent event) throws Exception {
        // Only LOGIN_SUCCESS triggers a fetch; every other event is ignored.
        if (event.getFlag() == AppEvent.LOGIN_SUCCESS) {
            getViewModel().requestUserInfo();
        }
    }

    /**
     * 申请相机权限
     */
    public void requestCameraPermission() {
        // Only asks for CAMERA. takePhoto is private, and takePhotoOf is its only public entry
        // point.
        AppHelper.requestPermissions(this,
                new String[]{ Manifest.permission.CAMERA },
                new ProfileInfoPermissionCallback(this));
    }

    public static void takePhotoOf(ProfileInfoActivity context) {
        context.takePhoto();
    }

    /**
     * Request code 2 must stay equal to case 2 in onActivityResult, which uploads the captured
     * file with compression on.
     */
    private void takePhoto() {
        // 拍照
        TakePhotoUtils.takePhoto(this, 2);
    }

    private void openEditNickname(Object ignore) throws Exception {
        // Request code 1 pairs with case 1 in onActivityResult.
        XbdRouter.build("/mine/setting/editInfo")
                .navigation(this, 1);
    }

    private void onGenderClick(Object ignore) throws Exception {
        // 打开性别
        showGenderDialog();
    }

    /**
     * 显示修改性别的对话框
     */
    public final void showGenderDialog() {
        // The order of these titles fixes the positions that onGenderSelected maps to sex codes,
        // so reordering them changes what is saved.
        List<String> titles = new ArrayList<>();
        titles.add("男");
        titles.add("女");
        titles.add("保密");
        DialogUtils.showActionSheet(this, titles, this::onGenderSelected);
    }

    /**
     * 选择照片弹框
     */
    private void showPhotoDialog(Object ignore) throws Exception {
        PhotoSelectDialog dialog = PhotoSelectDialog.newInstance();
        dialog.setOnItemClickListener(this::onPhotoSourceSelected);
        dialog.show(getSupportFragmentManager());
    }

    private void onPhotoSourceSelected(View view, int position) {
        // Position 0 is the camera, 1 is the gallery, and any other position does nothing. The
        // gallery asks for READ_MEDIA_IMAGES, the image-read permission Android introduced in API
        // 33.
        if (position == 0) {
            // 拍照
            requestCameraPermission();
        }
        else if (1 == position) {
            // 从手机相册选择
            AppHelper.requestPermissions(this,
                    new String[]{ Manifest.permission.READ_MEDIA_IMAGES },
                    new ProfileInfoGalleryPermissionCallback(this));
        }
    }

    /**
     * 修改性别
     */
    private void onGenderSelected(AdapterView parent, View view, int position, long id) {
        // Sheet positions map to sex codes 1, 2 and 0, so the third item, position 2, sends
        // modifySex(0). Positions outside 0 to 2 are ignored.
        switch (position) {
            case 0:
                // 修改性别
                getViewModel().modifySex(1);
                break;
            case 1:
                getViewModel().modifySex(2);
                break;
            case 2:
                getViewModel().modifySex(0);
                break;
        }
    }

    private void showBirthdayPicker(Object ignore) throws Exception {
        String date = binding.tvBirthday.getText().toString();
        // The picker opens on the displayed birthday; when none is shown it falls back to
        // TimeUtils.getDate(0).
        if (TextUtils.isEmpty(date)) {
            date = TimeUtils.getDate(0);
        }
        SelectDateDialog dialog = new SelectDateDialog(this);
        dialog.showWithInitTime(date, this::onBirthdaySelected);
    }

    /**
     * 修改生日
     */
    private void onBirthdaySelected(WheelBean year, WheelBean month, WheelBean day) {
        // format date
        // The wheel values are Strings ("1990", "3"): the year is its value, month and day go to %02d as ints.
        String date = String.format("%s-%02d-%02d", year.getValue(), month.getIntValue(), day.getIntValue());
        // The text changes before the view model call, so the new date shows without waiting for a
        // reply; a later EDIT or SELECT redraws the page from storage. Year 1990, month 3 and day
        // 7 give 1990-03-07.
        binding.tvBirthday.setText(date);
        getViewModel().modifyBirthday(date);
    }

    /**
     * 拉起图片查看活动
     */
    public static void launchPhotoPickerOf(ProfileInfoActivity activity) {
        activity.launchPhotoPicker();
    }

    private void launchPhotoPicker() {
        // 拉起相机查看
        Intent intent = MainService.getCapturePreviewIntent(this);
        // Asks the picker for a single photo; onPhotoPicked reads only the first entry anyway.
        intent.putExtra("INTENT_KEY_PHOTO_COUNT", 1);
        photoPickerLauncher.launch(intent);
    }

    private void onPhotoPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String[] photoArray = data.getStringArrayExtra("INTENT_KEY_PHOTO_ARRAY");
                String photo = null;
                // A missing or empty array leaves photo null. The null is still sent to the
                // executor, and uploadAvatar ignores it.
                if (photoArray != null && photoArray.length >= 1) {
                    photo = photoArray[0];
                }
                // photo is assigned twice, so the lambda below needs this effectively final copy.
                String finalPhoto = photo;
                AppExecutors.getInstance().execute(() -> uploadAvatarFromPath(finalPhoto));
            }
        }
    }

    /**
     * 上传头像
     *
     * @param uploadFile 待上传的文件
     */
    private void updateAvatar(String uploadFile) {
        // Both branches close the loading dialog opened in uploadAvatar. An empty result from
        // image preparation stops here, without calling the view model.
        if (TextUtils.isEmpty(uploadFile)) {
            dismissLoading();
            return;
        }
        dismissLoading();
        getViewModel().uploadAvatar(uploadFile, this::onAvatarUploaded);
    }

    private void onAvatarUploaded(boolean success, String url) {
        // On failure nothing changes and no result is set. On success the URL goes into a fresh
        // read of storage rather than the cached userInfo, so other fields saved in the meantime
        // are kept.
        if (success) {
            userInfo = StorageUtils.getUserInfo();
            // If storage holds no user info, userInfo stays null and the delayed refresh below
            // draws nothing.
            if (userInfo != null) {
                userInfo.setAvatar(url);
                StorageUtils.setUserInfo(userInfo);
            }
            setResultOk();
            // The page is redrawn from userInfo 100 ms later, not at once.
            // It redraws views, so it is posted to the main thread (postDelayed), not the executor.
            AppExecutors.getInstance().postDelayed(this::refreshUserInfo, 100);
        }
    }

    private void refreshUserInfo() {
        showUserInfo(userInfo);
    }

    public final void showUserInfo(UserInfoEntity entity) {
        // A null entity leaves all views as they are.
        if (entity == null) {
            return;
        }

        // 头像加载
        GlideUtils.loadImageForActivity(this, binding.ivIcon, entity.getAvatar(), R.drawable.icon_avatar_tree);

        binding.tvUserNo.setText(entity.getUserNo());
        binding.tvNickName.setText(entity.getNickname());
        binding.tvSex.setText(entity.getSexString());
        binding.tvBirthday.setText(entity.getBirthday());
        binding.tvMobile.setText(entity.getPhoneNo());
    }

    private void uploadAvatarFromPath(String path) {
        // Picker photos are uploaded uncompressed, while camera files, through uploadAvatarFile,
        // are compressed.
        uploadAvatar(path, false);
    }

    private void uploadAvatarFile(File file) {
        uploadAvatar(file.getPath(), true);
    }

    private void onOpTypeChanged(Enums.OpType opType) {
        // Both operation types redraw the page from storage; any other type is ignored.
        if (Enums.OpType.SELECT == opType || Enums.OpType.EDIT == opType) {
            reloadUserInfo();
        }
    }
}
