/*
 * Typed holder for the views of activity_customer_support: the toolbar include, an icon and a
 * container, each set once by the constructor. The static inflate and bind methods supply
 * R.layout.activity_customer_support and, when none is given, the default component, and leave
 * creation to ViewDataBinding, which builds the concrete binding through DataBinderMapperImpl.
 */
package com.belleto.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.belleto.base.databinding.IncludeToolbarBinding;
import com.belleto.mine.R;

public abstract class ActivityCustomerSupportBinding extends ViewDataBinding {
  /**
   * Uses the plain toolbar include binding, not the shadow variant used by the about and
   * deactivate screens.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ShapeLinearLayout container;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged, and the three references are stored
   * as given.
   */
  public ActivityCustomerSupportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeToolbarBinding toolbar, AppCompatImageView icon,
      ShapeLinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.icon = icon;
    this.container = container;
  }

  /**
   * Inflates with no parent and the default binding component.
   */
  @NonNull
  public static ActivityCustomerSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomerSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomerSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCustomerSupportBinding>inflateInternal(inflater, R.layout.activity_customer_support, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCustomerSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCustomerSupportBinding>inflateInternal(inflater, R.layout.activity_customer_support, null, false, component);
  }

  public static ActivityCustomerSupportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind, which goes to DataBinderMapperImpl.getDataBinder and
   * fails there unless the tag is "layout/activity_customer_support_0".
   */
  @Deprecated
  public static ActivityCustomerSupportBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCustomerSupportBinding)bind(component, view, R.layout.activity_customer_support);
  }
}
