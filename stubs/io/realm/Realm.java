/*
 * Stand-in for Realm (not served by any registry): an in-memory object store. Every Realm opened with
 * a configuration of the same name uses the same store for the life of the process. The store keeps
 * the very instances the app hands in (no proxies, no copies), per class, in the order they were
 * stored, so changes the app makes to a stored object are stored. Writes need a transaction.
 * The members at the end are declared for the generated AppInfoRealmProxy only: the store does not
 * go through proxies, and they are never called at run time.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    /**
     * The stores of the process by configuration name; a store maps a class to its objects.
     */
    private static final Map<String, Map<Class<?>, List<RealmModel>>> STORES = new HashMap<String, Map<Class<?>, List<RealmModel>>>();
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final Map<Class<?>, List<RealmModel>> store;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            Map<Class<?>, List<RealmModel>> existing = STORES.get(configuration.getName());
            if (existing == null) {
                existing = new HashMap<Class<?>, List<RealmModel>>();
                STORES.put(configuration.getName(), existing);
            }
            this.store = existing;
        }
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("No default RealmConfiguration is set. Call setDefaultConfiguration() first.");
        }
        return new Realm(defaultConfiguration);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("Nested transactions are not allowed.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    /**
     * Stores the object and, recursively, the objects it links to; returns the stored object.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        store(object);
        return object;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        List<E> stored = new ArrayList<E>();
        for (E object : objects) {
            store(object);
            stored.add(object);
        }
        return stored;
    }

    public void clear(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        objectsOf(clazz).clear();
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> RealmResults<E> allObjects(Class<E> clazz) {
        return new RealmResults<E>(new ArrayList<E>((List<E>) objectsOf(clazz)));
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private List<RealmModel> objectsOf(Class<?> clazz) {
        List<RealmModel> objects = store.get(clazz);
        if (objects == null) {
            objects = new ArrayList<RealmModel>();
            store.put(clazz, objects);
        }
        return objects;
    }

    /**
     * An instance already stored is left as it is. Otherwise it replaces the stored object with an
     * equal primary key, or is appended, and then the objects its fields and lists link to are stored.
     */
    private void store(RealmModel object) {
        List<RealmModel> objects = objectsOf(object.getClass());
        for (RealmModel stored : objects) {
            if (stored == object) {
                return;
            }
        }
        List<Field> fields = storedFields(object.getClass());
        int index = -1;
        for (Field field : fields) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object key = read(field, object);
                for (int i = 0; i < objects.size() && index == -1; i++) {
                    if (Objects.equals(read(field, objects.get(i)), key)) {
                        index = i;
                    }
                }
            }
        }
        if (index == -1) {
            objects.add(object);
        } else {
            objects.set(index, object);
        }
        for (Field field : fields) {
            Object value = read(field, object);
            if (value instanceof RealmModel) {
                store((RealmModel) value);
            } else if (value instanceof RealmList) {
                for (RealmModel element : (RealmList<?>) value) {
                    store(element);
                }
            }
        }
    }

    /**
     * The fields of the class and its superclasses below RealmObject, without static and @Ignore ones.
     */
    private static List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Ignore.class)) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object read(Field field, Object object) {
        field.setAccessible(true);
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True while a store of this process holds this very instance.
     */
    static boolean holds(RealmModel object) {
        synchronized (STORES) {
            for (Map<Class<?>, List<RealmModel>> store : STORES.values()) {
                List<RealmModel> objects = store.get(object.getClass());
                if (objects != null) {
                    for (RealmModel stored : objects) {
                        if (stored == object) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    // Declared for the generated AppInfoRealmProxy only; the in-memory store does not use proxies.

    final long threadId = Thread.currentThread().getId();
    final RealmSchema schema = new RealmSchema();

    public String getPath() {
        return configuration.getName();
    }

    void checkIfValid() {
        throw new UnsupportedOperationException("the in-memory stand-in does not use proxies");
    }

    <E extends RealmModel> E get(Class<E> clazz, long rowIndex) {
        throw new UnsupportedOperationException("the in-memory stand-in does not use proxies");
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("the in-memory stand-in does not use proxies");
    }

    <E extends RealmModel> E createObject(Class<E> clazz) {
        throw new UnsupportedOperationException("the in-memory stand-in does not use proxies");
    }

    <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        throw new UnsupportedOperationException("the in-memory stand-in does not use proxies");
    }
}
