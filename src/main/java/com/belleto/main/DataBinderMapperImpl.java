/*
 * Maps this module's six layouts to their binding classes for the data-binding runtime. A layout
 * resource id is first turned into a local constant from 1 to 6 through layoutIdByResource. The
 * root view's tag must then equal the exact "layout/<name>_0" string before the matching binding
 * is built. InnerLayoutIdLookup holds the reverse direction, from tag string to resource id, and
 * InnerBrLookup turns variable ids into names. Layouts and ids not listed here give 0 or null,
 * which leaves them to the mappers returned by collectDependencies.
 */
package com.belleto.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belleto.main.databinding.ActivityBindMobileBindingImpl;
import com.belleto.main.databinding.ActivityLoginBindingImpl;
import com.belleto.main.databinding.ActivityMainBindingImpl;
import com.belleto.main.databinding.ActivityRegisterBindingImpl;
import com.belleto.main.databinding.ActivityUpdatePwdBindingImpl;
import com.belleto.main.databinding.ActivityVerifyMobileBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants start at 1 so that 0, which SparseIntArray.get returns for a missing key, can
   * mean "not one of this module's layouts".
   */
  public static final int LAYOUT_ACTIVITYBINDMOBILE = 1;

  public static final int LAYOUT_ACTIVITYLOGIN = 2;

  public static final int LAYOUT_ACTIVITYMAIN = 3;

  public static final int LAYOUT_ACTIVITYREGISTER = 4;

  public static final int LAYOUT_ACTIVITYUPDATEPWD = 5;

  public static final int LAYOUT_ACTIVITYVERIFYMOBILE = 6;

  public static final SparseIntArray layoutIdByResource = new SparseIntArray(6);

  static {
    layoutIdByResource.put(R.layout.activity_bind_mobile, LAYOUT_ACTIVITYBINDMOBILE);
    layoutIdByResource.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    layoutIdByResource.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIdByResource.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    layoutIdByResource.put(R.layout.activity_update_pwd, LAYOUT_ACTIVITYUPDATEPWD);
    layoutIdByResource.put(R.layout.activity_verify_mobile, LAYOUT_ACTIVITYVERIFYMOBILE);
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

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.activity_login gives 2 and reaches the login case. A layout from another
    // module gives 0, skips the switch and ends at return null.
    int localizedLayoutId = layoutIdByResource.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, a view with no tag throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBINDMOBILE: {
          // Only the exact tag string is accepted. A tag from another layout makes each case throw
          // IllegalArgumentException that names the received value.
          if ("layout/activity_bind_mobile_0".equals(tag)) {
            return new ActivityBindMobileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEPWD: {
          if ("layout/activity_update_pwd_0".equals(tag)) {
            return new ActivityUpdatePwdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFYMOBILE: {
          if ("layout/activity_verify_mobile_0".equals(tag)) {
            return new ActivityVerifyMobileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_verify_mobile is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 both for a null tag and for any tag missing from InnerLayoutIdLookup, so 0 means
    // not found.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null. For a known layout the first view must carry a tag, and
    // the method still returns null, as it does for every unknown layout.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdByResource.get(layoutId);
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
    // Returns null for any id not in InnerBrLookup, including the gaps 2 and 6 to 8.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Keys must match the tag strings tested in getDataBinder character for character, because
   * getLayoutId looks them up by string equality.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_bind_mobile_0", com.belleto.main.R.layout.activity_bind_mobile);
      sKeys.put("layout/activity_login_0", com.belleto.main.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.belleto.main.R.layout.activity_main);
      sKeys.put("layout/activity_register_0", com.belleto.main.R.layout.activity_register);
      sKeys.put("layout/activity_update_pwd_0", com.belleto.main.R.layout.activity_update_pwd);
      sKeys.put("layout/activity_verify_mobile_0", com.belleto.main.R.layout.activity_verify_mobile);
    }
  }

  public static class InnerBrLookup {
    /**
     * Id 0 maps to "_all", the name of BR._all that the binding change handlers test for.
     */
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
}
