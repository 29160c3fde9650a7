/*
 * Stand-in for Realm (not served by any registry), declared only so that the generated
 * AppInfoRealmProxy compiles. The in-memory store (see Realm) does not use proxies, so nothing here
 * is used at run time.
 */
package io.realm;

import io.realm.internal.ColumnInfo;

public class RealmSchema {

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("the in-memory stand-in does not use proxies");
    }
}
