/*
 * Robolectric tests check the list screens' filters. Picking a spinner entry loads that filter's
 * list, and a school with no filters hides the spinner. With one school and one filter the header
 * is gone. pick selects an entry and waits for the new item count, and the second test edits
 * schools() before launching.
 */
package com.branelor.mena.z_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.branelor.mena.AppTestCase;
import com.branelor.mena.AppRun;
import com.branelor.mena.R;
import com.branelor.mena.Waits;
import com.branelor.mena.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** BaseFragment's filters: a spinner for two or more, none for fewer. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest extends AppTestCase {
    /** Picks the filter in the spinner and answers the list once it shows that many rows. */
    private static String pick(MainActivity main, int spinnerId, int filter, int rows) {
        RecyclerView list = ListScreen.shows(main);
        ((Spinner) main.findViewById(spinnerId)).setSelection(filter);
        // The wait is on the item count, not the child views, since setSelection starts a new load
        // whose size is given by rows.
        Waits.until(() -> list.getAdapter().getItemCount() == rows);
        // shows runs again so that the new load's requests and layout finish before rows reads the
        // texts.
        return ListScreen.rows(ListScreen.shows(main));
    }

    @Test
    public void aChosenFilterLoadsItsListAndNoFiltersHideTheSpinner() {
        MainActivity main = ListScreen.open("live_feed");
        assertEquals(3, ((Spinner) main.findViewById(R.id.filters_multiple_organizations_spinner)).getCount());
        String announcements = pick(main, R.id.filters_multiple_organizations_spinner, 1, 2);
        assertTrue(announcements.startsWith("Principal Ortiz\n") && announcements.contains("\nFront Office\n"));
        // Dining's filters go through dining_queries.
        AppRun.openSection(main, "dining");
        assertEquals("Tuesday, March 11\nWednesday, March 12\n", pick(main, R.id.filters_multiple_organizations_spinner, 1, 2));
        // Hillview's dining has no filters.
        ListView schools = (ListView) main.findViewById(R.id.lv_right_menu);
        // Position 2 of the right menu is Hillview Middle, as the title check below confirms.
        schools.performItemClick(schools.getChildAt(0), 2, 2);
        assertEquals("Monday, March 10\nTuesday, March 11\n", ListScreen.rows(ListScreen.shows(main)));
        assertEquals("Hillview Middle", ((TextView) main.findViewById(R.id.tv_school_name_and_filters)).getText().toString());
        // The spinner and its icon become INVISIBLE, not GONE, while the school name stays set.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.filters_multiple_organizations_spinner).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_school_name_and_filters).getVisibility());
    }

    @Test
    public void singleOrganizationShowsItsOwnSpinnerOrHidesTheHeader() {
        JsonArray schools = schools();
        schools.remove(1);
        JsonObject liveFeed = schools.get(0).getAsJsonObject().getAsJsonArray("custom_sections").get(0).getAsJsonObject();
        // Filter 2 is removed before filter 1 so the indexes do not shift. Removing 1 first would
        // make remove(2) take the original fourth entry, or throw if there were only three.
        liveFeed.getAsJsonArray("section_filters").remove(2);
        liveFeed.getAsJsonArray("section_filters").remove(1);
        MainActivity main = ListScreen.open("live_feed");
        // With one filter left, the whole filters header is GONE and the list shows that filter's
        // four items.
        assertEquals(View.GONE, main.findViewById(R.id.include_filters).getVisibility());
        assertEquals(4, ListScreen.shows(main).getAdapter().getItemCount());
        AppRun.openSection(main, "dining");
        assertEquals("Tuesday, March 11\nWednesday, March 12\n", pick(main, R.id.filters_single_organization_spinner, 1, 2));
    }
}
