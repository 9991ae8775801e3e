/*
 * Keeps key-value settings in one private SharedPreferences file. It holds plain strings, ints and
 * longs, and any object as Gson JSON text under a string key, so put and getPrefString see the
 * same entry.
 */
package cn.com.lanvatra.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * App preferences. The Pref* and Setting* methods share one store; objects are kept as JSON.
 */
public class PreferenceUtil {

    /**
     * One shared Gson instance serves every put and get.
     */
    private static final Gson GSON = new Gson();

    /**
     * Each call looks up the same "lanvatra" file, so the methods below read each other's keys.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("lanvatra", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        // apply() writes to disk in the background, but a following read in this process already
        // sees the value.
        prefs(context).edit().putString(key, GSON.toJson(value)).apply();
    }

    /** The object stored under key, or null when there is none. */
    public static <T> T get(Context context, String key, Class<T> cls) {
        String json = prefs(context).getString(key, null);
        // A stored value that does not fit cls fails in Gson rather than returning null.
        return json == null ? null : GSON.fromJson(json, cls);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void setPrefString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int getPrefInt(Context context, String key, int defValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type,
        // for example a string written by put.
        return prefs(context).getInt(key, defValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getPrefLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    /**
     * Writes the long that getPrefLong reads back from the same store.
     */
    public static void setSettingLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
