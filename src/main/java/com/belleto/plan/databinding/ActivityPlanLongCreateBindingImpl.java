/*
 * Binds the plan-creation layout. titleEdit is two-way bound to viewModel.planName, contentEdit is
 * two-way bound to viewModel.phoneNo, and saveButton's enabled state follows
 * viewModel.submittable. Every change sets a bit in mDirtyFlags while holding the lock on this.
 * requestRebind later runs executeBindings, which takes and clears the bits, re-registers
 * observers and updates only the views whose bits were set. Text typed by the user returns to the
 * view model through the two inverse listeners.
 */
package com.belleto.plan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belleto.plan.R;
import com.belleto.plan.BR;
import com.belleto.plan.viewmodel.PlanCreateViewModel;

public class ActivityPlanLongCreateBindingImpl extends ActivityPlanLongCreateBinding  {

  /**
   * 17 slots of the bindings array; slot 4 is filled with the include_toolbar binding placed
   * inside the root at slot 0.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    sIncludes.setIncludes(0, 
        new String[] {"include_toolbar"},
        new int[] {4},
        new int[] {com.belleto.base.R.layout.include_toolbar});
    // Views with ids but no expressions, mapped to their slot in the bindings array; slots 0 to 3
    // hold the views with expressions, which the constructor clears the tags of after mapping.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_total, 5);
    sViewsWithIds.put(R.id.ll_date, 6);
    sViewsWithIds.put(R.id.tv_date, 7);
    sViewsWithIds.put(R.id.ll_time, 8);
    sViewsWithIds.put(R.id.tv_time, 9);
    sViewsWithIds.put(R.id.ll_days, 10);
    sViewsWithIds.put(R.id.tv_days, 11);
    sViewsWithIds.put(R.id.ll_zodiac, 12);
    sViewsWithIds.put(R.id.tv_zodiac, 13);
    sViewsWithIds.put(R.id.ll_city, 14);
    sViewsWithIds.put(R.id.tv_city, 15);
    sViewsWithIds.put(R.id.tv_reminder, 16);
  }
  // views
  @NonNull
  public final LinearLayout mboundView0;
  // listeners
  public InverseBindingListener titleEditandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        // Inverse of viewModel.planName
        //         is viewModel.planName.set((java.lang.String) callbackArg_0)
        String callbackArg_0 = TextViewBindingAdapter.getTextString(titleEdit);
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        PlanCreateViewModel viewModel = mViewModel;
        // viewModel.planName != null
        boolean viewModelPlanNameJavaLangObjectNull = false;
        // viewModel.planName
        androidx.databinding.ObservableField<java.lang.String> viewModelPlanName = null;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model, or a null planName field, the typed text is dropped and nothing is
        // written back.
        if (viewModelJavaLangObjectNull) {

            viewModelPlanName = viewModel.planName;

            // viewModel.planName != null
            viewModelPlanNameJavaLangObjectNull = (viewModelPlanName) != (null);
            if (viewModelPlanNameJavaLangObjectNull) {

                viewModelPlanName.set(((java.lang.String) (callbackArg_0)));
            }
        }
    }
  };
  /**
   * Writes contentEdit's text into viewModel.phoneNo, dropping it when the view model or phoneNo
   * is null.
   */
  public InverseBindingListener contentEditandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
        // Inverse of viewModel.phoneNo
        //         is viewModel.phoneNo.set((java.lang.String) callbackArg_0)
        String callbackArg_0 = TextViewBindingAdapter.getTextString(contentEdit);
        // viewModel
        PlanCreateViewModel viewModel = mViewModel;
        // viewModel.phoneNo != null
        boolean viewModelPhoneNoJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.phoneNo
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNo = null;


        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelPhoneNo = viewModel.phoneNo;

