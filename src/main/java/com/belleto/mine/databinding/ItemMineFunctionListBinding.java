package com.belleto.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvaren.custom.recyclerview.multitype.holder.BaseBindViewHolder;
import com.pelvaren.custom.recyclerview.multitype.listener.OnItemClickListener;
import com.belleto.base.entity.FunctionEntity;
import com.belleto.mine.R;

/** Binding for the item_mine_function_list layout. */
public abstract class ItemMineFunctionListBinding extends ViewDataBinding {
  /** @return The data binding or null if not set. */
  @Nullable
  public FunctionEntity getFunctionEntity() {
    // Returns the value last passed to setFunctionEntity. It is null until an item has been bound.
    return functionEntity;
  }

  /**
   * Sets the binding variable to the specified object.
   * @param functionEntity The new value that will be assigned to the binding variable.
   */
  public abstract void setFunctionEntity(@Nullable com.belleto.base.entity.FunctionEntity functionEntity);

  /** @return The data binding or null if not set. */
  @Nullable
  public OnItemClickListener getItemClickListener() {
    return itemClickListener;
  }

  /**
   * Sets the binding variable to the specified object.
   * @param itemClickListener The new value that will be assigned to the binding variable.
   */
  public abstract void setItemClickListener(@Nullable com.pelvaren.custom.recyclerview.multitype.listener.OnItemClickListener itemClickListener);

  /** @return The data binding or null if not set. */
  @Nullable
  public BaseBindViewHolder getViewHolder() {
    return viewHolder;
  }

  /**
   * Sets the binding variable to the specified object.
   * @param viewHolder The new value that will be assigned to the binding variable.
   */
  public abstract void setViewHolder(@Nullable com.pelvaren.custom.recyclerview.multitype.holder.BaseBindViewHolder viewHolder);

  /**
   * The icon view of the item.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivIcon;
  /**
   * The inflated root view of this binding.
   */
  @NonNull
  public final android.widget.LinearLayout root;
  /**
   * The number text view of the item.
   */
  @NonNull
  public final android.widget.TextView tvNum;
  /**
   * The title text view of the item.
   */
  @NonNull
  public final android.widget.TextView tvTitle;
  /**
   * The binding variable which localizes access to the data after binding.
   */
  @Nullable
  @Bindable
  public FunctionEntity functionEntity;
  /**
   * The binding variable which localizes access to the data after binding.
   */
  @Nullable
  @Bindable
  public OnItemClickListener itemClickListener;
  /**
   * The binding variable which localizes access to the data after binding.
   */
  @Nullable
  @Bindable
  public BaseBindViewHolder viewHolder;

  /**
   * Initializes the data binding and logic fields.
   *
   * @param bindingComponent The binding component for this binding.
   * @param rootView The root view of the binding.
   * @param localFieldCount The number of local fileds of the binding.
   */
  public ItemMineFunctionListBinding(Object bindingComponent, View rootView, int localFieldCount,
      @SuppressWarnings("unused") androidx.appcompat.widget.AppCompatImageView ivIcon,
      @SuppressWarnings("unused") android.widget.LinearLayout root,
      @SuppressWarnings("unused") android.widget.TextView tvNum,
      @SuppressWarnings("unused") android.widget.TextView tvTitle) {
    // The subclass passes 0 for localFieldCount because it observes no observable fields; its
    // onFieldChange always returns false.
    super(bindingComponent, rootView, localFieldCount);
    // The views arrive already looked up. Because the fields are final, these references stay
    // fixed for the life of the binding.
    this.ivIcon = ivIcon;
    this.root = root;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the binding directly from the root view.
   *
   * @param view The root view to bind.
   * @return The bound data binding.
   */
  public static ItemMineFunctionListBinding bind(@NonNull View view) {
    // Uses whatever default component DataBindingUtil holds at call time. That component may be
    // null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding directly from the root view.
   *
   * @param component The binding component.
   * @param view The root view to bind.
   * @return The bound data binding.
   */
  @Deprecated
  public static ItemMineFunctionListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from item_mine_function_list, since the
    // layout id selects which binding class is returned.
    return (ItemMineFunctionListBinding)bind(component, view, R.layout.item_mine_function_list);
  }

  /**
   * Inflates a binding from the root view.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return The resulting binding instance.
   */
  @NonNull
  public static ItemMineFunctionListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved against one. Prefer
    // the parent overload inside a RecyclerView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a binding from the root view.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The parent for the inflated view hierarchy.
   * @param attachToParent true if the inflated view hierarchy should be attached to parent.
   * @return The resulting binding instance.
   */
  @NonNull
  public static ItemMineFunctionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inside a RecyclerView, pass the parent with attachToParent false, because RecyclerView
    // attaches item views itself.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a binding from the root view.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param component The binding component.
   * @param parent The parent for the inflated view hierarchy.
   * @param attachToParent true if the inflated view hierarchy should be attached to parent.
   * @return The resulting binding instance.
   */
  @Deprecated
  @NonNull
  public static ItemMineFunctionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // All inflate overloads end here, so this is the one place that ties this binding to its
    // layout id.
    return (ItemMineFunctionListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_mine_function_list, parent, attachToParent, component);
  }

  /**
   * Inflates a binding from the root view.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param component The binding component.
   * @return The resulting binding instance.
   */
  @Deprecated
  @NonNull
  public static ItemMineFunctionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemMineFunctionListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_mine_function_list, null, false, component);
  }
}
