/*
 * Gives the mine fragment typed, non-null references to its views, its list and its included
 * toolbar binding, with static inflate and bind factories for the fragment_mine layout. Each short
 * overload fills in the default component and any missing parent or attach flag, then ends in
 * inflateInternal or bind with that layout id.
 */
package com.belleto.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.belleto.base.databinding.IncludeToolbarClearBinding;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout clHead;

  @NonNull
  public final IncludeToolbarClearBinding toolbar;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvUserNo;

  /**
   * The subclass supplies each view already cast from its slot, and _localFieldCount tells the
   * base class how many observed fields to track.
   */
  public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeConstraintLayout clHead, IncludeToolbarClearBinding toolbar, AppCompatImageView ivAvatar,
      RecyclerView recyclerView, TextView tvNickName, TextView tvUserNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHead = clHead;
    this.toolbar = toolbar;
    this.ivAvatar = ivAvatar;
    this.recyclerView = recyclerView;
    this.tvNickName = tvNickName;
    this.tvUserNo = tvUserNo;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a container and attachToRoot false, the container supplies layout params but the view
    // is not added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, com.belleto.mine.R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, com.belleto.mine.R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    // Uses the default component set on DataBindingUtil, which is null when none has been set.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from fragment_mine.
    return (FragmentMineBinding)bind(component, view, com.belleto.mine.R.layout.fragment_mine);
  }
}
