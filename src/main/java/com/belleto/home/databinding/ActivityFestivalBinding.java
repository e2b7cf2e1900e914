/*
 * Declares the typed handles for the views of the activity_festival layout and its single bindable
 * variable, a FestivalViewModel, and offers static factories that inflate or bind that layout. The
 * fields are assigned once in the constructor from views a subclass has already located, and the
 * subclass supplies setViewModel along with the actual binding logic. Every factory ends in the
 * base class's inflateInternal or bind with the activity_festival resource id; the variants
 * without a component argument pass DataBindingUtil's default component.
 */
package com.belleto.home.databinding;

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

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.pelvaren.custom.widget.edittext.CompleteEditText;
import com.pelvaren.custom.widget.edittext.CompleteXEditText;
import com.belleto.base.databinding.IncludeToolbarBinding;
import com.belleto.home.R;
import com.belleto.home.viewmodel.send.FestivalViewModel;

public abstract class ActivityFestivalBinding extends ViewDataBinding {
  @NonNull
  public final CompleteEditText editContent;

  @NonNull
  public final CompleteXEditText editPhoneNo;

  @NonNull
  public final CompleteXEditText editNickname;

  /**
   * Unlike the other fields this is the binding object of an included layout, not a view, so the
   * toolbar's own views are reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivMark;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivSchedule;

  @NonNull
  public final AppCompatImageView ivSms;

  @NonNull
  public final AppCompatImageView ivSubmit;

  @NonNull
  public final AppCompatImageView ivSyncLetter;

  @NonNull
  public final ShapeLinearLayout llLetterTa;

  @NonNull
  public final LinearLayout llQuestion;

  @NonNull
  public final ShapeLinearLayout llSchedule;

  @NonNull
  public final ShapeLinearLayout llAnswer;

  @NonNull
  public final ShapeLinearLayout llSyncLetter;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tvLetterWhat;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final ShapeTextView tvSubmit;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final ShapeTextView tvSyncLetter;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final ShapeTextView tvTipsTitle;

  @NonNull
  public final TextView tvTotal;

  /**
   * Written by the subclass's setViewModel; getViewModel reads it directly, so it returns null
   * until a model has been set.
   */
  @Bindable
  public FestivalViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed objects; the subclass passes 6,
   * matching the ids its onFieldChange dispatches on.
   */
  public ActivityFestivalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompleteEditText editContent, CompleteXEditText editPhoneNo, CompleteXEditText editNickname,
      IncludeToolbarBinding toolbar, AppCompatImageView ivBg, AppCompatImageView ivMark,
      AppCompatImageView ivNext, AppCompatImageView ivSchedule, AppCompatImageView ivSms,
      AppCompatImageView ivSubmit, AppCompatImageView ivSyncLetter, ShapeLinearLayout llLetterTa,
      LinearLayout llQuestion, ShapeLinearLayout llSchedule, ShapeLinearLayout llAnswer,
      ShapeLinearLayout llSyncLetter, LinearLayout llTip, TextView tvLetterWhat, TextView tvNum,
      ShapeTextView tvSubmit, TextView tvSchedule, ShapeTextView tvSyncLetter, TextView tvTips,
      ShapeTextView tvTipsTitle, TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editContent = editContent;
    this.editPhoneNo = editPhoneNo;
    this.editNickname = editNickname;
    this.toolbar = toolbar;
    this.ivBg = ivBg;
    this.ivMark = ivMark;
    this.ivNext = ivNext;
    this.ivSchedule = ivSchedule;
    this.ivSms = ivSms;
    this.ivSubmit = ivSubmit;
    this.ivSyncLetter = ivSyncLetter;
    this.llLetterTa = llLetterTa;
    this.llQuestion = llQuestion;
    this.llSchedule = llSchedule;
    this.llAnswer = llAnswer;
    this.llSyncLetter = llSyncLetter;
    this.llTip = llTip;
    this.tvLetterWhat = tvLetterWhat;
    this.tvNum = tvNum;
    this.tvSubmit = tvSubmit;
    this.tvSchedule = tvSchedule;
    this.tvSyncLetter = tvSyncLetter;
    this.tvTips = tvTips;
    this.tvTipsTitle = tvTipsTitle;
    this.tvTotal = tvTotal;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable FestivalViewModel viewModel);

  @Nullable
  public FestivalViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFestivalBinding inflateLayout(@NonNull LayoutInflater layoutInflater) {
    return inflateLayoutWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFestivalBinding inflateLayoutWithComponent(@NonNull LayoutInflater layoutInflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the returned root is left detached for the
    // caller to place in a hierarchy.
    return ViewDataBinding.<ActivityFestivalBinding>inflateInternal(layoutInflater, R.layout.activity_festival, null, false, component);
  }

  @NonNull
  public static ActivityFestivalBinding inflateLayoutWithParent(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateLayoutWithParentAndComponent(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFestivalBinding inflateLayoutWithParentAndComponent(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the inflated root is added to parent; the binding is returned
    // either way.
    return ViewDataBinding.<ActivityFestivalBinding>inflateInternal(layoutInflater, R.layout.activity_festival, parent, attachToParent, component);
  }

  public static ActivityFestivalBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFestivalBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // bind consults the registered mappers; if the view's tag is not the one expected for this
    // layout, this module's mapper throws rather than returning a binding of the wrong type.
    return (ActivityFestivalBinding)bind(component, view, R.layout.activity_festival);
  }
}
