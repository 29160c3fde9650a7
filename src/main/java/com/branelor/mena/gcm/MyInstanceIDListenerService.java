/*
 * When the instance ID token is refreshed, starts RegistrationIntentService, the same service
 * HomeActivity starts when no GCM token is stored.
 */
package com.branelor.mena.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
