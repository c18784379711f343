/*
 * Stand-in for the Firebase Realtime Database, a server whose SDK no registry here serves.
 * It keeps the tree in this process's memory; DatabaseReference, Query and DataSnapshot
 * write and read it as the server would.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private final Map<String, Object> root = new TreeMap<>();

    /**
     * Needs no FirebaseApp, unlike the SDK, which throws.
     */
    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(root, new ArrayList<String>());
    }
}
