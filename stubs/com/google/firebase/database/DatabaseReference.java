/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path in the JSON
 * tree. Each read parses the file again and answers on the main thread, later, as the real client
 * does; a file that can't be read reaches onCancelled.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class DatabaseReference {
    static final ObjectMapper MAPPER = new ObjectMapper()
            .enable(DeserializationFeature.USE_LONG_FOR_INTS)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    private final File file;
    private final String path;

    DatabaseReference(File file, String path) {
        this.file = file;
        this.path = path;
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(file, null);
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(file, path == null ? childPath : path + "/" + childPath);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object node;
                try {
                    node = MAPPER.readValue(file, Object.class);
                } catch (IOException e) {
                    listener.onCancelled(new DatabaseError(file + ": " + e.getMessage()));
                    return;
                }
                String key = null;
                if (path != null) {
                    for (String segment : path.split("/")) {
                        node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
                        key = segment;
                    }
                }
                listener.onDataChange(new DataSnapshot(key, node));
            }
        });
    }
}
