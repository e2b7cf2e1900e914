/*
 * Turns the two data-bound layouts of this module into their binding classes. A layout resource id
 * is first mapped to a local id, 1 or 2, and the root view's tag must then match the
 * layout/<name>_0 form before the binding is built. getLayoutId maps a tag back to its resource
 * id, and convertBrIdToString names property ids. collectDependencies lists the mappers of the
 * modules this one depends on.
 */
package com.belleto.reply;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belleto.reply.databinding.ActivityUserReplyChatBindingImpl;
import com.belleto.reply.databinding.FragmentReplyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_ACTIVITY_USER_REPLY_CHAT = 1;

  public static final int LAYOUT_FRAGMENT_REPLY = 2;

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which the callers
   * below read as a layout not handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_reply_chat, LAYOUT_ACTIVITY_USER_REPLY_CHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reply, LAYOUT_FRAGMENT_REPLY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: a layout from another module yields 0, skips the switch and returns null. One of
    // these two layouts whose root has a null or different tag throws instead of binding.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY_USER_REPLY_CHAT: {
          if ("layout/activity_user_reply_chat_0".equals(tag)) {
            return new ActivityUserReplyChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_reply_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_REPLY: {
          if ("layout/fragment_reply_0".equals(tag)) {
            return new FragmentReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reply is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    // A null tag and an unknown tag both give 0, the same not-found value used for local ids.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id that InnerBrLookup does not hold.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelvaren.architecture.DataBinderMapperImpl());
    result.add(new com.pelvaren.custom.DataBinderMapperImpl());
    result.add(new com.belleto.base.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(3, "statusModel");
      sKeys.put(4, "uiHandler");
      sKeys.put(5, "viewHolder");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The keys must equal the tags checked in getDataBinder; otherwise tag-to-layout lookups and
     * binding creation disagree.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_user_reply_chat_0", com.belleto.reply.R.layout.activity_user_reply_chat);
      sKeys.put("layout/fragment_reply_0", com.belleto.reply.R.layout.fragment_reply);
    }
  }
}
