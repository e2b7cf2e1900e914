/*
 * Abstract typed holder for the plan-creation layout. It keeps final references to the layout's
 * views, the included toolbar's own binding and the bound PlanCreateViewModel. The static inflate
 * and bind factories all pass this layout's id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. Overloads without a component use DataBindingUtil's default component. A
 * subclass supplies setViewModel and the logic that pushes view model values into the views.
 */
package com.belleto.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.pelvaren.custom.widget.edittext.CompleteEditText;
import com.pelvaren.custom.widget.edittext.CompleteXEditText;
import com.belleto.base.databinding.IncludeToolbarBinding;
import com.belleto.plan.R;
import com.belleto.plan.viewmodel.PlanCreateViewModel;

public abstract class ActivityPlanLongCreateBinding extends ViewDataBinding {
  @NonNull
  public final CompleteEditText titleEdit;

  @NonNull
  public final CompleteXEditText contentEdit;

  /**
   * Written only by the subclass's setViewModel; stays null until a view model is set.
   */
  @Bindable
  public PlanCreateViewModel mViewModel;

  /**
   * Binding of the included toolbar layout, not a plain view; it has its own variables and pending
   * work.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final ShapeLinearLayout cityLayout;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final LinearLayout daysLayout;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final ShapeLinearLayout zodiacLayout;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView daysText;

  @NonNull
  public final TextView reminderText;

  @NonNull
  public final ShapeTextView saveButton;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView zodiacText;

  /**
   * _localFieldCount is the number of observable slots the subclass watches;
   * ActivityPlanLongCreateBindingImpl passes 4. The view arguments are stored as given, in this
   * order.
   */
  public ActivityPlanLongCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompleteEditText titleEdit, CompleteXEditText contentEdit, IncludeToolbarBinding toolbar,
      ShapeLinearLayout cityLayout, LinearLayout dateLayout, LinearLayout daysLayout,
      LinearLayout timeLayout, ShapeLinearLayout zodiacLayout, TextView cityText, TextView dateText,
      TextView daysText, TextView reminderText, ShapeTextView saveButton, TextView timeText,
      TextView totalText, TextView zodiacText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleEdit = titleEdit;
    this.contentEdit = contentEdit;
    this.toolbar = toolbar;
    this.cityLayout = cityLayout;
    this.dateLayout = dateLayout;
    this.daysLayout = daysLayout;
    this.timeLayout = timeLayout;
    this.zodiacLayout = zodiacLayout;
    this.cityText = cityText;
    this.dateText = dateText;
    this.daysText = daysText;
    this.reminderText = reminderText;
    this.saveButton = saveButton;
    this.timeText = timeText;
    this.totalText = totalText;
    this.zodiacText = zodiacText;
  }

  /**
   * Implementations record the new view model and schedule a rebind rather than updating views at
   * once.
   */
  public abstract void setViewModel(@Nullable PlanCreateViewModel viewModel);

  /**
   * May return null before setViewModel is called or after it is given null.
   */
  @Nullable
  public PlanCreateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPlanLongCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPlanLongCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so layout params from a parent are not
    // applied.
    return ViewDataBinding.<ActivityPlanLongCreateBinding>inflateInternal(inflater, R.layout.activity_plan_long_create, null, false, component);
  }

  @NonNull
  public static ActivityPlanLongCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPlanLongCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root.
    return ViewDataBinding.<ActivityPlanLongCreateBinding>inflateInternal(inflater, R.layout.activity_plan_long_create, root, attachToRoot, component);
  }

  /**
   * The view must be the root of activity_plan_long_create and carry the tag
   * "layout/activity_plan_long_create_0"; DataBinderMapperImpl throws for a missing or different
   * tag.
   */
  public static ActivityPlanLongCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlanLongCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds ActivityPlanLongCreateBindingImpl for this layout
    // id.
    return (ActivityPlanLongCreateBinding)bind(component, view, R.layout.activity_plan_long_create);
  }
}
