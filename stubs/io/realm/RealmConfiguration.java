// Stand-in for Realm (io.realm), which no registry serves and which needs native code: an
// in-memory replacement with only the members the app calls.
package io.realm;

/**
 * Names the store. The in-memory store starts empty in every process, so it never holds an older
 * schema: modules, migration and schema version are accepted and have nothing to act on.
 */
public class RealmConfiguration {

    private final String mName;

    private RealmConfiguration(Builder builder) {
        mName = builder.mName;
    }

    String getName() {
        return mName;
    }

    public static class Builder {

        private String mName = "default.realm";

        public Builder() {
        }

        public Builder name(String filename) {
            mName = filename;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
