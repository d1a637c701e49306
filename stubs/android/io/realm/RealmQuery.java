/*
 * Stand-in for Realm's RealmQuery (see Realm): filters the rows of one model class by the value
 * of a field.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Filters a snapshot of one model's rows at once by reflection on a declared field; findAll
 * answers a fixed list, unlike Realm, whose results stay live.
 */
public final class RealmQuery<E extends RealmObject> {

    private final Class<E> modelClass;
    private List<RealmObject> rows;

    RealmQuery(Class<E> modelClass, List<RealmObject> rows) {
        this.modelClass = modelClass;
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field;
        try {
            field = modelClass.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + modelClass.getSimpleName());
        }
        field.setAccessible(true);
        List<RealmObject> kept = new ArrayList<>();
        for (RealmObject row : rows) {
            try {
                Object fieldValue = field.get(row);
                if (value == null ? fieldValue == null : value.equals(fieldValue)) {
                    kept.add(row);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        rows = kept;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> results = new ArrayList<>();
        for (RealmObject row : rows) {
            results.add((E) row);
        }
        return new RealmResults<>(results);
    }
}
