/*
 * Holds the on/off flag sent to turn notifications on or off.
 */
package com.branelor.mena.settings;

public class NotificationsState {
	private boolean enable_notifications;

	public NotificationsState(boolean enable_notifications) {
		this.enable_notifications = enable_notifications;
	}

}
