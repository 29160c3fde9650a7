/*
 * Realm accessors for the stored forms link of a section.
 */
package io.realm;

public interface LinksRealmProxyInterface {
    public String realmGet$forms();
    public void realmSet$forms(String value);
}
