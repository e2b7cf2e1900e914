/*
 * Gives typed access to include_toolbar_clear's back button, title and root. The binding comes
 * from inflate or bind through the data binding runtime with the default component, and
 * IncludeToolbarClearBindingImpl hands the mapped views to the constructor.
 */
package com.belleto.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of include_toolbar_clear. Transparent toolbar with a back button and a centred title. The root is exposed as toolbarLayout.
 */
public abstract class IncludeToolbarClearBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  /**
   * This is the root of include_toolbar_clear, taken from slot 0 of the mapped bindings.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView tvTitle;

  protected IncludeToolbarClearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ConstraintLayout toolbarLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.toolbarLayout = toolbarLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static IncludeToolbarClearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<IncludeToolbarClearBinding>inflateInternal(inflater, com.belleto.base.R.layout.include_toolbar_clear, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeToolbarClearBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent; the caller decides where the root goes.
    return ViewDataBinding.<IncludeToolbarClearBinding>inflateInternal(inflater, com.belleto.base.R.layout.include_toolbar_clear, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This fails unless the view's tag is layout/include_toolbar_clear_0, because
   * DataBinderMapperImpl.getDataBinder rejects any other tag with IllegalArgumentException.
   */
  public static IncludeToolbarClearBinding bind(@NonNull View view) {
    return ((IncludeToolbarClearBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.belleto.base.R.layout.include_toolbar_clear));
  }
}
