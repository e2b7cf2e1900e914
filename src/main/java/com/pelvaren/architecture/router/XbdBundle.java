/*
 * Fluent builder over one Bundle. Each put returns this so calls chain, and a later put with the
 * same key overwrites the earlier value.
 */
package com.pelvaren.architecture.router;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 路由参数，最终成为目标页面 Intent 的 extras
 */
public class XbdBundle {

    public final Bundle bundle = new Bundle();

    public XbdBundle putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public XbdBundle putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public XbdBundle putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public XbdBundle putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    /**
     * 按值的类型放入：Parcelable 优先，其次 Serializable；null 以 String 的 null 放入
     */
    public XbdBundle putObject(String key, Object value) {
        if (value == null) {
            // Stores an explicit null under the key, so the key exists but reads as null.
            bundle.putString(key, null);
        } else if (value instanceof Parcelable) {
            // Parcelable is checked first, so an object that is both Parcelable and Serializable
            // goes in as Parcelable.
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            // Anything that is neither Parcelable nor Serializable is refused at once rather than
            // failing later.
            throw new IllegalArgumentException("XbdBundle cannot carry " + value.getClass().getName());
        }
        return this;
    }

    public Bundle getBundle() {
        // Returns the same Bundle, not a copy, so puts made after this call still show in it.
        return bundle;
    }
}
