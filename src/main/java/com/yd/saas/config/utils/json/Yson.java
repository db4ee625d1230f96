package com.yd.saas.config.utils.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Serialises an object to JSON by reflection over its fields (its own and its superclasses'),
 * skipping static, transient and synthetic ones and null values. Strings, numbers, booleans,
 * enums, arrays, collections and maps map to their JSON forms; other objects nest. Platform
 * objects (android.*, java.* beyond those) and objects already on the path are left out.
 */
public class Yson {
    private static final int MAX_DEPTH = 10;

    public String toJson(Object obj) {
        try {
            Object value = toValue(obj, new IdentityHashMap<>(), 0);
            if (value == null) {
                return "null";
            }
            if (value instanceof String) {
                return JSONObject.quote((String) value);
            }
            return value.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private Object toValue(Object obj, IdentityHashMap<Object, Boolean> path, int depth) throws JSONException {
        if (obj == null) {
            return null;
        }
        if (obj instanceof String || obj instanceof Number || obj instanceof Boolean) {
            return obj;
        }
        if (obj instanceof Character || obj instanceof Enum) {
            return obj.toString();
        }
        if (obj instanceof JSONObject || obj instanceof JSONArray) {
            return obj;
        }
        if (depth >= MAX_DEPTH || path.containsKey(obj)) {
            return null;
        }
        path.put(obj, Boolean.TRUE);
        try {
            if (obj.getClass().isArray()) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < Array.getLength(obj); i++) {
                    array.put(wrapNull(toValue(Array.get(obj, i), path, depth + 1)));
                }
                return array;
            }
            if (obj instanceof Collection) {
                JSONArray array = new JSONArray();
                for (Object item : (Collection<?>) obj) {
                    array.put(wrapNull(toValue(item, path, depth + 1)));
                }
                return array;
            }
            if (obj instanceof Map) {
                JSONObject json = new JSONObject();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
                    Object value = toValue(entry.getValue(), path, depth + 1);
                    if (value != null) {
                        json.put(String.valueOf(entry.getKey()), value);
                    }
                }
                return json;
            }
            String className = obj.getClass().getName();
            if (className.startsWith("android.") || className.startsWith("java.")
                    || className.startsWith("javax.") || className.startsWith("kotlin.")) {
                return null;
            }
            JSONObject json = new JSONObject();
            for (Class<?> cls = obj.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isSynthetic() || json.has(field.getName())) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        Object value = toValue(field.get(obj), path, depth + 1);
                        if (value != null) {
                            json.put(field.getName(), value);
                        }
                    } catch (IllegalAccessException | RuntimeException ignored) {
                        // an inaccessible field is left out
                    }
                }
            }
            return json;
        } finally {
            path.remove(obj);
        }
    }

    private static Object wrapNull(Object value) {
        return value == null ? JSONObject.NULL : value;
    }
}
