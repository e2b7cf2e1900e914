/*
 * Concrete binding for activity_account_deactivate: a five-slot array built by mapBindings
 * supplies the toolbar include and three text views, and the binding itself tracks only the
 * toolbar through one dirty flag. Invalidation, pending-binding checks, execution and the
 * lifecycle owner are all passed on to the included toolbar binding.
 */
package com.belleto.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.shape.view.ShapeTextView;
import com.belleto.base.R;
import com.belleto.base.databinding.IncludeToolbarShadowBinding;
import com.belleto.mine.BR;

public class ActivityAccountDeactivateBindingImpl extends ActivityAccountDeactivateBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 the toolbar include, and 2 to 4 the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar_shadow"},
            new int[] {1},
            new int[] {R.layout.include_toolbar_shadow});
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow these puts, not the constructor's parameter order.
        sViewsWithIds.put(com.belleto.mine.R.id.tv_reminder, 2);
        sViewsWithIds.put(com.belleto.mine.R.id.tv_submit, 3);
        sViewsWithIds.put(com.belleto.mine.R.id.tv_protocol, 4);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public ActivityAccountDeactivateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityAccountDeactivateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: tv_protocol was given slot 4, so bindings[4] becomes protocolText even though
        // it is the second view argument.
        super(bindingComponent, root, 1
            , (IncludeToolbarShadowBinding) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (ShapeTextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.toolbarShadow);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbarShadow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any flag set or the toolbar binding still has work.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is kept; every id is answered as set.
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
        // BR.all is 0, the id for a change of the whole toolbar binding; only that id sets flag
        // 0x1.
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
            // Only the flags are cleared; the sole work is running the toolbar binding's pending
            // bindings.
            mDirtyFlags = 0L;
        }
        executeBindingsOn(toolbarShadow);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included binding needs the same owner so that it can observe LiveData values in its
        // own layout.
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
