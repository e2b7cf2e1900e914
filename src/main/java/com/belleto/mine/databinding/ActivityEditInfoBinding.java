/*
 * Declares the typed handle for the edit-info layout: an XEditText, the shadowed toolbar include
 * and a ShapeTextView, each set once in the constructor and final afterwards. Every inflate and
 * bind overload ends in the library's inflateInternal or bind call with the activity_edit_info
 * layout id. Each one fills in the default component when the caller passes none and returns the
 * result cast to this type.
 */
package com.belleto.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.pelvaren.custom.widget.XEditText;
import com.belleto.base.databinding.IncludeToolbarShadowBinding;

public abstract class ActivityEditInfoBinding extends ViewDataBinding {
  @NonNull
  public final XEditText etContent;

  @NonNull
  public final IncludeToolbarShadowBinding toolbar;

  @NonNull
  public final ShapeTextView tvSubmit;

  /**
   * _localFieldCount goes straight to the parent and sets how many observable fields the concrete
   * subclass can track.
   */
  public ActivityEditInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XEditText etContent, IncludeToolbarShadowBinding toolbar, ShapeTextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.toolbar = toolbar;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component, so this ends in the two-argument overload below with a null
    // parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; root may be null, and then there
   * is nothing to attach to.
   */
  @Deprecated
  @NonNull
  public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditInfoBinding>inflateInternal(inflater, com.belleto.mine.R.layout.activity_edit_info, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned tree has no parent and the
    // caller must add getRoot() to a view or set it as content.
    return ViewDataBinding.<ActivityEditInfoBinding>inflateInternal(inflater, com.belleto.mine.R.layout.activity_edit_info, null, false, component);
  }

  public static ActivityEditInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an activity_edit_info hierarchy; the library finds
    // the matching binding from that root.
    return (ActivityEditInfoBinding)bind(component, view, com.belleto.mine.R.layout.activity_edit_info);
  }
}
