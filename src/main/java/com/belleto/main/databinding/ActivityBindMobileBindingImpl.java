/*
 * Keeps the bind-mobile screen in two-way sync with a BindMobileViewModel. Its phone and
 * verifyCode fields fill the two inputs and are filled from them, and its bindEnabled field
 * decides whether submitButton is enabled. Changes arrive as bits in mDirtyFlags, set by
 * setViewModel, invalidateAll or the handlers that onFieldChange dispatches by local field id.
 * executeBindings consumes those bits, rereads only the values they select and pushes them into
 * the views, while the inverse listeners carry edits back into the model. The included toolbar
 * binding is invalidated, flushed and given the lifecycle owner together with this one.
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
import com.belleto.main.viewmodel.main.BindMobileViewModel;

public class ActivityBindMobileBindingImpl extends ActivityBindMobileBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Six binding slots: the root is slot 0, the toolbar include sits in slot 4 under the
        // root, and the view with id tv_get_verify_code goes into slot 5. The constructor reads
        // the same indices.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"include_toolbar"}, new int[] {4}, new int[] {com.belleto.base.R.layout.include_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.belleto.main.R.id.tv_get_verify_code, 5);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    public InverseBindingListener mobileInputandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change of mobileInput. If there is no view model or no phone field,
        // the edit is dropped. Setting phone notifies this binding and sets bit 0x2, which rebinds
        // the same text; TextViewBindingAdapter.setText skips text that already matches, so the
        // update does not loop.
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.phone
            String textString = TextViewBindingAdapter.getTextString(mobileInput);
            BindMobileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> phone = viewModel.phone;
                if (phone != null) {
                    phone.set(textString);
                }
            }
        }
    };
    public InverseBindingListener verifyCodeInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.verifyCode
            String textString = TextViewBindingAdapter.getTextString(verifyCodeInput);
            BindMobileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> verifyCode = viewModel.verifyCode;
                if (verifyCode != null) {
                    verifyCode.set(textString);
                }
            }
        }
    };

    public ActivityBindMobileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills the six-slot array that the next constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityBindMobileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, matching cases 0 to 3 of onFieldChange. Slot 3 becomes submitButton
        // and slot 5 becomes verifyCodeButton.
        super(bindingComponent, root, 4
            , (com.pelvaren.custom.widget.XEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (com.belleto.base.databinding.IncludeToolbarBinding) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Resets the tags of the views found through the tree walk. verifyCodeButton is found by
        // id instead and keeps its tag.
        this.mobileInput.setTag(null);
        this.verifyCodeInput.setTag(null);
        setContainedBinding(this.toolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills the views and installs the
        // text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is bit 5, which every mask in executeBindings includes, so this single bit
                // forces every value to be reread and the watchers to be set. It replaces pending
                // bits rather than adding to them.
                mDirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any of this binding's own bits are set, or if the toolbar still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the variable BR.viewModel is accepted. Any other id returns false so the caller knows the
        // variable was not set.
        if (BR.viewModel == variableId) {
            setViewModel((com.belleto.main.viewmodel.main.BindMobileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.belleto.main.viewmodel.main.BindMobileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in masks 0x32, 0x34 and 0x38. A new view model therefore rereads phone,
            // bindEnabled and verifyCode and moves their registrations to the new fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the flag mapping: 0 is the toolbar, 1 is phone, 2 is bindEnabled and 3
        // is verifyCode. These are the same ids that executeBindings passes to updateRegistration.
        switch (localFieldId) {
            case 0 :
                return onIncludeToolbarChanged((com.belleto.base.databinding.IncludeToolbarBinding) object, fieldId);
            case 1 :
                return onMobileChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onSubmitEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onVerifyCodeChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onIncludeToolbarChanged(com.belleto.base.databinding.IncludeToolbarBinding IncludeToolbar, int fieldId) {
        // Only a BR._all change marks the binding dirty. Any other field id returns false and leaves
        // the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same rule as the toolbar handler: only BR._all, which an ObservableBoolean sends
     * when it is set, marks bit 0x4.
     */
    public final boolean onSubmitEnabledChanged(androidx.databinding.ObservableBoolean SubmitEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onMobileChanged(androidx.databinding.ObservableField<java.lang.String> Mobile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVerifyCodeChanged(androidx.databinding.ObservableField<java.lang.String> VerifyCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes a snapshot of the bits and clears them under the lock. Changes that arrive during
        // the rebind then set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> verifyCode = null;
        androidx.databinding.ObservableBoolean submitEnabled = null;
        androidx.databinding.ObservableField<java.lang.String> mobile = null;
        boolean viewModelBindEnabledGet = false;
        com.belleto.main.viewmodel.main.BindMobileViewModel viewModel = mViewModel;
        java.lang.String mobileGet = null;
        java.lang.String verifyCodeGet = null;

        // 0x3e is every bit except the toolbar's 0x1. A change to the toolbar alone skips all
        // reads and only reaches executeBindingsOn.
        if ((dirtyFlags & 0x3eL) != 0) {


            // Example: after the user types, phone notifies and sets bit 0x2. Since 0x2 & 0x32 is
            // nonzero, phone is reread; 0x34 and 0x38 give zero, so the other two values are left
            // alone.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        mobile = viewModel.phone;
                    }
                    // Runs even when viewModel is null, so local field 1 always tracks the current
                    // field. The field of a replaced view model stops marking this binding dirty.
                    updateRegistration(1, mobile);


                    if (mobile != null) {
                        // read viewModel.phone.get()
                        mobileGet = mobile.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bindEnabled
                        submitEnabled = viewModel.bindEnabled;
                    }
                    updateRegistration(2, submitEnabled);


                    // If the view model or its bindEnabled is null, the button stays disabled
                    // because the default is false.
                    if (submitEnabled != null) {
                        // read viewModel.bindEnabled.get()
                        viewModelBindEnabledGet = submitEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verifyCode
                        verifyCode = viewModel.verifyCode;
                    }
                    updateRegistration(3, verifyCode);


                    if (verifyCode != null) {
                        // read viewModel.verifyCode.get()
                        verifyCodeGet = verifyCode.get();
                    }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobileInput, mobileGet);
        }
        // The text watchers are installed only on a full invalidation. A new view model reuses
        // them, and they read mViewModel at the moment of each edit.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobileInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mobileInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verifyCodeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, verifyCodeInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeInput, verifyCodeGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.submitButton.setEnabled(viewModelBindEnabledGet);
        }
        // Runs the toolbar's own pending bindings after this binding's views are updated.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.phone
        flag 2 (0x4L): viewModel.bindEnabled
        flag 3 (0x8L): viewModel.verifyCode
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Gives the included toolbar the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }
}
