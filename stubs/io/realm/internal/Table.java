/*
 * Stand-in for Realm (not served by any registry), declared only so that the generated
 * AppInfoRealmProxy compiles. The in-memory store (see Realm) does not use proxies, so nothing here
 * is used at run time.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

public interface Table {

    String getName();

    long addColumn(RealmFieldType type, String name, boolean isNullable);

    long addColumnLink(RealmFieldType type, String name, Table table);

    void addSearchIndex(long columnIndex);

    boolean hasSearchIndex(long columnIndex);

    void setPrimaryKey(String columnName);

    long getPrimaryKey();

    long getColumnCount();

    long getColumnIndex(String columnName);

    String getColumnName(long columnIndex);

    RealmFieldType getColumnType(long columnIndex);

    boolean isColumnNullable(long columnIndex);

    Table getLinkTarget(long columnIndex);

    boolean hasSameSchema(Table table);

    long findFirstNull(long columnIndex);

    long findFirstString(long columnIndex, String value);

    Row getUncheckedRow(long index);
}
