package com.evrinia.app.oa.core.utils.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * The int at key, or defaultValue when json is null, the key is absent or null, or the value
     * cannot be read as an int. Numeric strings such as "3" are accepted.
     */
    public static int getInt(JSONObject json, String key, int defaultValue) {
        if (json == null || key == null || json.isNull(key)) {
            return defaultValue;
        }
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
