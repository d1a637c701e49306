/*
 * Stand-in for Realm's RealmResults (see Realm): the rows a query found.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public final class RealmResults<E> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
