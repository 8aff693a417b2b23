// Stand-in for Realm (io.realm), which no registry serves and which needs native code: an
// in-memory replacement with only the members the app calls.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A query over one table. Each condition narrows the matching objects at once; chained
 * conditions are joined by AND.
 */
public class RealmQuery<E extends RealmModel> {

    private final Class<?> mClass;
    private final List<RealmModel> mTable;
    private List<E> mItems;

    @SuppressWarnings("unchecked")
    RealmQuery(Class<?> clazz, List<RealmModel> table) {
        mClass = clazz;
        mTable = table;
        mItems = new ArrayList<>((List<E>) (List<?>) table);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return filter(fieldName, value);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(mClass, mTable, mItems);
    }

    public E findFirst() {
        return mItems.isEmpty() ? null : mItems.get(0);
    }

    public long count() {
        return mItems.size();
    }

    // The largest value of a number field, or null when nothing matches.
    @SuppressWarnings("unchecked")
    public Number max(String fieldName) {
        Field field = Realm.field(mClass, fieldName);
        Number max = null;
        for (E item : mItems) {
            Number value = (Number) Realm.read(field, item);
            if (max == null || (value != null && ((Comparable<Number>) value).compareTo(max) > 0)) {
                max = value;
            }
        }
        return max;
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        Field field = Realm.field(mClass, fieldName);
        List<E> matching = new ArrayList<>();
        for (E item : mItems) {
            if (Realm.matches(Realm.read(field, item), value)) {
                matching.add(item);
            }
        }
        mItems = matching;
        return this;
    }
}
