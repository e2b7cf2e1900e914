/*
 * Concrete binding for the dummy item layout. The constructor maps the single root view, tags it
 * and schedules a first pass, and setVariable routes BR ids to the four setters. Pending state
 * lives in mDirtyFlags, guarded by synchronizing on this. invalidateAll sets it,
 * hasPendingBindings reads it, and executeBindings clears it without touching any view.
 */
package com.pelvaren.custom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvaren.custom.BR;
import com.pelvaren.custom.recyclerview.multitype.holder.BaseBindViewHolder;

public class AdapterItemDatabindingDummyBindingImpl extends AdapterItemDatabindingDummyBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts with every bit set, so hasPendingBindings is already true before the constructor's
   * invalidateAll runs.
   */
  public long mDirtyFlags = -1L;

  // views
  @NonNull
  public final android.view.View mboundView0;

  public AdapterItemDatabindingDummyBindingImpl(@Nullable DataBindingComponent bindingComponent,
          @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public AdapterItemDatabindingDummyBindingImpl(DataBindingComponent bindingComponent,
          View root, Object[] bindings) {
    // With zero local fields nothing is observed, and onFieldChange returns false for any id.
    super(bindingComponent, root, 0);
    this.mboundView0 = (View) bindings[0];
    // Clears the view's tag so that setRootTag can then attach this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 16;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id other than the four, so a caller can tell that this layout does not
    // declare that variable.
    boolean variableSet = true;
    if (BR.customer == variableId) {
      setCustomer((Object) variable);
    }
    else if (BR.item == variableId) {
      setItem((Object) variable);
    }
    else if (BR.second == variableId) {
      setSecond((Object) variable);
    }
    else if (BR.viewHolder == variableId) {
      setViewHolder((com.pelvaren.custom.recyclerview.multitype.holder.BaseBindViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable Object Item) {
    // Only stores the value; no dirty bit is set and no rebind is requested.
    this.item = Item;
  }

  @Override
  public void setCustomer(@Nullable Object Customer) {
    this.customer = Customer;
  }

  @Override
  public void setSecond(@Nullable Object Second) {
    this.second = Second;
  }

  @Override
  public void setViewHolder(@Nullable BaseBindViewHolder ViewHolder) {
    this.viewHolder = ViewHolder;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
