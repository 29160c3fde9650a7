/*
 * Stand-in for Realm (not served by any registry): a plain list of model objects. When its owner is
 * stored, its elements are stored too (see Realm.copyToRealmOrUpdate).
 */
package io.realm;

import io.realm.internal.LinkView;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> {

    public RealmList() {
    }

    /**
     * Declared for the generated AppInfoRealmProxy only; the in-memory store does not use proxies.
     */
    RealmList(Class<E> clazz, LinkView linkView, Realm realm) {
        throw new UnsupportedOperationException("the in-memory stand-in does not use proxies");
    }
}
