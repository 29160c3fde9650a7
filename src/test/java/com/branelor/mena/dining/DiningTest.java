/*
 * Opens the dining section, taps day rows and compares the text of all rows. A tapped day inserts
 * one row per meal, with its label and menu, below it. Only one day stays open, and tapping the
 * open day closes it.
 */
package com.branelor.mena.dining;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.branelor.mena.AppTestCase;
import com.branelor.mena.AppRun;
import com.branelor.mena.z_base.ListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The dining section, and the expandable adapter under it. */
@RunWith(RobolectricTestRunner.class)
public class DiningTest extends AppTestCase {
    private static final String DAYS = "Monday, March 10\nTuesday, March 11\nWednesday, March 12\n";

    @Test
    public void diningShowsDaysThatExpandIntoMeals() {
        RecyclerView list = ListScreen.shows(ListScreen.open("dining"));
        assertEquals(DAYS, ListScreen.rows(list));
        // Monday opens into three meal rows, pushing Tuesday from position 1 to position 4.
        ListScreen.row(list, 0).performClick();
        assertEquals("Monday, March 10\nBREAKFAST\nOatmeal, fruit cup, milk\nLUNCH\nChicken wrap, green beans, apple\n"
                + "DINNER\nSpaghetti and salad\nTuesday, March 11\nWednesday, March 12\n", ListScreen.rows(list));
    }

    @Test
    public void oneDayIsOpenAtATimeAndATapClosesIt() {
        RecyclerView list = ListScreen.shows(ListScreen.open("dining"));
        ListScreen.row(list, 0).performClick();
        ListScreen.rows(list);
        // Tuesday sits below Monday's three meals; opening it closes Monday. It has no dinner.
        ListScreen.row(list, 4).performClick();
        assertEquals("Monday, March 10\nTuesday, March 11\nBREAKFAST\nPancakes, orange juice\nLUNCH\nVeggie pizza, carrots\n"
                + "Wednesday, March 12\n", ListScreen.rows(list));
        // After the swap, Tuesday sits at position 1 under the closed Monday; tapping it again
        // leaves only the three day rows.
        ListScreen.row(list, 1).performClick();
        assertEquals(DAYS, ListScreen.rows(list));
    }
}
