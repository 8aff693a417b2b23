// Stand-in for Realm (io.realm), which no registry serves and which needs native code: an
// in-memory replacement with only the members the app calls.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A Realm addressed by class names, as handed to a migration.
 */
public class DynamicRealm {

    private final Realm mRealm;

    DynamicRealm(Realm realm) {
        mRealm = realm;
    }

    public RealmSchema getSchema() {
        return new RealmSchema();
    }

    // The stored objects of the class with this simple name, whatever their Java type.
    public RealmQuery<DynamicRealmObject> where(String className) {
        for (Map.Entry<Class<?>, List<RealmModel>> table : mRealm.tables().entrySet()) {
            if (table.getKey().getSimpleName().equals(className)) {
                return new RealmQuery<DynamicRealmObject>(table.getKey(), table.getValue());
            }
        }
        return new RealmQuery<DynamicRealmObject>(DynamicRealmObject.class, new ArrayList<RealmModel>());
    }
}
