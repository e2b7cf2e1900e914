/*
 * Routes data binding lookups across the app's modules. collectDependencies returns one mapper per
 * library and feature module for the binding framework to consult, while this mapper's own lookup
 * tables hold no entries as declared. Both getDataBinder variants check that a root view is tagged
 * when a layout id is known locally, then return null. getLayoutId and convertBrIdToString read
 * the two static tables.
 */
package com.belleto.treeLetter.helpers;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, which the > 0 checks below read as a layout
   * that is not local.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 10 matches the ten mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelvaren.architecture.DataBinderMapperImpl());
    result.add(new com.pelvaren.custom.DataBinderMapperImpl());
    result.add(new com.belleto.base.DataBinderMapperImpl());
    result.add(new com.belleto.home.DataBinderMapperImpl());
    result.add(new com.belleto.letter.DataBinderMapperImpl());
    result.add(new com.belleto.main.DataBinderMapperImpl());
    result.add(new com.belleto.mine.DataBinderMapperImpl());
    result.add(new com.belleto.plan.DataBinderMapperImpl());
    result.add(new com.belleto.reply.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A locally known layout needs a tagged root view; an untagged one throws instead of
      // returning.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for any tag not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry into a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array returns before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked for a multi-root layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Fills its id-to-name table once, in a static initializer, when the class is first used.
   */
  public static class InnerBrLookup {
    /**
     * Ids 0 to 9 map to the names of binding variables, and 0 is "_all".
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "onClick");
      sKeys.put(3, "statusModel");
      sKeys.put(4, "uiHandler");
      sKeys.put(5, "viewHolder");
      sKeys.put(6, "extra");
      sKeys.put(7, "customer");
      sKeys.put(8, "second");
      sKeys.put(9, "viewModel");
    }
  }

  /**
   * Tag-to-layout table; as declared it is empty, so getLayoutId returns 0 for every tag.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
