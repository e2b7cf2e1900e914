/*
 * Wraps the Toaster library. Each show method returns early on null or empty text, builds
 * ToastParams with a style and shows it. Error, info, success and warn use their own layouts at
 * the bottom, raised by yOffset; show uses a black style placed the same way. The Object variants
 * turn their argument into text with toString first.
 */
package com.belleto.base.common;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.hjq.toast.ToastParams;
import com.hjq.toast.Toaster;
import com.hjq.toast.config.IToastStyle;
import com.hjq.toast.style.BlackToastStyle;
import com.hjq.toast.style.CustomToastStyle;
import com.hjq.toast.style.WhiteToastStyle;
import com.pelvaren.architecture.base.common.BaseApplication;
import com.belleto.base.R;

public class ToasterHelper {

  /**
   * Computed once when the class loads, so BaseApplication must exist by then; at density 2.0, 86
   * dp gives 172 px.
   */
  public static int yOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86, BaseApplication.getInstance().getResources().getDisplayMetrics());
  public static boolean enabled = true;

  /**
   * Walks the stack of a new Throwable, skips frames whose line number is not positive, and for
   * each frame whose class Class.forName can load builds text such as "(Foo.java:42) msg".
   */
  public final void logWithLineInfo(String msg) {
    for (StackTraceElement stackTraceElement : (new Throwable()).getStackTrace()) {
      int lineNumber = stackTraceElement.getLineNumber();
      if (lineNumber > 0) {
        String className = stackTraceElement.getClassName();

        try {
          Class.forName(className);
          StringBuilder builder = new StringBuilder();
          builder.append("(").append(stackTraceElement.getFileName()).append(":").append(lineNumber).append(") ").append(msg);
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        }
      }
    }

  }

  public static ToastParams buildParams(CharSequence message, IToastStyle<?> style) {
    ToastParams params = new ToastParams();
    params.text = message;
    params.style = style;
    return params;
  }

  public static void show(CharSequence message) {
    if (TextUtils.isEmpty(message)) return;
    ToastParams toastParams = buildParams(message, new CustomerBlackToastStyle());
    Toaster.show(toastParams);
  }

  /**
   * An Integer 404 becomes "404"; an empty toString result is then skipped by showError.
   */
  public static void showErrorObject(Object errorObj) {
    if (errorObj == null) return;
    String message = toCharSequence(errorObj).toString();
    showError(message);
  }

  public static void showError(String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    ToastParams toastParams = buildParams(message, new CustomToastStyle(R.layout.toast_error, Gravity.BOTTOM, 0, yOffset));
    Toaster.show(toastParams);
  }

  public static void showInfoObject(Object successObj) {
    if (successObj == null) return;
    String message = toCharSequence(successObj).toString();
    showInfo(message);
  }

  public static void showWhite(String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    ToastParams toastParams = buildParams(message, new WhiteToastStyle());
    // Unlike the other methods, this one sets position through the static Toaster.setGravity
    // instead of the style.
    Toaster.setGravity(Gravity.BOTTOM, 0, yOffset);
    Toaster.show(toastParams);
  }

  public static void showInfo(String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    ToastParams toastParams = buildParams(message, new CustomToastStyle(R.layout.toast_info, Gravity.BOTTOM, 0, yOffset));
    Toaster.show(toastParams);
  }

  public static void showSuccess(String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    ToastParams toastParams = buildParams(message, new CustomToastStyle(R.layout.toast_success, Gravity.BOTTOM, 0, yOffset));
    Toaster.show(toastParams);
  }

  public static void showObject(Object warnObj) {
    if (warnObj == null) return;
    CharSequence message = toCharSequence(warnObj);
    show(message);
  }

  public static void showWarn(String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    ToastParams toastParams = buildParams(message, new CustomToastStyle(R.layout.toast_warn, Gravity.BOTTOM, 0, yOffset));
    Toaster.show(toastParams);
  }

  /**
   * Returns "" for null; the callers here already return early on null.
   */
  public static CharSequence toCharSequence(Object warnObj) {
    if (warnObj != null) {
      return warnObj.toString();
    }
    return "";
  }

  /**
   * Keeps the black toast at the bottom at the same yOffset as the layout-based styles, so every
   * toast sits at one height.
   */
  public static class CustomerBlackToastStyle extends BlackToastStyle {

    @Override
    public int getGravity() {
      return Gravity.BOTTOM;
    }

    @Override
    public int getYOffset() {
      return yOffset;
    }

  }
}
