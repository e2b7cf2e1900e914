/*
 * Gives data-binding MVVM activities shared behaviour: helpers that finish with a result, one
 * reusable loading dialog, a progress HUD driven by the global pending-request count, and toasts
 * fed from the view model and from the global error stream. It also adds a double-press exit on
 * the main and login screens and converts resource density. onCreate subscribes to RequestManager
 * state that every open BaseActivity shares. onDestroy tears down the dialog and the HUD.
 */
package com.belleto.base.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.pelvaren.adapt.CompatAdaptClient;
import com.pelvaren.adapt.CompatAdaptCustom;
import com.pelvaren.adapt.CompatAdaptUnit;
import com.pelvaren.architecture.base.manager.ActivityManager;
import com.pelvaren.architecture.base.mvvm.BaseMvvmActivity;
import com.pelvaren.architecture.base.mvvm.RequestManager;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.architecture.base.mvvm.viewmodel.ViewModelFactory;
import com.pelvaren.custom.rxbus.RxBus;
import com.pelvaren.custom.utils.WindowUtils;
import com.pelvaren.http.exception.ApiException;
import com.pelvaren.http.exception.BusinessException;
import com.belleto.base.dialog.LoadingDialog;
import com.belleto.base.event.AppEvent;
import com.belleto.base.kprogresshud.KProgressHUD;

