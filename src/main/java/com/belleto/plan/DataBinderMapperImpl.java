/*
 * Maps this module's layout resource ids and root view tags to binding classes for the data
 * binding library, and lists the mappers of the modules it depends on. getDataBinder turns a
 * layout id into a local constant through layoutIdMap, then checks the root view's tag before
 * building the binding. An unknown layout gives null, so the lookup can go on to the dependency
 * mappers. getLayoutId does the reverse lookup from tag to layout id, and convertBrIdToString
 * turns variable ids into names.
 */
package com.belleto.plan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belleto.plan.databinding.ActivityPlanLongCreateBindingImpl;
import com.belleto.plan.databinding.FragmentPlanBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_ACTIVITYPLANLONGCREATE = 1;

  public static final int LAYOUT_FRAGMENTPLAN = 2;

  /**
   * Keyed by layout resource id; SparseIntArray.get returns 0 for a missing key, which is why the
   * local constants start at 1.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(2);

  static {
    layoutIdMap.put(R.layout.activity_plan_long_create, LAYOUT_ACTIVITYPLANLONGCREATE);
    layoutIdMap.put(R.layout.fragment_plan, LAYOUT_FRAGMENTPLAN);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers of the dependent modules, consulted for layouts this module does not own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelvaren.architecture.DataBinderMapperImpl());
    result.add(new com.pelvaren.custom.DataBinderMapperImpl());
    result.add(new com.belleto.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // 0 means the layout belongs to another module.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPLANLONGCREATE: {
          // The tag must match exactly: a view tagged "layout/fragment_plan_0" passed with the
          // activity_plan_long_create id reaches this case and throws.
          if ("layout/activity_plan_long_create_0".equals(tag)) {
            return new ActivityPlanLongCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_plan_long_create is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAN: {
          if ("layout/fragment_plan_0".equals(tag)) {
            return new FragmentPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_plan is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root variant: after the tag check it returns null whenever it does not throw, so none
    // of this module's layouts are bound from several root views.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Keyed by local BR id. convertBrIdToString returns null for an id that no variable of this module has.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Ids 2, 6, 7 and 8 have no entry here.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(3, "statusModel");
      sKeys.put(4, "uiHandler");
      sKeys.put(5, "viewHolder");
      sKeys.put(9, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Reverse of the tag checks in getDataBinder; getLayoutId answers 0 for a null tag or one not
     * listed.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_plan_long_create_0", R.layout.activity_plan_long_create);
      sKeys.put("layout/fragment_plan_0", R.layout.fragment_plan);
    }
  }
}
