/*
 * Realm-stored filter with an integer primary key and a name. The public getters and setters go
 * through the realmGet$ and realmSet$ accessors, so a Realm-managed subclass that overrides those
 * accessors handles every read and write.
 */
package com.branelor.mena.database;

import io.realm.FilterRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Filter extends RealmObject implements FilterRealmProxyInterface {
    /**
     * Realm allows only one Filter per id value.
     */
    @PrimaryKey
    private int id;
    private String name;

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
