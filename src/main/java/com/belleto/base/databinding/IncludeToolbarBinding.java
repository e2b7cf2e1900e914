/*
 * Exposes the back button, title and root of include_toolbar. The binding is created either by
 * inflating the layout or by binding a view that is already inflated. Both paths go through the
 * data binding runtime with the default component, and IncludeToolbarBindingImpl supplies the
 * views to the constructor.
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
 * Holds the views of include_toolbar. Toolbar with a back button and a centred title. The root is exposed as toolbarLayout.
 */
public abstract class IncludeToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  /**
   * This is the layout's root view, which IncludeToolbarBindingImpl takes from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView tvTitle;

  protected IncludeToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ConstraintLayout toolbarLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.toolbarLayout = toolbarLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<IncludeToolbarBinding>inflateInternal(inflater, com.belleto.base.R.layout.include_toolbar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root itself.
    return ViewDataBinding.<IncludeToolbarBinding>inflateInternal(inflater, com.belleto.base.R.layout.include_toolbar, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must carry the tag layout/include_toolbar_0. DataBinderMapperImpl.getDataBinder
   * throws when the tag is missing or different.
   */
  public static IncludeToolbarBinding bind(@NonNull View view) {
    return ((IncludeToolbarBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.belleto.base.R.layout.include_toolbar));
  }
}