import java.io.Serializable;
import java.lang.reflect.Field;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends
  BaseMvvmActivity<V, VM> implements CompatAdaptCustom {

  /**
   * Milliseconds within which a second back press on the main or login screen exits; a gap of
   * exactly 2000 still exits because the test is strictly greater.
   */
  public static final long BACK_PRESS_INTERVAL = 2000;
  public String simpleClassName;
  /**
   * Time, from System.currentTimeMillis, of the last press that showed the exit prompt; it starts
   * at 0, so the first press always prompts.
   */
  public long lastBackPressTime;

  /**
   * shown while requests are in progress
   */
  public KProgressHUD progressHud;
  /**
   * Created by the first showLoading call, reused by later ones and cleared in onDestroy.
   */
  public LoadingDialog loadingDialog;
  public boolean pendingFlag = false;

  /**
   * Callers see a success result with no data.
   */
  public void finishWithResult() {
    setResult(RESULT_OK);
    finish();
  }

  public void setResultOk()
  {
    setResult(RESULT_OK);
  }
  /**
   * Number is tested before String and Serializable because those types are also Serializable, and
   * it goes through intValue, so a Long 5 arrives as int 5 and a Double 2.7 as 2. A null or
   * unmatched value still finishes with RESULT_OK and an Intent without the extra.
   */
  public <T> void finishWithExtra(String extraName, @Nullable T extraValue) {
    if (!TextUtils.isEmpty(extraName)) {
      Intent resultIntent = new Intent();
      if (extraValue instanceof Number) {
        resultIntent.putExtra(extraName, ((Number)extraValue).intValue());
      } else if (extraValue instanceof String) {
        resultIntent.putExtra(extraName, (String)extraValue);
      } else if (extraValue instanceof Serializable) {
        resultIntent.putExtra(extraName, (Serializable)extraValue);
      } else if (extraValue instanceof Parcelable) {
        resultIntent.putExtra(extraName, (Parcelable)extraValue);
      }
      setResult(RESULT_OK, resultIntent);
      finish();
    } else {
      finishWithResult();
    }
  }

  /**
   * Returns at once while finishing; otherwise it builds the dialog once or only swaps its
   * message, then applies both cancel flags and shows it, so repeated calls keep one dialog.
   */
  public void showLoading(String loadingMessage, boolean cancelableWhenOutsideTouch,
                             boolean cancelable) {
    if (isFinishing()) {
      return;
    }
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this, loadingMessage);
      // Cancelling by back key or outside touch, and the cancel in onDestroy, all reach
      // onLoadingCancelled.
      loadingDialog.setOnCancelListener(dialog -> {
        onLoadingCancelled(dialog);
      });
    } else {
      loadingDialog.setMessage(loadingMessage);
    }
    if (null != loadingDialog) {
      loadingDialog.setCanceledOnTouchOutside(cancelableWhenOutsideTouch);
      loadingDialog.setCancelable(cancelable);
      loadingDialog.show();
    }
  }

  public void dismissLoading() {
    if (isFinishing()) {
      return;
    }
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void onBackPressed() {
    if (!ActivityManager.getInstance().isLastActivity()) {
      super.onBackPressed();
      return;
    }
    Activity topActivity = ActivityManager.getInstance().currentActivity();
    if (topActivity != null) {
      String className = topActivity.getClass().getSimpleName();
      // Only these two screens ask for a second press, and only when ActivityManager reports this
      // is the last activity; presses at 10000 and 11500 ms prompt first (10000 > 2000) and then
      // exit (1500).
      boolean isMainOrLogin = "MainActivity".equals(className) || "LoginActivity".equals(className);
      if (isMainOrLogin) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastBackPressTime > BACK_PRESS_INTERVAL) {
          ToasterHelper.show("再按一次返回键退出应用");
          lastBackPressTime = nowTime;
          return;
        }
      }
    }
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Built before the subscriptions and applyHudWindowStyle below so they find a non-null HUD; it
    // has no dimming and the user cannot cancel it.
    progressHud = KProgressHUD.create(this)
      .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
      .setLabel("正在加载...")
      .setAnimationSpeed(1)
      .setDimAmount(0)
      .setCancellable(false);
    getViewModel().getToastMessage().observe(this, ToasterHelper::showInfoObject);
    getViewModel().getToastLongMessage().observe(this, ToasterHelper::showInfoObject);
    getViewModel().getToastError().observe(this, ToasterHelper::showErrorObject);
    simpleClassName = this.getClass().getSimpleName();
    // Mapping to a boolean and then distinctUntilChanged makes counts 0, 1, 2, 1, 0 toggle the HUD
    // only twice: it shows at the first 1 and hides at the final 0.
    RequestManager.getInstance().getRequestCountObservable()
      .map(count -> hasPendingRequests(count))
      .distinctUntilChanged()
      .compose(RxJavaHelper::applyIoMainScheduler)
      .as(bindLifecycle())
      .subscribe(this::updateHudVisibility);
    // A repeat of the same message within 1000 ms is dropped, and showError ignores the empty
    // string returned for business errors.
    RequestManager.getInstance()
      .getErrorSubject()
      .map(BaseActivity::getErrorMessage)
      .compose(RxJavaHelper.filterRepeatedTransformer(1000))
      .as(bindLifecycle())
      .subscribe(ToasterHelper::showError);
    applyHudWindowStyle(this.progressHud);
  }

  /**
   * Reads a declared field of the HUD by reflection, casts it to Dialog and passes its window to
   * WindowUtils.setupWindow; a missing field or a value of another type is caught and printed, and
   * the HUD stays unstyled.
   */
  public static void applyHudWindowStyle(KProgressHUD kProgressHUD) {
    try {
      Field dialogField = KProgressHUD.class.getDeclaredField(
        "\u0061");
      dialogField.setAccessible(true);
      Dialog hudDialog = (Dialog) dialogField.get(kProgressHUD);
      if (hudDialog != null) {
        Window window = hudDialog.getWindow();
        if (window != null) {
          WindowUtils.setupWindow(window);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void onLoadingCancelled(DialogInterface dialog) {
  }

  /**
   * BusinessException posts its code on RxBus as an AppEvent and returns "" so no toast follows.
   * ApiException uses getMsg(). Anything else uses getMessage(). A missing message is also "".
   */
  public static String getErrorMessage(Throwable throwable) throws Exception {
    if (throwable instanceof BusinessException) {
      BusinessException businessException = (BusinessException) throwable;
      RxBus.getDefault().post(new AppEvent(businessException.getCode()));
      return "";
    } else {
      String message = throwable instanceof ApiException ? ((ApiException) throwable).getMsg() : throwable.getMessage();
      return message == null ? "" : message;
    }
  }

  /**
   * cancel rather than dismiss, so the cancel listener still runs; both teardowns happen before
   * super.onDestroy.
   */
  @Override
  public void onDestroy() {
    if (loadingDialog != null) {
      if (loadingDialog.isShowing()) {
        loadingDialog.cancel();
      }
      loadingDialog = null;
    }
    if (progressHud != null) {
      if (progressHud.isShowing()) {
        progressHud.dismiss();
      }
    }
    super.onDestroy();
  }

  public static void onFocusChanged(View oldFocus, View newFocus) {
  }

  /**
   * Maps the pending-request count to HUD visibility: 0 gives false, 3 gives true.
   */
  public static Boolean hasPendingRequests(Integer count) throws Exception {
    return count > 0;
  }

  /**
   * Every open BaseActivity receives the same change, so the check below stops a HUD from
   * appearing behind the visible screen.
   */
  private void updateHudVisibility(Boolean visible) throws Exception {
    if (progressHud == null || isFinishing()) {
      return;
    }
    // only the activity on top shows the HUD
    if (ActivityManager.getInstance().currentActivity() != this) {
      if (progressHud.isShowing()) {
        progressHud.dismiss();
      }
      return;
    }
    if (visible) {
      progressHud.show();
    } else {
      progressHud.dismiss();
    }
  }

  /**
   * Every lookup through getResources is converted by CompatAdaptClient using the fixed arguments
   * shown.
   */
  @Override
  public Resources getResources() {
    return CompatAdaptClient.getInstance().autoConvertDensity(super.getResources(), this, 375,
      true, CompatAdaptUnit.MM);
  }

  /**
   * Each check compares SDK_INT with the named level; on API 26 isAndroid8OrAbove is true and
   * isAndroid9OrAbove is false.
   */
  public boolean isAndroid5OrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  public boolean isAndroid6OrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  public boolean isAndroid7OrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
  }

  public boolean isAndroid8OrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  public boolean isAndroid9OrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
  }

  public boolean isAndroid10OrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
  }

  public boolean isAndroid11OrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
  }

  public boolean isAndroid12OrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
  }

  public boolean isAndroid13OrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
  }

  public boolean supportsCompat() {
    return true;
  }

  @Override
  public ViewModelProvider.Factory onBindViewModelFactory() {
    return ViewModelFactory.getInstance(this.getApplication());
  }

}
