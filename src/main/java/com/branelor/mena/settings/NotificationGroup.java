/*
 * Notification group stored in Realm and keyed by id. Its isChecked flag marks whether the group
 * receives notifications. SettingsFragment changes the flag only inside a Realm transaction, and
 * only after the server reports success.
 */
package com.branelor.mena.settings;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class NotificationGroup extends RealmObject {
	@PrimaryKey
	private int id;
	private String name;
	private boolean isChecked = false;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
