/*
 * Produces the include_toolbar_shadow binding from its inflated root. mapBindings resolves three
 * slots (root, back button, title), the private constructor casts each slot into its field, and
 * the binding is stored on the root and scheduled to rebind once. With nothing to bind,
 * executeBindings just resets the dirty flag that invalidateAll set.
 */
package com.belleto.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IncludeToolbarShadowBindingImpl extends IncludeToolbarShadowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Root (slot 0) carries the layout tag; the back button and the title are found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These numbers are the indices the private constructor reads from bindings[], so the two
        // places must match.
        sViewsWithIds.put(com.belleto.base.R.id.iv_back, 1);
        sViewsWithIds.put(com.belleto.base.R.id.tv_title, 2);
    }

    /**
     * All ones until the constructor's invalidateAll sets it to bit 0; it stays non-zero, and so
     * pending, until executeBindings zeroes it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public IncludeToolbarShadowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private IncludeToolbarShadowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // The root's layout tag is cleared once mapping has found slot 0; setRootTag then stores
        // this binding on the root view.
        this.toolbarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables in this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
