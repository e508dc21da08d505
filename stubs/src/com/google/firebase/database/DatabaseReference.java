// Stand-in for Firebase Realtime Database's DatabaseReference: setValue tells the node's listeners.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    /** The listeners of each node path. */
    private static final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    public void setValue(Object value) {
        // a copy: a listener may remove itself
        for (ValueEventListener listener : new ArrayList<>(listenersOfPath())) {
            listener.onDataChange(new DataSnapshot(value));
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listenersOfPath().add(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listenersOfPath().remove(listener);
    }

    private List<ValueEventListener> listenersOfPath() {
        return listeners.computeIfAbsent(path, key -> new ArrayList<>());
    }
}
