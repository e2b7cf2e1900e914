/*
 * Resolves this module's three toolbar layouts for the data binding runtime. getDataBinder turns a
 * layout resource id into a local number and checks the root's tag before it builds the matching
 * binding. getLayoutId maps a tag back to its resource id, and collectDependencies names the
 * library mappers to consult next. Unknown ids and tags yield null or 0, which leaves the lookup
 * to other mappers.
 */
package com.belleto.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the base module's toolbar include layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of these layouts".
   */
  public static final int LAYOUT_INCLUDETOOLBAR = 1;

  public static final int LAYOUT_INCLUDETOOLBARCLEAR = 2;

  public static final int LAYOUT_INCLUDETOOLBARSHADOW = 3;

  public static final SparseIntArray layoutIdByResource = new SparseIntArray(3);

  static {
    layoutIdByResource.put(com.belleto.base.R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    layoutIdByResource.put(com.belleto.base.R.layout.include_toolbar_clear, LAYOUT_INCLUDETOOLBARCLEAR);
    layoutIdByResource.put(com.belleto.base.R.layout.include_toolbar_shadow, LAYOUT_INCLUDETOOLBARSHADOW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id that isn't listed gives 0, skips the switch and returns null at the end.
    int localizedLayoutId = layoutIdByResource.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag on the inflated root is what confirms which layout variant was inflated. Without
      // it no binding can be chosen, so this throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_INCLUDETOOLBAR: {
          if ("layout/include_toolbar_0".equals(tag)) {
            return new com.belleto.base.databinding.IncludeToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETOOLBARCLEAR: {
          if ("layout/include_toolbar_clear_0".equals(tag)) {
            return new com.belleto.base.databinding.IncludeToolbarClearBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar_clear is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETOOLBARSHADOW: {
          if ("layout/include_toolbar_shadow_0".equals(tag)) {
            return new com.belleto.base.databinding.IncludeToolbarShadowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar_shadow is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // This module builds no binding from several root views, so this form always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup; an unknown tag also gives 0 through the null
    // check below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known, and it maps to "_all"; SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelvaren.architecture.DataBinderMapperImpl());
    result.add(new com.pelvaren.custom.DataBinderMapperImpl());
    return result;
  }

  /**
   * The nested holder classes are set up on first access, so these tables are built only when a
   * lookup needs them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/include_toolbar_0", com.belleto.base.R.layout.include_toolbar);
      sKeys.put("layout/include_toolbar_clear_0", com.belleto.base.R.layout.include_toolbar_clear);
      sKeys.put("layout/include_toolbar_shadow_0", com.belleto.base.R.layout.include_toolbar_shadow);
    }
  }
}
