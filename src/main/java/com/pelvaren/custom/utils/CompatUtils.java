/*
 * Wraps framework calls whose signatures differ across API levels, so callers use one form. Extras
 * are checked against the requested class and fall back to null or a default instead of throwing.
 */
package com.pelvaren.custom.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import java.io.Serializable;

/**
 * Calls whose form changed across API levels.
 */
public class CompatUtils {

    public static int getColor(Context context, @ColorRes int colorRes) {
        // ContextCompat picks the theme-aware form of getColor where the platform has it.
        return ContextCompat.getColor(context, colorRes);
    }

    public static <T extends Parcelable> T getParcelableExtra(Intent intent, String key, Class<T> clazz) {
        if (intent == null) {
            return null;
        }
        // From API 33 (TIRAMISU) the typed overload is used; older versions read an untyped value
        // and check its class below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return intent.getParcelableExtra(key, clazz);
        }
        Parcelable value = intent.getParcelableExtra(key);
        // A value of another class gives null rather than a ClassCastException; asking for a
        // Bundle when the extra holds a Uri returns null.
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    /**
     * The extra under key when it is a clazz, otherwise defaultValue.
     */
    public static <T extends Serializable> T getSerializableExtra(Intent intent, String key, Class<T> clazz, T defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        // On API 33 and later the typed call already yields null for a mismatch, so the check
        // below then only turns null into defaultValue.
        Serializable value = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? intent.getSerializableExtra(key, clazz) : intent.getSerializableExtra(key);
        return clazz.isInstance(value) ? clazz.cast(value) : defaultValue;
    }

    /**
     * Hands the styled attributes to consumer and recycles them afterwards.
     */
    public static void obtainAttributes(Context context, AttributeSet attrs, int[] styleable, Consumer<TypedArray> consumer) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable);
        try {
            consumer.accept(typedArray);
        } finally {
            // finally recycles the array even if the consumer throws; the consumer must not keep
            // the TypedArray after it returns.
            typedArray.recycle();
        }
    }
}
