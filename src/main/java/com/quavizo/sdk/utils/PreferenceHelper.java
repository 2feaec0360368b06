/*
 * Wraps one named, private SharedPreferences file for storing and reading strings through a single
 * editor created once.
 */
package com.quavizo.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PreferenceHelper(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = prefs.edit();
        editor.apply();
    }

    public void putString(String key, String value) {
        // apply writes asynchronously: getString sees the value at once, but it reaches disk
        // later.
        editor.putString(key, value).apply();
    }

    public String getString(String key) {
        return getStringWithDefault(key, null);
    }

    public String getStringWithDefault(String key, String def) {
        return prefs.getString(key, def);
    }



}
