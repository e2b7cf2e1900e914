/*
 * Declares the typed binding for the password-update layout: it holds the views the layout exposes
 * and the model that the concrete subclass reads when binding. Every inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_update_pwd. When no
 * component is given, the overload passes DataBindingUtil's default component. getViewModel
 * returns the viewModel field, which the concrete setViewModel assigns.
 */
package com.belleto.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvaren.custom.widget.XEditText;
import com.belleto.base.databinding.IncludeToolbarBinding;
import com.belleto.main.R;
import com.belleto.main.viewmodel.main.UpdatePwdViewModel;

/**
 * Callers obtain instances through the static inflate and bind methods rather than this type's
 * constructor; the concrete subclass supplies the dirty-flag and rebinding logic.
 */
public abstract class ActivityUpdatePwdBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox showPassword;

  @NonNull
  public final XEditText phoneInput;

  @NonNull
  public final XEditText newPasswordInput;

  @NonNull
  public final AppCompatEditText verifyCodeInput;

  /**
   * Unlike the other fields, this is the binding of an included layout, not a view; the toolbar's
   * own views are reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView verifyCodeText;

  @NonNull
  public final TextView submitView;

  @Bindable
  public UpdatePwdViewModel viewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the views arrive
   * already found by the subclass's layout scan, so each final field is set exactly once here.
   */
  public ActivityUpdatePwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox showPassword, XEditText phoneInput, XEditText newPasswordInput, AppCompatEditText verifyCodeInput,
      IncludeToolbarBinding toolbar, LinearLayout contentLayout, TextView verifyCodeText,
      TextView submitView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.showPassword = showPassword;
    this.phoneInput = phoneInput;
    this.newPasswordInput = newPasswordInput;
    this.verifyCodeInput = verifyCodeInput;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.verifyCodeText = verifyCodeText;
    this.submitView = submitView;
  }

  public abstract void setViewModel(@Nullable UpdatePwdViewModel viewModel);

  @Nullable
  public UpdatePwdViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, the same as passing root null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUpdatePwdBinding>inflateInternal(inflater, R.layout.activity_update_pwd, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUpdatePwdBinding>inflateInternal(inflater, R.layout.activity_update_pwd, null, false, component);
  }

  public static ActivityUpdatePwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpdatePwdBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_update_pwd instead of inflating a new one.
    return (ActivityUpdatePwdBinding)bind(component, view, R.layout.activity_update_pwd);
  }
}
