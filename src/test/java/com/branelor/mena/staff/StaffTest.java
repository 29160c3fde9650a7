/*
 * Robolectric tests open the faculty section, wait in list() until its staff list shows four rows,
 * and check the row texts, dividers and avatar. They also check the details screen a row opens and
 * the intents its mail and call buttons start.
 */
package com.branelor.mena.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelor.mena.AppTestCase;
import com.branelor.mena.AppRun;
import com.branelor.mena.R;
import com.branelor.mena.Waits;
import com.branelor.mena.main.MainActivity;
import com.branelor.mena.z_base.ListScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The staff directory and a staff member's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class StaffTest extends AppTestCase {
    private MainActivity main;

    @Before
    public void setUp() {
        main = AppRun.openSection(AppRun.launch(), "faculty");
    }

    private RecyclerView list() {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_list_with_possible_filters);
        // Rows arrive asynchronously and getChildAt only gives rows that are laid out, so the
        // tests wait for all four. The h900dp screen height leaves room to lay them all out.
        Waits.until(() -> list.getChildCount() == 4);
        return list;
    }

    @Test
    public void directoryListsTheStaffOfTheFirstFilter() {
        RecyclerView list = list();
        assertEquals("Staff Directory", ((TextView) main.findViewById(R.id.tv_action_bar_title)).getText().toString());
        assertEquals("Maria Ortiz", ListScreen.text(list.getChildAt(0), R.id.tv_staff_item_name));
        assertEquals("Principal", ListScreen.text(list.getChildAt(0), R.id.tv_staff_item_title));
        assertEquals("James Carter", ListScreen.text(list.getChildAt(3), R.id.tv_staff_item_name));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.v_staff_item_divider).getVisibility());
        // Index 3 is the last of the four rows, so only it hides its divider.
        assertEquals(View.INVISIBLE, list.getChildAt(3).findViewById(R.id.v_staff_item_divider).getVisibility());
        ImageView avatar = (ImageView) list.getChildAt(0).findViewById(R.id.iv_staff_item_avatar);
        // The wait is the check here: it passes only once the avatar image has been set.
        Waits.until(() -> avatar.getDrawable() != null);
    }

    @Test
    public void detailsShowAllFieldsAndSendMailAndCall() {
        // Index 1 is the second row, and the asserts below read its details.
        list().getChildAt(1).performClick();
        // getRootView reaches the window's top view, so the field lookups below search the whole
        // screen.
        View details = main.findViewById(R.id.tv_staff_details_fragment_name).getRootView();
        assertEquals("David Reyes", ListScreen.text(details, R.id.tv_staff_details_fragment_name));
        assertEquals("Head Coach", ListScreen.text(details, R.id.tv_staff_details_fragment_title));
        assertEquals("Athletics", ListScreen.text(details, R.id.tv_staff_details_fragment_department));
        assertEquals("555-0102", ListScreen.text(details, R.id.tv_staff_details_fragment_phone));
        assertEquals("d.reyes@lakeside.example", ListScreen.text(details, R.id.tv_staff_details_fragment_email));

        details.findViewById(R.id.b_staff_details_fragment_send_email).performClick();
        // getNextStartedActivity removes each intent it returns, so every call reads the intent
        // started by the latest click.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is carried in the chooser's EXTRA_INTENT, and its EXTRA_EMAIL holds an
        // array of recipients.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("d.reyes@lakeside.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Without the call permission granted, the dialer opens with the number; with it, the call is placed.
        details.findViewById(R.id.b_staff_details_fragment_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0102", dial.getDataString());
        // The permission is granted only after the first click, so one test takes both branches on
        // the same screen.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.b_staff_details_fragment_call).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0102", call.getDataString());
    }
}
