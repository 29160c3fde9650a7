/*
 * Stand-in for Realm (not served by any registry), declared only so that the generated
 * AppInfoRealmProxy compiles. The in-memory store (see Realm) does not use proxies, so nothing here
 * is used at run time.
 */
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String path, String detailMessage) {
        super(path + ": " + detailMessage);
    }
}
