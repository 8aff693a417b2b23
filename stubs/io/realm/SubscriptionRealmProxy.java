// Stand-in for Realm (io.realm), which no registry serves and which needs native code: an
// in-memory replacement with only the members the app calls.
package io.realm;

import com.ixvario.diablo3.model.Subscription;

import io.realm.internal.RealmObjectProxy;

/**
 * The proxy class Realm would generate for Subscription. The in-memory store keeps plain Subscription objects, so
 * it is never instantiated; the models only name it.
 */
public class SubscriptionRealmProxy extends Subscription implements RealmObjectProxy {

    @Override
    public void realm$injectObjectContext() {
    }
}
