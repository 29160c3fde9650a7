/*
 * Realm accessor pairs for a stored Section: id, name, icon, its filters list and a link to its
 * Links object.
 */
package io.realm;

public interface SectionRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * AppRun.openSection matches this icon text to find the section's drawer row.
     */
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public RealmList realmGet$section_filters();
    public void realmSet$section_filters(RealmList value);
    public com.branelor.mena.database.Links realmGet$links();
    public void realmSet$links(com.branelor.mena.database.Links value);
}
