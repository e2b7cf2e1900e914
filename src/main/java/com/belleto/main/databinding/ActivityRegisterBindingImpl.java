/*
 * Keeps the registration views in step with RegisterViewModel. Model changes arrive through
 * onFieldChange, which sets one bit of mDirtyFlags for each observed field, while setViewModel and
 * invalidateAll set the higher bits, and each of these then schedules a rebind. executeBindings
 * takes and clears the flags under the lock, rereads and re-registers only the fields whose mask
 * matches, and pushes those values into the views before rebinding the included toolbar. Text the
 * user types flows the other way, through the three inverse listeners into the model's
 * ObservableFields, and the change returns as a dirty bit.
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
import com.belleto.main.viewmodel.login.RegisterViewModel;

/**
 * Binds RegisterViewModel to the registration screen: phone, code and password two-way,
 * sendCodeEnabled and registerEnabled to their buttons. The flag-mapping comment lists the meaning
 * of each mDirtyFlags bit.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots in all. The included toolbar sits in slot 6 under the root (slot 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Slot 0 is the root that holds the include, so the toolbar binding is built from
        // include_toolbar and stored at index 6 of the bindings array.
        sIncludes.setIncludes(0,
            new String[] {"include_toolbar"},
            new int[] {6},
            new int[] {com.belleto.base.R.layout.include_toolbar});
        // The three views listed here are found by id and take slots 7 to 9; slots 1 to 5 do not
        // appear in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_agreement, 7);
        sViewsWithIds.put(R.id.tv_user_agreement, 8);
        sViewsWithIds.put(R.id.tv_privacy_policy, 9);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    public InverseBindingListener phoneInputandroidTextAttrChanged = new InverseBindingListener() {
        // The text watcher that executeBindings attaches to phoneInput calls this method. If the
        // model or its phone field is null, the edit is dropped; otherwise a changed value
        // notifies the field's listeners, so onFieldChange marks 0x2 and the value is bound back
        // into the view on the next pass.
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.phone
            String textString = TextViewBindingAdapter.getTextString(phoneInput);
            RegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> phone = viewModel.phone;
                if (phone != null) {
                    phone.set(textString);
                }
            }
        }
    };
    /**
     * Follows the same path as the phone listener and ends in flag 0x4 for verifyCode.
     */
    public InverseBindingListener verifyCodeInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.verifyCode
            String textString = TextViewBindingAdapter.getTextString(verifyCodeInput);
            RegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> verifyCode = viewModel.verifyCode;
                if (verifyCode != null) {
                    verifyCode.set(textString);
                }
            }
        }
    };
    /**
     * Follows the same path and ends in flag 0x10 for password.
     */
    public InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.password
            String textString = TextViewBindingAdapter.getTextString(passwordInput);
            RegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> password = viewModel.password;
                if (password != null) {
                    password.set(textString);
                }
            }
        }
    };

    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a ten-entry array by slot; the count must match the
        // IncludedLayouts size and cover the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Builds the binding from a filled slot array: index 6 is the toolbar binding, 1 to 5 are the
     * bound inputs and buttons, and 7 to 9 come from sViewsWithIds. A view in the wrong slot fails
     * its cast with ClassCastException.
     */
    public ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observable slots: 0 the toolbar, 1 phone, 2 verifyCode, 3 sendCodeEnabled, 4 password,
        // 5 registerEnabled.
        super(bindingComponent, root, 6
            , (com.belleto.base.databinding.IncludeToolbarBinding) bindings[6]
            , (com.pelvaren.custom.widget.XEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.pelvaren.custom.widget.XEditText) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find the root and the five bound views.
        this.mboundView0.setTag(null);
        this.phoneInput.setTag(null);
        this.verifyCodeInput.setTag(null);
        this.sendCodeText.setTag(null);
        this.passwordInput.setTag(null);
        this.registerButton.setTag(null);
        // Registers the toolbar as a child binding, so this binding runs its rebinds through
        // executeBindingsOn.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Sets flag 0x80, the only flag that attaches the text watchers, so the first pass both
        // fills every view and wires the two-way listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, leaving one bit that every view
                // mask in executeBindings includes; the toolbar is invalidated separately because
                // its flags are not kept in this field.
                mDirtyFlags = 0x80L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar counts as pending even when this binding's own flags are clear.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and changes nothing,
        // and the cast fails if the value is not a RegisterViewModel.
        if (BR.viewModel == variableId) {
            setViewModel((com.belleto.main.viewmodel.login.RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.belleto.main.viewmodel.login.RegisterViewModel ViewModel) {
        // The reference is stored before the flag is set, so a pass triggered by the flag reads
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every field mask, so all five fields are read again from the new
            // model and their registrations are moved; with null, each text becomes null and each
            // button is disabled.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the toolbar binding follows the same lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 1 to 5 are the ones passed to updateRegistration in executeBindings, and id 0 is the
        // toolbar; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.belleto.base.databinding.IncludeToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelVerifyCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSendCodeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelRegisterEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the caller that a rebind is needed; for any fieldId other than BR._all,
     * nothing is marked.
     */
    public final boolean onChangeTitleBar(com.belleto.base.databinding.IncludeToolbarBinding TitleBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: when phone changes, dirtyFlags becomes 0x2. In executeBindings, 0x2 & 0xc2 is
     * non-zero while 0x2 masked with 0xc4, 0xc8, 0xd0 and 0xe0 is zero each time, so only
     * phoneInput is updated.
     */
    public final boolean onChangeViewModelPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelVerifyCode(androidx.databinding.ObservableField<java.lang.String> ViewModelVerifyCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, which selects the 0xc8 branch that enables or disables sendCodeText.
     */
    public final boolean onChangeViewModelSendCodeEnabled(androidx.databinding.ObservableBoolean ViewModelSendCodeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x20, which selects the 0xe0 branch that enables or disables registerButton.
     */
    public final boolean onChangeViewModelRegisterEnabled(androidx.databinding.ObservableBoolean ViewModelRegisterEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass uses one model even if
        // setViewModel runs meanwhile.
        com.belleto.main.viewmodel.login.RegisterViewModel viewModel = mViewModel;
        // These defaults apply when the model or a field is null: null text and disabled buttons.
        androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        java.lang.String viewModelPhoneGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVerifyCode = null;
        java.lang.String viewModelVerifyCodeGet = null;
        androidx.databinding.ObservableBoolean viewModelSendCodeEnabled = null;
        boolean viewModelSendCodeEnabledGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        java.lang.String viewModelPasswordGet = null;
        androidx.databinding.ObservableBoolean viewModelRegisterEnabled = null;
        boolean viewModelRegisterEnabledGet = false;

        // 0xfe covers flags 1 to 7; a toolbar-only change (0x1) reads nothing here.
        if ((dirtyFlags & 0xfeL) != 0) {

            // Each mask is the field's own bit plus 0x40 and 0x80, so a field is reread when it
            // changed, when the model was replaced, or on a full invalidate.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.phone;
                    }
                    // This call runs even when viewModelPhone is null, so a field that left with
                    // an old model stops reporting into slot 1; a non-null field gets a listener
                    // that calls onFieldChange with id 1.
                    updateRegistration(1, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.get()
                        viewModelPhoneGet = viewModelPhone.get();
                    }
            }

            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verifyCode
                        viewModelVerifyCode = viewModel.verifyCode;
                    }
                    updateRegistration(2, viewModelVerifyCode);


                    if (viewModelVerifyCode != null) {
                        // read viewModel.verifyCode.get()
                        viewModelVerifyCodeGet = viewModelVerifyCode.get();
                    }
            }

            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendCodeEnabled
                        viewModelSendCodeEnabled = viewModel.sendCodeEnabled;
                    }
                    updateRegistration(3, viewModelSendCodeEnabled);


                    if (viewModelSendCodeEnabled != null) {
                        // read viewModel.sendCodeEnabled.get()
                        viewModelSendCodeEnabledGet = viewModelSendCodeEnabled.get();
                    }
            }

            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                    updateRegistration(4, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }

            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.registerEnabled
                        viewModelRegisterEnabled = viewModel.registerEnabled;
                    }
                    updateRegistration(5, viewModelRegisterEnabled);


                    if (viewModelRegisterEnabled != null) {
                        // read viewModel.registerEnabled.get()
                        viewModelRegisterEnabledGet = viewModelRegisterEnabled.get();
                    }
            }
        }
        // The view updates use the same masks as the reads above, so a view is written only after
        // its value was read in this pass.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeInput, viewModelVerifyCodeGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // With a null model or field this value is false, so the button stays disabled.
            this.sendCodeText.setEnabled(viewModelSendCodeEnabledGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.registerButton.setEnabled(viewModelRegisterEnabledGet);
        }
        // Watchers are attached only on the 0x80 pass.
        if ((dirtyFlags & 0x80L) != 0) {

            // Only invalidateAll sets 0x80, so the watchers are attached at construction and again
            // on each later full invalidate, not when the model is replaced.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCodeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordInputandroidTextAttrChanged);
        }
        // Runs the toolbar's own pending bindings after this screen's views, on every pass.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): viewModel.phone
        flag 2 (0x4L): viewModel.verifyCode
        flag 3 (0x8L): viewModel.sendCodeEnabled
        flag 4 (0x10L): viewModel.password
        flag 5 (0x20L): viewModel.registerEnabled
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
