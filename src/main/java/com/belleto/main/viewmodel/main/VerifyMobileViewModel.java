/*
 * Handles SMS-code login where the caller passes the phone and code as arguments instead of bound
 * fields. Both methods check the phone with isMobile and show a toast instead of calling the API
 * when a check fails. Results come back through VMObserver callbacks that either publish the
 * LoginEntity or a code-sent flag, or show the server message.
 */
package com.belleto.main.viewmodel.main;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.pelvaren.architecture.base.mvvm.repository.BaseRepository;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.architecture.base.mvvm.viewmodel.VMObserver;
import com.pelvaren.architecture.extension.SingleLiveData;
import com.belleto.base.Constant.Enums;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.MainApiRepository;
import com.belleto.base.request.entity.login.LoginEntity;
import com.belleto.base.utils.RegexUtils;
import com.belleto.base.utils.StorageUtils;

public class VerifyMobileViewModel extends BaseViewModel<BaseRepository> {
    public final SingleLiveData<LoginEntity> loginEntity = new SingleLiveData<>();
    public final SingleLiveData<Boolean> codeSent = new SingleLiveData<>();

    public VerifyMobileViewModel(BaseRepository repository) {
        super(repository);
    }

    //验证码登录
    public void loginWithVerifyCode(String phone, String verifyCode){
        // The phone argument may be null; TextUtils.isEmpty treats null as empty, so it is
        // rejected before isMobile runs.
        if(TextUtils.isEmpty(phone) || !RegexUtils.isMobile(phone)){
            showToast("请输入正确的手机号");
            return;
        }
        // Any non-empty code is sent; its length is not checked.
        if(TextUtils.isEmpty(verifyCode)){
            showToast("验证码不能为空");
            return;
        }
        MainApiRepository.loginByVerifyCode(phone,verifyCode).subscribe(new VMObserver<>(this, VerifyMobileViewModel.this::onLoginResult));
    }

    //发送验证码
    public void sendVerifyCode(String phone){
        if(TextUtils.isEmpty(phone) || !RegexUtils.isMobile(phone)){
            showToast("请输入正确的手机号");
            return;
        }
        // Requests a LOGIN-type code; the reply goes to onSendCodeResult.
        MainApiRepository.sendVerifyCode(phone, Enums.VerifyCodeType.LOGIN).subscribe(new VMObserver<>(this, VerifyMobileViewModel.this::onSendCodeResult));
    }

    private void onLoginResult(HttpResult baseEntity) throws Exception {
        if(baseEntity.isSuccessfully()){
            // The type is stored only on success, in the same way LoginViewModel records PASSWORD
            // after a password login.
            StorageUtils.setLoginType(Enums.LoginType.VERIFY_CODE);
            LoginEntity loginEntity = (LoginEntity) baseEntity.getData();
            this.loginEntity.postValue(loginEntity);
        }else{
            showToast(baseEntity.getMsg());
        }
    }

    private void onSendCodeResult(HttpResult baseEntity) throws Exception {
        if(baseEntity.isSuccessfully()){
            // Under LiveData rules, setValue needs the main thread, whereas the login result uses
            // postValue.
            codeSent.setValue(true);
        }else{
            showToast(baseEntity.getMsg());
        }
    }

    public LiveData<LoginEntity> getLoginEntity() {
        return loginEntity;
    }

    public LiveData<Boolean> getCodeSent() {
        return codeSent;
    }
}
