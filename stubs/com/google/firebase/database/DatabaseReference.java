/* Stand-in for the Firebase Realtime Database's reference to a node (see FirebaseDatabase). */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    DatabaseReference(Map<String, Object> root, List<String> path) {
        super(root, path, null, Integer.MAX_VALUE);
    }

    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new DatabaseReference(root, childPath);
    }

    // stores the value at this node, creating the nodes above it; null removes it
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        Map<String, Object> parent = root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object next = parent.get(key);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                parent.put(key, next);
            }
            parent = (Map<String, Object>) next;
        }
        String key = path.get(path.size() - 1);
        if (value == null) {
            parent.remove(key);
        } else {
            parent.put(key, value);
        }
    }
}
