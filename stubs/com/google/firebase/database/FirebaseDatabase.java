// Stand-in for the Firebase realtime database: an in-memory tree per process; the real service is not served here.
// Nodes are TreeMaps (children in key order), leaves are the values stored. The tree is never changed in place:
// a write makes new maps along its path, so a snapshot can hold the data as it stood.
package com.google.firebase.database;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.CurrentApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static FirebaseDatabase instance;
    private static Application instanceApp;

    private Object data;
    private final List<Watch> watches = new ArrayList<>();
    private long lastPush;

    private static class Watch {
        List<String> path;
        ValueEventListener listener;
        Object last;
        boolean removed;
    }

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        Application app = CurrentApplication.get();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseDatabase();
            instanceApp = app;
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(new ArrayList<String>(), path));
    }

    static List<String> split(List<String> into, String path) {
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                into.add(part);
            }
        }
        return into;
    }

    String pushKey() {
        lastPush = Math.max(System.currentTimeMillis(), lastPush + 1);
        return String.format(Locale.US, "-%019d", lastPush);
    }

    Object get(List<String> path) {
        Object node = data;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    void set(List<String> path, Object value) {
        data = with(data, path, 0, toTree(value));
        for (Watch watch : watches) {
            Object now = get(watch.path);
            if (!Objects.equals(now, watch.last)) {
                watch.last = now;
                deliver(watch, now);
            }
        }
    }

    void watch(List<String> path, ValueEventListener listener, boolean once) {
        Watch watch = new Watch();
        watch.path = path;
        watch.listener = listener;
        watch.last = get(path);
        if (!once) {
            watches.add(watch);
        }
        deliver(watch, watch.last);
    }

    // Drops the listener's watch on this path; a delivery still queued for it is skipped.
    void unwatch(List<String> path, ValueEventListener listener) {
        for (Watch watch : new ArrayList<>(watches)) {
            if (watch.listener == listener && watch.path.equals(path)) {
                watch.removed = true;
                watches.remove(watch);
            }
        }
    }

    private static void deliver(final Watch watch, final Object value) {
        final String key = watch.path.isEmpty() ? null : watch.path.get(watch.path.size() - 1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!watch.removed) {
                    watch.listener.onDataChange(new DataSnapshot(key, value));
                }
            }
        });
    }

    // The node with value put at path[i..], as a new map; null when nothing is left.
    private static Object with(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            map.putAll(tree(node));
        }
        Object child = with(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    // Strings and other plain values as they are, maps key by key, other objects through their getters.
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<?, ?> map = value instanceof Map ? (Map<?, ?>) value : MAPPER.convertValue(value, Map.class);
        TreeMap<String, Object> node = new TreeMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object child = toTree(entry.getValue());
            if (child != null) {
                node.put(String.valueOf(entry.getKey()), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    @SuppressWarnings("unchecked")
    static TreeMap<String, Object> tree(Object node) {
        return (TreeMap<String, Object>) node;
    }
}
