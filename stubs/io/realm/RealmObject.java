/*
 * Stand-in for Realm (not served by any registry): base class of the app's stored model classes.
 * The in-memory store keeps the app's own instances, so an object is valid while a store holds it.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    public final boolean isValid() {
        return isValid(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return Realm.holds(object);
    }
}
