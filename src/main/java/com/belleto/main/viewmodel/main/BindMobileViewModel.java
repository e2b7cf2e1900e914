/*
 * Links a phone number to a WeChat sign-in by logging in with the phone, an SMS code and the
 * WeChat oauth code. The button state only checks that both fields are non-empty. bindMobile and
 * sendVerifyCode apply the full isMobile check before calling the API. Results arrive through
 * VMObserver callbacks that publish the LoginEntity or a code-sent flag, or show the server
 * message.
 */
package com.belleto.main.viewmodel.main;

import android.text.TextUtils;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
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

public class BindMobileViewModel extends BaseViewModel<BaseRepository> {
    /**
     * This field is not final; the constructor registers its listener on the instance held at
     * construction time.
     */
    public ObservableField<String> phone = new ObservableField<>("");
    public final ObservableField<String> verifyCode = new ObservableField<>("");
    public final ObservableBoolean bindEnabled = new ObservableBoolean();
    public final SingleLiveData<Boolean> codeSent = new SingleLiveData<>();
    public final SingleLiveData<LoginEntity> bindEntity = new SingleLiveData<>();

    public BindMobileViewModel(BaseRepository repository) {
        super(repository);
        Observable.OnPropertyChangedCallback listener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Both fields share this listener, and the rule reads both values directly, so no
                // cached flags are needed.
                updateBindEnabled();
            }
        };
        phone.addOnPropertyChangedCallback(listener);
        verifyCode.addOnPropertyChangedCallback(listener);
    }

    public final void updateBindEnabled() {
        // Only emptiness matters here; a phone that fails isMobile still enables the button, and
        // bindMobile then rejects it with a toast.
        bindEnabled.set(!TextUtils.isEmpty(phone.get()) && !TextUtils.isEmpty(verifyCode.get()));
    }

    /**
     * oauthCode is passed unchecked to the API, along with the value of the WX login type.
     */
    public void bindMobile(String oauthCode){
        // The phone is read once, so the check and the request use the same string.
        String phoneStr = phone.get();
        if(TextUtils.isEmpty(phoneStr) || !RegexUtils.isMobile(phoneStr)){
            showToast("请输入正确的手机号");
            return;
        }
        if(TextUtils.isEmpty(verifyCode.get())){
            showToast("验证码不能为空");
            return;
        }
        //验证码登录
        MainApiRepository.loginByVerifyCodeAndOauth(phoneStr,verifyCode.get(),Enums.LoginType.WX.getValue(),oauthCode).subscribe(new VMObserver<>(this, BindMobileViewModel.this::onBindResult));
    }

    //发送验证码
    public void sendVerifyCode(){
        if(TextUtils.isEmpty(phone.get()) || !RegexUtils.isMobile(phone.get())){
            showToast("请输入正确的手机号");
            return;
        }
        // Uses the LOGIN code type, the same type that LoginViewModel requests.
        MainApiRepository.sendVerifyCode(phone.get(), Enums.VerifyCodeType.LOGIN).subscribe(new VMObserver<>(this, BindMobileViewModel.this::onSendCodeResult));
    }

    private void onBindResult(HttpResult baseEntity) throws Exception {
        if(baseEntity.isSuccessfully()){
            LoginEntity loginEntity = (LoginEntity) baseEntity.getData();
            // Nothing is written to StorageUtils here; observers of bindEntity get the entity
            // exactly as returned.
            bindEntity.postValue(loginEntity);
        }else{
            showToast(baseEntity.getMsg());
        }
    }

    private void onSendCodeResult(HttpResult baseEntity) throws Exception {
        if(baseEntity.isSuccessfully()){
            codeSent.setValue(true);
        }else{
            showToast(baseEntity.getMsg());
        }
    }

    public LiveData<LoginEntity> getBindEntity() {
        return bindEntity;
    }

    public LiveData<Boolean> getCodeSent() {
        return codeSent;
    }
}
