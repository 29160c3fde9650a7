/*
 * Stand-in for Realm (not served by any registry): the marker type of objects the in-memory store
 * keeps (see Realm).
 */
package io.realm;

public interface RealmModel {
}
