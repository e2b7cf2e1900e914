/*
 * Typed holder for the fragment_plan layout. It keeps the included toolbar's binding and two
 * RecyclerViews, planList and dayList, and declares no bindable variables. The static inflate and
 * bind factories all pass this layout's id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. Overloads without a component use DataBindingUtil's default component.
 * DataBinderMapperImpl builds FragmentPlanBindingImpl for this layout's id.
 */
package com.belleto.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belleto.base.databinding.IncludeToolbarBinding;
import com.belleto.plan.R;

public abstract class FragmentPlanBinding extends ViewDataBinding {
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final RecyclerView planList;

  @NonNull
  public final RecyclerView dayList;

  /**
   * The three view references are stored exactly as passed; _localFieldCount is handed straight to
   * ViewDataBinding.
   */
  public FragmentPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding toolbar, RecyclerView planList, RecyclerView dayList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.planList = planList;
    this.dayList = dayList;
  }

  @NonNull
  public static FragmentPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so no parent layout params apply.
    return ViewDataBinding.<FragmentPlanBinding>inflateInternal(inflater, R.layout.fragment_plan, null, false, component);
  }

  @NonNull
  public static FragmentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root.
    return ViewDataBinding.<FragmentPlanBinding>inflateInternal(inflater, R.layout.fragment_plan, root, attachToRoot, component);
  }

  /**
   * The view must be the root of fragment_plan and carry the tag "layout/fragment_plan_0", or
   * DataBinderMapperImpl throws.
   */
  public static FragmentPlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns FragmentPlanBindingImpl for this layout id.
    return (FragmentPlanBinding)bind(component, view, R.layout.fragment_plan);
  }
}
