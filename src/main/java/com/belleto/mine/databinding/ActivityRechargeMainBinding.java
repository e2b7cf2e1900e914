/*
 * Declares the typed handle for the recharge layout: the toolbar include, a RecyclerView and two
 * TextViews, final and set once by the constructor. Instances come from the inflate overloads,
 * which pass the activity_recharge_main layout id to the library's inflateInternal, or from bind
 * on an existing root view. The shorter overloads add the default component and pass on to the
 * deprecated forms that do the work.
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
import androidx.recyclerview.widget.RecyclerView;

import com.belleto.base.databinding.IncludeToolbarBinding;

public abstract class ActivityRechargeMainBinding extends ViewDataBinding {
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvLeaf;

  @NonNull
  public final TextView tvReminder;

  /**
   * _localFieldCount is passed to the parent to size its observable-field table; the views are
   * stored as given.
   */
  public ActivityRechargeMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding toolbar, RecyclerView rvList, TextView tvLeaf, TextView tvReminder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.rvList = rvList;
    this.tvLeaf = tvLeaf;
    // tvLeaf and tvReminder share a type, so swapping them in a subclass call compiles but binds
    // each field to the other view.
    this.tvReminder = tvReminder;
  }

  @NonNull
  public static ActivityRechargeMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component; the result has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRechargeMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Keeps the caller's root and attachToRoot and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRechargeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the tree is added under root; with a null root
    // nothing is attached.
    return ViewDataBinding.<ActivityRechargeMainBinding>inflateInternal(inflater, com.belleto.mine.R.layout.activity_recharge_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityRechargeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent, no attaching: the caller places getRoot() itself.
    return ViewDataBinding.<ActivityRechargeMainBinding>inflateInternal(inflater, com.belleto.mine.R.layout.activity_recharge_main, null, false, component);
  }

  public static ActivityRechargeMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRechargeMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an activity_recharge_main hierarchy; the result is cast to
    // this type.
    return (ActivityRechargeMainBinding)bind(component, view, com.belleto.mine.R.layout.activity_recharge_main);
  }
}
