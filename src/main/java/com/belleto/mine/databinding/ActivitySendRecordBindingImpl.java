/*
 * Connects the send-record screen's layout to its binding fields: the static tables tell
 * mapBindings which of seven slots each view or included toolbar fills, and the constructor casts
 * those slots into the parent's fields. State lives in mDirtyFlags, a bit set guarded by
 * synchronizing on this. invalidateAll and toolbar changes set bits and requestRebind schedules a
 * pass, in which executeBindings reads and clears the bits. On a full invalidation (bit 0x2) it
 * installs linear layout managers on both lists, and it reruns the included toolbar's bindings on
 * every pass.
 */
package com.belleto.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 寄送记录
 */
public class ActivitySendRecordBindingImpl extends ActivitySendRecordBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Seven slots: 0 is the root, 1 and 2 are the two lists, 3 is the included toolbar, and 4
        // to 6 are the views looked up by id; the include sits inside slot 0 and its binding goes
        // to slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"include_toolbar_shadow"},
            new int[] {3},
            new int[] {com.belleto.base.R.layout.include_toolbar_shadow});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belleto.mine.R.id.et_search_content, 4);
        sViewsWithIds.put(com.belleto.mine.R.id.iv_search, 5);
        sViewsWithIds.put(com.belleto.mine.R.id.srl_list, 6);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivitySendRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivitySendRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field id 0 is the toolbar, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.pelvaren.custom.widget.edittext.CompleteXEditText) bindings[4]
            , (com.belleto.base.databinding.IncludeToolbarShadowBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
            );
        // Makes the toolbar route its rebind requests through this binding.
        setContainedBinding(this.toolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.listView.setTag(null);
        this.listViewExtra.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every bit and replaces them with 0x2, so the
        // first executeBindings installs the layout managers.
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
        // Pending toolbar work counts as well, since executeBindings reruns the toolbar's
        // bindings.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and nothing is stored, because this binding has no
        // variable fields.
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
                return onToolbarChanged((com.belleto.base.databinding.IncludeToolbarShadowBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onToolbarChanged(com.belleto.base.databinding.IncludeToolbarShadowBinding toolbar, int fieldId) {
        if (fieldId == com.belleto.mine.BR.all) {
            synchronized(this) {
                    // Bit 0x1 records a toolbar change; executeBindings acts only on 0x2, so this
                    // bit alone just reruns the toolbar's bindings.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change made while views update sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x2, 0x2 & 0x2 != 0, so both managers are
        // set; after only a toolbar change the flags are 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            com.pelvaren.architecture.base.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.listView, com.pelvaren.architecture.base.binding.viewadapter.recyclerview.LayoutManagers.linear());
            com.pelvaren.architecture.base.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.listViewExtra, com.pelvaren.architecture.base.binding.viewadapter.recyclerview.LayoutManagers.linear(0, false));
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
