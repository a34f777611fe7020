/*
 * Wraps one private SharedPreferences file, which every method reaches through sp() and reads or
 * writes by key. Each put, remove and clear ends with commit, so the write is saved synchronously
 * on the calling thread before the method returns. String and boolean entries live in the same
 * file under one key space.
 */
package com.neusoft.dongda.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的设置和用户信息
 */
public class PreferenceUtil {

    private static final String NAME = "dongda";

    /**
     * Looked up again on every call; Android caches SharedPreferences by name, so each call gets
     * the same instance back.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /** 未保存时返回null */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static void removeString(Context context, String key) {
        sp(context).edit().remove(key).commit();
    }

    public static void clearAll(Context context) {
        // Removes every entry in this file, string and boolean alike, not just user fields.
        sp(context).edit().clear().commit();
    }
}
