/*
 * Stand-in for Realm (not served by any registry): names the in-memory store a Realm opens. Realms
 * of configurations with the same name share one store for the life of the process.
 */
package io.realm;

import android.content.Context;

public class RealmConfiguration {
    private final String name;
    private final long schemaVersion;

    private RealmConfiguration(String name, long schemaVersion) {
        this.name = name;
        this.schemaVersion = schemaVersion;
    }

    String getName() {
        return name;
    }

    public static class Builder {
        private String name;
        private long schemaVersion;

        /**
         * The context is not needed: the store is kept in memory, not in a file.
         */
        public Builder(Context context) {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name, schemaVersion);
        }
    }
}
