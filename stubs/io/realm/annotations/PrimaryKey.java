/*
 * Stand-in for Realm (not served by any registry): marks the field whose value identifies a stored
 * object; copyToRealmOrUpdate replaces a stored object with an equal value.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
