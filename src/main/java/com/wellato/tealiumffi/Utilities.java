/*
 * Converts an org.json object into a plain map of its entries.
 */
package com.wellato.tealiumffi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Utilities {

    public static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        object.keys().forEachRemaining(key -> {
            Object value = object.opt(key);
            // Nested objects are converted recursively, so {"user":{"id":"42"}} gives a user value
            // that prints as {id=42}; arrays stay JSONArray.
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        });
        return map;
    }
}
