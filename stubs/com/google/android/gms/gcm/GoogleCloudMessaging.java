/*
 * Stand-in for Google Play services (not served by any registry): the scope asked for with
 * InstanceID.getToken to get a messaging token.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {
    }
}
