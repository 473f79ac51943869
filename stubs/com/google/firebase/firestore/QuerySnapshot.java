// Stand-in for Firestore's QuerySnapshot (see FirebaseFirestore): toObjects() builds each object
// with its no-argument constructor and fills it through its setters, named by @PropertyName (else
// by the setter's bean name); setters marked @Exclude and fields the document lacks are left alone.
package com.google.firebase.firestore;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuerySnapshot {
    private final List<Map<String, Object>> documents;

    QuerySnapshot(List<Map<String, Object>> documents) {
        this.documents = documents;
    }

    public <T> List<T> toObjects(Class<T> clazz) {
        List<T> objects = new ArrayList<>();
        try {
            for (Map<String, Object> document : documents) {
                T object = clazz.getDeclaredConstructor().newInstance();
                for (Method setter : clazz.getMethods()) {
                    String name = setter.getName();
                    if (!name.startsWith("set") || name.length() < 4 || setter.getParameterCount() != 1
                            || setter.isAnnotationPresent(Exclude.class)) continue;
                    PropertyName propertyName = setter.getAnnotation(PropertyName.class);
                    // without @PropertyName, the bean name: setUrl -> url, setURL -> URL
                    String key = propertyName != null ? propertyName.value()
                            : name.length() > 4 && Character.isUpperCase(name.charAt(4)) ? name.substring(3)
                            : Character.toLowerCase(name.charAt(3)) + name.substring(4);
                    if (document.containsKey(key)) {
                        setter.invoke(object, convert(document.get(key), setter.getParameterTypes()[0]));
                    }
                }
                objects.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of " + clazz.getName(), e);
        }
        return objects;
    }

    private static Object convert(Object value, Class<?> type) {
        // Wraps a long beyond int range; Firestore throws.
        if (value instanceof Number && (type == int.class || type == Integer.class)) return ((Number) value).intValue();
        if (value instanceof Number && (type == long.class || type == Long.class)) return ((Number) value).longValue();
        if (value instanceof Number && (type == double.class || type == Double.class)) return ((Number) value).doubleValue();
        // Elements are not converted to the list's element type, unlike Firestore.
        if (value instanceof List) return new ArrayList<>((List<?>) value);
        return value;
    }
}
