/*
 * Opens the events section, and in one test the athletics section. It checks what their rows show
 * and which intents their buttons start, as Robolectric records them. Expanding a footer's
 * dropdown inserts a details row whose map opens navigation to its event's coordinates. The
 * sendIntents helper runs one item's calendar, share and map buttons, trying the map with no maps
 * app, then another app, then Google Maps.
 */
package com.branelor.mena.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.branelor.mena.AppTestCase;
import com.branelor.mena.AppRun;
import com.branelor.mena.R;
import com.branelor.mena.main.MainActivity;
import com.branelor.mena.z_base.ListScreen;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;


/** The events section, its details rows, and the events/athletics intents. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends AppTestCase {
    /**
     * Two rows per event, a title header and a date footer; the spring fair and the food drive
     * show no time.
     */
    private static final String EVENTS = "Parent-teacher conferences\n14 MAR - 4:00 PM\nSpring fair\n22 MAR\n"
            + "College night\n27 MAR - 6:30 PM\nFood drive\n3 APR\n";

    @Test
    public void eventsShowHeaderAndFooterRows() {
        RecyclerView list = ListScreen.shows(ListScreen.open("events"));
        assertEquals(EVENTS, ListScreen.rows(list));
    }

    /** Tall enough for every row, so rows keep their bound views as rows above open. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void arrowsInsertAndRemoveDetailsRowsWhoseMapFindsTheirEvent() {
        MainActivity main = ListScreen.open("events");
        RecyclerView list = ListScreen.shows(main);
        ImageView arrow = (ImageView) ListScreen.row(list, 1).findViewById(R.id.iv_events_item_footer_dropdown);
        assertEquals(R.drawable.events_dropdown_icon_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // The food drive has neither description nor address; college night has no state and zip.
        ListScreen.row(list, 7).findViewById(R.id.iv_events_item_footer_dropdown).performClick();
        ListScreen.row(list, 5).findViewById(R.id.iv_events_item_footer_dropdown).performClick();
        ListScreen.row(list, 1).findViewById(R.id.iv_events_item_footer_dropdown).performClick();
        // The arrow was looked up before the taps and now shows the up icon, so inserting rows
        // below did not rebind the view at row 1.
        assertEquals(R.drawable.events_dropdown_icon_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // Only two events gain text: the conferences get a description and three address lines,
        // and college night gets a description and two address lines, with no state line.
        assertEquals(EVENTS.replace("4:00 PM\n", "4:00 PM\nMeet your student's teachers. No appointment needed.\n"
                + "100 Lake Shore Drive\nMain Building, Lakeside\nAR, 71953\n").replace("6:30 PM\n", "6:30 PM\n"
                + "Representatives from ten colleges answer questions.\n100 Lake Shore Drive\nLibrary, Lakeside\n"),
                ListScreen.rows(list));
        // A details row without an address hides its location block.
        assertFalse(ListScreen.row(list, 9).findViewById(R.id.rl_events_child_item_location).isShown());
        ListScreen.row(list, 6).findViewById(R.id.iv_events_child_item_map).performClick();
        // The navigation URI carries that details row's own event coordinates.
        assertEquals("google.navigation:q=34.5860,-94.2390", shadowOf(main).getNextStartedActivity().getDataString());
        // Tapping the same arrow again closes only the conferences' details row.
        arrow.performClick();
        assertEquals(R.drawable.events_dropdown_icon_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void calendarShareAndMapOfEventsAndAthleticsSendTheirIntents() throws Exception {
        MainActivity main = ListScreen.open("events");
        RecyclerView list = ListScreen.shows(main);
        View footer = ListScreen.row(list, 1);
        footer.findViewById(R.id.iv_events_item_footer_dropdown).performClick();
        sendIntents(main, footer.findViewById(R.id.iv_events_item_footer_calendar), footer.findViewById(R.id.iv_events_item_footer_share),
                ListScreen.row(list, 1).findViewById(R.id.iv_events_child_item_map), "Parent-teacher conferences", "2025-03-14 16:00:00",
                "34.5862,-94.2394");
        // Athletics opens from the same activity, and its first game row has its own calendar,
        // share and map views.
        AppRun.openSection(main, "athletics");
        View game = ListScreen.row(ListScreen.shows(main), 0);
        sendIntents(main, game.findViewById(R.id.tv_athletics_item_calendar), game.findViewById(R.id.tv_athletics_item_share),
                game.findViewById(R.id.iv_athletics_item_map), "Lakeside Lakers vs. Hillview Hawks", "2025-03-07 19:00:00",
                "34.5871,-94.2377");
    }

    /** The spring fair comes without a venue: its calendar entry and share text carry no location. */
    @Test
    public void calendarAndShareGiveTheCityAfterTheAddressOrNoLocation() {
        // Event 1 is the spring fair, whose footer is row 3 below.
        section(2).getAsJsonArray("events").get(1).getAsJsonObject().remove("venue");
        MainActivity main = ListScreen.open("events");
        View footer = ListScreen.row(ListScreen.shows(main), 1);
        // The calendar location puts the venue on a line of its own above street, city, state and
        // zip; share joins the two lines with a comma.
        String location = "Main Building\n100 Lake Shore Drive, Lakeside, AR 71953";
        footer.findViewById(R.id.iv_events_item_footer_calendar).performClick();
        assertEquals(location, shadowOf(main).getNextStartedActivity().getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        footer.findViewById(R.id.iv_events_item_footer_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("\n\n" + location.replace("\n", ", ") + "\n"));

        View fair = ListScreen.row(ListScreen.shows(main), 3);
        fair.findViewById(R.id.iv_events_item_footer_calendar).performClick();
        // Without a venue, the fair's calendar intent has no location extra at all, and its share
        // text goes from the date straight to the description.
        assertFalse(shadowOf(main).getNextStartedActivity().hasExtra(CalendarContract.Events.EVENT_LOCATION));
        fair.findViewById(R.id.iv_events_item_footer_share).performClick();
        share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Spring fair\nSaturday, March 22, 2025\n\nGames, food trucks and the school band.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void sendIntents(Activity main, View calendar, View share, View map, String title, String start, String place)
            throws Exception {
        calendar.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(title, intent.getStringExtra(CalendarContract.Events.TITLE));
        // SimpleDateFormat uses the default time zone, so the expected value is that wall-clock
        // time in the zone the test runs in.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(start).getTime(),
                intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        share.performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertTrue(((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith(title + "\n"));
        // The map asks Google Maps, then any app for the place, and with neither shows a toast.
        String[] apps = {"other.maps", "com.google.android.apps.maps"};
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        // Google Maps is present with no matching filter, and unresolved intents throw once checks
        // are on, so the first tap starts nothing and shows the toast.
        packages.addActivityIfNotPresent(new ComponentName(apps[1], apps[1] + ".Viewer"));
        shadowOf(main.getApplication()).checkActivities(true);
        ShadowToast.reset();
        map.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Please install a maps application", ShadowToast.getTextOfLatestToast());
        // Filters are added one app at a time: with only other.maps resolving the URI, the intent
        // names no package, and once Google Maps resolves it too, the intent targets Google Maps.
        for (String app : apps) {
            ComponentName viewer = new ComponentName(app, app + ".Viewer");
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("google.navigation");
            packages.addActivityIfNotPresent(viewer);
            packages.addIntentFilterForActivity(viewer, filter);
            map.performClick();
            intent = shadowOf(main).getNextStartedActivity();
            assertEquals("google.navigation:q=" + place, intent.getDataString());
            assertEquals(app.equals("other.maps") ? null : app, intent.getPackage());
        }
        // Clearing both filters and turning checks off restores the starting state, so the
        // helper's second call, for the game, again begins with no maps app that resolves.
        for (String app : apps)
            packages.clearIntentFilterForActivity(new ComponentName(app, app + ".Viewer"));
        shadowOf(main.getApplication()).checkActivities(false);
    }
}
