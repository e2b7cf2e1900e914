/*
 * Concrete binding for the fragment_letter layout. mapBindings walks the inflated tree into a
 * 7-slot array: slot 0 is the root LinearLayout, 1 and 2 are the tagged RecyclerViews, 3 is the
 * included toolbar, and 4 to 6 are views found by id. The constructor hands those slots to the
 * parent. mDirtyFlags tracks pending work: bit 0x2 means rebind everything, and bit 0x1 means the
 * toolbar reported a change. executeBindings reads and clears the flags under the lock, and sets
 * layout managers only when 0x2 was set. It always flushes the toolbar's own bindings.
 */
package com.belleto.letter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pelvaren.architecture.base.binding.viewadapter.recyclerview.LayoutManagers;
import com.pelvaren.architecture.base.binding.viewadapter.recyclerview.ViewAdapter;
import com.pelvaren.custom.widget.edittext.CompleteXEditText;
import com.belleto.base.R;
import com.belleto.base.databinding.IncludeToolbarShadowBinding;
import com.belleto.letter.BR;

public class FragmentLetterBindingImpl extends FragmentLetterBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Size 7 matches the slot count given to mapBindings. The include sits under root index 0, and
    // its binding is stored in slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
        new String[] {"include_toolbar_shadow"},
        new int[] {3},
        new int[] {R.layout.include_toolbar_shadow});
    sViewsWithIds = new SparseIntArray();
    // These views carry an id but no binding tag, so mapBindings finds them by id and places them
    // in slots 4, 5 and 6.
    sViewsWithIds.put(com.belleto.letter.R.id.et_search_content, 4);
    sViewsWithIds.put(com.belleto.letter.R.id.srl_list, 5);
    sViewsWithIds.put(com.belleto.letter.R.id.tv_publish, 6);
  }
  // views
  @NonNull
  public final LinearLayout rootLayout;

  public FragmentLetterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public FragmentLetterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
      , (CompleteXEditText) bindings[4]
      , (IncludeToolbarShadowBinding) bindings[3]
      , (RecyclerView) bindings[2]
      , (RecyclerView) bindings[1]
      , (SmartRefreshLayout) bindings[5]
      , (ShapeTextView) bindings[6]
      );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tags mapBindings used to locate these views, now that they are held as fields.
    this.rootLayout.setTag(null);
    this.rvVertical.setTag(null);
    this.rvHorizontal.setTag(null);
    setContainedBinding(this.toolbarShadow);
    // Stores this binding on the root view, so it can later be fetched from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flag is assigned rather than ORed. Since 0x2 already means rebind everything, a
        // pending 0x1 that gets overwritten is still covered.
        mDirtyFlags = 0x2L;
    }
    // The include is invalidated as well, so a full rebind reaches its views too.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on, so the include's lifecycle-aware bindings follow the same lifecycle.
    toolbarShadow.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Local field 0 is the include, the single observed field counted in the parent constructor.
      case 0 :
        return onChangeToolbarShadow((IncludeToolbarShadowBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeToolbarShadow(IncludeToolbarShadowBinding ToolbarShadow, int fieldId) {
    // Only BR._all, meaning the whole include changed, marks this binding dirty with 0x1. Any
    // other field id is ignored and returns false.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change that arrives during binding sets new
      // flags for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The layout managers are set only on a full invalidation, as from the constructor. A 0x1
    // change from the toolbar alone leaves the RecyclerViews untouched.
    if ((dirtyFlags & 0x2L) != 0) {
        ViewAdapter.setLayoutManager(this.rvVertical, LayoutManagers.linear());
        ViewAdapter.setLayoutManager(this.rvHorizontal, LayoutManagers.linear(RecyclerView.HORIZONTAL, false));
    }
    executeBindingsOn(toolbarShadow);
  }
  // dirty flag
  public long mDirtyFlags = -1L;
}
