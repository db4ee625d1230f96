/*
 * toJson reads each declared instance field of the bean and passes its value to toValue, which
 * recurses into array elements; any reflection or JSON failure makes toJson give an empty string,
 * never partial JSON.
 */
package com.yd.saas.config.utils.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Serialises a flat bean to a JSON object by reflection over its declared non-static fields,
 * skipping null values. Strings, numbers and booleans are kept as they are, arrays become JSON
 * arrays; other values are left out.
 */
public class Yson {

    public String toJson(Object obj) {
        JSONObject json = new JSONObject();
        try {
            for (Field field : obj.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Needed for private fields: without it field.get throws IllegalAccessException
                // and the whole result becomes an empty string.
                field.setAccessible(true);
                Object value = toValue(field.get(obj));
                if (value != null) {
                    json.put(field.getName(), value);
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            return "";
        }
        return json.toString();
    }

    private static Object toValue(Object obj) {
        if (obj instanceof String || obj instanceof Number || obj instanceof Boolean) {
            return obj;
        }
        // Nested beans, lists and maps end here and come back null, so their fields are left out
        // of the object.
        if (obj == null || !obj.getClass().isArray()) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < Array.getLength(obj); i++) {
            Object value = toValue(Array.get(obj, i));
            // Inside an array an unsupported or null element becomes JSON null so positions keep;
            // primitive arrays box through Array.get, e.g. int[]{1, 2} gives [1,2].
            array.put(value == null ? JSONObject.NULL : value);
        }
        return array;
    }
}
