/*
 * Wraps a JSONObject parsed from text; from throws JSONException on text that is not a JSON
 * object.
 */
package com.quavizo.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMap {

    private JSONObject object;

    public static JsonMap from(String data) throws JSONException {
        JsonMap map = new JsonMap();
        map.object = new JSONObject(data);
        return map;
    }

    // 键的值，字符串形式；没有该键时为空串
    public String get(String key) {
        return object.optString(key);
    }
}
