/*
 * Declares the typed handle for the profile-info layout: the shadowed toolbar include, an image
 * view, three LinearLayouts, a RelativeLayout and five TextViews, all final and set only in the
 * constructor. The concrete subclass fills them from mapped views. Callers get an instance through
 * the inflate overloads, which use the activity_profile_info layout id, or through bind on an
 * existing root. The two-argument and three-argument forms add the default component before
 * passing on to the deprecated forms, which call the library.
 */
package com.belleto.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belleto.base.databinding.IncludeToolbarShadowBinding;

public abstract class ActivityProfileInfoBinding extends ViewDataBinding {
  @NonNull
  public final IncludeToolbarShadowBinding toolbar;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llBirthday;

  @NonNull
  public final LinearLayout llNickName;

  @NonNull
  public final LinearLayout llSex;

  @NonNull
  public final RelativeLayout rlUserIcon;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvUserNo;

  /**
   * Arguments arrive in field order: toolbar first, then the views sorted by field name. Several
   * parameters share a type (three LinearLayouts, five TextViews), so passing two of them in
   * swapped order still compiles and silently binds the wrong view.
   */
  public ActivityProfileInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarShadowBinding toolbar, AppCompatImageView ivIcon, LinearLayout llBirthday,
      LinearLayout llNickName, LinearLayout llSex, RelativeLayout rlUserIcon, TextView tvBirthday,
      TextView tvMobile, TextView tvNickName, TextView tvSex, TextView tvUserNo) {
    // The parent stores the component and root and sets up as many observable-field slots as
    // _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.ivIcon = ivIcon;
    this.llBirthday = llBirthday;
    this.llNickName = llNickName;
    this.llSex = llSex;
    this.rlUserIcon = rlUserIcon;
    this.tvBirthday = tvBirthday;
    this.tvMobile = tvMobile;
    this.tvNickName = tvNickName;
    this.tvSex = tvSex;
    this.tvUserNo = tvUserNo;
  }

  @NonNull
  public static ActivityProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument form with the default component; the result has no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProfileInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds only the default component and keeps the caller's root and attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. With attachToRoot true and a non-null root, the tree is added to root
    // before it is returned.
    return ViewDataBinding.<ActivityProfileInfoBinding>inflateInternal(inflater, com.belleto.mine.R.layout.activity_profile_info, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching, so the caller is responsible for placing getRoot().
    return ViewDataBinding.<ActivityProfileInfoBinding>inflateInternal(inflater, com.belleto.mine.R.layout.activity_profile_info, null, false, component);
  }

  public static ActivityProfileInfoBinding bind(@NonNull View view) {
    // Uses the default component; the view should be a root inflated from activity_profile_info.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProfileInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result to this type; the layout id tells the library which binding class
    // to build for the view.
    return (ActivityProfileInfoBinding)bind(component, view, com.belleto.mine.R.layout.activity_profile_info);
  }
}
