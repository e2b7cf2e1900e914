/*
 * Turns the customer support screen's inflated view tree into typed fields and keeps the included
 * toolbar binding in step with this one. The static tables tell mapBindings which slot of a
 * four-element array gets the root, the toolbar include and the two views with ids. The
 * three-argument constructor then hands those slots to the parent class. One long of dirty bits,
 * locked by synchronizing on the instance, records pending work: invalidateAll and toolbar changes
 * set bits, hasPendingBindings reads them, and executeBindings clears them before passing control
 * to the toolbar, the only thing this layout binds.
 */
package com.belleto.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belleto.mine.BR;
import com.belleto.mine.R;

public class ActivityCustomerSupportBindingImpl extends ActivityCustomerSupportBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to four binding slots: 0 is the root layout, 1 the toolbar include, 2 ll_submit
        // and 3 iv_qrcode. The same count must be passed to mapBindings in the constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The include sits inside the view at slot 0, and its binding object is stored at slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {1},
            new int[] {com.belleto.base.R.layout.include_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_submit, 2);
        sViewsWithIds.put(R.id.iv_qrcode, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivityCustomerSupportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityCustomerSupportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; onFieldChange shows that field 0 is the
        // toolbar. Each cast picks its slot by the index set in the static block, so changing
        // those tables without changing these casts would pass the wrong view, or fail the cast.
        super(bindingComponent, root, 1
            , (com.belleto.base.databinding.IncludeToolbarBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[2]
            );
        // Registers the toolbar binding as contained by this one, so the toolbar's rebind requests
        // go through this binding and it is run from executeBindings.
        setContainedBinding(this.toolbar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers have already run at this point, so the all-ones starting value of
        // mDirtyFlags is overwritten with 0x2 here and a first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the toolbar too, so a full refresh of this screen also refreshes the
        // included layout.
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
            // The layout declares no variables, so every id is reported as accepted and nothing is
            // stored.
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
                return onChangeToolbar((com.belleto.base.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbar(com.belleto.base.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
        // Only a change of the whole toolbar object (BR.all) sets bit 0x1 and reports a change;
        // any other field id is ignored.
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
            // The flags are cleared without being read because no view here depends on them; the
            // toolbar's own flags decide what it rebinds.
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
