/*
 * Name-based access to members of objects from classes the library does not compile against. Each
 * lookup starts at the runtime class, climbs the superclass chain, and uses setAccessible to reach
 * private members. A member found lower in the chain hides one of the same name higher up. A
 * missing member and a member holding null look the same to callers.
 */
package com.yd.saas.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads fields and calls methods of SDK objects by name. Every method returns null when the
 * object is null, the member is missing or the access fails.
 */
public class ReflectUtils {

    /**
     * Follows the field path from obj, each name read on the previous value.
     */
    public static Object getFieldRecursionValue(Object obj, String... fieldPath) {
        Object current = obj;
        // A null or empty path returns obj itself. For example, the path ("a", "b") reads obj.a
        // and then that value's b, and it ends with null at the first null step.
        if (fieldPath == null) {
            return current;
        }
        for (String name : fieldPath) {
            if (current == null) {
                return null;
            }
            current = getFieldValue(current, name);
        }
        return current;
    }

    /**
     * Value of the field with this name, declared in the object's class or a superclass.
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        if (obj == null || fieldName == null) {
            return null;
        }
        for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Value of the first field whose type has this simple name.
     */
    public static Object getFieldValueByTypeName(Object obj, String typeSimpleName) {
        if (obj == null || typeSimpleName == null) {
            return null;
        }
        for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                // Only the simple type name is compared, so types with the same name from
                // different packages both match. Within one class, the first match in
                // getDeclaredFields order wins.
                if (typeSimpleName.equals(field.getType().getSimpleName())) {
                    try {
                        field.setAccessible(true);
                        return field.get(obj);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Calls the no-argument method with this name and returns its result.
     */
    public static Object callMethodByName(Object obj, String methodName) {
        if (obj == null || methodName == null) {
            return null;
        }
        for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Method method = cls.getDeclaredMethod(methodName);
                method.setAccessible(true);
                // Only a method with no parameters is found. A void method gives null, and so does
                // an exception thrown by the method itself.
                return method.invoke(obj);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
