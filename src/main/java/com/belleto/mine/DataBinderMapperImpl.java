/*
 * Turns a layout resource id and an inflated view into the matching generated binding for the
 * eleven layouts of this module. getDataBinder first maps the global resource id to a local number
 * through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before it constructs the
 * binding. getLayoutId runs the other way, from that tag string back to the resource id. Both
 * lookups are static tables filled once when the class loads, and they must stay in step with each
 * other and with the switch. convertBrIdToString names variable ids, and collectDependencies
 * returns the mappers of the modules and libraries this one builds on.
 */
package com.belleto.mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belleto.mine.databinding.ActivityAboutBindingImpl;
import com.belleto.mine.databinding.ActivityAccountDeactivateBindingImpl;
import com.belleto.mine.databinding.ActivityCustomerSupportBindingImpl;
import com.belleto.mine.databinding.ActivityEditInfoBindingImpl;
import com.belleto.mine.databinding.ActivityProfileInfoBindingImpl;
import com.belleto.mine.databinding.ActivityRechargeMainBindingImpl;
import com.belleto.mine.databinding.ActivitySendRecordBindingImpl;
import com.belleto.mine.databinding.ActivitySettingAppBindingImpl;
import com.belleto.mine.databinding.ActivityWebUrlBindingImpl;
import com.belleto.mine.databinding.FragmentMineBindingImpl;
import com.belleto.mine.databinding.ItemMineFunctionListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get yields 0 for an absent key, so 0
   * must keep meaning that the layout does not belong to this module.
   */
  public static final int LAYOUT_ACTIVITYABOUT = 1;

  public static final int LAYOUT_ACTIVITYACCOUNTDEACTIVATE = 2;

  public static final int LAYOUT_ACTIVITYCUSTOMERSUPPORT = 3;

  public static final int LAYOUT_ACTIVITYEDITINFO = 4;

  public static final int LAYOUT_ACTIVITYPROFILEINFO = 5;

  public static final int LAYOUT_ACTIVITYRECHARGEMAIN = 6;

  public static final int LAYOUT_ACTIVITYSENDRECORD = 7;

  public static final int LAYOUT_ACTIVITYSETTINGAPP = 8;

  public static final int LAYOUT_ACTIVITYWEBURL = 9;

  public static final int LAYOUT_FRAGMENTMINE = 10;

  public static final int LAYOUT_ITEMMINEFUNCTIONLIST = 11;

  /**
   * Maps each layout resource id to its local number; the capacity of 11 matches the eleven
   * entries below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belleto.mine.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belleto.mine.R.layout.activity_account_deactivate, LAYOUT_ACTIVITYACCOUNTDEACTIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belleto.mine.R.layout.activity_customer_support, LAYOUT_ACTIVITYCUSTOMERSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belleto.mine.R.layout.activity_edit_info, LAYOUT_ACTIVITYEDITINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belleto.mine.R.layout.activity_profile_info, LAYOUT_ACTIVITYPROFILEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belleto.mine.R.layout.activity_recharge_main, LAYOUT_ACTIVITYRECHARGEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belleto.mine.R.layout.activity_send_record, LAYOUT_ACTIVITYSENDRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belleto.mine.R.layout.activity_setting_app, LAYOUT_ACTIVITYSETTINGAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belleto.mine.R.layout.activity_web_url, LAYOUT_ACTIVITYWEBURL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belleto.mine.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belleto.mine.R.layout.item_mine_function_list, LAYOUT_ITEMMINEFUNCTIONLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id from another module is not in the table, so this yields 0 and the method falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag throws instead of returning null, because the layout id did belong to this
      // module.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.fragment_mine gives 10, the tag must equal
      // "layout/fragment_mine_0", and a FragmentMineBindingImpl is built; any other tag throws
      // IllegalArgumentException naming the layout, so a view is never bound to another layout's
      // fields.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTDEACTIVATE: {
          if ("layout/activity_account_deactivate_0".equals(tag)) {
            return new ActivityAccountDeactivateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_deactivate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMERSUPPORT: {
          if ("layout/activity_customer_support_0".equals(tag)) {
            return new ActivityCustomerSupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_support is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITINFO: {
          if ("layout/activity_edit_info_0".equals(tag)) {
            return new ActivityEditInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILEINFO: {
          if ("layout/activity_profile_info_0".equals(tag)) {
            return new ActivityProfileInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECHARGEMAIN: {
          if ("layout/activity_recharge_main_0".equals(tag)) {
            return new ActivityRechargeMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recharge_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENDRECORD: {
          if ("layout/activity_send_record_0".equals(tag)) {
            return new ActivitySendRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGAPP: {
          if ("layout/activity_setting_app_0".equals(tag)) {
            return new ActivitySettingAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBURL: {
          if ("layout/activity_web_url_0".equals(tag)) {
            return new ActivityWebUrlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_url is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEFUNCTIONLIST: {
          if ("layout/item_mine_function_list_0".equals(tag)) {
            return new ItemMineFunctionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_function_list is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout is not one of this module's, so the caller can try another mapper,
    // such as those from collectDependencies.
    return null;
  }

  /**
   * Inverse of the tag check above: looks the tag up in InnerLayoutIdLookup and returns the
   * resource id, or 0 for a null or unknown tag; for example, "layout/activity_about_0" gives
   * R.layout.activity_about.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Multi-root variant: a null or empty array returns null before any lookup, and after the same
   * id lookup and null-tag check it returns null in every case that does not throw, so none of
   * these layouts is bound from an array of root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag of the first root view is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 6.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added; each one covers the layouts and variable
    // ids of another module or library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelvaren.architecture.DataBinderMapperImpl());
    result.add(new com.pelvaren.custom.DataBinderMapperImpl());
    result.add(new com.belleto.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to names; ids 0 to 6 mirror the BR constants, with 0 stored as
   * "_all".
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "onClick");
      sKeys.put(3, "statusModel");
      sKeys.put(4, "uiHandler");
      sKeys.put(5, "viewHolder");
      sKeys.put(6, "extra");
    }
  }

  /**
   * Reverse table for getLayoutId: each key is the tag string checked in getDataBinder and each
   * value the layout's resource id, so adding a layout means adding it here, in
   * INTERNAL_LAYOUT_ID_LOOKUP and in the switch.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_about_0", com.belleto.mine.R.layout.activity_about);
      sKeys.put("layout/activity_account_deactivate_0", com.belleto.mine.R.layout.activity_account_deactivate);
      sKeys.put("layout/activity_customer_support_0", com.belleto.mine.R.layout.activity_customer_support);
      sKeys.put("layout/activity_edit_info_0", com.belleto.mine.R.layout.activity_edit_info);
      sKeys.put("layout/activity_profile_info_0", com.belleto.mine.R.layout.activity_profile_info);
      sKeys.put("layout/activity_recharge_main_0", com.belleto.mine.R.layout.activity_recharge_main);
      sKeys.put("layout/activity_send_record_0", com.belleto.mine.R.layout.activity_send_record);
      sKeys.put("layout/activity_setting_app_0", com.belleto.mine.R.layout.activity_setting_app);
      sKeys.put("layout/activity_web_url_0", com.belleto.mine.R.layout.activity_web_url);
      sKeys.put("layout/fragment_mine_0", com.belleto.mine.R.layout.fragment_mine);
      sKeys.put("layout/item_mine_function_list_0", com.belleto.mine.R.layout.item_mine_function_list);
    }
  }
}
