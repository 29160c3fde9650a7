/*
 * Realm-stored app section with an id, name, icon string, list of filters and one Links object,
 * plus an icon resource id that is not stored. Accessors for the stored fields go through
 * realmGet$ and realmSet$ so a Realm-managed subclass can intercept them. The icon resource id is
 * read and written directly, since Realm ignores it.
 */
package com.branelor.mena.database;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SectionRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class Section extends RealmObject implements SectionRealmProxyInterface {
    @PrimaryKey
    private int id;
    private String name;
    private String icon;
    /**
     * Ignored by Realm, so it is never saved; a Section read back from Realm starts with 0 here
     * until it is set again.
     */
    @Ignore
    private int icon_res_id;
    /**
     * Links to Filter objects kept in their own Realm table.
     */
    private RealmList<Filter> section_filters;
    /**
     * One linked Links object; null means the section has none.
     */
    private Links links;

    //getters and setters

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public void setSection_filters(RealmList<Filter> section_filters) {
        realmSet$section_filters(section_filters);
    }

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public RealmList<Filter> getSection_filters() {
        return realmGet$section_filters();
    }

    /**
     * Reads the field directly rather than through a realmGet$ accessor, because Realm does not
     * manage this field.
     */
    public int getIcon_res_id() {
        return icon_res_id;
    }

    public void setIcon_res_id(int icon_res_id) {
        this.icon_res_id = icon_res_id;
    }

    public Links getLinks() {
        return realmGet$links();
    }

    public void setLinks(Links links) {
        realmSet$links(links);
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public Links realmGet$links() {
        return links;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    /**
     * Raw RealmList return; getSection_filters exposes it as RealmList<Filter> through an
     * unchecked conversion.
     */
    @Override
    public RealmList realmGet$section_filters() {
        return section_filters;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$links(Links links) {
        this.links = links;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$section_filters(RealmList section_filters) {
        this.section_filters = section_filters;
    }
}
