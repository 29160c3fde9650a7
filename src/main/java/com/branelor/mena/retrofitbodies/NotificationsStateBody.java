/*
 * Request body that sends a NotificationsState under a field named device.
 */
package com.branelor.mena.retrofitbodies;

import com.branelor.mena.settings.NotificationsState;

public class NotificationsStateBody {
	private NotificationsState device;

	public NotificationsStateBody(NotificationsState device) {
		this.device = device;
	}

}
