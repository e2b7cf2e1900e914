/*
 * Builds the mine fragment's binding from an inflated view: static tables place eight slots, and
 * the constructor casts them into the parent's fields and clears tags on the tagged views.
 * mDirtyFlags, guarded by the object lock, collects 0x2 from invalidateAll and 0x1 from toolbar
 * changes. executeBindings takes and clears it, installs a linear layout manager on the list only
 * when 0x2 was set, and always reruns the toolbar's bindings.
 */
package com.belleto.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMineBindingImpl extends FragmentMineBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eight slots: 0 is the root, 1 is the container holding the include, 2 is the list, 3 is
        // the toolbar binding, and 4 to 7 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
            new String[] {"include_toolbar_clear"},
            new int[] {3},
            new int[] {com.belleto.base.R.layout.include_toolbar_clear});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belleto.mine.R.id.cl_head, 4);
        sViewsWithIds.put(com.belleto.mine.R.id.iv_avatar, 5);
        sViewsWithIds.put(com.belleto.mine.R.id.tv_nick_name, 6);
        sViewsWithIds.put(com.belleto.mine.R.id.tv_user_no, 7);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and id 0 is the toolbar.
        super(bindingComponent, root, 1
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[4]
            , (com.belleto.base.databinding.IncludeToolbarClearBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        setContainedBinding(this.toolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Only slots 0, 1 and 2 are cleared; the views in slots 4 to 7 were found by id.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set all bits and leaves just 0x2, so the first pass
        // installs the layout manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the toolbar as well makes its bindings rerun on the next pass.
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((com.belleto.base.databinding.IncludeToolbarClearBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onToolbarChanged(com.belleto.base.databinding.IncludeToolbarClearBinding toolbar, int fieldId) {
        if (fieldId == com.belleto.mine.BR.all) {
            synchronized(this) {
                    // Sets only bit 0x1; the layout manager block tests 0x2, so a toolbar change
                    // does not replace the manager.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets changes made during the view updates set fresh
        // bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: on the first pass the flags are 0x2, so this block runs; after a later toolbar
        // change the flags are 0x1, 0x1 & 0x2 is 0, and the block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            com.pelvaren.architecture.base.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.recyclerView, com.pelvaren.architecture.base.binding.viewadapter.recyclerview.LayoutManagers.linear());
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
