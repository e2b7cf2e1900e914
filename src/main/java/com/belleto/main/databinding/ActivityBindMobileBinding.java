/*
 * Declares the view fields and view model slot of the bind-mobile screen, plus static factories
 * that bind an existing view or inflate R.layout.activity_bind_mobile. Every factory ends in
 * ViewDataBinding's bind or inflateInternal with that layout id. The cast holds because
 * DataBinderMapperImpl returns an ActivityBindMobileBindingImpl for that id once the root tag
 * matches.
 */
package com.belleto.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvaren.custom.widget.XEditText;
import com.belleto.base.databinding.IncludeToolbarBinding;
import com.belleto.main.viewmodel.main.BindMobileViewModel;

public abstract class ActivityBindMobileBinding extends ViewDataBinding {
  @NonNull
  public final XEditText mobileInput;

  @NonNull
  public final AppCompatEditText verifyCodeInput;

  /**
   * The included toolbar layout is exposed as its own binding object, not as a view.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView verifyCodeButton;

  @NonNull
  public final TextView submitButton;

  /**
   * Written through setViewModel. getViewModel returns it as is, which is null until a model is
   * set.
   */
  @Bindable
  public BindMobileViewModel mViewModel;

  /**
   * The concrete binding supplies these views from its mapped bindings array. _localFieldCount is
   * the number of observables it can track.
   */
  public ActivityBindMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XEditText mobileInput, AppCompatEditText verifyCodeInput,
      IncludeToolbarBinding toolbar, TextView verifyCodeButton, TextView submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mobileInput = mobileInput;
    this.verifyCodeInput = verifyCodeInput;
    this.toolbar = toolbar;
    this.verifyCodeButton = verifyCodeButton;
    this.submitButton = submitButton;
  }

  public abstract void setViewModel(@Nullable BindMobileViewModel viewModel);

  @Nullable
  public BindMobileViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. A view with no tag, or with a tag from another of this
   * module's layouts, throws in DataBinderMapperImpl.
   */
  public static ActivityBindMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBindMobileBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityBindMobileBinding)bind(component, view, com.belleto.main.R.layout.activity_bind_mobile);
  }

  @NonNull
  public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToRoot false, so the inflated root is not added to
    // any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityBindMobileBinding)inflateInternal(inflater, com.belleto.main.R.layout.activity_bind_mobile, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityBindMobileBinding)inflateInternal(inflater, com.belleto.main.R.layout.activity_bind_mobile, null, false, component);
  }
}
