// Stand-in for Realm (io.realm), which no registry serves and which needs native code: an
// in-memory replacement with only the members the app calls.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * An in-memory store per configuration name in the app's files folder (as Realm keeps its files
 * there), living as long as the process. Each model class has
 * a table of stored objects; queries hand out these objects, so changes made to them are kept.
 * Fields are read and written by reflection; static, transient and @Ignore fields are not stored.
 * Write transactions are serialized by a lock; a failed transaction is not rolled back.
 */
public class Realm {

    private static final Map<String, Store> sStores = new HashMap<>();
    private static RealmConfiguration sDefaultConfiguration;
    private static String sDirectory = "";

    private final Store mStore;
    private boolean mClosed;

    private Realm(Store store) {
        mStore = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        sDirectory = context.getFilesDir().getAbsolutePath() + "/";
        if (sDefaultConfiguration == null) {
            sDefaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    // Modules only list classes; every class has a table here, so any module will do.
    public static Object getDefaultModule() {
        return new Object();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    /**
     * Each call returns a new Realm over the store shared per directory and configuration name,
     * and no reference count is kept; Realm caches one instance per thread and counts each open.
     */
    public static Realm getDefaultInstance() {
        synchronized (Realm.class) {
            if (sDefaultConfiguration == null) {
                throw new IllegalStateException("Call Realm.init(Context) first");
            }
            Store store = sStores.get(sDirectory + sDefaultConfiguration.getName());
            if (store == null) {
                store = new Store();
                sStores.put(sDirectory + sDefaultConfiguration.getName(), store);
            }
            return new Realm(store);
        }
    }

    /**
     * Taking the store's lock is all a transaction does here; in Realm, commit also writes the
     * changes to its file.
     */
    public void beginTransaction() {
        mStore.lock.lock();
    }

    public void commitTransaction() {
        mStore.lock.unlock();
    }

    /**
     * The exception still propagates once the lock is released; Realm cancels the transaction
     * before rethrowing.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(clazz, table(clazz));
    }

    /**
     * No open transaction is required here, whereas Realm throws IllegalStateException when an
     * object is copied in outside one.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        return store(object, false, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass());
        }
        return store(object, true, new IdentityHashMap<Object, Object>());
    }

    /**
     * Copies any object, stored or not; Realm throws IllegalArgumentException for an object it
     * does not manage.
     */
    public <E extends RealmModel> E copyFromRealm(E object) {
        return detach(object, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(detach(object, done));
        }
        return copies;
    }

    public boolean isClosed() {
        return mClosed;
    }

    /**
     * Only sets the flag, so this instance keeps working after close, whereas Realm throws
     * IllegalStateException when a closed instance is used.
     */
    public void close() {
        mClosed = true;
    }

    private List<RealmModel> table(Class<?> clazz) {
        synchronized (mStore) {
            List<RealmModel> table = mStore.tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                mStore.tables.put(clazz, table);
            }
            return table;
        }
    }

    // Links to objects already stored are kept; other linked objects are stored too, upserted by
    // their own primary key when updating.
    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E store(E object, boolean update, Map<Object, Object> done) {
        List<RealmModel> table = table(object.getClass());
        if (indexOf(table, object) >= 0) {
            return object;
        }
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        Field key = primaryKey(object.getClass());
        E stored = null;
        if (key != null) {
            Object value = read(key, object);
            for (RealmModel candidate : table) {
                if (matches(read(key, candidate), value)) {
                    stored = (E) candidate;
                    break;
                }
            }
            if (stored != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + value);
            }
        }
        boolean isNew = stored == null;
        if (isNew) {
            stored = newInstance(object);
        }
        done.put(object, stored);
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            write(field, stored, value instanceof RealmModel ? store((RealmModel) value, update, done) : value);
        }
        if (isNew) {
            table.add(stored);
            if (stored instanceof RealmObject) {
                ((RealmObject) stored).mTable = table;
            }
        }
        return stored;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E detach(E object, Map<Object, Object> done) {
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        E copy = newInstance(object);
        done.put(object, copy);
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            write(field, copy, value instanceof RealmModel ? detach((RealmModel) value, done) : value);
        }
        return copy;
    }

    static void removeFrom(List<RealmModel> table, Object object) {
        int index = indexOf(table, object);
        if (index >= 0) {
            table.remove(index);
        }
        if (object instanceof RealmObject) {
            ((RealmObject) object).mTable = null;
        }
    }

    private static int indexOf(List<RealmModel> table, Object object) {
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    // Realm keeps all whole-number types in one integer column type, so they compare by value.
    static boolean matches(Object stored, Object value) {
        if (isInteger(stored) && isInteger(value)) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return stored == null ? value == null : stored.equals(value);
    }

    private static boolean isInteger(Object value) {
        return value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isAnnotationPresent(Ignore.class) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return (E) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    Map<Class<?>, List<RealmModel>> tables() {
        return mStore.tables;
    }

    private static class Store {
        final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
        final ReentrantLock lock = new ReentrantLock();
    }
}
