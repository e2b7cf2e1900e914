/*
 * Gives the web-page screen typed references to its root layout, its included toolbar binding and
 * its WebView, with static inflate and bind factories. The short overloads add the library's
 * default component and, where they are absent, a null parent with no attach. They then call
 * inflateInternal or bind with the activity_web_url layout id.
 */
package com.belleto.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belleto.base.databinding.IncludeToolbarBinding;

public abstract class ActivityWebUrlBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final WebView webView;

  /**
   * rootLayout is also the layout's root view, since the subclass passes the slot-0 object here.
   */
  public ActivityWebUrlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, IncludeToolbarBinding toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebUrlBinding>inflateInternal(inflater, com.belleto.mine.R.layout.activity_web_url, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWebUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so layout params from the XML root are not applied until the view is
    // added to a parent.
    return ViewDataBinding.<ActivityWebUrlBinding>inflateInternal(inflater, com.belleto.mine.R.layout.activity_web_url, null, false, component);
  }

  public static ActivityWebUrlBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebUrlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from activity_web_url.
    return (ActivityWebUrlBinding)bind(component, view, com.belleto.mine.R.layout.activity_web_url);
  }
}
