/*
 * Keeps the login screen in step with a LoginViewModel through a bit set of pending changes.
 * Setting the view model, or a change in its phone, password or loginEnabled field, sets a bit in
 * mDirtyFlags and asks for a rebind; executeBindings then takes and clears the bits under a lock,
 * re-reads only what those bits cover and pushes it to the views. Edits in the two text inputs
 * flow the other way, through inverse listeners, into the view model's fields.
 */
package com.belleto.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belleto.main.BR;
import com.belleto.main.R;
import com.belleto.main.viewmodel.login.LoginViewModel;

/**
 * Binds LoginViewModel to the login screen: phone and password two-way, loginEnabled to the submit
 * view. The flag-mapping comment lists the meaning of each mDirtyFlags bit.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no expressions, slots 4 to 17 after the three bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.iv_clear_password, 5);
        sViewsWithIds.put(R.id.iv_password_toggle, 6);
        sViewsWithIds.put(R.id.ll_agreement, 7);
        sViewsWithIds.put(R.id.ll_password, 8);
        sViewsWithIds.put(R.id.ll_forgot_password, 9);
        sViewsWithIds.put(R.id.ll_code_tips, 10);
        sViewsWithIds.put(R.id.tv_forgot_password, 11);
        sViewsWithIds.put(R.id.tv_switch_login, 12);
        sViewsWithIds.put(R.id.tv_register, 13);
        sViewsWithIds.put(R.id.tv_user_agreement, 14);
        sViewsWithIds.put(R.id.tv_privacy_policy, 15);
        sViewsWithIds.put(R.id.v_divider, 16);
        sViewsWithIds.put(R.id.tv_wx_login, 17);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    public InverseBindingListener phoneInputandroidTextAttrChanged = new InverseBindingListener() {
        // mViewModel is read when the edit happens, so text goes to whichever model is current;
        // with no model set, the edited text is dropped.
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.phone
            String textString = TextViewBindingAdapter.getTextString(phoneInput);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> phone = viewModel.phone;
                if (phone != null) {
                    phone.set(textString);
                }
            }
        }
    };
    public InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.password
            String textString = TextViewBindingAdapter.getTextString(passwordInput);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> password = viewModel.password;
                if (password != null) {
                    password.set(textString);
                }
            }
        }
    };

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the number of view slots, 0 to 17: the root, the three bound views and the
        // fourteen id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 phone, 1 password, 2 loginEnabled.
        super(bindingComponent, root, 3
            , (com.pelvaren.custom.widget.XEditText) bindings[1]
            , (com.pelvaren.custom.widget.XEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.hjq.shape.view.ShapeTextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        // Clearing the tags removes the layout's binding tags from the bound views once they are
        // mapped.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneInput.setTag(null);
        this.passwordInput.setTag(null);
        this.submitButton.setTag(null);
        // The root gets this binding as its tag, which is how the binding is later found from the
        // view.
        setRootTag(root);
        // Marks everything dirty so the first pass reads all fields and attaches the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x10 bit is set; every mask in executeBindings includes it, so this one
                // bit runs all three reads, all three view updates and the watcher setup.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between a change and the executeBindings pass that clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.belleto.main.viewmodel.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.belleto.main.viewmodel.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in all three field masks, so a new view model re-registers and re-reads
            // phone, password and loginEnabled but does not reattach the watchers.
            mDirtyFlags |= 0x8L;
        }
        // Lets observers of this binding see that viewModel changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers here match those given to updateRegistration in executeBindings; a true
        // result means a bit was set and a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoginEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
        // ObservableField.set notifies with BR._all (0), so every set marks phone dirty; any other
        // field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLoginEnabled(androidx.databinding.ObservableBoolean ViewModelLoginEnabled, int fieldId) {
        // ObservableBoolean.set also notifies with BR._all, so each set marks loginEnabled with
        // 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change arriving during this
        // pass sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        androidx.databinding.ObservableBoolean viewModelLoginEnabled = null;
        java.lang.String viewModelPhoneGet = null;
        java.lang.String viewModelPasswordGet = null;
        boolean viewModelLoginEnabledGet = false;
        // Read once into a local so the whole pass works on one model even if setViewModel runs
        // meanwhile.
        com.belleto.main.viewmodel.login.LoginViewModel viewModel = mViewModel;

        // 0x1f is all five bits, so this block is skipped only when no bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = null 0x10 | viewModel 0x8 | phone 0x1.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.phone;
                    }
                    // Called even when viewModelPhone is null: with null it drops the listener on
                    // a previous model's field, and with a field it moves the slot 0 listener onto
                    // it.
                    updateRegistration(0, viewModelPhone);


                    // A null view model or field leaves the text null, which clears the input.
                    if (viewModelPhone != null) {
                        // read viewModel.phone.get()
                        viewModelPhoneGet = viewModelPhone.get();
                    }
            }
            // 0x1a = 0x10 | 0x8 | 0x2: a full refresh, a new view model or a password change.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                    updateRegistration(1, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
            // 0x1c = 0x10 | 0x8 | 0x4, the same rule for loginEnabled.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginEnabled
                        viewModelLoginEnabled = viewModel.loginEnabled;
                    }
                    updateRegistration(2, viewModelLoginEnabled);


                    // With no view model the default false disables the submit view.
                    if (viewModelLoginEnabled != null) {
                        // read viewModel.loginEnabled.get()
                        viewModelLoginEnabledGet = viewModelLoginEnabled.get();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // When the user's own edit set phone, the text is equal and
            // TextViewBindingAdapter.setText leaves the view alone, so the edit does not loop back
            // into the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneGet);
        }
        // Watchers are attached only on the 0x10 pass.
        if ((dirtyFlags & 0x10L) != 0) {

            // These watchers call the inverse listeners on every edit; the listeners read
            // mViewModel at call time, so a later setViewModel needs no reattach.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Example: setting loginEnabled to true sets 0x4, and the next pass runs only the 0x1c
            // read and this line.
            this.submitButton.setEnabled(viewModelLoginEnabledGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phone
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel.loginEnabled
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
