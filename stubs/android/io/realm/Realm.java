/*
 * Stand-in for the Realm database (it can't be had here): an in-memory store, one list of objects
 * per model class, with only the calls the app makes.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Realm {

    private static Realm defaultInstance;

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

    private Realm() {
    }

    /** Opens the default database for this application; call once at start. */
    public static synchronized void init(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        return defaultInstance;
    }

    /** Closes this instance; the in-memory store keeps its lists and holds nothing to release. */
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> modelClass) {
        synchronized (tables) {
            List<RealmObject> table = tables.get(modelClass);
            return new RealmQuery<>(modelClass, table == null ? new ArrayList<RealmObject>() : new ArrayList<>(table));
        }
    }
}
