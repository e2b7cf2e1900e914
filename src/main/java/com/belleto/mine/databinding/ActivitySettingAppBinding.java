/*
 * Gives the settings screen typed, non-null references to its views and its included toolbar
 * binding, along with static factories that create them. Each inflate overload fills in any
 * missing root, attach flag or component and ends in inflateInternal with the activity_setting_app
 * layout. Each bind overload ends in the library's bind for a view that is already inflated.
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
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.belleto.base.databinding.IncludeToolbarShadowBinding;

public abstract class ActivitySettingAppBinding extends ViewDataBinding {
  /**
   * Binding of the included toolbar layout, set from the constructor's toolbarShadow argument.
   */
  @NonNull
  public final IncludeToolbarShadowBinding toolbar;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlAccountDeletion;

  @NonNull
  public final RelativeLayout rlProfileInfo;

  @NonNull
  public final RelativeLayout rlUpdatePwd;

  @NonNull
  public final RelativeLayout rlVersion;

  @NonNull
  public final LinearLayout updatePwdContainer;

  @NonNull
  public final ShapeTextView tvLogout;

  @NonNull
  public final TextView tvVersion;

  /**
   * Subclasses pass views already cast from the layout; the argument order differs from the field
   * order, so callers must match the parameters by position and not by the order of the fields.
   */
  public ActivitySettingAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarShadowBinding toolbarShadow, AppCompatImageView ivIcon,
      LinearLayout updatePwdContainer, RelativeLayout rlAbout, RelativeLayout rlAccountDeletion,
      RelativeLayout rlProfileInfo, RelativeLayout rlUpdatePwd, RelativeLayout rlVersion,
      ShapeTextView tvLogout, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbarShadow;
    this.ivIcon = ivIcon;
    this.updatePwdContainer = updatePwdContainer;
    this.rlAbout = rlAbout;
    this.rlAccountDeletion = rlAccountDeletion;
    this.rlProfileInfo = rlProfileInfo;
    this.rlUpdatePwd = rlUpdatePwd;
    this.rlVersion = rlVersion;
    this.tvLogout = tvLogout;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static ActivitySettingAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the library's default component, then the overload below with no parent and no attach.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; root may be null only when not
    // attaching.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingAppBinding>inflateInternal(inflater, com.belleto.mine.R.layout.activity_setting_app, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<ActivitySettingAppBinding>inflateInternal(inflater, com.belleto.mine.R.layout.activity_setting_app, null, false, component);
  }

  public static ActivitySettingAppBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_setting_app, which the library matches
    // to this binding type by layout id.
    return (ActivitySettingAppBinding)bind(component, view, com.belleto.mine.R.layout.activity_setting_app);
  }
}
