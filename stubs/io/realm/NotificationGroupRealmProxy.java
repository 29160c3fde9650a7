/*
 * Stand-in for Realm (not served by any registry), declared only so that the generated
 * AppInfoRealmProxy compiles. The in-memory store (see Realm) does not use proxies, so nothing here
 * is used at run time.
 */
package io.realm;

import android.util.JsonReader;

import com.branelor.mena.settings.NotificationGroup;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationGroupRealmProxy {

    private NotificationGroupRealmProxy() {
    }

    /**
     * Each method here throws UnsupportedOperationException, whereas Realm's generated proxy
     * builds the class's table and reads or writes its objects.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        throw new UnsupportedOperationException("the in-memory stand-in does not use proxies");
    }

    public static NotificationGroup createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        throw new UnsupportedOperationException("the in-memory stand-in does not use proxies");
    }

    public static NotificationGroup createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        throw new UnsupportedOperationException("the in-memory stand-in does not use proxies");
    }

    public static NotificationGroup copyOrUpdate(Realm realm, NotificationGroup object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        throw new UnsupportedOperationException("the in-memory stand-in does not use proxies");
    }

    public static NotificationGroup createDetachedCopy(NotificationGroup realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        throw new UnsupportedOperationException("the in-memory stand-in does not use proxies");
    }
}
