/*
 * Gives data-binding MVVM fragments the toast wiring that BaseActivity has: view-model toast
 * LiveData is observed against the view lifecycle, and global request errors are mapped to
 * messages and shown as error toasts. Unlike the activity, it has no HUD, and plain and long
 * messages use the black style of showObject rather than the info layout.
 */
package com.belleto.base.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.pelvaren.architecture.base.mvvm.BaseMvvmFragment;
import com.pelvaren.architecture.base.mvvm.RequestManager;
import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.architecture.base.mvvm.viewmodel.ViewModelFactory;
import com.pelvaren.custom.rxbus.RxBus;
import com.pelvaren.http.exception.ApiException;
import com.pelvaren.http.exception.BusinessException;
import com.belleto.base.event.AppEvent;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends
  BaseMvvmFragment<V, VM> {

  /**
   * Same mapping as BaseActivity.getErrorMessage: business errors post their code and return "",
   * which suppresses the toast, as does a missing message.
   */
  public static String extractErrorMessage(Throwable throwable) throws Exception {
    if (throwable instanceof BusinessException) {
      BusinessException businessException = (BusinessException) throwable;
      RxBus.getDefault().post(new AppEvent(businessException.getCode()));
      return "";
    } else {
      String message = throwable instanceof ApiException ? ((ApiException) throwable).getMsg() : throwable.getMessage();
      return message == null ? "" : message;
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // getViewLifecycleOwner ties these observers to the view, so they are removed when the view is
    // destroyed while the fragment itself lives on.
    getViewModel().getToastMessage().observe(getViewLifecycleOwner(), ToasterHelper::showObject);
    getViewModel().getToastLongMessage().observe(getViewLifecycleOwner(), ToasterHelper::showObject);
    getViewModel().getToastError().observe(getViewLifecycleOwner(), ToasterHelper::showErrorObject);
    // Errors pass through extractErrorMessage, repeats of one message within 1000 ms are dropped,
    // and showError skips the empty strings left by business errors or missing messages.
    RequestManager.getInstance()
      .getErrorSubject()
      .map(BaseFragment::extractErrorMessage)
      .compose(RxJavaHelper.filterRepeatedTransformer(1000))
      .as(bindLifecycleToDestroy())
      .subscribe(ToasterHelper::showError);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public ViewModelProvider.Factory onBindViewModelFactory() {
    // requireActivity throws if the fragment is not attached, so this must run while attached.
    return ViewModelFactory.getInstance(requireActivity().getApplication());
  }
}
