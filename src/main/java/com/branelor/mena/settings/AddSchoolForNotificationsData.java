/*
 * Payload of AddSchoolForNotificationsResponse that exposes only an integer id.
 */
package com.branelor.mena.settings;

public class AddSchoolForNotificationsData {
	private int id;

	public int getId() {
		return id;
	}
}
