/*
 * Ties a KeyboardWatcher to a lifecycle. The constructor only stores the activity and listener and
 * registers as observer; the watcher is built and given the listener in onCreate.
 */
package com.pelvaren.custom.manager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pelvaren.custom.listener.KeyboardWatcher;

// 在 onCreate 时创建键盘监听，并在 onDestroy 时移除生命周期观察者
public class KeyboardManager implements DefaultLifecycleObserver {
  public KeyboardWatcher.OnKeyboardToggleListener listener;

  public AppCompatActivity activity;
  public KeyboardWatcher keyboardWatcher;

  public KeyboardManager(AppCompatActivity activity,
          LifecycleOwner owner,
          KeyboardWatcher.OnKeyboardToggleListener listener) {
    this.activity = activity;
    this.listener = listener;

    owner.getLifecycle().addObserver(this);
  }

  @Override
  public void onCreate(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onCreate(owner);
    // A new watcher is built for each onCreate event, so the listener is attached only once the
    // owner reaches CREATED.
    keyboardWatcher = new KeyboardWatcher(activity);
    keyboardWatcher.setOnKeyboardToggleListener(listener);
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onDestroy(owner);
    owner.getLifecycle().removeObserver(this);
  }
}
