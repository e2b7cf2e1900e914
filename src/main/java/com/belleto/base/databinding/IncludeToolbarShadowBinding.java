/*
 * Wraps include_toolbar_shadow's back button, title and root for typed access. inflate creates the
 * view tree and bind adopts one already inflated; both use the data binding runtime with the
 * default component. IncludeToolbarShadowBindingImpl resolves the views and passes them to the
 * constructor.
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
 * Holds the views of include_toolbar_shadow. Toolbar with a back button, a centred title and a shadow line below. The root is exposed as toolbarLayout.
 */
public abstract class IncludeToolbarShadowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  /**
   * This is the root of include_toolbar_shadow, which the Impl reads from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView tvTitle;

  protected IncludeToolbarShadowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ConstraintLayout toolbarLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.toolbarLayout = toolbarLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static IncludeToolbarShadowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<IncludeToolbarShadowBinding>inflateInternal(inflater, com.belleto.base.R.layout.include_toolbar_shadow, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeToolbarShadowBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and left unattached.
    return ViewDataBinding.<IncludeToolbarShadowBinding>inflateInternal(inflater, com.belleto.base.R.layout.include_toolbar_shadow, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Only a view tagged layout/include_toolbar_shadow_0 is accepted;
   * DataBinderMapperImpl.getDataBinder throws for a missing or different tag.
   */
  public static IncludeToolbarShadowBinding bind(@NonNull View view) {
    return ((IncludeToolbarShadowBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.belleto.base.R.layout.include_toolbar_shadow));
  }
}
