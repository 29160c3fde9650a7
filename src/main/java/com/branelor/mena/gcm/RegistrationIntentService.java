package com.branelor.mena.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.branelor.mena.AppInfo;
import com.branelor.mena.R;
import com.branelor.mena.retrofit.RestClient;
import com.branelor.mena.retrofitbodies.SendPushTokenBody;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import io.realm.Realm;

/**
 * Gets an instance-ID token, registers this device with the server and stores the returned device
 * id and the token in the stored AppInfo. It runs on the IntentService's worker thread, so the
 * synchronous sendPushToken is used and this thread opens its own Realm.
 */
public class RegistrationIntentService extends IntentService {
    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            // The app's package name is sent as the sku and the device's ANDROID_ID as its uuid.
            String uuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            DeviceCreationResponse deviceCreationResponse = RestClient.getApi().sendPushToken(getPackageName(), new SendPushTokenBody(token, uuid));

            if (deviceCreationResponse.isSuccess()) {
                // SplashScreen has stored the AppInfo row before HomeActivity starts this service.
                // The token is its primary key, so the empty token stored there is replaced.
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                AppInfo appInfo = realm.where(AppInfo.class).findFirst();
                appInfo.setDevice_id(deviceCreationResponse.getData().getId());
                appInfo.setGcmToken(token);
                realm.commitTransaction();
            }
        } catch (Exception e) {
            // Token and network failures leave the empty token, so HomeActivity tries again on
            // its next start.
            Log.e(TAG, "Failed to register the push token", e);
        }
    }
}
