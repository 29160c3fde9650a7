/*
 * Checks the settings section: the notifications toggle, the list of groups to subscribe to, and
 * the default school. Each result is confirmed on screen, in AppInfo, and in the device record the
 * server keeps under AppInfo's device id. setUp launches home, runs the started registration
 * service, and only then opens settings. Helpers reach a group row past the list's header and read
 * which checkbox drawable it shows. The failure tests change server data so that a request fails,
 * then check that nothing was stored or shown as changed.
 */
package com.branelor.mena.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.branelor.mena.AppTestCase;
import com.branelor.mena.AppInfo;
import com.branelor.mena.AppRun;
import com.branelor.mena.R;
import com.branelor.mena.Waits;
import com.branelor.mena.gcm.RegistrationTest;
import com.branelor.mena.home.HomeActivity;
import com.branelor.mena.main.MainActivity;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** The settings section talks to the server before it changes what it stores and shows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestCase {
    /**
     * Replaced when a test relaunches, so view() always searches the current settings screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        HomeActivity home = AppRun.launch();
        RegistrationTest.runStartedService();
        main = AppRun.openSection(home, "settings");
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private void tapToggle() {
        view(R.id.iv_settings_fragment_notifications_toggle).performClick();
    }

    /** Row of the group at the index (row 0 is the list's header), once the list shows it. */
    private View groupRow(int index) {
        RecyclerView list = (RecyclerView) view(R.id.rv_settings_fragment_schools);
        // The list must be shown and hold the header plus index + 1 rows. For example, index 2
        // needs at least four children.
        Waits.until(() -> list.isShown() && list.getChildCount() > index + 1);
        return list.getChildAt(index + 1);
    }

    private int mark(int index) {
        ImageView image = (ImageView) groupRow(index).findViewById(R.id.iv_settings_fragment_list_item);
        // Compares drawable resource ids rather than images: getCreatedFromResId tells which
        // checkbox resource built the drawable.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private ApiServer.Device device() {
        return server.devices().get(AppInfo.getInstance().getDevice_id());
    }

    @Test
    public void notificationsOnThenAGroupIsSubscribed() {
        // The group list stays hidden until notifications are turned on.
        assertFalse(view(R.id.rv_settings_fragment_schools).isShown());
        tapToggle();
        assertEquals("Hillview Middle School", ((TextView) groupRow(1).findViewById(R.id.tv_settings_fragment_list_item)).getText().toString());
        assertEquals(R.drawable.settings_checkbox_unchecked, mark(1));
        assertTrue(AppInfo.getInstance().isNotificationEnabled());
        assertEquals(Boolean.TRUE, device().getNotificationsEnabled());

        groupRow(1).performClick();
        // Right after the tap the mark is still unchecked. It turns checked only once the
        // subscription completes, which the wait then sees.
        assertEquals(R.drawable.settings_checkbox_unchecked, mark(1));
        Waits.until(() -> mark(1) == R.drawable.settings_checkbox_checked);
        // The server's device record holds exactly one group, keyed by its id and named as in the
        // list.
        assertEquals(Collections.singletonMap(202, "Hillview Middle School"), device().getGroups());
    }

    @Test
    public void toggleGoesBackWhenTheServerFails() {
        // Changing the first school's token makes the notifications request fail. The toggle, the
        // list, AppInfo and the server record must then all stay off or unset.
        JsonObject school = schools().get(0).getAsJsonObject();
        school.addProperty("token", "changed");
        tapToggle();
        assertEquals(main.getString(R.string.server_error), Waits.dialogMessage());
        assertFalse(((com.branelor.mena.customviews.CustomCheckableImageView) view(R.id.iv_settings_fragment_notifications_toggle)).isChecked());
        assertFalse(view(R.id.rv_settings_fragment_schools).isShown());
        assertFalse(AppInfo.getInstance().isNotificationEnabled());
        assertNull(device().getNotificationsEnabled());
    }

    @Test
    public void failedSubscriptionShowsADialogNamingTheGroup() {
        tapToggle();
        // Renames the group on the server after the list has loaded, so subscribing to row 0
        // fails. The dialog still names the group as the app shows it, not the new name.
        server.data().getAsJsonArray("parent_organizations").get(0).getAsJsonObject()
                .getAsJsonArray("groups").get(0).getAsJsonObject().addProperty("name", "Renamed");
        groupRow(0).performClick();
        assertEquals("An error occurred and Lakeside High School could not be added for notifications. Please try again.", Waits.dialogMessage());
        assertEquals(R.drawable.settings_checkbox_unchecked, mark(0));
        assertTrue(device().getGroups().isEmpty());
    }

    @Test
    public void relaunchKeepsTheDefaultSchoolAndTheCheckedGroupWhichThenUnsubscribes() {
        tapToggle();
        groupRow(2).performClick();
        Waits.until(() -> mark(2) == R.drawable.settings_checkbox_checked);
        Spinner spinner = (Spinner) view(R.id.default_school_spinner);
        spinner.setSelection(1);
        // Choosing spinner position 1 makes school 12 the default. The wait covers the moment it
        // is saved.
        Waits.until(() -> AppInfo.getInstance().getDefaultSchool().getId() == 12);

        // A second launch reads what was stored: the current school is the chosen default, and
        // reopened settings show that school and the checked group.
        HomeActivity home = AppRun.launch();
        assertEquals(12, AppInfo.getInstance().getSchool().getId());
        main = AppRun.openSection(home, "settings");
        spinner = (Spinner) view(R.id.default_school_spinner);
        // The condition is already true, so this only lets Waits run once before the spinner's
        // selected view is read.
        Waits.until(() -> true);
        assertEquals("Hillview Middle School", ((TextView) spinner.getSelectedView()).getText().toString());
        assertEquals(R.drawable.settings_checkbox_checked, mark(2));

        groupRow(2).performClick();
        Waits.until(() -> mark(2) == R.drawable.settings_checkbox_unchecked);
        // Unchecking the group unsubscribes it, leaving the server's device with no groups.
        assertTrue(device().getGroups().isEmpty());
    }
}
