/*
 * Reads an EditText's character limit from its LengthFilter, and sets a TextView's cursor drawable
 * by writing a private field through reflection.
 */
package com.belleto.base.widget.verifycode;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 通用工具类。
 *
 */
public class Utils {

    /**
     * 获取 EditText 最大输入字符数，未设置则返回 0。
     */
    public static int getMaxLength(EditText editText) {
        // 获取过滤器列表，获取长度
        InputFilter[] filters = editText.getFilters();
        // Null filters give the same result, 0, as an EditText with no LengthFilter.
        if (filters == null) {
            return 0;
        }
        int maxLength = 0;
        // If several LengthFilters are present, the last one in the array wins, because each match
        // overwrites maxLength.
        for (InputFilter filter : filters) {
            if (filter instanceof InputFilter.LengthFilter) {
                // From API 21 LengthFilter exposes getMax; older releases keep the limit only in
                // the private mMax field, which is read here by reflection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // 21 使用此 API 而不是反射
                    maxLength = ((InputFilter.LengthFilter) filter).getMax();
                } else {
                    try {
                        Field mMaxField = filter.getClass().getDeclaredField("mMax");
                        mMaxField.setAccessible(true);
                        if (mMaxField.isAccessible()) {
                            maxLength = mMaxField.getInt(filter);
                        }
                    } catch (Exception e) {
                        // A reflection failure is printed and leaves maxLength at its earlier
                        // value, which is 0 unless a previous filter set it.
                        e.printStackTrace();
                    }
                }
            }
        }
        return maxLength;
    }

    /**
     * 设置输入框的光标 drawable 资源
     */
    @SuppressLint("PrivateApi")
    public static void setCursorDrawableRes(EditText editText, int resid) {
        try {
            // Writes the private mCursorDrawableRes field declared on TextView; any failure, such
            // as the field being absent, is swallowed and leaves the cursor unchanged.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, Integer.valueOf(resid));
        } catch (Exception localException) {
        }
    }
}
