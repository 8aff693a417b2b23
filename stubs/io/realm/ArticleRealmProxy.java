// Stand-in for Realm (io.realm), which no registry serves and which needs native code: an
// in-memory replacement with only the members the app calls.
package io.realm;

import com.ixvario.diablo3.model.Article;

import io.realm.internal.RealmObjectProxy;

/**
 * The proxy class Realm would generate for Article. The in-memory store keeps plain Article objects, so
 * it is never instantiated; the models only name it.
 */
public class ArticleRealmProxy extends Article implements RealmObjectProxy {

    @Override
    public void realm$injectObjectContext() {
    }
}
