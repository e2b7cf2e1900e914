/*
 * Declares the registration screen's binding: nine views fixed at construction and a
 * RegisterViewModel variable that only the subclass sets. The inflate overloads differ only in
 * whether a parent is given and which component is used, and the ones without a component pass the
 * default one. Every path ends in inflateInternal or bind with R.layout.activity_register.
 * getViewModel returns the last value set, which may be null.
 */
package com.belleto.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.belleto.main.viewmodel.login.RegisterViewModel;

/**
 * Holds the registration screen's views and RegisterViewModel. The views are fixed at construction
 * and non-null; the view model changes only through setViewModel in the subclass.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  /**
   * This field is a nested binding for the included toolbar, not a View; the subclass forwards
   * invalidation, the lifecycle owner and rebinds to it.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final XEditText phoneInput;

  @NonNull
  public final AppCompatEditText verifyCodeInput;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final XEditText passwordInput;

  @NonNull
  public final ImageView agreementCheck;

  @NonNull
  public final TextView userAgreementText;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView registerButton;

  @Bindable
  public RegisterViewModel mViewModel;

  /**
   * The argument order must match the order in which the subclass casts the bindings array.
   */
  public ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding titleBar, XEditText phoneInput, AppCompatEditText verifyCodeInput,
      TextView sendCodeText, XEditText passwordInput, ImageView agreementCheck,
      TextView userAgreementText, TextView privacyPolicyText, TextView registerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.phoneInput = phoneInput;
    this.verifyCodeInput = verifyCodeInput;
    this.sendCodeText = sendCodeText;
    this.passwordInput = passwordInput;
    this.agreementCheck = agreementCheck;
    this.userAgreementText = userAgreementText;
    this.privacyPolicyText = privacyPolicyText;
    this.registerButton = registerButton;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind, so setting null
   * clears every bound text and disables both buttons on the next pass.
   */
  public abstract void setViewModel(@Nullable RegisterViewModel viewModel);

  @Nullable
  public RegisterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout is inflated unattached, as with attachToRoot false.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  /**
   * The view must be the root of R.layout.activity_register; this overload uses the default
   * component.
   */
  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for the view belongs to this layout.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
