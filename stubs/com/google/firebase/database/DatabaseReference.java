/*
 * Stand-in for Firebase's DatabaseReference (see FirebaseDatabase.java): a path in the JSON tree
 * of the file named by the system property "database.file". A value listener gets the node at
 * that path, read from the file when it is delivered, on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;

public class DatabaseReference {

    /** The code a listener's onCancelled gets when the database file can't be read or parsed. */
    static final int READ_FAILED = -1;

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** Takes one key or a slash-separated path below this one. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** The file is read again at every delivery, so it is always in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonElement node;
                try (Reader reader = new FileReader(System.getProperty("database.file", "stubs/seed.json"))) {
                    node = JsonParser.parseReader(reader);
                } catch (Exception e) {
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
        return listener;
    }
}
