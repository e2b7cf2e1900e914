/*
 * Declares the typed view references for the user reply chat layout,
 * R.layout.activity_user_reply_chat, and the static ways to obtain them. inflate builds the views
 * from the layout, and bind wraps a view tree that already exists. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). The concrete subclass supplies every view through
 * the constructor.
 */
package com.belleto.reply.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pelvaren.custom.widget.XEditText;
import com.pelvaren.custom.widget.chatview.view.ChatView;
import com.belleto.base.databinding.IncludeToolbarShadowBinding;
import com.belleto.reply.R;

public abstract class ActivityUserReplyChatBinding extends ViewDataBinding {
  @NonNull
  public final ChatView chatView;

  @NonNull
  public final XEditText etContent;

  @NonNull
  public final ShapeFrameLayout flContent;

  @NonNull
  public final ShapeConstraintLayout clBottom;

  /**
   * toolbar is the binding of an included layout, not a View. Its own views are reached through
   * it.
   */
  @NonNull
  public final IncludeToolbarShadowBinding toolbar;

  @NonNull
  public final SmartRefreshLayout srlList;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final ShapeTextView tvSubmit;

  @NonNull
  public final TextView tvTotal;

  /**
   * The parameters arrive in a different order from the fields: clBottom comes first, then
   * chatView. The subclass casts each argument from a fixed slot, so reordering either side puts
   * views in the wrong fields or fails the casts.
   */
  public ActivityUserReplyChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeConstraintLayout clBottom, ChatView chatView, XEditText etContent, ShapeFrameLayout flContent,
      IncludeToolbarShadowBinding toolbar, SmartRefreshLayout srlList, TextView tvNum, ShapeTextView tvSubmit,
      TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatView = chatView;
    this.etContent = etContent;
    this.flContent = flContent;
    this.clBottom = clBottom;
    this.toolbar = toolbar;
    this.srlList = srlList;
    this.tvNum = tvNum;
    this.tvSubmit = tvSubmit;
    this.tvTotal = tvTotal;
  }

  @NonNull
  public static ActivityUserReplyChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, so every inflation goes through inflateInternal with
    // this layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserReplyChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserReplyChatBinding>inflateInternal(inflater, R.layout.activity_user_reply_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserReplyChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserReplyChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserReplyChatBinding>inflateInternal(inflater, R.layout.activity_user_reply_chat, null, false, component);
  }

  public static ActivityUserReplyChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserReplyChatBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was laid out from activity_user_reply_chat, the id passed for the
    // lookup.
    return (ActivityUserReplyChatBinding)bind(component, view, R.layout.activity_user_reply_chat);
  }
}
