// Stand-in for Firestore's CollectionReference (see FirebaseFirestore): a query over every
// document of the collection, and add() of a new document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore db, String collectionPath) {
        super(db, collectionPath, Collections.emptyList(), Collections.emptyList());
    }

    /** Stores a document; here data is always a Map of its fields. */
    @SuppressWarnings("unchecked")
    public Task<Void> add(Object data) {
        db.store(collectionPath, (Map<String, Object>) data);
        // Resolves to null, unlike Firestore's DocumentReference result.
        return Tasks.forResult(null);
    }
}
