/*
 * Resets a password from a phone, an SMS code and a new password. A shared property listener keeps
 * phoneValid, codeValid and passwordValid current and recomputes submitEnabled. It also sets
 * sendCodeEnabled when the phone changes. submitCommand lets a binding trigger updatePassword,
 * which validates again and calls the reset API; the VMObserver callback shows the server message
 * and, on success, posts updateSuccess.
 */
package com.belleto.main.viewmodel.main;

import android.text.TextUtils;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;

import com.pelvaren.architecture.base.binding.command.BindingAction;
import com.pelvaren.architecture.base.binding.command.BindingCommand;
import com.pelvaren.architecture.base.mvvm.repository.BaseRepository;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.architecture.base.mvvm.viewmodel.VMObserver;
import com.pelvaren.architecture.extension.SingleLiveData;
import com.belleto.base.Constant.Enums;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.MainApiRepository;
import com.belleto.base.utils.RegexUtils;

public class UpdatePwdViewModel extends BaseViewModel<BaseRepository> {
    /**
     * This field is not final; the listener stays attached to the instance present at
     * construction.
     */
    public ObservableField<String> phone = new ObservableField<String>("");
    public final ObservableField<String> verifyCode = new ObservableField<>("");
    public final ObservableField<String> newPassword = new ObservableField<>("");
    public final ObservableBoolean sendCodeEnabled = new ObservableBoolean();
    public final ObservableBoolean submitEnabled = new ObservableBoolean();
    /**
     * Each flag is written only by the listener for its own field and is read by
     * updateSubmitEnabled.
     */
    public boolean phoneValid,codeValid,passwordValid;
    public final SingleLiveData<Boolean> codeSent = new SingleLiveData<>();
    public final SingleLiveData<Boolean> updateSuccess = new SingleLiveData<>();
    /**
     * The command calls updatePassword, so a click through the binding runs the same checks as a
     * direct call.
     */
    public BindingCommand<?> submitCommand = new BindingCommand<Object>(new BindingAction() {
        @Override
        public void call() {
            updatePassword();
        }
    });

    public UpdatePwdViewModel(BaseRepository repository) {
        super(repository);
        Observable.OnPropertyChangedCallback listener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(sender == phone){
                    // Runs before phoneValid is updated, but it reads the field directly, so the
                    // order does not change the result.
                    updateSendCodeEnabled(sender);
                    phoneValid = !TextUtils.isEmpty(phone.get()) && RegexUtils.isMobile(phone.get());
                }else if(sender == verifyCode){
                    String code = verifyCode.get();
                    // For example "123" gives false and "1234" gives true; longer codes are also
                    // accepted.
                    codeValid = !TextUtils.isEmpty(code) && code.length()>=4;
                }else if(sender == newPassword){
                    String password = newPassword.get();
                    // Requires at least six characters, the same minimum that registration uses.
                    passwordValid = !TextUtils.isEmpty(password) && password.length()>=6;
                }
                updateSubmitEnabled();
            }
        };
        phone.addOnPropertyChangedCallback(listener);
        verifyCode.addOnPropertyChangedCallback(listener);
        newPassword.addOnPropertyChangedCallback(listener);
    }

    public final void updateSendCodeEnabled(Observable sender) {
        if(sender == phone){
            // Uses isPlainMobile, while sendVerifyCode itself checks with isMobile.
            sendCodeEnabled.set(RegexUtils.isPlainMobile(phone.get()));
        }
    }

    public final void updateSubmitEnabled() {
        submitEnabled.set(phoneValid && codeValid && passwordValid);
    }

    //发送验证码
    public void sendVerifyCode(){
        if(TextUtils.isEmpty(phone.get()) || !RegexUtils.isMobile(phone.get())){
            showToast("请输入正确的手机号");
            return;
        }
        // Requests a code of type UPDATE_PWD; the reply goes to onSendCodeResult.
        MainApiRepository.sendVerifyCode(phone.get(), Enums.VerifyCodeType.UPDATE_PWD).subscribe(new VMObserver<>(this, UpdatePwdViewModel.this::onSendCodeResult));
    }

    private void onSendCodeResult(HttpResult baseEntity) throws Exception {
        if(baseEntity.isSuccessfully()){
            codeSent.setValue(true);
        }else{
            showToast(baseEntity.getMsg());
        }
    }

    //修改密码
    public void updatePassword(){
        String phoneStr = phone.get();
        if(TextUtils.isEmpty(phoneStr) || !RegexUtils.isMobile(phoneStr)){
            showToast("请输入正确的手机号");
            return;
        }
        String pwd = newPassword.get();
        // On submit, only emptiness is checked for the code and the password; the length rules are
        // applied only in the listener.
        if(TextUtils.isEmpty(pwd) || TextUtils.isEmpty(verifyCode.get())){
            showToast("请完善输入信息");
            return;
        }
        MainApiRepository.resetPassword(phoneStr,verifyCode.get(),pwd).subscribe(new VMObserver<>(this, UpdatePwdViewModel.this::onUpdatePwdResult));
    }

    private void onUpdatePwdResult(HttpResult baseEntity) throws Exception {
        if(baseEntity.isSuccessfully()){
            // The server message is shown on both outcomes; success also posts updateSuccess.
            showToast(baseEntity.getMsg());
            updateSuccess.postValue(true);
        }else{
            showToast(baseEntity.getMsg());
        }
    }

    public LiveData<Boolean> getUpdateSuccess() {
        return updateSuccess;
    }

    public LiveData<Boolean> getCodeSent() {
        return codeSent;
    }
}
