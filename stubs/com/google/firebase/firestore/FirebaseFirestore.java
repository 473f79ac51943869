// Stand-in for Cloud Firestore (com.google.firebase.firestore is not served by the registry):
// an in-memory document store with only the calls the app makes. Each document is a map.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private final Map<String, List<Map<String, Object>>> collections = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /** Empties every collection, so that a test starts from its own data. */
    public static void clearForTests() {
        synchronized (INSTANCE) {
            INSTANCE.collections.clear();
        }
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized void store(String collectionPath, Map<String, Object> document) {
        // Copies only the top map; stored lists stay shared, unlike Firestore.
        collections.computeIfAbsent(collectionPath, k -> new ArrayList<>()).add(new HashMap<>(document));
    }

    synchronized List<Map<String, Object>> documents(String collectionPath) {
        return new ArrayList<>(collections.getOrDefault(collectionPath, Collections.emptyList()));
    }
}
