/*
 * Request body with a push token and uuid; the platform is always Android.
 */
package com.branelor.mena.retrofitbodies;

public class SendPushTokenBody {
	private String token, uuid, platform;

	public SendPushTokenBody(String token, String uuid) {
		this.token = token;
		this.uuid = uuid;
		this.platform = "Android";
	}

}
