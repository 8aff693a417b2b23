// Stand-in for Realm (io.realm), which no registry serves and which needs native code: an
// in-memory replacement with only the members the app calls.
package io.realm;

import com.ixvario.diablo3.model.Profile;

import io.realm.internal.RealmObjectProxy;

/**
 * The proxy class Realm would generate for Profile. The in-memory store keeps plain Profile objects, so
 * it is never instantiated; the models only name it.
 */
public class ProfileRealmProxy extends Profile implements RealmObjectProxy, ProfileRealmProxyInterface {

    @Override
    public void realm$injectObjectContext() {
    }
}
