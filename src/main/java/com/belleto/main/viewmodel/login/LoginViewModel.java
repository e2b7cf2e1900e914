/*
 * Backs a login screen with password, SMS-code and WeChat sign-in. The phone and password bindings
 * feed one shared property listener, which updates phoneValid and passwordValid and then
 * recomputes loginEnabled by a rule that depends on the current loginType. setLoginType must be
 * called before the button state is set at all. Each network call subscribes through a VMObserver
 * whose callback either publishes a LoginEntity or a code-sent flag, or shows the server message
 * as a toast.
 */
package com.belleto.main.viewmodel.login;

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
import com.belleto.base.utils.StorageUtils;

public class LoginViewModel extends BaseViewModel<BaseRepository> {
    //登录类型
    public final SingleLiveData<Enums.LoginType> loginType = new SingleLiveData<>();
    public final ObservableField<String> phone = new ObservableField<>("");
    public final ObservableField<String> password = new ObservableField<>("");
    /**
     * Stays false until setLoginType picks a type that updateLoginEnabled handles; for any other
     * type it keeps its last value.
     */
    public final ObservableBoolean loginEnabled = new ObservableBoolean();
    public final SingleLiveData<Boolean> codeSent = new SingleLiveData<>();
    public final SingleLiveData<LoginEntity> loginEntity = new SingleLiveData<>();

    /**
     * These are cached results of the listener's checks, so updateLoginEnabled can run without
     * validating both fields again.
     */
    public boolean phoneValid, passwordValid;

    public LoginViewModel(BaseRepository repository) {
        super(repository);
        Observable.OnPropertyChangedCallback listener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // One listener serves both fields, so the sender's identity decides which flag to
                // refresh; the other flag keeps its earlier value.
                if (sender == phone) {
                    phoneValid = !TextUtils.isEmpty(phone.get()) && RegexUtils.isMobile(phone.get());
                } else if (sender == password) {
                    String pwd = password.get();
                    // For example "12345" gives false and "123456" gives true; only the length is
                    // checked here.
                    passwordValid = !TextUtils.isEmpty(pwd) && pwd.length() >= 6;
                }
                // Runs after either field changes, so the button state follows every edit.
                updateLoginEnabled();
            }
        };
        phone.addOnPropertyChangedCallback(listener);
        password.addOnPropertyChangedCallback(listener);
    }

    public final void updateLoginEnabled() {
        // PASSWORD needs both a valid phone and a password of six or more characters, and
        // VERIFY_CODE needs only a valid phone. With no type set, neither branch matches and
        // loginEnabled is left as it was.
        if(loginType.getValue() == Enums.LoginType.PASSWORD){
            loginEnabled.set(phoneValid && passwordValid);
        }else if(loginType.getValue() == Enums.LoginType.VERIFY_CODE){
            loginEnabled.set(phoneValid);
        }
    }

    public void loginWithPassword(){
        // The input is validated again on click rather than relying on the button state; here the
        // password only has to be non-empty.
        if(TextUtils.isEmpty(phone.get()) || !RegexUtils.isMobile(phone.get())){
            showToast("请输入正确的手机号");
            return;
        }
        String pwd = password.get();
        if(TextUtils.isEmpty(pwd)){
            showToast("请完善输入信息");
            return;
        }
        // The reply is handled by onLoginResult through a VMObserver tied to this view model.
        MainApiRepository.loginByPassword(phone.get(),pwd).subscribe(new VMObserver<>(this, LoginViewModel.this::onLoginResult));
    }

    //发送验证码
    public void sendVerifyCode(){
        // This checks with isPlainMobile, whereas password login checks with isMobile.
        if(TextUtils.isEmpty(phone.get()) || !RegexUtils.isPlainMobile(phone.get())){
            showToast("请输入正确的手机号");
            return;
        }
        MainApiRepository.sendVerifyCode(phone.get(), Enums.VerifyCodeType.LOGIN).subscribe(new VMObserver<>(this, LoginViewModel.this::onVerifyCodeResult));
    }

    private void onVerifyCodeResult(HttpResult baseEntity) throws Exception {
        if(baseEntity.isSuccessfully()){
            // Under LiveData rules, setValue (unlike postValue) must run on the main thread.
            codeSent.setValue(true);
        }else{
            showToast(baseEntity.getMsg());
        }
    }

    public void loginWithWx(String code){
        // The lambda captures the WeChat code so that onWxLoginResult can store it on the returned
        // entity.
        MainApiRepository.loginByWechat(code).subscribe(new VMObserver<>(this, result -> onWxLoginResult(code, result)));
    }

    private void onLoginResult(HttpResult baseEntity) throws Exception {
        if(baseEntity.isSuccessfully()){
            // The password login type is stored only on success; a failure leaves storage
            // unchanged.
            StorageUtils.setLoginType(Enums.LoginType.PASSWORD);
            // The cast expects the response data to be a LoginEntity; any other type throws
            // ClassCastException.
            LoginEntity loginEntity = (LoginEntity) baseEntity.getData();
            this.loginEntity.postValue(loginEntity);
        }else{
            showToast(baseEntity.getMsg());
        }
    }

    private void onWxLoginResult(String code, HttpResult  baseEntity) throws Exception {
        if(baseEntity.isSuccessfully()){
            LoginEntity loginEntity = (LoginEntity) baseEntity.getData();
            // Unlike password login, nothing is written to StorageUtils here; the WX type and
            // oauth code travel on the entity itself for observers to read.
            loginEntity.setOauthCode(code);
            loginEntity.setLoginType(Enums.LoginType.WX);
            this.loginEntity.postValue(loginEntity);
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

    public void setLoginType(Enums.LoginType loginType) {
        // A null type is ignored, so the current type and the button state stay as they were.
        if(loginType == null){
            return;
        }
        this.loginType.setValue(loginType);
        // Recomputes the button right away, because switching mode changes which flags matter even
        // when no field has changed.
        updateLoginEnabled();
    }
}
