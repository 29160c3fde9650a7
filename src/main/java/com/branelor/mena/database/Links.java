/*
 * Realm-stored object holding one forms string. Its accessors go through realmGet$ and realmSet$
 * so that a Realm-managed subclass can intercept them, and it has no primary key.
 */
package com.branelor.mena.database;

import io.realm.LinksRealmProxyInterface;
import io.realm.RealmObject;

public class Links extends RealmObject implements LinksRealmProxyInterface {

    private String forms;

    public String getForms() {
        return realmGet$forms();
    }

    public void setForms(String forms) {
        realmSet$forms(forms);
    }

    @Override
    public String realmGet$forms() {
        return forms;
    }

    @Override
    public void realmSet$forms(String forms) {
        this.forms = forms;
    }

}
