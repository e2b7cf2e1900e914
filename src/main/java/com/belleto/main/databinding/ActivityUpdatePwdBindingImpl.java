/*
 * Concrete binding for the password-update screen: it keeps the phone, new-password and
 * verify-code inputs in two-way sync with the model's ObservableField<String> values, shows the
 * code and password rows from sendCodeEnabled, and drives submitView's enabled state and click
 * command. Changes arrive as bits in mDirtyFlags, set under the object lock by setViewModel,
 * invalidateAll and the per-field change handlers. requestRebind then leads to executeBindings,
 * which snapshots and clears the bits and updates only the views whose masks match. Observables
 * are registered by slot inside executeBindings, so a new model's fields are watched only after a
 * pass has run. The included toolbar binding is invalidated, given the lifecycle owner and
 * executed together with this one.
 */
package com.belleto.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belleto.main.BR;
import com.belleto.main.R;

public class ActivityUpdatePwdBindingImpl extends ActivityUpdatePwdBinding {

    /**
     * Describes the single include: at root index 0, the include_toolbar layout fills bindings
     * slot 6; the 9 is the size of the bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {6},
            new int[] {com.belleto.base.R.layout.include_toolbar});
        // Views found only by id, not by binding tag: tv_get_verify_code goes to slot 7 and
        // cb_show_password to slot 8, matching the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_get_verify_code, 7);
        sViewsWithIds.put(R.id.cb_show_password, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityUpdatePwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 9-entry array: tagged views by their tag index,
        // the include through sIncludes, and id-only views through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityUpdatePwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the observable slot count, slots 0 to 5 as used by onFieldChange and
        // updateRegistration; each bindings index must match the cast given for its view.
        super(bindingComponent, root, 6
            , (android.widget.CheckBox) bindings[8]
            , (com.pelvaren.custom.widget.XEditText) bindings[1]
            , (com.pelvaren.custom.widget.XEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (com.belleto.base.databinding.IncludeToolbarBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to locate these views; verifyCodeText and
        // showPassword are skipped because they were located by id.
        this.phoneInput.setTag(null);
        this.newPasswordInput.setTag(null);
        this.verifyCodeInput.setTag(null);
        // Links the included toolbar binding to this one as its container.
        setContainedBinding(this.toolbar);
        this.contentLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.submitView.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Sets bit 0x80 and schedules the first pass, which attaches the text watchers and reads
        // every model field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 alone matches every view mask in executeBindings,
                // so a full pass follows and any earlier bits are redundant.
                mDirtyFlags = 0x80L;
        }
        // The toolbar keeps its own flags, so it is invalidated separately; executeBindingsOn at
        // the end of each pass applies them.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that the setters use, so a bit set on another thread is
            // seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts too, because that work runs as part of this
        // binding's pass.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the only variable this layout declares; any other id returns false and
        // leaves the binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.belleto.main.viewmodel.main.UpdatePwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.belleto.main.viewmodel.main.UpdatePwdViewModel ViewModel) {
        // The field is assigned before the flag is set, so the pass that the flag triggers reads
        // the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every model-reading mask, so the next pass re-reads all five model fields
            // and re-registers the observables; for example, 0x40 & 0xc2 = 0x40.
            mDirtyFlags |= 0x40L;
        }
        // Notifies callbacks that observe this binding object itself; it does not touch the views.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar receives the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 toolbar, 1 phone, 2
        // sendCodeEnabled, 3 submitEnabled, 4 newPassword, 5 verifyCode. A true return asks the
        // base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onToolbarChange((com.belleto.base.databinding.IncludeToolbarBinding) object, fieldId);
            case 1 :
                return onPhoneChange((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onSendCodeEnabledChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onSubmitEnabledChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onNewPasswordChange((androidx.databinding.ObservableField<String>) object, fieldId);
            case 5 :
                return onVerifyCodeChange((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below has this shape: only a whole-object change (BR._all) sets its bit and
     * asks for a rebind, while a named-property change is ignored. ObservableField.set and
     * ObservableBoolean.set report BR._all, so each real value change reaches the set branch.
     */
    public final boolean onToolbarChange(com.belleto.base.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 lies outside the 0xfe mask, so a toolbar-only change re-reads no model
                    // field and just runs executeBindingsOn(toolbar).
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPhoneChange(androidx.databinding.ObservableField<String> Phone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: typing into phoneInput sets viewModel.phone, which lands here with
                    // 0x2; the next pass matches only 0xfe and 0xc2, so just phoneInput's text is
                    // rewritten.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSendCodeEnabledChange(androidx.databinding.ObservableBoolean SendCodeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x4 feeds mask 0xc4, which re-reads sendCodeEnabled and resets
                    // contentLayout's visibility.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSubmitEnabledChange(androidx.databinding.ObservableBoolean SubmitEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x8 feeds mask 0xc8, which re-reads submitEnabled and sets submitView's
                    // enabled state.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onNewPasswordChange(androidx.databinding.ObservableField<String> NewPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x10 feeds mask 0xd0, which re-reads newPassword and rewrites
                    // newPasswordInput.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeChange(androidx.databinding.ObservableField<String> VerifyCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x20 feeds mask 0xe0, which re-reads verifyCode and rewrites
                    // verifyCodeInput.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots and clears under the lock, so a bit set while this pass runs is kept for the
        // next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that a setViewModel on another thread cannot switch models
        // partway through the pass.
        com.belleto.main.viewmodel.main.UpdatePwdViewModel viewModel = this.viewModel;
        // sendCodeEnabled also shows the code and password rows, so those rows show once the phone
        // number is valid.
        java.lang.String viewModelPhoneGet = null;
        // These defaults reach the views when viewModel or a field is null: null text, false for
        // the enabled and visible checks, and a null command.
        boolean viewModelSubmitEnabledGet = false;
        androidx.databinding.ObservableBoolean viewModelSendCodeEnabled = null;
        boolean viewModelSendCodeEnabledGet = false;
        com.pelvaren.architecture.base.binding.command.BindingCommand viewModelSubmitCommand = null;
        int viewModelSendCodeEnabledViewVISIBLEViewGONE = 0;
        java.lang.String viewModelVerifyCodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVerifyCode = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNewPassword = null;
        java.lang.String viewModelNewPasswordGet = null;
        androidx.databinding.ObservableBoolean viewModelSubmitEnabled = null;

        // 0xfe is every bit except the toolbar's, so model reads are skipped entirely when only
        // the toolbar changed.
        if ((dirtyFlags & 0xfeL) != 0) {


            // 0xc2 = viewModel 0x40 | full invalidation 0x80 | phone 0x2.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.phone;
                    }
                    // updateRegistration runs even when the field is null, so slot 1 follows
                    // whatever phone field the current model has, including none, and the previous
                    // model's field stops triggering onPhoneChange.
                    updateRegistration(1, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.get()
                        viewModelPhoneGet = viewModelPhone.get();
                    }
            }
            // 0xc4 = viewModel 0x40 | full invalidation 0x80 | sendCodeEnabled 0x4; for example,
            // with no model, viewModelSendCodeEnabledGet stays false and the visibility below
            // becomes View.GONE.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendCodeEnabled
                        viewModelSendCodeEnabled = viewModel.sendCodeEnabled;
                    }
                    // Registering slot 2 is what lets a later sendCodeEnabled.set() reach
                    // onSendCodeEnabledChange.
                    updateRegistration(2, viewModelSendCodeEnabled);


