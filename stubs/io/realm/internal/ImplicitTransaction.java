/*
 * Stand-in for Realm (not served by any registry), declared only so that the generated
 * AppInfoRealmProxy compiles. The in-memory store (see Realm) does not use proxies, so nothing here
 * is used at run time.
 */
package io.realm.internal;

public interface ImplicitTransaction {

    boolean hasTable(String name);

    Table getTable(String name);

    String getPath();
}
