/*
 * Abstract binding for the fragment_letter layout. It holds final references to the search field,
 * the included toolbar binding, two RecyclerViews, the refresh layout and the publish button,
 * which the subclass passes in after mapping the inflated views. Every inflate overload ends in
 * inflateInternal with R.layout.fragment_letter, using the default binding component when none is
 * given. bind wraps a view that is already inflated, and its cast relies on the mapper returning
 * this type for that layout.
 */
package com.belleto.letter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pelvaren.custom.widget.edittext.CompleteXEditText;
import com.belleto.base.databinding.IncludeToolbarShadowBinding;
import com.belleto.letter.R;

public abstract class FragmentLetterBinding extends ViewDataBinding {
  @NonNull
  public final CompleteXEditText etSearchContent;

  @NonNull
  public final IncludeToolbarShadowBinding toolbarShadow;

  @NonNull
  public final RecyclerView rvVertical;

  @NonNull
  public final RecyclerView rvHorizontal;

  @NonNull
  public final SmartRefreshLayout srlList;

  @NonNull
  public final ShapeTextView tvPublish;

  /**
   * _localFieldCount is the number of observed fields. The subclass passes 1, for the included
   * toolbar binding.
   */
  public FragmentLetterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompleteXEditText etSearchContent, IncludeToolbarShadowBinding toolbarShadow,
      RecyclerView rvVertical, RecyclerView rvHorizontal, SmartRefreshLayout srlList,
      ShapeTextView tvPublish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchContent = etSearchContent;
    this.toolbarShadow = toolbarShadow;
    this.rvVertical = rvVertical;
    this.rvHorizontal = rvHorizontal;
    this.srlList = srlList;
    this.tvPublish = tvPublish;
  }

  @NonNull
  public static FragmentLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and the layout params written on it
    // in XML are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLetterBinding>inflateInternal(inflater, R.layout.fragment_letter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLetterBinding>inflateInternal(inflater, R.layout.fragment_letter, null, false, component);
  }

  public static FragmentLetterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLetterBinding bind(@NonNull View view, @Nullable Object component) {
    // If the view's tag does not match this layout, the mapper throws, as
    // DataBinderMapperImpl.getDataBinder shows.
    return (FragmentLetterBinding)ViewDataBinding.bind(component, view, R.layout.fragment_letter);
  }
}
