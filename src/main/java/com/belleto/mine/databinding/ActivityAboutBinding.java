/*
 * Typed holder for the views of the activity_about layout, which its constructor receives already
 * resolved. The static inflate and bind methods choose the layout id and the default binding
 * component and pass them to ViewDataBinding, which creates the concrete ActivityAboutBindingImpl
 * through DataBinderMapperImpl.
 */
package com.belleto.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belleto.base.databinding.IncludeToolbarShadowBinding;
import com.belleto.mine.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  /**
   * Binding of the included toolbar layout rather than a view; the subclass registers it as a
   * contained binding.
   */
  @NonNull
  public final IncludeToolbarShadowBinding toolbarShadow;

  @NonNull
  public final RelativeLayout privacyLayout;

  @NonNull
  public final RelativeLayout userAgreementLayout;

  @NonNull
  public final TextView beiAnNoText;

  @NonNull
  public final TextView linkText;

  /**
   * _localFieldCount is how many observable fields ViewDataBinding tracks for this binding; the
   * subclass passes 1, for the toolbar binding.
   */
  public ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarShadowBinding toolbarShadow, RelativeLayout privacyLayout,
      RelativeLayout userAgreementLayout, TextView beiAnNoText, TextView linkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarShadow = toolbarShadow;
    this.privacyLayout = privacyLayout;
    this.userAgreementLayout = userAgreementLayout;
    this.beiAnNoText = beiAnNoText;
    this.linkText = linkText;
  }

  /**
   * Shorthand for inflating with no parent and the default component.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_about under root; when attachToRoot is false, root only supplies
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves through DataBinderMapperImpl.getDataBinder, which throws unless the view's tag is
   * "layout/activity_about_0".
   */
  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
