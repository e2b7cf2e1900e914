/*
 * Holds the typed references for the reply list layout, R.layout.fragment_reply: the included
 * toolbar binding, a RecyclerView and a SmartRefreshLayout. The static inflate overloads create
 * the views, and bind wraps a view that already exists. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and every path ends in a call with this layout id.
 */
package com.belleto.reply.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belleto.base.databinding.IncludeToolbarShadowBinding;
import com.belleto.reply.R;

public abstract class FragmentReplyBinding extends ViewDataBinding {
  /**
   * This is the binding of the include, not a view. Its own views are reached through it.
   */
  @NonNull
  public final IncludeToolbarShadowBinding toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the view with id srl_list, which the subclass maps to slot 3.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The subclass passes toolbar, recyclerView and refreshLayout in this order. Changing it breaks the
   * casts that feed them.
   */
  public FragmentReplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarShadowBinding toolbar, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflation path ends here or in the two-argument form, both using this layout id, which
    // is what the mapper matches on.
    return ViewDataBinding.<FragmentReplyBinding>inflateInternal(inflater, R.layout.fragment_reply, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReplyBinding>inflateInternal(inflater, R.layout.fragment_reply, null, false, component);
  }

  public static FragmentReplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReplyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was laid out from fragment_reply.
    return (FragmentReplyBinding)bind(component, view, R.layout.fragment_reply);
  }
}
