// Stand-in for Realm (io.realm), which no registry serves and which needs native code: an
// in-memory replacement with only the members the app calls.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The objects a query found, in storage order; they are the stored objects themselves.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Class<?> mClass;
    private final List<RealmModel> mTable;
    private final List<E> mItems;

    RealmResults(Class<?> clazz, List<RealmModel> table, List<E> items) {
        mClass = clazz;
        mTable = table;
        mItems = new ArrayList<>(items);
    }

    @Override
    public E get(int location) {
        return mItems.get(location);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    // Ascending, nulls first.
    public RealmResults<E> sort(String fieldName) {
        final Field field = Realm.field(mClass, fieldName);
        List<E> sorted = new ArrayList<>(mItems);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E left, E right) {
                Comparable<Object> a = (Comparable<Object>) Realm.read(field, left);
                Object b = Realm.read(field, right);
                return a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
            }
        });
        return new RealmResults<E>(mClass, mTable, sorted);
    }

    public boolean deleteAllFromRealm() {
        if (mItems.isEmpty()) {
            return false;
        }
        for (E item : mItems) {
            Realm.removeFrom(mTable, item);
        }
        mItems.clear();
        return true;
    }
}
