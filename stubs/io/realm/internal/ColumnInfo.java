/*
 * Stand-in for Realm (not served by any registry), declared only so that the generated
 * AppInfoRealmProxy compiles. The in-memory store (see Realm) does not use proxies, so nothing here
 * is used at run time.
 */
package io.realm.internal;

import java.util.Map;

public abstract class ColumnInfo {

    protected final long getValidColumnIndex(String realmPath, Table table, String className, String columnName) {
        throw new UnsupportedOperationException("the in-memory stand-in does not use proxies");
    }

    protected final void setIndicesMap(Map<String, Long> indicesMap) {
        throw new UnsupportedOperationException("the in-memory stand-in does not use proxies");
    }
}
