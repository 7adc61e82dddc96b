/*
 * Wraps one private SharedPreferences file, share_data, which is opened lazily once and cached for
 * the process. Every getter and setter goes through getInstance, and writes use apply, so they
 * reach memory at once and disk asynchronously.
 */
package com.prirenix.tong.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 轻量SharedPreference工具
 */

public class SharedPreferenceUtil {
    private static final String FILLNAME = "share_data";
    private static SharedPreferences mSharedPreferences;

    /**
     * Synchronized so that concurrent first calls create a single instance. The application
     * context is preferred so the cached object does not hold an activity, and later context
     * arguments are ignored.
     */
    private static synchronized SharedPreferences getInstance(Context context) {
        if (mSharedPreferences == null) {
            mSharedPreferences = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
                    .getSharedPreferences(FILLNAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    /**保存 string 类型
     */
    public static void putString(Context context, String key, String value) {
        getInstance(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getInstance(context).getString(key, defValue);
    }

    /**保存boolean类型
     */
    public static void putBoolean(Context context, String key, Boolean value) {
        getInstance(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, Boolean defValue) {
        return getInstance(context).getBoolean(key, defValue);
    }

    public static boolean contains(Context context, String key) {
        return getInstance(context).contains(key);
    }
}
