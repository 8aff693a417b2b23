// Stand-in for Realm (io.realm), which no registry serves and which needs native code: an
// in-memory replacement with only the members the app calls.
package io.realm;

import com.ixvario.diablo3.model.Hero;

import io.realm.internal.RealmObjectProxy;

/**
 * The proxy class Realm would generate for Hero. The in-memory store keeps plain Hero objects, so
 * it is never instantiated; the models only name it.
 */
public class HeroRealmProxy extends Hero implements RealmObjectProxy, HeroRealmProxyInterface {

    @Override
    public void realm$injectObjectContext() {
    }
}
