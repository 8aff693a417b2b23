// Stand-in for Realm (io.realm), which no registry serves and which needs native code: an
// in-memory replacement with only the members the app calls.
package io.realm;

/**
 * Marker for classes Realm can store.
 */
public interface RealmModel {
}
