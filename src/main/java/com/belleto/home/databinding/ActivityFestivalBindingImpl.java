/*
 * Binds the activity_festival views to a FestivalViewModel: three edit texts stay in two-way sync
 * with the model's content, phoneNo and nickname string fields, and llAnswer and tvSubmit take
 * their enabled state from the sendEnabled and secondaryEnabled booleans. Each observed object,
 * the model itself and the setup step own one bit in mDirtyFlags; change callbacks, setViewModel
 * and invalidateAll only set bits and request a rebind. executeBindings later reads and clears the
 * bits under the object lock and updates just the views whose inputs are marked. The inverse
 * listeners carry user edits back into the model, and the included toolbar binding receives
 * invalidation, the lifecycle owner and pending checks.
 */
package com.belleto.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LifecycleOwner;

import com.belleto.home.BR;

public class ActivityFestivalBindingImpl extends ActivityFestivalBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array holds 26 slots, one per bound view; slot 6 under the root (index 0) is filled
        // by the include_toolbar layout, which becomes the toolbar binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {6},
            new int[] {com.belleto.base.R.layout.include_toolbar});
        // Views found by id go to slots 7 to 25, while slots 1 to 5 are the tagged views that
        // carry bindings: editPhoneNo 1, editNickname 2, editContent 3, tvSubmit 4 and llAnswer 5,
        // as the constructor's casts show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belleto.home.R.id.iv_bg, 7);
        sViewsWithIds.put(com.belleto.home.R.id.ll_tip, 8);
        sViewsWithIds.put(com.belleto.home.R.id.tv_tips_title, 9);
        sViewsWithIds.put(com.belleto.home.R.id.tv_tips, 10);
        sViewsWithIds.put(com.belleto.home.R.id.ll_sync_letter, 11);
        sViewsWithIds.put(com.belleto.home.R.id.iv_sync_letter, 12);
        sViewsWithIds.put(com.belleto.home.R.id.tv_sync_letter, 13);
        sViewsWithIds.put(com.belleto.home.R.id.ll_letter_ta, 14);
        sViewsWithIds.put(com.belleto.home.R.id.tv_letter_what, 15);
        sViewsWithIds.put(com.belleto.home.R.id.iv_sms, 16);
        sViewsWithIds.put(com.belleto.home.R.id.ll_question, 17);
        sViewsWithIds.put(com.belleto.home.R.id.iv_mark, 18);
        sViewsWithIds.put(com.belleto.home.R.id.tv_num, 19);
        sViewsWithIds.put(com.belleto.home.R.id.tv_total, 20);
        sViewsWithIds.put(com.belleto.home.R.id.ll_schedule, 21);
        sViewsWithIds.put(com.belleto.home.R.id.iv_schedule, 22);
        sViewsWithIds.put(com.belleto.home.R.id.tv_schedule, 23);
        sViewsWithIds.put(com.belleto.home.R.id.iv_next, 24);
        sViewsWithIds.put(com.belleto.home.R.id.iv_submit, 25);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    // listeners
    public InverseBindingListener contentWatcher = new InverseBindingListener() {
        // Runs through the text watcher that executeBindings installs on editContent, so every
        // edit copies the current text into viewModel.content; with no model, or a model whose
        // content field is null, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.content.get()
            //         is viewModel.content.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editContent);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.belleto.home.viewmodel.send.FestivalViewModel viewModel = mViewModel;
            // viewModel.content
            androidx.databinding.ObservableField<java.lang.String> viewModelContent = null;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.content != null
                boolean viewModelContentJavaLangObjectNull = false;

                viewModelContent = viewModel.content;

                viewModelContentJavaLangObjectNull = (viewModelContent) != (null);
                if (viewModelContentJavaLangObjectNull) {
                    // When the stored value changes, the field's notification reaches
                    // onContentChanged, sets bit 0x20 and schedules a pass that writes the text
                    // back to editContent.
                    viewModelContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    public InverseBindingListener phoneNoWatcher = new InverseBindingListener() {
        // editPhoneNo writes into viewModel.phoneNo; executeBindings fills it from phoneNo too.
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNo.get()
            //         is viewModel.phoneNo.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editPhoneNo);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.belleto.home.viewmodel.send.FestivalViewModel viewModel = mViewModel;
            // viewModel.phoneNo
            androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNo = null;
            // The model is read from mViewModel at call time, so after setViewModel swaps models
            // the already installed watcher feeds the new one.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.phoneNo != null
                boolean viewModelPhoneNoJavaLangObjectNull = false;

                viewModelPhoneNo = viewModel.phoneNo;

                viewModelPhoneNoJavaLangObjectNull = (viewModelPhoneNo) != (null);
                if (viewModelPhoneNoJavaLangObjectNull) {
                    // When the value changes, the notification lands in onPhoneNoChanged and sets
                    // bit 0x4.
                    viewModelPhoneNo.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    public InverseBindingListener nicknameWatcher = new InverseBindingListener() {
        // editNickname writes into viewModel.nickname, the same field that executeBindings shows
        // in it.
        @Override
        public void onChange() {
            // Inverse of viewModel.nickname.get()
            //         is viewModel.nickname.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editNickname);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.nickname != null
            boolean viewModelNicknameJavaLangObjectNull = false;
            // viewModel
            com.belleto.home.viewmodel.send.FestivalViewModel viewModel = mViewModel;
            // viewModel.nickname
            androidx.databinding.ObservableField<java.lang.String> viewModelNickname = null;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelNickname = viewModel.nickname;

                viewModelNicknameJavaLangObjectNull = (viewModelNickname) != (null);
                if (viewModelNicknameJavaLangObjectNull) {
                    // When the value changes, the notification lands in onNicknameChanged and sets
                    // bit 0x1.
                    viewModelNickname.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree and fills a 26-element array using the view tags,
     * sIncludes and sViewsWithIds; that array feeds the next constructor.
     */
    public ActivityFestivalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public ActivityFestivalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 reserves observation slots 0 to 5, the ids onFieldChange dispatches on; the casts
        // pick each view out of the array by the slot numbers assigned in the static block.
        super(bindingComponent, root, 6
            , (com.pelvaren.custom.widget.edittext.CompleteEditText) bindings[3]
            , (com.pelvaren.custom.widget.edittext.CompleteXEditText) bindings[1]
            , (com.pelvaren.custom.widget.edittext.CompleteXEditText) bindings[2]
            , (com.belleto.base.databinding.IncludeToolbarBinding) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[21]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[5]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (com.hjq.shape.view.ShapeTextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (com.hjq.shape.view.ShapeTextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            );
        // The tags served only to locate bound views during mapBindings and are cleared here;
        // setRootTag then stores this binding on the root view so it can be looked up from that
        // view.
        this.editContent.setTag(null);
        this.editPhoneNo.setTag(null);
        this.editNickname.setTag(null);
        // Links the toolbar binding to this one as its container, so the toolbar's rebind requests
        // are driven through this binding.
        setContainedBinding(this.toolbar);
        this.llAnswer.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSubmit.setTag(null);
        setRootTag(root);
        // Field initializers run before this body, so mDirtyFlags is all ones here; invalidateAll
        // replaces that with 0x80, which is enough because every mask in executeBindings includes
        // 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone forces a full first pass: it passes 0xfd and each of the masks 0xc1,
                // 0xc4, 0xc8, 0xd0 and 0xe0, and it is the only bit that installs the three text
                // watchers.
                mDirtyFlags = 0x80L;
        }
        // The included layout keeps its own dirty flags, so it has to be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading under the same lock as the writers keeps this consistent with executeBindings,
        // which clears the flags inside that lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets the included toolbar's bindings observe with the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, telling the caller this layout has no
        // such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.belleto.home.viewmodel.send.FestivalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.belleto.home.viewmodel.send.FestivalViewModel ViewModel) {
        // Bit 0x40 appears in every per-field mask, so a new model makes the next pass re-read all
        // five of its fields and move each registration from the old objects to the new ones.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Lets observers of this binding's own viewModel property hear of the swap before the
        // deferred rebind runs.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, for example 2 for
        // viewModel.phoneNo and 5 for viewModel.content, with slot 1 for toolbar; returning false
        // for any other id makes the base class skip the rebind.
        switch (localFieldId) {
            case 0 :
                return onNicknameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onToolbarChanged((com.belleto.base.databinding.IncludeToolbarBinding) object, fieldId);
            case 2 :
                return onPhoneNoChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onSendEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onSecondaryEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onContentChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableBoolean and ObservableField report changes with the catch-all id BR._all, so only
     * that id marks sendEnabled dirty; the true result is what triggers the rebind.
     */
    public final boolean onSendEnabledChanged(androidx.databinding.ObservableBoolean ViewModelSendEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies outside the 0xfd mask in executeBindings, so a toolbar change alone reads no
     * model fields; the toolbar is still refreshed by executeBindingsOn at the end of every pass.
     */
    public final boolean onToolbarChanged(com.belleto.base.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onNicknameChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelNickname, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPhoneNoChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneNo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSecondaryEnabledChanged(androidx.databinding.ObservableBoolean ViewModelSecondaryEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onContentChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelContent, int fieldId) {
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
        // Copy and clear under the lock, so changes that arrive while views are being updated set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNicknameGet = null;
        java.lang.String viewModelContentGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSendEnabled = false;
        boolean viewModelSecondaryEnabledGet = false;
        com.belleto.home.viewmodel.send.FestivalViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelSendEnabled = null;
        java.lang.String viewModelPhoneNoGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContent = null;
        androidx.databinding.ObservableBoolean viewModelSecondaryEnabled = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNo = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNickname = null;

        // 0xfd is every bit except the toolbar bit 0x2.
        if ((dirtyFlags & 0xfdL) != 0) {


            // 0xc1 combines the nickname bit 0x1 with the model bit 0x40 and the setup bit 0x80;
            // if only sendEnabled changed, the flags are 0x8 and this block is skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nickname
                        viewModelNickname = viewModel.nickname;
                    }
                    // Registering null when the model or field is missing drops any listener left
                    // on a previous nickname field.
                    updateRegistration(0, viewModelNickname);


                    if (viewModelNickname != null) {
                        // read viewModel.nickname.get()
                        viewModelNicknameGet = viewModelNickname.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNo
                        viewModelPhoneNo = viewModel.phoneNo;
                    }
                    updateRegistration(2, viewModelPhoneNo);


                    if (viewModelPhoneNo != null) {
                        // read viewModel.phoneNo.get()
                        viewModelPhoneNoGet = viewModelPhoneNo.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendEnabled
                        viewModelSendEnabled = viewModel.sendEnabled;
                    }
                    updateRegistration(3, viewModelSendEnabled);


                    // A missing model or field leaves the default false, which disables llAnswer.
                    if (viewModelSendEnabled != null) {
                        // read viewModel.sendEnabled.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSendEnabled = viewModelSendEnabled.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.secondaryEnabled
                        viewModelSecondaryEnabled = viewModel.secondaryEnabled;
                    }
                    updateRegistration(4, viewModelSecondaryEnabled);


                    if (viewModelSecondaryEnabled != null) {
                        // read viewModel.secondaryEnabled.get()
                        viewModelSecondaryEnabledGet = viewModelSecondaryEnabled.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.content;
                    }
                    updateRegistration(5, viewModelContent);


                    if (viewModelContent != null) {
                        // read viewModel.content.get()
                        viewModelContentGet = viewModelContent.get();
                    }
            }
        }
        // Text pushes use the same masks as the reads above, so each view is written only when its
        // source or the model changed.
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editContent, viewModelContentGet);
        }
        // The watchers are installed only on the 0x80 setup pass; a later setViewModel does not
        // reinstall them.
        if ((dirtyFlags & 0x80L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contentWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPhoneNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneNoWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editNickname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nicknameWatcher);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editPhoneNo, viewModelPhoneNoGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editNickname, viewModelNicknameGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.llAnswer.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelSendEnabled);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // tvSubmit follows secondaryEnabled and falls back to false in the same way as
            // llAnswer.
            this.tvSubmit.setEnabled(viewModelSecondaryEnabledGet);
        }
        // Runs the toolbar's own pending bindings on every pass, whatever bits were set.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.nickname
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): viewModel.phoneNo
        flag 3 (0x8L): viewModel.sendEnabled
        flag 4 (0x10L): viewModel.secondaryEnabled
        flag 5 (0x20L): viewModel.content
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
