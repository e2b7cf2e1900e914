/*
 * Typed holder for the views of activity_account_deactivate, filled once through its constructor
 * by ActivityAccountDeactivateBindingImpl. Its static inflate and bind methods pick the layout id
 * and, unless one is given, the default binding component, then delegate to ViewDataBinding, which
 * reaches the concrete class through DataBinderMapperImpl.
 */
package com.belleto.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.belleto.base.databinding.IncludeToolbarShadowBinding;
import com.belleto.mine.R;

public abstract class ActivityAccountDeactivateBinding extends ViewDataBinding {
  /**
   * Binding of the included toolbar layout rather than a view; it is the one observed local field.
   */
  @NonNull
  public final IncludeToolbarShadowBinding toolbarShadow;

  @NonNull
  public final TextView protocolText;

  @NonNull
  public final TextView reminderText;

  @NonNull
  public final ShapeTextView submitText;

  /**
   * Parameter order differs from slot order in the subclass: protocolText comes from slot 4,
   * reminderText from slot 2 and submitText from slot 3.
   */
  public ActivityAccountDeactivateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeToolbarShadowBinding toolbarShadow, TextView protocolText,
      TextView reminderText, ShapeTextView submitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarShadow = toolbarShadow;
    this.protocolText = protocolText;
    this.reminderText = reminderText;
    this.submitText = submitText;
  }

  @NonNull
  public static ActivityAccountDeactivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates under root with the default component; with attachToRoot false, the parent only lends
   * layout parameters.
   */
  @NonNull
  public static ActivityAccountDeactivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountDeactivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountDeactivateBinding>inflateInternal(inflater, R.layout.activity_account_deactivate, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no parent layout parameters.
   */
  @NonNull
  @Deprecated
  public static ActivityAccountDeactivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountDeactivateBinding>inflateInternal(inflater, R.layout.activity_account_deactivate, null, false, component);
  }

  public static ActivityAccountDeactivateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Throws IllegalArgumentException from the mapper unless the view's tag is
   * "layout/activity_account_deactivate_0".
   */
  @Deprecated
  public static ActivityAccountDeactivateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAccountDeactivateBinding)bind(component, view, R.layout.activity_account_deactivate);
  }
}
