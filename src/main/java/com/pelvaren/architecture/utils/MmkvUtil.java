/*
 * Eager singleton over MMKV's default instance: primitives go straight to MMKV, and objects are
 * stored as Gson JSON strings under the same keys.
 */
package com.pelvaren.architecture.utils;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

/**
 * MMKV 存储工具，对象以 JSON 保存
 */
public class MmkvUtil {
    private static final MmkvUtil instance = new MmkvUtil();
    private final Gson gson = new Gson();

    public static MmkvUtil getInstance() {
        return instance;
    }

    /**
     * Fetched on every call, so MMKV must be initialised before the first read or write.
     */
    private MMKV mmkv() {
        return MMKV.defaultMMKV();
    }

    public String getString(String key) {
        return mmkv().decodeString(key);
    }

    public void putString(String key, String value) {
        mmkv().encode(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return mmkv().decodeInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        mmkv().encode(key, value);
    }

    public boolean getBoolean(String key) {
        return mmkv().decodeBool(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mmkv().encode(key, value);
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key);
        // A missing key gives null without calling Gson; otherwise the JSON is parsed into clazz.
        return json == null ? null : gson.fromJson(json, clazz);
    }

    public void putObject(String key, Object value) {
        // A null value is passed on as a null string.
        putString(key, value == null ? null : gson.toJson(value));
    }

    public void remove(String key) {
        mmkv().removeValueForKey(key);
    }
}
