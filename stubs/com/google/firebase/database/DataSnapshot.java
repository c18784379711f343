/* Stand-in for the Firebase Realtime Database's snapshot of a node (see FirebaseDatabase). */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean hasChildren() {
        return value instanceof Map && !((Map<?, ?>) value).isEmpty();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(key) : null);
    }

    // a node is read into a class with a no-argument constructor, child by child into its fields
    public <T> T getValue(Class<T> type) {
        // Unlike Firebase, this stub stores stored values into fields as they are, without
        // converting numbers. A Long read into an int field fails here.
        if (!(value instanceof Map) || Map.class.isAssignableFrom(type)) {
            return type.cast(value);
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                Object child = ((Map<?, ?>) value).get(field.getName());
                if (child != null) {
                    field.setAccessible(true);
                    field.set(object, child);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            // Firebase reports a failed mapping with DatabaseException, not this exception.
            throw new IllegalArgumentException(e);
        }
    }
}
