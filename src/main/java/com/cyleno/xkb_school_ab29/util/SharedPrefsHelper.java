/*
 * Reads and edits one private SharedPreferences file, named at construction, and fetches the
 * preferences through the application context on every call. It therefore works only after
 * MyApplication.onCreate has set its instance.
 */
package com.cyleno.xkb_school_ab29.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyleno.xkb_school_ab29.view.MyApplication;

public class SharedPrefsHelper {
    private final String name;

    public SharedPrefsHelper(String name) {
        this.name = name;
    }

    /** 每次从当前 Application 取，避免持有旧的 Context */
    private SharedPreferences getPrefs() {
        return MyApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Changes made through the returned editor take effect only after the caller commits or
     * applies them.
     */
    public SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public String getStringValue(String key) {
        return getPrefs().getString(key, null);
    }

    public String getStringValue(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public int getIntValue(String key) {
        return getPrefs().getInt(key, 0);
    }

    public boolean getBooleanValue(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public boolean getBooleanValue(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }
}
