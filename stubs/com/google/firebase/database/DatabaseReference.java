/*
 * Stand-in for Firebase's DatabaseReference (see FirebaseDatabase.java): a path in the JSON tree
 * of the file named by the system property "database.file". A value listener gets the node at
 * that path, read from the file when it is delivered, on the main thread, and again after each
 * setValue at, above or below that path, until it is removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {

    /** The code a listener's onCancelled gets when the database file can't be read or parsed. */
    static final int READ_FAILED = -1;

    /** The value listeners not yet removed, with the path that each listens to. */
    private static final Map<ValueEventListener, String> LISTENING = new LinkedHashMap<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** Takes one key or a slash-separated path below this one. */
    public DatabaseReference child(String pathString) {
        // There is no path check here, unlike Firebase, which throws DatabaseException for a path
        // containing '.', '#', '$', '[' or ']'.
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** The file is read again at every delivery, so it is always in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        LISTENING.put(listener, path);
        deliver(listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        LISTENING.remove(listener);
    }

    /**
     * Writes value, mapped to JSON with Gson, at this path of the file, creating the nodes above
     * it, and sends the new data to each value listener at, above or below this path.
     */
    public void setValue(Object value) throws IOException {
        // Unlike Firebase's setValue, which returns a Task<Void> and reports failure through it,
        // this one returns nothing and throws IOException. The value is mapped with Gson, which
        // reads every field, whereas Firebase reads only public fields and getters.
        JsonObject root = read().getAsJsonObject();
        JsonObject node = root;
        String[] segments = path.split("/");
        for (int i = 0; i < segments.length - 1; i++) {
            if (!node.has(segments[i])) {
                node.add(segments[i], new JsonObject());
            }
            node = node.getAsJsonObject(segments[i]);
        }
        node.add(segments[segments.length - 1], new Gson().toJsonTree(value));
        try (Writer writer = new FileWriter(System.getProperty("database.file", "stubs/seed.json"))) {
            new Gson().toJson(root, writer);
        }
        for (Map.Entry<ValueEventListener, String> listening : new ArrayList<>(LISTENING.entrySet())) {
            String other = listening.getValue();
            if (other.isEmpty() || other.equals(path) || path.startsWith(other + "/") || other.startsWith(path + "/")) {
                new DatabaseReference(other).deliver(listening.getKey(), false);
            }
        }
    }

    private static JsonElement read() throws IOException {
        try (Reader reader = new FileReader(System.getProperty("database.file", "stubs/seed.json"))) {
            return JsonParser.parseReader(reader);
        }
    }

    /** Posts the node at this path to listener; a value listener that is removed by then gets nothing. */
    private void deliver(final ValueEventListener listener, final boolean once) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!once && !LISTENING.containsKey(listener)) {
                    return;
                }
                JsonElement node;
                try {
                    node = read();
                } catch (Exception e) {
                    LISTENING.remove(listener);
                    listener.onCancelled(new DatabaseError(READ_FAILED));
                    return;
                }
                String key = null;
                for (String segment : path.split("/")) {
                    if (segment.isEmpty()) {
                        continue;
                    }
                    key = segment;
                    node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
                }
                listener.onDataChange(new DataSnapshot(key, node));
            }
        });
    }
}
