/*
 * Drives a sign-up form made of phone, SMS code and password. A single property listener on the
 * three fields refreshes sendCodeEnabled from the phone and updates the phoneValid, codeFilled and
 * passwordFilled flags. It then recomputes registerEnabled from all three flags. sendVerifyCode
 * and register repeat their own checks before calling the API, and their VMObserver callbacks
 * either publish codeSent or the registered LoginEntity, or show the server message.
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

public class RegisterViewModel extends BaseViewModel<BaseRepository> {
    public final ObservableField<String> phone = new ObservableField<>("");
    public final ObservableField<String> verifyCode = new ObservableField<>("");
    public final ObservableField<String> password = new ObservableField<>("");

    public final ObservableBoolean sendCodeEnabled = new ObservableBoolean();
    public final ObservableBoolean registerEnabled = new ObservableBoolean();

    public final SingleLiveData<Boolean> codeSent = new SingleLiveData<>();
    public final SingleLiveData<LoginEntity> registerEntity = new SingleLiveData<>();

    /**
     * Only the listener writes these flags; each one keeps its last value until its own field
     * changes.
     */
    public boolean phoneValid,codeFilled,passwordFilled;

    public RegisterViewModel(BaseRepository repository) {
        super(repository);
        Observable.OnPropertyChangedCallback listener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(sender == phone){
                    // The send-code button uses isPlainMobile while phoneValid below uses
                    // isMobile, so the two can differ for the same text.
                    updateSendCodeEnabled(sender);
                    phoneValid = !TextUtils.isEmpty(phone.get()) && RegexUtils.isMobile(phone.get());
                }else if(sender == verifyCode){
                    String code = verifyCode.get();
                    // Any non-empty code counts; its length is not checked here.
                    codeFilled = !TextUtils.isEmpty(code);
                }else if(sender == password){
                    String pwd = password.get();
                    passwordFilled = !TextUtils.isEmpty(pwd);
                }
                // Runs after every field change, so the register button reflects all three flags.
                updateRegisterEnabled();
            }
        };
        phone.addOnPropertyChangedCallback(listener);
        verifyCode.addOnPropertyChangedCallback(listener);
        password.addOnPropertyChangedCallback(listener);
    }

    public final void updateSendCodeEnabled(Observable sender) {
        // Any sender other than phone is ignored, which leaves the button unchanged.
        if(sender == phone){
            sendCodeEnabled.set(RegexUtils.isPlainMobile(phone.get()));
        }
    }

    public final void updateRegisterEnabled() {
        registerEnabled.set(phoneValid && codeFilled && passwordFilled);
    }

    public void register(){
        // The input is checked again on click, using isPlainMobile for the phone.
        if(TextUtils.isEmpty(phone.get()) || !RegexUtils.isPlainMobile(phone.get())){
            showToast("请输入正确的手机号");
            return;
        }
        if(TextUtils.isEmpty(verifyCode.get())){
            showToast("请输入验证码");
            return;
        }
        String pwd = password.get();
        // For example "abc12" (five characters) stops here with a toast and no request is sent,
        // even though the listener's passwordFilled flag only requires a non-empty value.
        if(TextUtils.isEmpty(pwd) || pwd.length()<6){
            showToast("请输入6位或以上登录密码");
            return;
        }
        // Sends phone, code and password; the reply goes to onRegisterResult.
        MainApiRepository.register(phone.get(),verifyCode.get(),pwd).subscribe(new VMObserver<>(this, RegisterViewModel.this::onRegisterResult));
    }

    //发送验证码
    public void sendVerifyCode(){
        if(TextUtils.isEmpty(phone.get()) || !RegexUtils.isPlainMobile(phone.get())){
            showToast("请输入正确的手机号");
            return;
        }
        // Requests a code of type REG; the reply goes to onSendCodeResult.
        MainApiRepository.sendVerifyCode(phone.get(), Enums.VerifyCodeType.REG).subscribe(new VMObserver<>(this, RegisterViewModel.this::onSendCodeResult));
    }

    private void onRegisterResult(HttpResult baseEntity) throws Exception {
        if(baseEntity.isSuccessfully()){
            LoginEntity loginEntity = (LoginEntity) baseEntity.getData();
            // postValue delivers the entity on the main thread; unlike LoginViewModel, nothing is
            // stored in StorageUtils.
            registerEntity.postValue(loginEntity);
        }else{
            showToast(baseEntity.getMsg());
        }
    }

    private void onSendCodeResult(HttpResult baseEntity) throws Exception {
        if(baseEntity.isSuccessfully()){
            // Under LiveData rules, setValue requires the main thread.
            codeSent.setValue(true);
        }else{
            showToast(baseEntity.getMsg());
        }
    }

    public LiveData<LoginEntity> getRegisterEntity() {
        return registerEntity;
    }

    public LiveData<Boolean> getCodeSent() {
        return codeSent;
    }
}
