/*
 * Walks the page class and its superclasses, reading each generic superclass's type arguments.
 * Returns the first argument that is a BaseViewModel class, or the raw class of a parameterised
 * one.
 */
package com.pelvaren.architecture.base.mvvm;

import com.pelvaren.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelvaren.architecture.base.mvvm.viewmodel.NoneViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 从页面类的泛型参数里找出 ViewModel 类型
 */
final class MvvmTypes {

    private MvvmTypes() {
    }

    static Class<?> viewModelClass(Class<?> pageClass) {
        Class<?> current = pageClass;
        // For example, LoginActivity extends BaseMvvmActivity<ActivityLoginBinding,
        // LoginViewModel> yields LoginViewModel on the first pass, skipping the binding argument.
        // A subclass of LoginActivity finds a plain superclass first and succeeds one level up.
        while (current != null && current != Object.class) {
            Type type = current.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                    // Covers arguments such as PagedViewModel<Item> by checking their raw class.
                    if (arg instanceof ParameterizedType) {
                        Type raw = ((ParameterizedType) arg).getRawType();
                        if (raw instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) raw)) {
                            return (Class<?>) raw;
                        }
                    }
                }
            }
            current = current.getSuperclass();
        }
        // Reached when only type variables or non-ViewModel arguments were found, for example an
        // abstract page still declared as <V, VM>.
        return NoneViewModel.class;
    }
}
