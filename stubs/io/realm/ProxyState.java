/*
 * Stand-in for Realm (not served by any registry), declared only so that the generated
 * AppInfoRealmProxy compiles. The in-memory store (see Realm) does not use proxies, so nothing here
 * is used at run time.
 */
package io.realm;

import io.realm.internal.Row;

public final class ProxyState {
    private Realm realm;
    private Row row;

    public ProxyState(Class<? extends RealmModel> clazz) {
    }

    public Realm getRealm$realm() {
        return realm;
    }

    public void setRealm$realm(Realm realm) {
        this.realm = realm;
    }

    public Row getRow$realm() {
        return row;
    }

    public void setRow$realm(Row row) {
        this.row = row;
    }
}
