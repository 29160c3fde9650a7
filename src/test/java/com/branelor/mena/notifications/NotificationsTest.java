/*
 * Checks the notifications list, opened either from the drawer or by launching with the
 * SplashScreen.OPEN_NOTIFICATIONS extra. Both tests use rows, which waits until exactly three rows
 * are laid out. Each row shows the day above a three-letter month and its message, and the divider
 * is visible on a middle row but hidden on the last.
 */
package com.branelor.mena.notifications;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branelor.mena.AppTestCase;
import com.branelor.mena.AppRun;
import com.branelor.mena.R;
import com.branelor.mena.SplashScreen;
import com.branelor.mena.Waits;
import com.branelor.mena.main.MainActivity;
import com.branelor.mena.z_base.ListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The notifications list, from the drawer or straight from a launch. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AppTestCase {
    private static RecyclerView rows(MainActivity main) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_notifications_fragment);
        // The list fills after the screen opens. Waiting for three children keeps getChildAt(0) to
        // getChildAt(2) from returning null.
        Waits.until(() -> list.getChildCount() == 3);
        return list;
    }

    @Test
    public void listShowsDayOverMonthAndMessageWithNoDividerOnTheLastRow() {
        RecyclerView list = rows(AppRun.openSection(AppRun.launch(), "notifications"));
        assertEquals("10\nMAR", ListScreen.text(list.getChildAt(0), R.id.tv_notification_item_date));
        assertEquals("School starts two hours late tomorrow because of ice on the roads.", ListScreen.text(list.getChildAt(0), R.id.tv_notification_item_description));
        assertEquals("28\nFEB", ListScreen.text(list.getChildAt(2), R.id.tv_notification_item_date));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.v_notification_item_divider).getVisibility());
        // INVISIBLE, not GONE, so the last row keeps the divider's space but draws nothing there.
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.v_notification_item_divider).getVisibility());
    }

    @Test
    public void launchExtraOpensTheNotificationsSectionFromHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(SplashScreen.OPEN_NOTIFICATIONS, true);
        // With the extra set, the launch is expected to lead to a MainActivity whose action bar
        // already reads "Notifications", with no tap in the drawer.
        MainActivity main = AppRun.next(AppRun.launch(intent), MainActivity.class);
        assertEquals("Notifications", ((TextView) main.findViewById(R.id.tv_action_bar_title)).getText().toString());
        assertEquals("07\nMAR", ListScreen.text(rows(main).getChildAt(1), R.id.tv_notification_item_date));
    }
}
