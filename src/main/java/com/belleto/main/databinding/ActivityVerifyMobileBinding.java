/*
 * Gives typed access to the mobile-verification layout's close icon, code-request text, tips text
 * and code entry view, plus a viewModel slot for VerifyMobileViewModel. Each inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_verify_mobile.
 * When no component is passed, the overload fills in the default one. getViewModel returns
 * whatever the concrete setViewModel last stored.
 */
package com.belleto.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belleto.base.widget.verifycode.VerifyCodeView;
import com.belleto.main.R;
import com.belleto.main.viewmodel.main.VerifyMobileViewModel;

/**
 * Abstract binding for R.layout.activity_verify_mobile, typed to VerifyMobileViewModel. The four final
 * fields are the id-bearing views, set once in the constructor.
 */
public abstract class ActivityVerifyMobileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final TextView getVerifyCodeText;

  @NonNull
  public final TextView mobileTipsText;

  @NonNull
  public final VerifyCodeView verifyCodeView;

  @Bindable
  public VerifyMobileViewModel viewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the views come from
   * the subclass's layout scan.
   */
  public ActivityVerifyMobileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView closeIcon, TextView getVerifyCodeText,
      TextView mobileTipsText, VerifyCodeView verifyCodeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.getVerifyCodeText = getVerifyCodeText;
    this.mobileTipsText = mobileTipsText;
    this.verifyCodeView = verifyCodeView;
  }

  public abstract void setViewModel(@Nullable VerifyMobileViewModel viewModel);

  @Nullable
  public VerifyMobileViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ActivityVerifyMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with root null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVerifyMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerifyMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Per LayoutInflater rules, root supplies only layout params unless attachToRoot is true, in
    // which case the inflated tree is added to it.
    return ViewDataBinding.<ActivityVerifyMobileBinding>inflateInternal(inflater, R.layout.activity_verify_mobile, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityVerifyMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVerifyMobileBinding>inflateInternal(inflater, R.layout.activity_verify_mobile, null, false, component);
  }

  /**
   * Wraps an existing view inflated from activity_verify_mobile rather than inflating a new one.
   */
  public static ActivityVerifyMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVerifyMobileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVerifyMobileBinding)bind(component, view, R.layout.activity_verify_mobile);
  }
}
