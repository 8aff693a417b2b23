// Stand-in for Realm (io.realm), which no registry serves and which needs native code: an
// in-memory replacement with only the members the app calls.
package io.realm.internal;

/**
 * Implemented by the generated proxy subclasses of the models.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
