/*
 * Builds the settings screen binding from an inflated view: the static tables place twelve slots,
 * and the constructor casts them into the parent's fields and clears tags on the two unnamed
 * containers. The only state is mDirtyFlags, which invalidateAll and toolbar change callbacks
 * alter under the object lock. executeBindings clears it and reruns only the toolbar's bindings,
 * because it does no other work.
 */
package com.belleto.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySettingAppBindingImpl extends ActivitySettingAppBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Twelve slots: 0 is the root, 1 is the container holding the include, 2 is the toolbar
        // binding, and 3 to 11 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1,
            new String[] {"include_toolbar_shadow"},
            new int[] {2},
            new int[] {com.belleto.base.R.layout.include_toolbar_shadow});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belleto.mine.R.id.rl_profile_info, 3);
        sViewsWithIds.put(com.belleto.mine.R.id.ll_update_pwd, 4);
        sViewsWithIds.put(com.belleto.mine.R.id.rl_update_pwd, 5);
        sViewsWithIds.put(com.belleto.mine.R.id.rl_about, 6);
        sViewsWithIds.put(com.belleto.mine.R.id.rl_account_deletion, 7);
        sViewsWithIds.put(com.belleto.mine.R.id.rl_version, 8);
        sViewsWithIds.put(com.belleto.mine.R.id.tv_version, 9);
        sViewsWithIds.put(com.belleto.mine.R.id.iv_icon, 10);
        sViewsWithIds.put(com.belleto.mine.R.id.tv_logout, 11);
    }

    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    public ActivitySettingAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivitySettingAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not in field order; for example, slot 4, found by ll_update_pwd, becomes
        // updatePwdContainer, and slot 10 becomes ivIcon.
        super(bindingComponent, root, 1
            , (com.belleto.base.databinding.IncludeToolbarShadowBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.hjq.shape.view.ShapeTextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        // Lets the toolbar's own rebind requests run through this binding.
        setContainedBinding(this.toolbar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // The toolbar may still be pending even when this binding's own flags are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables here, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the toolbar's observed data follows the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar, the single field counted in the constructor.
                return onToolbarChanged((com.belleto.base.databinding.IncludeToolbarShadowBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onToolbarChanged(com.belleto.base.databinding.IncludeToolbarShadowBinding toolbar, int fieldId) {
        if (fieldId == com.belleto.mine.BR.all) {
            synchronized(this) {
                    // Bit 0x1 marks a toolbar change; nothing here reads it, since executeBindings
                    // only clears the flags.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are dropped without being read: whatever bits are set, the only work is
            // rebinding the toolbar.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
