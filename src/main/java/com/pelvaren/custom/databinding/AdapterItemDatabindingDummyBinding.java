/*
 * Declares the binding contract for one list-item layout with four bindable variables: a holder,
 * an item and two extra objects. All static inflate and bind overloads end in ViewDataBinding's
 * inflateInternal or bind with R.layout.adapter_item_databinding_dummy. A caller either inflates a
 * fresh view tree or attaches to a view already built from that layout. The setters are left to a
 * subclass, and the getters here only read the public fields.
 */
package com.pelvaren.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvaren.custom.recyclerview.multitype.holder.BaseBindViewHolder;
import com.pelvaren.library.R;

public abstract class AdapterItemDatabindingDummyBinding extends ViewDataBinding {
  /**
   * The fields are public and the getters read them directly, so a value written straight to a
   * field skips the subclass setter.
   */
  @Bindable
  public BaseBindViewHolder viewHolder;
  @Bindable
  public Object item;
  @Bindable
  public Object second;
  @Bindable
  public Object customer;

  @NonNull
  public static AdapterItemDatabindingDummyBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, which passes a null root and false, so the view
    // comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemDatabindingDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemDatabindingDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemDatabindingDummyBinding>inflateInternal(inflater, R.layout.adapter_item_databinding_dummy, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AdapterItemDatabindingDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemDatabindingDummyBinding>inflateInternal(inflater, R.layout.adapter_item_databinding_dummy, null, false, component);
  }

  public static AdapterItemDatabindingDummyBinding bind(@NonNull View view) {
    // The view must be the root of this layout, because that layout id is passed along and the
    // result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemDatabindingDummyBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterItemDatabindingDummyBinding)ViewDataBinding.bind(component, view, R.layout.adapter_item_databinding_dummy);
  }

  @Nullable
  public Object getItem() {
    return item;
  }

  public abstract void setItem(@Nullable Object item);

  @Nullable
  public Object getCustomer() {
    return customer;
  }

  public abstract void setCustomer(@Nullable Object customer);

  @Nullable
  public Object getSecond() {
    return second;
  }

  public abstract void setSecond(@Nullable Object second);

  @Nullable
  public BaseBindViewHolder getViewHolder() {
    return viewHolder;
  }

  public abstract void setViewHolder(@Nullable BaseBindViewHolder viewHolder);

  /**
   * The local field count goes to ViewDataBinding, which uses it to size its tracking of
   * observable fields.
   */
  public AdapterItemDatabindingDummyBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
