/*
 * Holds typed handles for five views of the fragment_home layout and static factories that inflate
 * or bind it; unlike the festival binding it declares no bindable variable, so callers reach the
 * views only through these fields. Each factory resolves to inflateInternal or bind with the
 * fragment_home resource id, and the shorter variants supply DataBindingUtil's default component.
 */
package com.belleto.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.belleto.home.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout llListTitle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The fields are set once from views the subclass has already found and cannot be reassigned
   * afterwards.
   */
  public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, AppCompatImageView imageView, LinearLayout llListTitle,
      NestedScrollView scrollView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.imageView = imageView;
    this.llListTitle = llListTitle;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentHomeBinding inflateLayout(@NonNull LayoutInflater layoutInflater) {
    return inflateLayoutWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflateLayoutWithComponent(@NonNull LayoutInflater layoutInflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller places the returned root.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(layoutInflater, R.layout.fragment_home, null, false, component);
  }

  @NonNull
  public static FragmentHomeBinding inflateLayoutWithParent(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateLayoutWithParentAndComponent(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflateLayoutWithParentAndComponent(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the root is added to parent as part of inflation.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(layoutInflater, R.layout.fragment_home, parent, attachToParent, component);
  }

  public static FragmentHomeBinding bindView(@NonNull View view) {
    // Uses the default component, like the other short variants.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_home; this module's mapper throws on a
    // mismatched tag.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
