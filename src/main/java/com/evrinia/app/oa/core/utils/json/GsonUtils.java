package com.evrinia.app.oa.core.utils.json;

import com.evrinia.app.oa.core.utils.L;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Maps the JSON object onto a new instance of clazz by field name; fields missing from the
     * JSON keep their defaults and unknown keys are ignored. A null object, or one that does not
     * fit the class, gives null.
     */
    public static <T> T get(JSONObject json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json.toString(), clazz);
        } catch (JsonParseException e) {
            L.e(e, "GsonUtils.get failure: " + clazz.getName());
            return null;
        }
    }
}
