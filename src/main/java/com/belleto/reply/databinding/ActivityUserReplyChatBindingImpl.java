/*
 * Builds the chat screen binding from a view tree that is already laid out. mapBindings fills a
 * 10-slot array: slot 0 holds the root LinearLayout, slot 1 the included toolbar binding, and
 * slots 2 to 9 the views found by id. The constructor casts those slots into the parent's fields.
 * The toolbar is the only observed child, so the dirty flags track only toolbar changes and full
 * invalidation, and executeBindings only passes work on to the toolbar.
 */
package com.belleto.reply.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belleto.reply.BR;

public class ActivityUserReplyChatBindingImpl extends ActivityUserReplyChatBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 10 must equal the slot count passed to mapBindings. The include under root index 0 goes
        // into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar_shadow"},
            new int[] {1},
            new int[] {com.belleto.base.R.layout.include_toolbar_shadow});
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the indices read in the constructor. For example,
        // cl_bottom is slot 4 and becomes clBottom.
        sViewsWithIds.put(com.belleto.reply.R.id.srl_list, 2);
        sViewsWithIds.put(com.belleto.reply.R.id.cv_chat, 3);
        sViewsWithIds.put(com.belleto.reply.R.id.cl_bottom, 4);
        sViewsWithIds.put(com.belleto.reply.R.id.fl_content, 5);
        sViewsWithIds.put(com.belleto.reply.R.id.et_content, 6);
        sViewsWithIds.put(com.belleto.reply.R.id.tv_submit, 7);
        sViewsWithIds.put(com.belleto.reply.R.id.tv_num, 8);
        sViewsWithIds.put(com.belleto.reply.R.id.tv_total, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityUserReplyChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityUserReplyChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields. Local field 0 is the toolbar, handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[4]
            , (com.pelvaren.custom.widget.chatview.view.ChatView) bindings[3]
            , (com.pelvaren.custom.widget.XEditText) bindings[6]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[5]
            , (com.belleto.base.databinding.IncludeToolbarShadowBinding) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (com.hjq.shape.view.ShapeTextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Links the toolbar binding to this one. setLifecycleOwner and invalidateAll below also
        // pass their calls on to it.
        setContainedBinding(this.toolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done. setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, with bit 0x2 marking a full rebind. The field starts as
                // all ones, and the constructor's call here replaces that value.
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
        // Pending work in the included toolbar also counts as pending here.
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
                return onChangeToolbar((com.belleto.base.databinding.IncludeToolbarShadowBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbar(com.belleto.base.databinding.IncludeToolbarShadowBinding Toolbar, int fieldId) {
        // Only BR._all sets bit 0x1. Any other property id returns false and causes no rebind.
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
        synchronized(this) {
            // No flags are read. Clearing them and running the toolbar's bindings is the whole
            // rebind.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
