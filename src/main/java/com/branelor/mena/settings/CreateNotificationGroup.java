/*
 * Holds the group name sent when a group is added for notifications.
 */
package com.branelor.mena.settings;

public class CreateNotificationGroup {
	private String name;

	public CreateNotificationGroup(String name) {
		this.name = name;
	}

}