            // viewModel.phoneNo != null
            viewModelPhoneNoJavaLangObjectNull = (viewModelPhoneNo) != (null);
            if (viewModelPhoneNoJavaLangObjectNull) {

                viewModelPhoneNo.set(((java.lang.String) (callbackArg_0)));
            }
        }
    }
  };

    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces this with 0x20
     * alone.
     */
    public long mDirtyFlags = -1L;
  public ActivityPlanLongCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree and fills a 17-element array indexed as in sIncludes and
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  public ActivityPlanLongCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 local fields, matching the four cases in onFieldChange and the slots used by
    // updateRegistration.
    super(bindingComponent, root, 4
        , (com.pelvaren.custom.widget.edittext.CompleteEditText) bindings[1]
        , (com.pelvaren.custom.widget.edittext.CompleteXEditText) bindings[2]
        , (com.belleto.base.databinding.IncludeToolbarBinding) bindings[4]
        , (com.hjq.shape.layout.ShapeLinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (com.hjq.shape.layout.ShapeLinearLayout) bindings[12]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[16]
        , (com.hjq.shape.view.ShapeTextView) bindings[3]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[13]
        );
    this.titleEdit.setTag(null);
    this.contentEdit.setTag(null);
    // Lets this binding receive change notice from the toolbar's binding as one of its fields.
    setContainedBinding(this.toolbar);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.saveButton.setTag(null);
    setRootTag(root);
    // Runs last so that the first executeBindings sees every view reference assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. 0x20 lies in every mask that executeBindings tests (0x3e, 0x32,
        // 0x34, 0x38), so the next pass reads all three view model fields and also installs the
        // text watchers, which only that bit triggers.
        mDirtyFlags = 0x20L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Work queued in the included toolbar also counts as pending here.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel variable is known; any other id returns false and changes nothing.
    if (BR.viewModel == variableId) {
      setViewModel((com.belleto.plan.viewmodel.PlanCreateViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.belleto.plan.viewmodel.PlanCreateViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Flag 4 (0x10) is in masks 0x32, 0x34 and 0x38, so a new view model refreshes phoneNo,
      // submittable and planName, but leaves the text watchers alone.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that live data inside the toolbar binding follows the same lifecycle.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 1 phoneNo, 2 submittable, 3 planName,
    // 0 toolbar.
    switch (localFieldId) {
      case 0 :
        return onToolbarChanged((com.belleto.base.databinding.IncludeToolbarBinding) object, fieldId);
      case 1 :
        return onContentChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      case 3 :
        return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  public final boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelPlanName, int fieldId) {
    // Only a whole-object change (BR._all) marks the binding dirty; any other fieldId returns
    // false and causes no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  public final boolean onEnabledChanged(androidx.databinding.ObservableBoolean ViewModelSubmittable, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onContentChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneNo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onToolbarChanged(com.belleto.base.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Taking and clearing the bits under the lock means a change that arrives mid-pass sets fresh
    // bits for the following pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field variables
    java.lang.String viewModelPhoneNoGet = null;
    java.lang.String viewModelPlanNameGet = null;
    com.belleto.plan.viewmodel.PlanCreateViewModel viewModel = mViewModel;
    androidx.databinding.ObservableBoolean viewModelSubmittable = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelPlanName = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNo = null;
    boolean viewModelSubmittableGet = false;

    // 0x3e covers flags 1 to 5; a toolbar-only change (0x1) skips every read and only runs the
    // toolbar's bindings.
    if ((dirtyFlags & 0x3eL) != 0) {



        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.phoneNo
                    viewModelPhoneNo = viewModel.phoneNo;
                }
                // Called even when the view model is null, so registering null drops the observer
                // on the old phoneNo field.
                updateRegistration(1, viewModelPhoneNo);


                if (viewModelPhoneNo != null) {
                    // read viewModel.phoneNo.get()
                    viewModelPhoneNoGet = viewModelPhoneNo.get();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.submittable
                    viewModelSubmittable = viewModel.submittable;
                }
                updateRegistration(2, viewModelSubmittable);


                // A missing view model or submittable field leaves the value false, so the save
                // button is disabled.
                if (viewModelSubmittable != null) {
                    // read viewModel.submittable.get()
                    viewModelSubmittableGet = viewModelSubmittable.get();
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.planName
                    viewModelPlanName = viewModel.planName;
                }
                updateRegistration(3, viewModelPlanName);


                if (viewModelPlanName != null) {
                    // read viewModel.planName.get()
                    viewModelPlanNameGet = viewModelPlanName.get();
                }
        }
    }
    if ((dirtyFlags & 0x38L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleEdit, viewModelPlanNameGet);
    }
    // Only flag 5 installs the watchers, so they are attached once after construction and again
    // only after another invalidateAll.
    if ((dirtyFlags & 0x20L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleEditandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contentEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contentEditandroidTextAttrChanged);
    }
    // Mask 0x32 is flags 1, 4 and 5: a phoneNo change, a new view model or a full invalidation.
    if ((dirtyFlags & 0x32L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentEdit, viewModelPhoneNoGet);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        this.saveButton.setEnabled(viewModelSubmittableGet);
    }
    // The toolbar's pending bindings run after this layout's own updates, in the same pass.
    executeBindingsOn(toolbar);
  }
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): viewModel.phoneNo
      flag 2 (0x4L): viewModel.submittable
      flag 3 (0x8L): viewModel.planName
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): null
    flag mapping end*/
}
