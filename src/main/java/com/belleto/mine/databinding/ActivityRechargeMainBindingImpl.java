/*
 * Maps the recharge screen's five-slot view array into typed fields, keeps the included toolbar in
 * step, and puts a three-column grid layout manager on rvList. The grid is the only bound value.
 * It depends on bit 0x2, which invalidateAll sets, so it is applied on a full refresh and skipped
 * when only the toolbar changed. The dirty bits are guarded by the instance lock: invalidateAll
 * and onChangeToolbar set them, hasPendingBindings reads them, and executeBindings copies and
 * clears them before acting.
 */
package com.belleto.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belleto.mine.BR;
import com.belleto.mine.R;

public class ActivityRechargeMainBindingImpl extends ActivityRechargeMainBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 the root, 1 rvList, 2 the toolbar include, 3 tv_leaf, 4 tv_reminder.
        // rvList fills slot 1 through its mapping tag, not through the id table.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // Here the include is stored at slot 2, not 1 as in the other screens, because slot 1
        // already belongs to rvList.
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {2},
            new int[] {com.belleto.base.R.layout.include_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_leaf, 3);
        sViewsWithIds.put(R.id.tv_reminder, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivityRechargeMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityRechargeMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is the parent's (toolbar, rvList, tvLeaf, tvReminder), so the slots read
        // are 2, 1, 3, 4.
        super(bindingComponent, root, 1
            , (com.belleto.base.databinding.IncludeToolbarBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        setContainedBinding(this.toolbar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // rvList carried a mapping tag because it takes a bound value; the tag is cleared once the
        // view is captured.
        this.rvList.setTag(null);
        setRootTag(root);
        // Called after all fields exist, because executeBindings will touch rvList and toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting exactly 0x2 asks for a full refresh, which is what makes executeBindings
                // apply the grid layout manager.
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
        // The toolbar is asked as well, so a pending toolbar change alone makes this return true.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so every id returns true and nothing is kept.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar follows the same lifecycle owner as this screen.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the toolbar; any other slot returns false.
                return onChangeToolbar((com.belleto.base.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbar(com.belleto.base.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
        // Only a BR.all change sets bit 0x1; other field ids change nothing.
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
        // A local copy lets the lock be released before any view work, while later changes still
        // land in mDirtyFlags for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
                // LayoutManagers.grid(3) asks for a grid layout manager with 3 columns, applied to
                // rvList through the ViewAdapter helper.
                com.pelvaren.architecture.base.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.rvList, com.pelvaren.architecture.base.binding.viewadapter.recyclerview.LayoutManagers.grid(3));
        }
        // The toolbar runs last, whichever bits were set.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
