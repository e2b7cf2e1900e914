/*
 * Room type converters that store a Map<String, String> column as Gson JSON text and read it back.
 */
package com.pelvaren.common.upload.db.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Map 列以 JSON 文本保存；null 仍是 null。
 */
public class ConverterMapString {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String fromMap(Map<String, String> map) {
        return map == null ? null : GSON.toJson(map);
    }

    @TypeConverter
    public static Map<String, String> toMap(String json) {
        // The TypeToken keeps the generic type so Gson builds a String map; malformed text throws
        // JsonSyntaxException.
        return json == null ? null : GSON.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }
}