                    if (viewModelSendCodeEnabled != null) {
                        // read viewModel.sendCodeEnabled.get()
                        viewModelSendCodeEnabledGet = viewModelSendCodeEnabled.get();
                    }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelSendCodeEnabledGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.sendCodeEnabled.get() ? View.VISIBLE : View.GONE
                    viewModelSendCodeEnabledViewVISIBLEViewGONE = ((viewModelSendCodeEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc8 adds submitEnabled 0x8 to the model and full-invalidation bits.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.submitEnabled
                        viewModelSubmitEnabled = viewModel.submitEnabled;
                    }
                    updateRegistration(3, viewModelSubmitEnabled);


                    if (viewModelSubmitEnabled != null) {
                        // read viewModel.submitEnabled.get()
                        viewModelSubmitEnabledGet = viewModelSubmitEnabled.get();
                    }
            }
            // submitCommand is a plain field with no slot, so it is re-read only on a new model or
            // full invalidation, not when the field alone is reassigned.
            if ((dirtyFlags & 0xc0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.submitCommand
                            viewModelSubmitCommand = viewModel.submitCommand;
                        }
            }
            // 0xd0 adds newPassword 0x10; the 0xe0 block below adds verifyCode 0x20 in the same
            // way.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newPassword
                        viewModelNewPassword = viewModel.newPassword;
                    }
                    updateRegistration(4, viewModelNewPassword);


                    if (viewModelNewPassword != null) {
                        // read viewModel.newPassword.get()
                        viewModelNewPasswordGet = viewModelNewPassword.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verifyCode
                        viewModelVerifyCode = viewModel.verifyCode;
                    }
                    updateRegistration(5, viewModelVerifyCode);


                    if (viewModelVerifyCode != null) {
                        // read viewModel.verifyCode.get()
                        viewModelVerifyCodeGet = viewModelVerifyCode.get();
                    }
            }
        }
        // All writes come after all reads, each under the same mask as its read, so a view is
        // touched only when its source may have changed.
        if ((dirtyFlags & 0xc2L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when its content already equals
            // the value, which keeps the two-way round trip from rewriting what the user just
            // typed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneGet);
        }
        // Only bit 0x80 attaches the watchers, so they are set on the first pass and after
        // invalidateAll, not on every model change; the listener fields never change, so attaching
        // them once is enough.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPasswordInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCodeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPasswordInput, viewModelNewPasswordGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeInput, viewModelVerifyCodeGet);
        }
        // contentLayout gets View.VISIBLE only when sendCodeEnabled is true; false, a null field
        // and a null model all give View.GONE.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.contentLayout.setVisibility(viewModelSendCodeEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Without a model or submitEnabled field, submitView is disabled.
            this.submitView.setEnabled(viewModelSubmitEnabledGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Rebinds the click command whenever the model bit or the full-invalidation bit is
            // set; with no model, the command passed is null.
            com.pelvaren.architecture.base.binding.viewadapter.view.ViewAdapter.onClickCommand(this.submitView, viewModelSubmitCommand, false);
        }
        // Runs the included toolbar's pending bindings in the same pass, including when only bit
        // 0x1 was set.
        executeBindingsOn(toolbar);
    }
    /**
     * Two-way half for phoneInput: copies the typed text into viewModel.phone. The edit is
     * dropped when there is no model or field. The set fires onPhoneChange and a rebind, and
     * TextViewBindingAdapter.setText skips text that is unchanged, so the cycle stops.
     */
    public androidx.databinding.InverseBindingListener phoneInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            // viewModel.phone
            androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
            // viewModel
            com.belleto.main.viewmodel.main.UpdatePwdViewModel viewModel = ActivityUpdatePwdBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;



            // The model is read from the outer field at the moment of the change, so edits made
            // after setViewModel go to the new model even before a pass has run.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone = viewModel.phone;

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    // Setting the field fires onPhoneChange with bit 0x2 through slot 1.
                    viewModelPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as phoneInputandroidTextAttrChanged, for newPasswordInput and viewModel.newPassword.
     */
    public androidx.databinding.InverseBindingListener newPasswordInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.newPassword.get()
            //         is viewModel.newPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPasswordInput);
            // localize variables for thread safety
            // viewModel.newPassword
            androidx.databinding.ObservableField<java.lang.String> viewModelNewPassword = null;
            // viewModel
            com.belleto.main.viewmodel.main.UpdatePwdViewModel viewModel = ActivityUpdatePwdBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.newPassword != null
            boolean viewModelNewPasswordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNewPassword = viewModel.newPassword;

                viewModelNewPasswordJavaLangObjectNull = (viewModelNewPassword) != (null);
                if (viewModelNewPasswordJavaLangObjectNull) {




                    // Setting the field fires onNewPasswordChange with bit 0x10 through slot 4.
                    viewModelNewPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as phoneInputandroidTextAttrChanged, for verifyCodeInput and viewModel.verifyCode.
     */
    public androidx.databinding.InverseBindingListener verifyCodeInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.verifyCode.get()
            //         is viewModel.verifyCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(verifyCodeInput);
            // localize variables for thread safety
            // viewModel
            com.belleto.main.viewmodel.main.UpdatePwdViewModel viewModel = ActivityUpdatePwdBindingImpl.this.viewModel;
            // viewModel.verifyCode
            androidx.databinding.ObservableField<java.lang.String> viewModelVerifyCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.verifyCode != null
            boolean viewModelVerifyCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelVerifyCode = viewModel.verifyCode;

                viewModelVerifyCodeJavaLangObjectNull = (viewModelVerifyCode) != (null);
                if (viewModelVerifyCodeJavaLangObjectNull) {




                    // Setting the field fires onVerifyCodeChange with bit 0x20 through slot 5, so
                    // the next pass rewrites verifyCodeInput only if its text differs.
                    viewModelVerifyCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.phone
        flag 2 (0x4L): viewModel.sendCodeEnabled
        flag 3 (0x8L): viewModel.submitEnabled
        flag 4 (0x10L): viewModel.newPassword
        flag 5 (0x20L): viewModel.verifyCode
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.sendCodeEnabled.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.sendCodeEnabled.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
