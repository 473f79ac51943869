// Stand-in for Firestore's Query (see FirebaseFirestore): equality filters and ascending orders
// applied to the documents held in memory when get() runs.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseFirestore db;
    final String collectionPath;
    private final List<Object[]> filters;
    private final List<String> orders;

    Query(FirebaseFirestore db, String collectionPath, List<Object[]> filters, List<String> orders) {
        this.db = db;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, value});
        return new Query(db, collectionPath, more, orders);
    }

    public Query orderBy(String field) {
        List<String> more = new ArrayList<>(orders);
        more.add(field);
        return new Query(db, collectionPath, filters, more);
    }

    @SuppressWarnings("unchecked")
    public Task<QuerySnapshot> get() {
        try {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> document : db.documents(collectionPath)) {
                boolean keep = true;
                for (Object[] filter : filters) keep &= Objects.equals(document.get((String) filter[0]), filter[1]);
                // as in Firestore, orderBy leaves out the documents without that field
                for (String field : orders) keep &= document.containsKey(field);
                if (keep) found.add(document);
            }
            Comparator<Map<String, Object>> order = (a, b) -> 0;
            for (String field : orders) {
                order = order.thenComparing(document -> (Comparable<Object>) document.get(field));
            }
            // List.sort is stable, so ties, and every document when there is no orderBy, keep
            // their stored order, whereas Firestore breaks these by document ID.
            found.sort(order);
            // The task is already complete here, unlike Firestore's get(), which completes later.
            return Tasks.forResult(new QuerySnapshot(found));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
