/*
 * Declares the typed handle for the send-record layout: a CompleteXEditText, the shadowed toolbar
 * include, an image view, two RecyclerViews and a SmartRefreshLayout, final and set only in the
 * constructor. The concrete binding fills them from mapped views. Callers reach it through the
 * inflate overloads, which pass the activity_send_record layout id to inflateInternal, or through
 * bind on an inflated root. The shorter forms add the default component and pass on to the
 * deprecated ones.
 */
package com.belleto.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pelvaren.custom.widget.edittext.CompleteXEditText;
import com.belleto.base.databinding.IncludeToolbarShadowBinding;

public abstract class ActivitySendRecordBinding extends ViewDataBinding {
  @NonNull
  public final CompleteXEditText editText;

  @NonNull
  public final IncludeToolbarShadowBinding toolbar;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RecyclerView listViewExtra;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Views are stored in parameter order; listView and listViewExtra are both RecyclerViews, so
   * swapping them in the subclass call compiles and silently exchanges the two lists.
   */
  public ActivitySendRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompleteXEditText editText, IncludeToolbarShadowBinding toolbar, AppCompatImageView ivAction,
      RecyclerView listView, RecyclerView listViewExtra, SmartRefreshLayout refreshLayout) {
    // _localFieldCount goes to the parent, which sizes its table of observable fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.toolbar = toolbar;
    this.ivAction = ivAction;
    this.listView = listView;
    this.listViewExtra = listViewExtra;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivitySendRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, no parent, no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySendRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySendRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; the tree is added under root only when root is non-null and attachToRoot
    // is true.
    return ViewDataBinding.<ActivitySendRecordBinding>inflateInternal(inflater, com.belleto.mine.R.layout.activity_send_record, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySendRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a tree with no parent; the caller must add getRoot() where it belongs.
    return ViewDataBinding.<ActivitySendRecordBinding>inflateInternal(inflater, com.belleto.mine.R.layout.activity_send_record, null, false, component);
  }

  public static ActivitySendRecordBinding bind(@NonNull View view) {
    // The view should be a root inflated from activity_send_record.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySendRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to return for the view; the result is cast to
    // this type.
    return (ActivitySendRecordBinding)bind(component, view, com.belleto.mine.R.layout.activity_send_record);
  }
}
