/*
 * Declares the views and view model slot of the login screen, and the static factories that
 * produce a binding for R.layout.activity_login. The constructor receives seventeen view
 * references once, and they are final after that. The view model lives in mViewModel and is
 * replaced through the abstract setViewModel. Each bind and inflate overload ends in
 * ViewDataBinding's bind or inflateInternal with that layout id. That call reaches
 * DataBinderMapperImpl, which yields an ActivityLoginBindingImpl when the root tag is
 * "layout/activity_login_0".
 */
package com.belleto.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.pelvaren.custom.widget.XEditText;
import com.belleto.main.R;
import com.belleto.main.viewmodel.login.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final XEditText phoneInput;

  @NonNull
  public final XEditText passwordInput;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView clearPasswordIcon;

  @NonNull
  public final AppCompatImageView passwordToggleIcon;

  @NonNull
  public final LinearLayout agreementCheck;

  @NonNull
  public final LinearLayout passwordContainer;

  @NonNull
  public final LinearLayout forgotPasswordContainer;

  @NonNull
  public final LinearLayout codeTipsContainer;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final ShapeTextView switchLoginText;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final TextView userAgreementText;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView submitButton;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView wxLoginButton;

  /**
   * Null until setViewModel is called. getViewModel returns it directly.
   */
  @Bindable
  public LoginViewModel mViewModel;

  /**
   * Each parameter is stored in the field of the same name. A caller that swaps two views of the
   * same type, such as the four LinearLayouts, still compiles but wires the wrong view.
   */
  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XEditText phoneInput, XEditText passwordInput, AppCompatImageView closeIcon,
      AppCompatImageView clearPasswordIcon, AppCompatImageView passwordToggleIcon,
      LinearLayout agreementCheck, LinearLayout passwordContainer, LinearLayout forgotPasswordContainer,
      LinearLayout codeTipsContainer, TextView forgotPasswordText, ShapeTextView switchLoginText,
      TextView registerText, TextView userAgreementText, TextView privacyPolicyText, TextView submitButton,
      View divider, TextView wxLoginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneInput = phoneInput;
    this.passwordInput = passwordInput;
    this.closeIcon = closeIcon;
    this.clearPasswordIcon = clearPasswordIcon;
    this.passwordToggleIcon = passwordToggleIcon;
    this.agreementCheck = agreementCheck;
    this.passwordContainer = passwordContainer;
    this.forgotPasswordContainer = forgotPasswordContainer;
    this.codeTipsContainer = codeTipsContainer;
    this.forgotPasswordText = forgotPasswordText;
    this.switchLoginText = switchLoginText;
    this.registerText = registerText;
    this.userAgreementText = userAgreementText;
    this.privacyPolicyText = privacyPolicyText;
    this.submitButton = submitButton;
    this.divider = divider;
    this.wxLoginButton = wxLoginButton;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Binds an already inflated view with the default component. A view without a tag raises
   * RuntimeException, and a tag from another of this module's layouts raises
   * IllegalArgumentException in DataBinderMapperImpl.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns an ActivityLoginBindingImpl for this layout id.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller has to place the root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, inflation adds the new layout to that parent.
    // Otherwise root only guides layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityLoginBinding)inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityLoginBinding)inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }
}
