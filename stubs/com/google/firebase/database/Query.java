/* Stand-in for the Firebase Realtime Database's query (see FirebaseDatabase). */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final Map<String, Object> root;
    final List<String> path;
    private final String orderBy;
    private final int limit;

    Query(Map<String, Object> root, List<String> path, String orderBy, int limit) {
        this.root = root;
        this.path = path;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    public Query orderByChild(String child) {
        return new Query(root, path, child, limit);
    }

    /**
     * Firebase rejects a limit below one and a second limit call. This stub replaces the limit,
     * and a limit of zero gives an empty result.
     */
    public Query limitToLast(int limit) {
        return new Query(root, path, orderBy, limit);
    }

    // children come by key, or by the value of the ordering child (ties by key); the last ones are kept
    @SuppressWarnings("unchecked")
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // Unlike Firebase, which calls the listener later on the main thread, this stub calls
        // onDataChange before the method returns.
        Object value = root;
        for (String key : path) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        }
        if (value instanceof Map) {
            List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
            if (orderBy != null) {
                children.sort((a, b) -> compare(orderValue(a.getValue()), orderValue(b.getValue())));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<String, Object> child : children.subList(Math.max(0, children.size() - limit), children.size())) {
                result.put(child.getKey(), child.getValue());
            }
            value = result;
        }
        listener.onDataChange(new DataSnapshot(value));
    }

    private Object orderValue(Object node) {
        return node instanceof Map ? ((Map<?, ?>) node).get(orderBy) : null;
    }

    // missing values first, then booleans, numbers, strings and nodes
    private static int kind(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        int kinds = Integer.compare(kind(a), kind(b));
        if (kinds != 0) {
            return kinds;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof Comparable ? ((Comparable<Object>) a).compareTo(b) : 0;
    }
}
