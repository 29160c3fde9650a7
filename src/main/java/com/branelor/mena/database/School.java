/*
 * Realm-stored school record: a primary-key id, name, token, organization alias and a list of
 * custom sections. Each public getter and setter goes through the matching realmGet$ or realmSet$
 * accessor. A Realm-managed subclass that overrides those accessors therefore reads and writes the
 * database rather than these fields.
 */
package com.branelor.mena.database;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SchoolRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class School extends RealmObject implements SchoolRealmProxyInterface {

    /**
     * Realm allows only one School per id value.
     */
    @PrimaryKey
    private int id;
    private String name, token, organization_alias;
    /**
     * List of links to Section objects stored in their own Realm table, not copies embedded in the
     * school.
     */
    private RealmList<Section> custom_sections;

    //setters

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setToken(String token) {
        realmSet$token(token);
    }

    public void setOrganization_alias(String organization_alias) {
        realmSet$organization_alias(organization_alias);
    }

    /**
     * Replaces the whole list of sections with the given one.
     */
    public void setCustom_sections(RealmList<Section> custom_sections) {
        realmSet$custom_sections(custom_sections);
    }


    //getters

    public String getName() {
        return realmGet$name();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getToken() {
        return realmGet$token();
    }

    public String getOrganization_alias() {
        return realmGet$organization_alias();
    }

    /**
     * Returns realmGet$'s raw RealmList as RealmList<Section>, an unchecked conversion; the list
     * holds only Section objects because its only setter takes that type.
     */
    public RealmList<Section> getCustom_sections() {
        return realmGet$custom_sections();
    }

    @Override
    public RealmList realmGet$custom_sections() {
        return custom_sections;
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
    public String realmGet$organization_alias() {
        return organization_alias;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public void realmSet$custom_sections(RealmList custom_sections) {
        this.custom_sections = custom_sections;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$organization_alias(String organization_alias) {
        this.organization_alias = organization_alias;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }
}
