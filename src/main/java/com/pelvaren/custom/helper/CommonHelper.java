/*
 * Static helpers for showing and hiding the soft keyboard, widening a small view's touch target,
 * finding an Activity from a Context, and reading colors, the clipboard and the vibrator. The
 * keyboard helpers split on API level: from R they use the view's WindowInsetsController, and
 * below R they use InputMethodManager. showSoftInputDelayed waits on a Timer thread, then calls
 * toggleSoftInputForView on the UI thread. isActivityAlive builds on getActivity.
 */
package com.pelvaren.custom.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowInsetsCompat;

import com.pelvaren.custom.utils.CompatUtils;
import com.pelvaren.library.R;

import java.util.Timer;
import java.util.TimerTask;

public class CommonHelper {
  public static void toggleSoftInput(Activity hostActivity,
          boolean isShow) {
    // Both branches need a focused view: on R and above the controller comes from it, and below R
    // the view or its window token goes to InputMethodManager.
    if(hostActivity == null || hostActivity.getCurrentFocus() == null) return;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      WindowInsetsController windowInsetsController = hostActivity.getCurrentFocus().getWindowInsetsController();
      if(windowInsetsController == null) return;
      if(isShow){
        windowInsetsController.show(WindowInsetsCompat.Type.ime());
      }else {
        windowInsetsController.hide(WindowInsetsCompat.Type.ime());
      }
    }else {
      InputMethodManager imm = ( InputMethodManager )hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if(imm == null) return;

      if(isShow){
        // 显示软键盘
        imm.showSoftInput(hostActivity.getCurrentFocus(), 0);
      }else {
        //隐藏软键盘
        imm.hideSoftInputFromWindow(hostActivity.getCurrentFocus().getWindowToken(), 0);
      }
    }
  }

  //显示或隐藏软键盘
  public static void toggleSoftInputForView( Context context,
          View currentFocusView,
          boolean isShow) {
    if (context == null|| currentFocusView == null) return;

    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
      WindowInsetsController windowInsetsController = currentFocusView.getWindowInsetsController();
      if(windowInsetsController == null) return;
      if(isShow){
        if(currentFocusView.isFocused()){
          windowInsetsController.show(WindowInsetsCompat.Type.ime());
        }else {
          // An unfocused view is made focusable and asked for focus. The show is posted so it runs
          // on the main thread after the focus request.
          currentFocusView.setFocusable(true);
          currentFocusView.setFocusableInTouchMode(true);
          currentFocusView.requestFocus();
          currentFocusView.post(()->{
            windowInsetsController.show(WindowInsetsCompat.Type.ime());
          });
        }
      }else {
        // Hiding also clears focus, so a later show call takes the requestFocus path above.
        currentFocusView.clearFocus();
        windowInsetsController.hide(WindowInsetsCompat.Type.ime());
      }

    }else {
      InputMethodManager imm = ( InputMethodManager )context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if(imm == null) return;

      if(isShow){
        if(currentFocusView.isFocused()){
          imm.showSoftInput(currentFocusView, 0);
        }else {
          currentFocusView.setFocusable(true);
          currentFocusView.setFocusableInTouchMode(true);
          currentFocusView.requestFocus();
          currentFocusView.post(()-> {
            imm.showSoftInput(currentFocusView, 0);//这行必须在主线程中执行
          });
        }
      }else {
        currentFocusView.clearFocus();
        //隐藏软键盘
        imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
      }
    }

  }

  //扩大组件的面积，如果组件过小，会导致能点到的范围减小，比如这个组件是个小的象征性的图标
  public static void extendTouchArea(View targetView, int extend) {
    if (targetView == null ) return;

    // The tag marks a view already handled, so repeated calls add no second delegate. It is set
    // before the post runs.
    if (targetView.getTag(R.id.tag_id_extend_touch) != null) {
      return;
    }

    targetView.setTag(R.id.tag_id_extend_touch,"extendViewClickArea");
    // Posted so the hit rect is read after layout. Example: a hit rect of (10,10,30,30) with
    // extend 20 becomes (-10,-10,50,50) in the parent's coordinates.
    targetView.post(() -> {
      Rect bounds = new Rect();
      targetView.getHitRect(bounds);
      bounds.top -= extend;
      bounds.bottom += extend;
      bounds.left -= extend;
      bounds.right += extend;

      // A view holds only one TouchDelegate, so this replaces any delegate the parent already had.
      if (targetView.getParent() instanceof View) {
        TouchDelegate touchDelegate = new TouchDelegate(bounds, targetView);
        ((View)targetView.getParent()).setTouchDelegate(touchDelegate);
      }
    });
  }

  @Nullable
  public static Activity getActivity(Context context) {
    if (context instanceof Activity) {
      return (Activity) context;
    }else if (context instanceof ContextWrapper) {
      // Walks the ContextWrapper chain through base contexts until it reaches an Activity. It
      // returns null when the chain ends elsewhere.
      return getActivity(((ContextWrapper) context).getBaseContext());
    }
    return null;
  }

  public static String getColorHex(Context context,@ColorRes int colorId) {
    // The mask drops the alpha byte and %06X pads to six hex digits, so 0xFF3366CC gives #3366CC
    // and 0xFF00000A gives #00000A.
    return String.format("#%06X",(0xFFFFFF & CompatUtils.getColor(context,colorId)));
  }

  public static boolean isActivityAlive(Context context) {
    Activity activity = getActivity(context);
    return  (activity != null && !activity.isFinishing() && !activity.isDestroyed());
  }

  public static String getClipboardText(Context context) {
    if(context == null) return null;
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData primaryClip = clipboard.getPrimaryClip();
    // 判断剪贴板是否有内容
    if (primaryClip != null && primaryClip.getItemCount() > 0) {
      CharSequence addedText = primaryClip.getItemAt(0).getText();
      if (addedText != null) {
        return addedText.toString();
      }
    }
    return null;
  }

  public static void vibrate(@NonNull Context context,long duration) {
    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

    if (vibrator == null || !vibrator.hasVibrator()) {
      return;
    }

    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
      // Amplitude 100 is on the 1 to 255 scale of VibrationEffect; the other branch passes only
      // the duration.
      vibrator.vibrate(VibrationEffect.createOneShot(duration, 100 ));
    } else {
      vibrator.vibrate(duration);
    }
  }

  public static void showSoftInputDelayed(Activity hostActivity,View currentFocusView,long delay) {
    Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        // The task runs once, so its timer's thread is ended here.
        timer.cancel();
        // Timer tasks run off the UI thread, so the keyboard call is sent back through
        // runOnUiThread.
        hostActivity.runOnUiThread(()->{
          CommonHelper.toggleSoftInputForView(hostActivity,currentFocusView,true);
        });
      }
    }, delay);
  }

  /**
   * Custom objects are kept under resource id keys, apart from the view's plain setTag value and
   * from each other.
   */
  public static Object getSecondCustomerTag(@NonNull View v) {
    return v.getTag(R.id.tag_id_customer_second);
  }

  public static Object getCustomerTag(@NonNull View v) {
    return v.getTag(R.id.tag_id_customer);
  }

  public static void setSecondCustomerTag(@NonNull View v,Object tag) {
    v.setTag(R.id.tag_id_customer_second, tag);
  }

  public static void setCustomerTag(@NonNull View v,Object tag) {
    v.setTag(R.id.tag_id_customer, tag);
  }
}
