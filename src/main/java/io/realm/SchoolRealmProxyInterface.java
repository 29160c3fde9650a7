/*
 * Realm accessor pairs for a stored School: id, name, token, organization alias and its list of
 * custom sections.
 */
package io.realm;

public interface SchoolRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$organization_alias();
    public void realmSet$organization_alias(String value);
    /**
     * An untyped RealmList that holds the school's sections.
     */
    public RealmList realmGet$custom_sections();
    public void realmSet$custom_sections(RealmList value);
}
