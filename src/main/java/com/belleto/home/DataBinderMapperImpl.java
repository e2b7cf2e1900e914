/*
 * Resolves a layout resource id plus the tag on an inflated root view to a concrete binding object
 * for two layouts, and translates binding variable ids and tag strings back to names and layout
 * ids. getDataBinder first maps the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a small local
 * constant, then requires the root tag to equal the expected string before it constructs the
 * binding. getLayoutId runs the other way, from tag string to resource id, and collectDependencies
 * returns new mappers from four other modules.
 */
package com.belleto.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belleto.home.databinding.ActivityFestivalBindingImpl;
import com.belleto.home.databinding.FragmentHomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_ACTIVITYFESTIVAL = 1;

  public static final int LAYOUT_FRAGMENTHOME = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and a lookup
   * result of 0 means the layout is not handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belleto.home.R.layout.activity_festival, LAYOUT_ACTIVITYFESTIVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belleto.home.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unmapped layout id, for example one from another module, yields 0 and falls through to
    // the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFESTIVAL: {
          // The tag must match this string exactly; any other tag throws instead of returning
          // null.
          if ("layout/activity_festival_0".equals(tag)) {
            return new ActivityFestivalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_festival is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Even for a mapped layout whose first view has a tag, this overload returns null, so only the
    // single-view overload creates bindings.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids without an entry, such as 2 or 6, return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelvaren.architecture.DataBinderMapperImpl());
    result.add(new com.pelvaren.custom.DataBinderMapperImpl());
    result.add(new com.belleto.base.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(3, "statusModel");
      sKeys.put(4, "uiHandler");
      sKeys.put(5, "viewHolder");
      sKeys.put(9, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_festival_0", com.belleto.home.R.layout.activity_festival);
      sKeys.put("layout/fragment_home_0", com.belleto.home.R.layout.fragment_home);
    }
  }
}
