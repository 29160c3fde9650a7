/*
 * Response to createNotificationGroup, holding the inherited success flag and a data payload.
 */
package com.branelor.mena.settings;

import com.branelor.mena.retrofit.BaseResponse;

public class AddSchoolForNotificationsResponse extends BaseResponse {
	private AddSchoolForNotificationsData data;

	public AddSchoolForNotificationsData getData() {
		return data;
	}
}
