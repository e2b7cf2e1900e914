/*
 * One shared instance builds ViewModels by reflection over their public constructors. It tries a
 * one-argument BaseRepository constructor, then a one-argument Application one, then none; any
 * failure becomes a RuntimeException naming the class.
 */
package com.pelvaren.architecture.base.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelvaren.architecture.base.mvvm.repository.BaseRepository;

import java.lang.reflect.Constructor;

/**
 * 创建 ViewModel：优先用 (BaseRepository) 构造，其次 (Application)，最后无参构造。
 */
public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * volatile, so the double-checked lock in getInstance never shows a half-built instance.
     */
    private static volatile ViewModelFactory INSTANCE;

    public final Application application;

    private ViewModelFactory(Application application) {
        this.application = application;
    }

    public static ViewModelProvider.Factory getInstance(Application application) {
        // The Application from the first call is kept, and later arguments are ignored.
        if (INSTANCE == null) {
            synchronized (ViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ViewModelFactory(application);
                }
            }
        }
        return INSTANCE;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            for (Constructor<?> constructor : modelClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                // Matches a parameter that accepts a BaseRepository, so (BaseRepository) and
                // (Object) qualify but a subclass type such as (UserRepository) does not.
                // NoneViewModel matches here and gets a fresh BaseRepository.
                if (types.length == 1 && types[0].isAssignableFrom(BaseRepository.class)) {
                    return modelClass.cast(constructor.newInstance(new BaseRepository()));
                }
            }
            for (Constructor<?> constructor : modelClass.getConstructors()) {
                Class<?> [] types = constructor.getParameterTypes();
                if (types.length == 1 && types[0].isAssignableFrom(Application.class)) {
                    return modelClass.cast(constructor.newInstance(application));
                }
            }
            // Throws NoSuchMethodException when there is no public no-argument constructor, and
            // that exception is wrapped below.
            return modelClass.getConstructor().newInstance();
        } catch (Exception e) {
            // Also wraps errors thrown by the constructor itself.
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
