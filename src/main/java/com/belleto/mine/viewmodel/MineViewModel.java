/*
 * Runs the profile requests for the mine section: fetching user info, uploading an avatar, and
 * changing birthday, nickname or sex. Each public method subscribes to an ApiRepository call
 * through a VMObserver bound to this view model, and a private handler then reads the HttpResult.
 * On success the handlers refresh the user record kept in StorageUtils and post an OpType on
 * opType: SELECT after a fetch, EDIT after an edit. On failure they show the server message as a
 * toast. The avatar upload reports through the caller's listener instead.
 */
package com.belleto.mine.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.pelvaren.architecture.base.mvvm.repository.BaseRepository;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.architecture.base.mvvm.viewmodel.VMObserver;
import com.pelvaren.architecture.extension.SingleLiveData;
import com.belleto.base.Constant.Enums;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.ApiRepository;
import com.belleto.base.request.entity.login.GetUserInfoEntity;
import com.belleto.base.request.entity.login.UploadAvatarEntity;
import com.belleto.base.request.entity.login.UserInfoEntity;
import com.belleto.base.utils.StorageUtils;

public class MineViewModel extends BaseViewModel<BaseRepository> {

    /**
     * Every handler publishes with postValue, which LiveData accepts from any thread.
     */
    public final SingleLiveData<Enums.OpType> opType = new SingleLiveData<>();

    public MineViewModel(BaseRepository repository) {
        super(repository);
    }

    private void onUserInfoResult(HttpResult result) throws Exception {
        if (result.isSuccessfully()) {
            // On success the payload is cast to GetUserInfoEntity, and the cached user record is
            // replaced as a whole before observers receive SELECT.
            UserInfoEntity userInfo = ((GetUserInfoEntity) result.getData()).getUserInfo();
            StorageUtils.setUserInfo(userInfo);
            opType.postValue(Enums.OpType.SELECT);
        } else {
            showToast(result.getMsg());
        }
    }

    /**
     * Static, since it uses no view model state. On success it passes the URL from
     * UploadAvatarEntity to the listener; on failure it passes false and a null URL. A null
     * listener skips both.
     */
    public static void onAvatarUploaded(BaseViewModel.RequestListener listener, HttpResult result) throws Exception {
        if (result.isSuccessfully()) {
            if (listener != null) {
                UploadAvatarEntity entity = (UploadAvatarEntity) result.getData();
                listener.requestCallback(true, entity.getUrl());
            }
        } else {
            if (listener != null) {
                listener.requestCallback(false, null);
            }
        }
    }

    private void onBirthdayUpdated(String birthday,HttpResult result) throws Exception {
        if (result.isSuccessfully()) {
            // Edits the cached record in place instead of fetching it again. If nothing is cached,
            // the store is skipped, but EDIT is still posted.
            UserInfoEntity userInfo = StorageUtils.getUserInfo();
            if (userInfo != null) {
                userInfo.setBirthday(birthday);
                StorageUtils.setUserInfo(userInfo);
            }
            opType.postValue(Enums.OpType.EDIT);
        } else {
            showToast(result.getMsg());
        }
    }

    private void onNicknameUpdated(String nickname, HttpResult result) throws Exception {
        if (result.isSuccessfully()) {
            // Uses the same pattern as the birthday handler. For example, modifyNickname with Ann
            // sets nickname Ann on the cached user once the server accepts it, then writes the
            // record back.
            UserInfoEntity userInfo = StorageUtils.getUserInfo();
            if (userInfo != null) {
                userInfo.setNickname(nickname);
                StorageUtils.setUserInfo(userInfo);
            }
            opType.postValue(Enums.OpType.EDIT);
        } else {
            showToast(result.getMsg());
        }
    }

    private void onSexUpdated(int sex, HttpResult result) throws Exception {
        if (result.isSuccessfully()) {
            UserInfoEntity userInfo = StorageUtils.getUserInfo();
            if (userInfo != null) {
                // The same int that was sent to updateSex is stored unchanged.
                userInfo.setSex(sex);
                StorageUtils.setUserInfo(userInfo);
            }
            opType.postValue(Enums.OpType.EDIT);
        } else {
            showToast(result.getMsg());
        }
    }

    /**
     * 获取用户信息
     */
    public void requestUserInfo() {
        ApiRepository.getUserInfo().subscribe(new VMObserver<>(this, this::onUserInfoResult));
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(@NonNull String filePath, RequestListener<String> listener) {
        // The listener is captured by the lambda and reached only through onAvatarUploaded, so
        // uploads post nothing on opType.
        ApiRepository.uploadAvatar(filePath).subscribe(new VMObserver<>(this, result -> onAvatarUploaded(listener, result)));
    }

    /**
     * 修改生日
     */
    public void modifyBirthday(String birthday) {
        ApiRepository.updateBirthday(birthday).subscribe(new VMObserver<>(this, result -> onBirthdayUpdated(birthday, result)));
    }

    /**
     * 修改昵称
     */
    public void modifyNickname(String nickname) {
        ApiRepository.updateNickname(nickname).subscribe(new VMObserver<>(this, result -> onNicknameUpdated(nickname, result)));
    }


    /**
     * 修改性别
     */
    public void modifySex(int sex) {
        ApiRepository.updateSex(sex).subscribe(new VMObserver<>(this, result -> onSexUpdated(sex, result)));
    }


    public LiveData<Enums.OpType> getOpType() {
        return opType;
    }
}
