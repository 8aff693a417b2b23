// Stand-in for Realm (io.realm), which no registry serves and which needs native code: an
// in-memory replacement with only the members the app calls.
package io.realm;

import java.util.List;

/**
 * Base class of the models. A stored object knows the table holding it, so it can remove itself.
 */
public abstract class RealmObject implements RealmModel {

    // Transient so Gson leaves it out; set while the object is stored.
    transient List<RealmModel> mTable;

    public RealmObject() {
    }

    public final void deleteFromRealm() {
        if (mTable == null) {
            throw new IllegalStateException("Object is not stored in a Realm");
        }
        Realm.removeFrom(mTable, this);
    }
}
