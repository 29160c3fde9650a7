/*
 * Request body that sends a CreateNotificationGroup under the field name group.
 */
package com.branelor.mena.retrofitbodies;

import com.branelor.mena.settings.CreateNotificationGroup;

public class CreateNotificationGroupBody {
	private CreateNotificationGroup group;

	public CreateNotificationGroupBody(CreateNotificationGroup group) {
		this.group = group;
	}

}
