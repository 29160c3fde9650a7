/*
 * Drives the launch screen through its branches, against a local ApiServer or a closed port. Each
 * outcome is read from the dialog that Waits.dialogMessage waits for, from the static AppInfo
 * state or from the views of the screens it opens. The relaunch test keeps one Realm store across
 * two launches and clears AppInfo between them. Each test that starts a server stops it in a
 * finally block, so it stops even when an assertion fails.
 */
package com.branelor.mena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.branelor.mena.home.HomeActivity;
import com.branelor.mena.main.MainActivity;
import com.branelor.mena.settings.NotificationGroup;

import io.realm.Realm;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** The launch's branches: failed requests, one organization, and a relaunch. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Test
    public void unreachableServerShowsNotConnectedDialog() throws Exception {
        AppRun.resetAppState();
        int closedPort;
        // Binding port 0 takes a free port; the socket closes when the try block ends, so nothing
        // listens on that port and a connection to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("mena.api.endpoint", "http://127.0.0.1:" + closedPort + "/api");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(splash.getString(R.string.not_connected_to_internet), Waits.dialogMessage());
    }

    @Test
    public void httpErrorShowsServerErrorDialog() {
        ApiServer server = AppRun.startServer();
        try {
            // Dropping the first parent organization from the served JSON is the change this test
            // expects to turn the launch request into a server error.
            server.data().getAsJsonArray("parent_organizations").remove(0);
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            assertEquals(splash.getString(R.string.server_error), Waits.dialogMessage());
        } finally {
            server.stop();
        }
    }

    @Test
    public void oneOrganizationSetsSingleOrganizationMode() {
        ApiServer server = AppRun.startServer();
        try {
            server.data().getAsJsonArray("parent_organizations").get(0).getAsJsonObject()
                    .getAsJsonArray("secondary_organizations").remove(1);
            HomeActivity home = AppRun.launch();
            // With one organization left, the static flag is set, the home schools icon is gone
            // and, inside a section, the right menu is invisible.
            assertTrue(AppInfo.IS_SINGLE_ORGANIZATION_APP);
            assertEquals(View.GONE, home.findViewById(R.id.iv_home_fragment_schools_icon).getVisibility());
            MainActivity main = AppRun.openSection(home, "news");
            assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_action_bar_right_menu).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void relaunchKeepsCheckedGroupsAndTheDefaultSchool() {
        ApiServer server = AppRun.startServer();
        try {
            Realm realm = AppRun.launch().getRealm();
            realm.beginTransaction();
            realm.where(NotificationGroup.class).equalTo("id", 202).findFirst().setIsChecked(true);
            // The second stored School becomes the default; after the relaunch it is expected back
            // as the school with id 12.
            AppInfo.getInstance().setDefaultSchool(realm.allObjects(com.branelor.mena.database.School.class).get(1));
            realm.commitTransaction();
            // A new process: the app's shared state is gone, the store stays.
            AppInfo.setAppInfo(null);

            AppRun.launch();
            assertTrue(realm.where(NotificationGroup.class).equalTo("id", 202).findFirst().isChecked());
            assertFalse(realm.where(NotificationGroup.class).equalTo("id", 201).findFirst().isChecked());
            assertEquals(12, AppInfo.getInstance().getSchool().getId());
        } finally {
            server.stop();
        }
    }
}
