/*
 * Drives the drawers and section switching through real clicks against ApiServer. Tests reach each
 * new activity through AppRun, which waits for it to be started. Some tests edit ApiServer's JSON
 * before launching, so the app reads the changed data.
 */
package com.branelor.mena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branelor.mena.enums.SectionType;
import com.branelor.mena.home.HomeActivity;
import com.branelor.mena.main.MainActivity;
import com.branelor.mena.z_base.ListScreen;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Home with its drawers, and moving between sections and schools. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTestCase {
    @Test
    public void homeIconsOpenTheDrawersAndASchoolOpensItsFirstSection() {
        HomeActivity home = AppRun.launch();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawerLayout);
        // The menu icon opens the left drawer, and the test waits until it is open at the START
        // edge.
        home.findViewById(R.id.iv_home_fragment_menu_icon).performClick();
        Waits.drawerOpen(drawer, GravityCompat.START);
        ListView left = (ListView) home.findViewById(R.id.lv_left_menu);
        // Child 0 of the left drawer is its header, so child 1 is the first section.
        View firstRow = left.getChildAt(1);
        assertEquals("Live Feed", ListScreen.text(firstRow, R.id.tv_left_menu_item));
        assertNotNull(((ImageView) firstRow.findViewById(R.id.iv_left_menu_item)).getDrawable());

        // The schools icon opens the right drawer at the END edge.
        home.findViewById(R.id.iv_home_fragment_schools_icon).performClick();
        Waits.drawerOpen(drawer, GravityCompat.END);
        ListView right = (ListView) home.findViewById(R.id.lv_right_menu);
        // Position 2 selects the school with id 12, which opens in MainActivity on its News
        // section.
        right.performItemClick(right.getChildAt(2), 2, 2);
        MainActivity main = AppRun.next(home, MainActivity.class);
        assertEquals(12, AppInfo.getInstance().getSchool().getId());
        assertEquals("News", title(main));
    }

    @Test
    public void sectionsSwitchTypeAndSchoolsKeepTheTypeAndBackPopsThenFinishes() {
        HomeActivity home = AppRun.launch();
        // From HomeActivity, openSection waits for MainActivity; from MainActivity, it stays in
        // the same activity.
        MainActivity main = AppRun.openSection(home, "news");
        assertEquals("News", title(main));
        ListScreen.shows(main);
        AppRun.openSection(main, "events");
        assertEquals("Events", title(main));
        ListScreen.shows(main);

        // Switching school keeps the section type, so the current section becomes school 12's
        // Events section, id 123.
        tapSchool(main, 2);
        assertEquals(12, AppInfo.getInstance().getSchool().getId());
        assertEquals(123, AppInfo.getInstance().getCurrentSection().getId());

        ListScreen.shows(main);
        AppRun.openSection(main, "news");
        // Tapping the first article adds a second back-stack entry on top of the section's entry.
        ListScreen.shows(main).getChildAt(0).performClick();
        assertEquals(2, main.getFragmentManager().getBackStackEntryCount());
        main.onBackPressed();
        // The back press pops asynchronously, so pending transactions run before the count is
        // read.
        main.getFragmentManager().executePendingTransactions();
        assertEquals(1, main.getFragmentManager().getBackStackEntryCount());
        assertFalse(main.isFinishing());
        // With one entry left, back finishes the activity instead of popping.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anotherSectionOfTheSameTypeOpensItsOwnContent() {
        // Reparsing the JSON text copies section 1, so the edits below leave the original
        // untouched.
        JsonObject district = new JsonParser().parse(section(1).toString()).getAsJsonObject();
        district.addProperty("id", 118);
        district.addProperty("name", "District News");
        // A new id and name and empty filters make the copy a separate section; its first article
        // gets a title of its own to tell the two apart.
        district.add("section_filters", new JsonArray());
        district.getAsJsonArray("articles").get(0).getAsJsonObject().addProperty("title", "Board meeting moved");
        // Appended to the default school's sections, so it comes last in the drawer.
        schools().get(0).getAsJsonObject().getAsJsonArray("custom_sections").add(district);
        MainActivity main = AppRun.openSection(AppRun.launch(), "news");
        ListScreen.shows(main);
        ListView menu = (ListView) main.findViewById(R.id.lv_left_menu);
        // With the header at row 0, position 18 is the 18th section, the appended one.
        menu.performItemClick(menu.getChildAt(0), 18, 18);
        assertEquals("District News", title(main));
        assertEquals(118, AppInfo.getInstance().getCurrentSection().getId());
        // The list's first row shows the copy's edited title, so the content came from section 118
        // and not from the original News section.
        assertEquals("Board meeting moved", ListScreen.text(ListScreen.row(ListScreen.shows(main), 0), R.id.tv_news_item_title));
    }

    @Test
    public void aSchoolWithoutTheCurrentTypeOpensOnItsFirstSection() {
        // Strips the settings section from the second school, so it has no section of that type.
        JsonArray sections = schools().get(1).getAsJsonObject().getAsJsonArray("custom_sections");
        for (int i = 0; i < sections.size(); i++)
            if (((JsonObject) sections.get(i)).get("icon").getAsString().equals("settings"))
                sections.remove(i);
        MainActivity main = AppRun.openSection(AppRun.launch(), "settings");
        // School 12 now has no settings section, so it opens on its first section, 121, which is
        // News.
        tapSchool(main, 2);
        assertEquals(121, AppInfo.getInstance().getCurrentSection().getId());
        assertEquals(SectionType.NEWS, AppInfo.getInstance().getCurrentSectionType());
        assertEquals("News", title(main));
    }

    /**
     * Opens the right drawer from MainActivity's action-bar icon and taps the school row at that
     * position.
     */
    private static void tapSchool(MainActivity main, int position) {
        main.findViewById(R.id.iv_action_bar_right_menu).performClick();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerLayout);
        Waits.drawerOpen(drawer, GravityCompat.END);
        ListView right = (ListView) main.findViewById(R.id.lv_right_menu);
        right.performItemClick(right.getChildAt(position), position, position);
    }

    /**
     * Reads the section name shown in MainActivity's action bar.
     */
    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_action_bar_title)).getText().toString();
    }
}
