package com.branelor.mena.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.branelor.mena.AppTestCase;
import com.branelor.mena.AppInfo;
import com.branelor.mena.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** A first launch registers the device for push; a stored token is not registered again. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AppTestCase {
    /**
     * Runs the service HomeActivity (or the listener service) started, as its worker thread would.
     * The device gets an ANDROID_ID, which Robolectric leaves unset.
     */
    public static void runStartedService() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void firstLaunchRegistersTheDevice() {
        AppRun.launch();
        runStartedService();
        ApiServer.Device device = server.devices().values().iterator().next();
        assertEquals(device.getId(), AppInfo.getInstance().getDevice_id());
        assertEquals(device.getToken(), AppInfo.getInstance().getGcmToken());
        assertEquals("a1b2c3d4e5f60718", device.getUuid());
        assertEquals("com.branelor.mena", device.getSku());
    }

    @Test
    public void storedTokenIsNotRegisteredAgainUntilItIsRefreshed() {
        AppRun.launch();
        runStartedService();
        AppRun.launch();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
        runStartedService();
        assertEquals(1, server.devices().size());
        assertEquals(1, AppInfo.getInstance().getDevice_id());
    }

    /** A relaunch whose answer no longer holds the default school opens the first school and keeps the token. */
    @Test
    public void relaunchWithoutTheDefaultSchoolKeepsTheToken() {
        AppRun.launch();
        runStartedService();
        String token = AppInfo.getInstance().getGcmToken();
        schools().remove(0);
        AppRun.launch();
        assertEquals(12, AppInfo.getInstance().getSchool().getId());
        assertEquals(token, AppInfo.getInstance().getGcmToken());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
