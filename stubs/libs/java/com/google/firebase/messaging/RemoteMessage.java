// Stand-in for Firebase (com.google.firebase): its push service cannot be reached from here.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    /**
     * The data map of a push: each extra of its intent as text.
     */
    public RemoteMessage(Bundle extras) {
        // Keeps every key and turns non-text values into text, whereas Firebase's getData drops
        // its reserved keys and non-string values.
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value != null) {
                data.put(key, String.valueOf(value));
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
