/*
 * Upgrades the stored Article schema one version at a time. Coming from version 0, it adds a
 * String field named source. Coming from version 1, it deletes every stored Article.
 */
package com.ixvario.diablo3.util;

import com.ixvario.diablo3.model.Article;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import timber.log.Timber;

/**
 * Realm schema migration for stored articles.
 */
public class D3RealmMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Timber.d("migrate from %d to %d", oldVersion, newVersion);
        if (oldVersion == 0) {
            RealmSchema schema = realm.getSchema();
            schema.get(Article.class.getSimpleName())
                    .addField("source", String.class);
            // Incrementing here lets a version-0 database fall through to the version-1 step in
            // the same call, so it also ends with no stored articles.
            oldVersion++;
        }
        if (oldVersion == 1) {
            realm.where(Article.class.getSimpleName())
                    .findAll()
                    .deleteAllFromRealm();
            oldVersion++;
        }
    }
}
