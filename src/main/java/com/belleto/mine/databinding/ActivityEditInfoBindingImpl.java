/*
 * Maps the edit-info screen's view tree into the typed fields of its parent class and keeps the
 * included shadow toolbar in step. A four-slot array built by mapBindings from the static tables
 * supplies the root, the include and two views with ids. Pending work is tracked in a synchronized
 * long of dirty bits that invalidateAll sets, toolbar changes add to, hasPendingBindings checks
 * and executeBindings clears. The only binding work is passing control to the toolbar's own
 * bindings.
 */
package com.belleto.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belleto.mine.BR;
import com.belleto.mine.R;

public class ActivityEditInfoBindingImpl extends ActivityEditInfoBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 the root layout, 1 the include_toolbar_shadow binding, 2 et_content, 3
        // tv_submit. The count must match the 4 passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar_shadow"},
            new int[] {1},
            new int[] {com.belleto.base.R.layout.include_toolbar_shadow});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to the array slot where mapBindings stores the view, for example et_content
        // to slot 2.
        sViewsWithIds.put(R.id.et_content, 2);
        sViewsWithIds.put(R.id.tv_submit, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivityEditInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityEditInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor (etContent, toolbar, tvSubmit), not
        // slot order, so slot 2 comes first and slot 1 second. Swapping the two view casts would
        // fail at run time, not at compile time.
        super(bindingComponent, root, 1
            , (com.pelvaren.custom.widget.XEditText) bindings[2]
            , (com.belleto.base.databinding.IncludeToolbarShadowBinding) bindings[1]
            , (com.hjq.shape.view.ShapeTextView) bindings[3]
            );
        setContainedBinding(this.toolbar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root layout after mapping, so the tag is free for app code.
        this.rootLayout.setTag(null);
        // Tags the root view with this binding, so a later bind() call on that view finds this
        // instance.
        setRootTag(root);
        // Called last, once every field is assigned, because it touches toolbar and schedules a
        // rebind that reads the fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh. Assigning it, rather than OR-ing it in, drops
                // any toolbar bit, which a full refresh already covers.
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
        // A binding counts as pending if either it or its included toolbar has unapplied changes;
        // either case returns true.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist for this layout, so every id returns true and the value is
            // dropped.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The toolbar gets the same lifecycle owner, so any LiveData it observes follows this
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; any other localFieldId returns false.
                return onChangeToolbar((com.belleto.base.databinding.IncludeToolbarShadowBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbar(com.belleto.base.databinding.IncludeToolbarShadowBinding Toolbar, int fieldId) {
        // Field-level changes other than BR.all leave the flags alone and return false.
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
            // The flags are reset under the lock before the toolbar is rebound, so a change that
            // arrives during the rebind sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
