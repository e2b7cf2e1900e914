/*
 * Keeps a per-thread cache of SimpleDateFormat objects keyed by pattern, tied to a lifecycle. The
 * constructor registers as observer and builds the ThreadLocal, and getFormat fills it lazily.
 * onDestroy unregisters and releases it, together with the shared cache in DateFormatUtils.
 */
package com.pelvaren.custom.manager;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pelvaren.custom.other.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class DateFormatManager implements DefaultLifecycleObserver {
  public ThreadLocal<Map<String, SimpleDateFormat>> formatCache;

  public DateFormatManager(LifecycleOwner owner) {
    owner.getLifecycle().addObserver(this);
    initCache();
  }

  public final void initCache() {
    // Both branches give each thread its own empty HashMap on its first get.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      formatCache = ThreadLocal.withInitial(HashMap::new);  // 懒加载初始化
    }else {
      formatCache = new ThreadLocal<Map<String, SimpleDateFormat>>(){
        @Override
        public Map<String, SimpleDateFormat> initialValue() {
          return new HashMap<>();
        }
      };  // 懒加载初始化
    }
  }
  public final void releaseCache() {
    DateFormatUtils.formatCache.clear();

    // The field is null afterwards, so getFormat must not run again on this instance.
    if(formatCache != null){
      formatCache.remove();
      formatCache = null;
    }
  }

  @SuppressLint("SimpleDateFormat")
  public SimpleDateFormat getFormat(String pattern) {
    // Example: getFormat("yyyy-MM-dd") twice on one thread returns the same instance, while
    // another thread gets its own.
    Map<String, SimpleDateFormat> cache = formatCache.get();
    SimpleDateFormat sdf = cache.get(pattern);
    if (sdf == null) {
      sdf = new SimpleDateFormat(pattern);
      cache.put(pattern, sdf);
    }
    return sdf;
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onDestroy(owner);
    owner.getLifecycle().removeObserver(this);

    releaseCache();
  }
}
