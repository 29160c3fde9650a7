/*
 * Maps the AppInfo model onto a Realm table named class_AppInfo. Each accessor reads or writes one
 * column of the row held in the shared ProxyState, using column indices that AppInfoColumnInfo
 * resolves once. Static helpers create the table, check an existing file's schema, build or update
 * managed objects from JSON objects or streams, copy unmanaged objects in (updating by the
 * gcmToken primary key when asked), and make detached copies up to a depth limit. Links to School
 * and NotificationGroup go through those proxies' matching static methods, which share one cache
 * map so each source object is copied at most once. A proxy can be used only after its ProxyState
 * has been given a Realm and a row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.branelor.mena.AppInfo;
import com.branelor.mena.database.School;
import com.branelor.mena.settings.NotificationGroup;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoRealmProxy extends AppInfo
    implements RealmObjectProxy, AppInfoRealmProxyInterface {

    /**
     * Holds the column index of each of the five AppInfo fields for one table, so accessors index
     * the row directly instead of looking up column names on every call.
     */
    static final class AppInfoColumnInfo extends ColumnInfo {
        public final long gcmTokenIndex;
        public final long device_idIndex;
        public final long defaultSchoolIndex;
        public final long notificationGroupsIndex;
        public final long isNotificationEnabledIndex;

        AppInfoColumnInfo(String path, Table table) {
            // Sized for the five fields; the same name-to-index pairs are handed to setIndicesMap
            // so ColumnInfo can also answer lookups by field name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.gcmTokenIndex = getValidColumnIndex(path, table, "AppInfo", "gcmToken");
            indicesMap.put("gcmToken", this.gcmTokenIndex);
            this.device_idIndex = getValidColumnIndex(path, table, "AppInfo", "device_id");
            indicesMap.put("device_id", this.device_idIndex);
            this.defaultSchoolIndex = getValidColumnIndex(path, table, "AppInfo", "defaultSchool");
            indicesMap.put("defaultSchool", this.defaultSchoolIndex);
            this.notificationGroupsIndex = getValidColumnIndex(path, table, "AppInfo", "notificationGroups");
            indicesMap.put("notificationGroups", this.notificationGroupsIndex);
            this.isNotificationEnabledIndex = getValidColumnIndex(path, table, "AppInfo", "isNotificationEnabled");
            indicesMap.put("isNotificationEnabled", this.isNotificationEnabledIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared by every accessor below; it must describe the same table the row in proxyState comes
     * from, or reads and writes land in the wrong columns.
     */
    private final AppInfoColumnInfo columnInfo;
    /**
     * Holds the Realm and the row this proxy reads and writes; both start unset and are filled in
     * through realmGet$proxyState by the code that creates the proxy.
     */
    private final ProxyState proxyState;
    /**
     * Lazily created wrapper over the row's link list, reused on later calls to
     * realmGet$notificationGroups.
     */
    private RealmList<NotificationGroup> notificationGroupsRealmList;
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("gcmToken");
        fieldNames.add("device_id");
        fieldNames.add("defaultSchool");
        fieldNames.add("notificationGroups");
        fieldNames.add("isNotificationEnabled");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Leaves the Realm and row unset; createOrUpdateUsingJsonObject and copyOrUpdate set both
     * right after construction, before any accessor runs.
     */
    AppInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (AppInfoColumnInfo) columnInfo;
        this.proxyState = new ProxyState(AppInfo.class);
    }

    @SuppressWarnings("cast")
    public String realmGet$gcmToken() {
        // Each getter and setter starts with this check so no row access happens through a Realm
        // that fails checkIfValid.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gcmTokenIndex);
    }

    public void realmSet$gcmToken(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null token is stored as a null cell; initTable creates this column as nullable and
        // validateTable rejects a file where it is not.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gcmTokenIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.gcmTokenIndex, value);
    }

    public int realmGet$device_id() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a 64-bit long and the cast keeps only its low 32 bits, so for example a
        // stored 4294967297 reads back as 1; the setter widens, so values it writes round-trip
        // exactly.
        return (int) proxyState.getRow$realm().getLong(columnInfo.device_idIndex);
    }

    public void realmSet$device_id(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.device_idIndex, (long) value);
    }

    public School realmGet$defaultSchool() {
        proxyState.getRealm$realm().checkIfValid();
        // An unset link yields null instead of a School proxy.
        if (proxyState.getRow$realm().isNullLink(columnInfo.defaultSchoolIndex)) {
            return null;
        }
        // getLink gives the index of the target row in the School table, and Realm.get builds a
        // managed School over that row.
        return proxyState.getRealm$realm().get(School.class, proxyState.getRow$realm().getLink(columnInfo.defaultSchoolIndex));
    }

    public void realmSet$defaultSchool(School value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.defaultSchoolIndex);
            return;
        }
        // The target must pass isValid and belong to this same Realm instance, compared by
        // reference rather than by path; only its row index is then stored in the link.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.defaultSchoolIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public RealmList<NotificationGroup> realmGet$notificationGroups() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (notificationGroupsRealmList != null) {
            return notificationGroupsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.notificationGroupsIndex);
            notificationGroupsRealmList = new RealmList<NotificationGroup>(NotificationGroup.class, linkView, proxyState.getRealm$realm());
            return notificationGroupsRealmList;
        }
    }

    public void realmSet$notificationGroups(RealmList<NotificationGroup> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.notificationGroupsIndex);
        // The list is cleared first, so the setter replaces rather than merges; a null value
        // leaves it empty, and if an element fails the checks below, the ones before it stay
        // linked.
        links.clear();
        if (value != null) {
            for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
                if (!RealmObject.isValid(linkedObject)) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                // Each element is stored as its row index in the NotificationGroup table, so only
                // managed objects from this Realm can be added.
                links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    public boolean realmGet$isNotificationEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the boolean cell directly; the column is non-nullable, so there is no null case to
        // handle.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isNotificationEnabledIndex);
    }

    public void realmSet$isNotificationEnabled(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isNotificationEnabledIndex, (boolean) value);
    }

    /**
     * Builds the table only when it does not exist yet, returning the existing table otherwise.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_AppInfo")) {
            Table table = transaction.getTable("class_AppInfo");

            table.addColumn(RealmFieldType.STRING, "gcmToken", true);
            table.addColumn(RealmFieldType.INTEGER, "device_id", false);
            // Link columns need their target table to exist, so the School and NotificationGroup
            // tables are created first when missing.
            if (!transaction.hasTable("class_School")) {
                SchoolRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "defaultSchool", transaction.getTable("class_School"));
            if (!transaction.hasTable("class_NotificationGroup")) {
                NotificationGroupRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "notificationGroups", transaction.getTable("class_NotificationGroup"));
            table.addColumn(RealmFieldType.BOOLEAN, "isNotificationEnabled", false);
            // gcmToken gets a search index and becomes the primary key; the update paths below
            // find existing rows by searching this column.
            table.addSearchIndex(table.getColumnIndex("gcmToken"));
            table.setPrimaryKey("gcmToken");
            return table;
        }
        return transaction.getTable("class_AppInfo");
    }

    /**
     * Checks the stored table against the model field by field and throws
     * RealmMigrationNeededException on the first mismatch, returning the resolved column indices
     * if every check passes.
     */
    public static AppInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_AppInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The AppInfo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_AppInfo");
        final long columnCount = table.getColumnCount();
        // A count mismatch catches added or removed fields before any check by name; for example a
        // file with six columns fails here.
        if (columnCount != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + columnCount);
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects each column's name and type so the checks below can test presence and type by
        // name.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved before the per-field checks because the nullability and link-target
        // checks below need them.
        final AppInfoColumnInfo columnInfo = new AppInfoColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("gcmToken")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'gcmToken' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("gcmToken") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'gcmToken' in existing Realm file.");
        }
        // The primary key column must stay nullable because the String field accepts null.
        if (!table.isColumnNullable(columnInfo.gcmTokenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "@PrimaryKey field 'gcmToken' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // gcmToken must be the table's primary key, since both update paths search that column to
        // find existing rows.
        if (table.getPrimaryKey() != table.getColumnIndex("gcmToken")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'gcmToken' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("gcmToken"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'gcmToken' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("device_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'device_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("device_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'device_id' in existing Realm file.");
        }
        // device_id is a Java int, which cannot hold null, so the column must be non-nullable; the
        // same rule applies to isNotificationEnabled below.
        if (table.isColumnNullable(columnInfo.device_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'device_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'device_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("defaultSchool")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'defaultSchool' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("defaultSchool") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'School' for field 'defaultSchool'");
        }
        if (!transaction.hasTable("class_School")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_School' for field 'defaultSchool'");
        }
        Table table_1 = transaction.getTable("class_School");
        // The link's target table must have the same schema as class_School, not just the same
        // column type.
        if (!table.getLinkTarget(columnInfo.defaultSchoolIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'defaultSchool': '" + table.getLinkTarget(columnInfo.defaultSchoolIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("notificationGroups")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'notificationGroups'");
        }
        if (columnTypes.get("notificationGroups") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'NotificationGroup' for field 'notificationGroups'");
        }
        if (!transaction.hasTable("class_NotificationGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_NotificationGroup' for field 'notificationGroups'");
        }
        Table table_2 = transaction.getTable("class_NotificationGroup");
        // Same rule for the list link: its target must match the class_NotificationGroup schema.
        if (!table.getLinkTarget(columnInfo.notificationGroupsIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'notificationGroups': '" + table.getLinkTarget(columnInfo.notificationGroupsIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("isNotificationEnabled")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isNotificationEnabled' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isNotificationEnabled") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isNotificationEnabled' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isNotificationEnabledIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isNotificationEnabled' does support null values in the existing Realm file. Use corresponding boxed type for field 'isNotificationEnabled' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        // The name under which initTable creates the table and validateTable looks for it.
        return "class_AppInfo";
    }

    public static List<String> getFieldNames() {
        // Returns the shared unmodifiable list, so every caller sees the same field order.
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static AppInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        AppInfo obj = null;
        if (update) {
            Table table = realm.getTable(AppInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1;
            // org.json's isNull is also true when the key is missing, so with update true an input
            // such as {"device_id":3} searches for a row whose gcmToken is null.
            if (json.isNull("gcmToken")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("gcmToken"));
            }
            if (rowIndex != -1L) {
                // Wraps the found row in a fresh proxy, wiring in the Realm and row by hand as the
                // constructor leaves both unset.
                obj = new AppInfoRealmProxy(realm.schema.getColumnInfo(AppInfo.class));
                ((RealmObjectProxy)obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Reached when update is false or no row matched; the primary key is passed to
        // createObject so the new row is created already holding it.
        if (obj == null) {
            if (json.has("gcmToken")) {
                if (json.isNull("gcmToken")) {
                    obj = realm.createObject(AppInfo.class, null);
                } else {
                    obj = realm.createObject(AppInfo.class, json.getString("gcmToken"));
                }
            } else {
                obj = realm.createObject(AppInfo.class);
            }
        }
        // Writes the token again through the setter even though the row was created or found with
        // this value.
        if (json.has("gcmToken")) {
            if (json.isNull("gcmToken")) {
                ((AppInfoRealmProxyInterface) obj).realmSet$gcmToken(null);
            } else {
                ((AppInfoRealmProxyInterface) obj).realmSet$gcmToken((String) json.getString("gcmToken"));
            }
        }
        // A null for a primitive field throws, but fields written earlier in this method stay
        // written on the object.
        if (json.has("device_id")) {
            if (json.isNull("device_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field device_id to null.");
            } else {
                ((AppInfoRealmProxyInterface) obj).realmSet$device_id((int) json.getInt("device_id"));
            }
        }
        if (json.has("defaultSchool")) {
            if (json.isNull("defaultSchool")) {
                ((AppInfoRealmProxyInterface) obj).realmSet$defaultSchool(null);
            } else {
                // The nested School is created or updated with the same update flag, then linked.
                School defaultSchoolObj = SchoolRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("defaultSchool"), update);
                ((AppInfoRealmProxyInterface) obj).realmSet$defaultSchool(defaultSchoolObj);
            }
        }
        if (json.has("notificationGroups")) {
            if (json.isNull("notificationGroups")) {
                ((AppInfoRealmProxyInterface) obj).realmSet$notificationGroups(null);
            } else {
                ((AppInfoRealmProxyInterface) obj).realmGet$notificationGroups().clear();
                JSONArray array = json.getJSONArray("notificationGroups");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object; it is turned into a managed
                    // NotificationGroup before being linked.
                    NotificationGroup item = NotificationGroupRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((AppInfoRealmProxyInterface) obj).realmGet$notificationGroups().add(item);
                }
            }
        }
        if (json.has("isNotificationEnabled")) {
            if (json.isNull("isNotificationEnabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isNotificationEnabled to null.");
            } else {
                ((AppInfoRealmProxyInterface) obj).realmSet$isNotificationEnabled((boolean) json.getBoolean("isNotificationEnabled"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static AppInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        AppInfo obj = realm.createObject(AppInfo.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("gcmToken")) {
                // peek decides between null and a value; skipValue consumes the null token so the
                // reader stays positioned at the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AppInfoRealmProxyInterface) obj).realmSet$gcmToken(null);
                } else {
                    ((AppInfoRealmProxyInterface) obj).realmSet$gcmToken((String) reader.nextString());
                }
            } else if (name.equals("device_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before throwing; as in the object version, fields
                    // already read stay set.
                    throw new IllegalArgumentException("Trying to set non-nullable field device_id to null.");
                } else {
                    ((AppInfoRealmProxyInterface) obj).realmSet$device_id((int) reader.nextInt());
                }
            } else if (name.equals("defaultSchool")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AppInfoRealmProxyInterface) obj).realmSet$defaultSchool(null);
                } else {
                    // The School proxy consumes the whole nested object from the same reader,
                    // leaving it at the next field name.
                    School defaultSchoolObj = SchoolRealmProxy.createUsingJsonStream(realm, reader);
                    ((AppInfoRealmProxyInterface) obj).realmSet$defaultSchool(defaultSchoolObj);
                }
            } else if (name.equals("notificationGroups")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AppInfoRealmProxyInterface) obj).realmSet$notificationGroups(null);
                } else {
                    // Items are appended as they are read, so the array's order becomes the list's
                    // order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        NotificationGroup item = NotificationGroupRealmProxy.createUsingJsonStream(realm, reader);
                        ((AppInfoRealmProxyInterface) obj).realmGet$notificationGroups().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("isNotificationEnabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isNotificationEnabled to null.");
                } else {
                    ((AppInfoRealmProxyInterface) obj).realmSet$isNotificationEnabled((boolean) reader.nextBoolean());
                }
            } else {
                // Skipping the value keeps the reader in step when the JSON holds keys the model
                // lacks.
                reader.skipValue();
            }
        }
        // Closes the object so the caller's reader continues after it.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed AppInfo for the given object: itself if already in this Realm, the
     * existing row with the same gcmToken refreshed by update, or a new row filled by copy.
     */
    public static AppInfo copyOrUpdate(Realm realm, AppInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object owned by a Realm on another thread is rejected before anything is read from
        // it.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A managed object whose Realm has the same file path is returned unchanged, with no copy.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        AppInfo realmObject = null;
        // canUpdate drops to false when no row holds the key, so an update request for a new key
        // falls through to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AppInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            String value = ((AppInfoRealmProxyInterface) object).realmGet$gcmToken();
            long rowIndex = -1L;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex != -1L) {
                realmObject = new AppInfoRealmProxy(realm.schema.getColumnInfo(AppInfo.class));
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // The object is cached before update runs so that nested links that lead back to
                // it resolve to this existing row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            // Only the existing row is changed here; no new row is created on this path.
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's gcmToken and copies every field into it; linked
     * objects are reused from the cache or copied through their own proxies.
     */
    public static AppInfo copy(Realm realm, AppInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        AppInfo realmObject = realm.createObject(AppInfo.class, ((AppInfoRealmProxyInterface) newObject).realmGet$gcmToken());
        // Cached before copying links so that any link that leads back to newObject reuses this
        // row instead of creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((AppInfoRealmProxyInterface) realmObject).realmSet$gcmToken(((AppInfoRealmProxyInterface) newObject).realmGet$gcmToken());
        ((AppInfoRealmProxyInterface) realmObject).realmSet$device_id(((AppInfoRealmProxyInterface) newObject).realmGet$device_id());
        // A School already copied during this operation is reused; otherwise it is copied or
        // updated with the same update flag.
        School defaultSchoolObj = ((AppInfoRealmProxyInterface) newObject).realmGet$defaultSchool();
        if (defaultSchoolObj != null) {
            School cachedefaultSchool = (School) cache.get(defaultSchoolObj);
            if (cachedefaultSchool != null) {
                ((AppInfoRealmProxyInterface) realmObject).realmSet$defaultSchool(cachedefaultSchool);
            } else {
                ((AppInfoRealmProxyInterface) realmObject).realmSet$defaultSchool(SchoolRealmProxy.copyOrUpdate(realm, defaultSchoolObj, update, cache));
            }
        } else {
            ((AppInfoRealmProxyInterface) realmObject).realmSet$defaultSchool(null);
        }
        RealmList<NotificationGroup> notificationGroupsList = ((AppInfoRealmProxyInterface) newObject).realmGet$notificationGroups();
        // An unmanaged source may hold a null list; then nothing is added.
        if (notificationGroupsList != null) {
            // Items are appended to the new row's link list in source order.
            RealmList<NotificationGroup> notificationGroupsRealmList = ((AppInfoRealmProxyInterface) realmObject).realmGet$notificationGroups();
            for (int i = 0; i < notificationGroupsList.size(); i++) {
                NotificationGroup notificationGroupsItem = notificationGroupsList.get(i);
                // Items already copied during this operation are linked again instead of being
                // copied twice.
                NotificationGroup cachenotificationGroups = (NotificationGroup) cache.get(notificationGroupsItem);
                if (cachenotificationGroups != null) {
                    notificationGroupsRealmList.add(cachenotificationGroups);
                } else {
                    // Other items are copied or updated through their own proxy with the same
                    // update flag.
                    notificationGroupsRealmList.add(NotificationGroupRealmProxy.copyOrUpdate(realm, notificationGroupsList.get(i), update, cache));
                }
            }
        }
        ((AppInfoRealmProxyInterface) realmObject).realmSet$isNotificationEnabled(((AppInfoRealmProxyInterface) newObject).realmGet$isNotificationEnabled());
        // The result is managed and holds every field of the source.
        return realmObject;
    }

    /**
     * Makes an unmanaged copy that follows links down to maxDepth. For example, with maxDepth 1
     * the root at depth 0 copies its fields, School and list items are copied at depth 1, and
     * their own links are cut.
     */
    public static AppInfo createDetachedCopy(AppInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null link, the copy gets null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache keeps each object's copy with the shallowest depth it was filled at; reaching
        // it at that depth or deeper returns the copy as is.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AppInfo standaloneObject;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (AppInfo) cachedObject.object;
            } else {
                // Reached at a shallower depth than before, for example at 1 after first at 2, the
                // same copy is refilled with more depth remaining and minDepth drops to 1.
                standaloneObject = (AppInfo) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A new copy is cached before recursing so that cycles back to this object return it
            // instead of looping.
            standaloneObject = new AppInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((AppInfoRealmProxyInterface) standaloneObject).realmSet$gcmToken(((AppInfoRealmProxyInterface) realmObject).realmGet$gcmToken());
        ((AppInfoRealmProxyInterface) standaloneObject).realmSet$device_id(((AppInfoRealmProxyInterface) realmObject).realmGet$device_id());
        // Deep copy of defaultSchool
        ((AppInfoRealmProxyInterface) standaloneObject).realmSet$defaultSchool(SchoolRealmProxy.createDetachedCopy(((AppInfoRealmProxyInterface) realmObject).realmGet$defaultSchool(), currentDepth + 1, maxDepth, cache));

        // Deep copy of notificationGroups
        if (currentDepth == maxDepth) {
            ((AppInfoRealmProxyInterface) standaloneObject).realmSet$notificationGroups(null);
        } else {
            // At maxDepth the list is set to null instead of being copied, so a detached copy can
            // hold a null list.
            RealmList<NotificationGroup> managednotificationGroupsList = ((AppInfoRealmProxyInterface) realmObject).realmGet$notificationGroups();
            // A new unmanaged list is attached before it is filled, so the copy already holds it
            // while the items are being copied.
            RealmList<NotificationGroup> standalonenotificationGroupsList = new RealmList<NotificationGroup>();
            ((AppInfoRealmProxyInterface) standaloneObject).realmSet$notificationGroups(standalonenotificationGroupsList);
            // Items are copied one level deeper, and each gets null past maxDepth.
            int nextDepth = currentDepth + 1;
            int size = managednotificationGroupsList.size();
            for (int i = 0 ; i < size ; i++) {
                NotificationGroup item = NotificationGroupRealmProxy.createDetachedCopy(managednotificationGroupsList.get(i), nextDepth, maxDepth, cache);
                standalonenotificationGroupsList.add(item);
            }
        }
        ((AppInfoRealmProxyInterface) standaloneObject).realmSet$isNotificationEnabled(((AppInfoRealmProxyInterface) realmObject).realmGet$isNotificationEnabled());
        // The copy is unmanaged, so later changes to the row do not reach it.
        return standaloneObject;
    }

    /**
     * Overwrites every field except gcmToken on an existing row, which copyOrUpdate found by that
     * key; linked objects are copied or updated with update forced to true.
     */
    static AppInfo update(Realm realm, AppInfo realmObject, AppInfo newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((AppInfoRealmProxyInterface) realmObject).realmSet$device_id(((AppInfoRealmProxyInterface) newObject).realmGet$device_id());
        // As in copy, a School already copied during this operation is reused, and a null source
        // link clears the row's link.
        School defaultSchoolObj = ((AppInfoRealmProxyInterface) newObject).realmGet$defaultSchool();
        if (defaultSchoolObj != null) {
            School cachedefaultSchool = (School) cache.get(defaultSchoolObj);
            if (cachedefaultSchool != null) {
                ((AppInfoRealmProxyInterface) realmObject).realmSet$defaultSchool(cachedefaultSchool);
            } else {
                ((AppInfoRealmProxyInterface) realmObject).realmSet$defaultSchool(SchoolRealmProxy.copyOrUpdate(realm, defaultSchoolObj, true, cache));
            }
        } else {
            ((AppInfoRealmProxyInterface) realmObject).realmSet$defaultSchool(null);
        }
        // Fetches the row's live list to refill it from the source.
        RealmList<NotificationGroup> notificationGroupsList = ((AppInfoRealmProxyInterface) newObject).realmGet$notificationGroups();
        RealmList<NotificationGroup> notificationGroupsRealmList = ((AppInfoRealmProxyInterface) realmObject).realmGet$notificationGroups();
        // Old links are removed first, so the row ends with exactly the source's items; a null
        // source list leaves it empty.
        notificationGroupsRealmList.clear();
        if (notificationGroupsList != null) {
            for (int i = 0; i < notificationGroupsList.size(); i++) {
                NotificationGroup notificationGroupsItem = notificationGroupsList.get(i);
                // Items already copied during this operation are linked again; others are copied
                // or updated with update true.
                NotificationGroup cachenotificationGroups = (NotificationGroup) cache.get(notificationGroupsItem);
                if (cachenotificationGroups != null) {
                    notificationGroupsRealmList.add(cachenotificationGroups);
                } else {
                    notificationGroupsRealmList.add(NotificationGroupRealmProxy.copyOrUpdate(realm, notificationGroupsList.get(i), true, cache));
                }
            }
        }
        ((AppInfoRealmProxyInterface) realmObject).realmSet$isNotificationEnabled(((AppInfoRealmProxyInterface) newObject).realmGet$isNotificationEnabled());
        // Returns the same managed object it was given, now holding the source's values.
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first because the getters below would fail their Realm check on an invalid
        // object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output takes the form AppInfo = [{gcmToken:...},{device_id:...},...], one braced pair
        // per field in field order.
        StringBuilder stringBuilder = new StringBuilder("AppInfo = [");
        stringBuilder.append("{gcmToken:");
        stringBuilder.append(realmGet$gcmToken() != null ? realmGet$gcmToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{device_id:");
        stringBuilder.append(realmGet$device_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultSchool:");
        // Links are summarised, the School by its type name and the list by its size, so printing
        // never reads the linked objects' fields.
        stringBuilder.append(realmGet$defaultSchool() != null ? "School" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notificationGroups:");
        // Only the list's size is printed, for example RealmList<NotificationGroup>[3].
        stringBuilder.append("RealmList<NotificationGroup>[").append(realmGet$notificationGroups().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNotificationEnabled:");
        stringBuilder.append(realmGet$isNotificationEnabled());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        // Gives other proxies and helpers access to this object's Realm and row, as the link
        // setters and copy methods above do.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from the Realm file path, table name and row index, the same three
        // values that equals compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 mixing; a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for row 5 this
        // adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a plain unmanaged AppInfo never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        AppInfoRealmProxy aAppInfo = (AppInfoRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aAppInfo.proxyState.getRealm$realm().getPath();
        // Paths are compared with equals, and two null paths count as matching.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAppInfo.proxyState.getRow$realm().getTable().getName();
        // Table names follow the same null-tolerant rule as paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is the last test; with file and table equal, it alone decides equality.
        if (proxyState.getRow$realm().getIndex() != aAppInfo.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
