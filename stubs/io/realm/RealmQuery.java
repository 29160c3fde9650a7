/*
 * Stand-in for Realm (not served by any registry): finds stored objects of one class whose declared
 * fields equal the given values.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<Field, Object> conditions = new LinkedHashMap<Field, Object>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        try {
            conditions.put(clazz.getDeclaredField(fieldName), value);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName(), e);
        }
        return this;
    }

    /**
     * The first stored object meeting every condition, or null when none does.
     */
    public E findFirst() {
        for (E object : realm.allObjects(clazz)) {
            boolean matches = true;
            for (Map.Entry<Field, Object> condition : conditions.entrySet()) {
                if (!Objects.equals(Realm.read(condition.getKey(), object), condition.getValue())) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                return object;
            }
        }
        return null;
    }
}
