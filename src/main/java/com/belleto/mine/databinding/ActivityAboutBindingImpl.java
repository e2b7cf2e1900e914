/*
 * Concrete binding for activity_about: the constructor walks the inflated tree once into a
 * six-slot array and copies the slots into the typed fields. No variables are bound, so the
 * dirty-flag bookkeeping only tracks the included toolbar binding, and invalidation, rebinding and
 * the lifecycle owner are forwarded to it.
 */
package com.belleto.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.belleto.base.R;
import com.belleto.base.databinding.IncludeToolbarShadowBinding;
import com.belleto.mine.BR;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 the toolbar include, and 2 to 5 the views in sViewsWithIds;
        // the include's layout id comes from the imported com.belleto.base.R.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar_shadow"},
            new int[] {1},
            new int[] {R.layout.include_toolbar_shadow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.belleto.mine.R.id.rl_privacy, 2);
        sViewsWithIds.put(com.belleto.mine.R.id.rl_user_agreement, 3);
        sViewsWithIds.put(com.belleto.mine.R.id.tv_bei_an_no, 4);
        sViewsWithIds.put(com.belleto.mine.R.id.tv_link, 5);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[k] holds what mapBindings stored for slot k, so each cast must match the slot
     * numbers set in the static block.
     */
    public ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (IncludeToolbarShadowBinding) bindings[1]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Slot 0 is the root, so this removes the tag that DataBinderMapperImpl checked before
        // constructing the binding.
        this.rootLayout.setTag(null);
        setContainedBinding(this.toolbarShadow);
        setRootTag(root);
        // By now the field initializer has set mDirtyFlags to all ones; this narrows it to 0x2 and
        // schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, which stands for no field; it only marks the binding dirty.
                mDirtyFlags = 0x2L;
        }
        toolbarShadow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarShadow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing; every variable id is reported as set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((IncludeToolbarShadowBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onToolbarChanged(IncludeToolbarShadowBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR.all) sets flag 0x1; any other field id of the toolbar is
        // ignored.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a change arriving meanwhile marks the
            // binding dirty again instead of being lost.
            mDirtyFlags = 0L;
        }
        executeBindingsOn(toolbarShadow);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarShadow.setLifecycleOwner(lifecycleOwner);
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
