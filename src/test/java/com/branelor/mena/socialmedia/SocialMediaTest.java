/*
 * Checks the social media section: two tabs, Photos and Updates, each loading its HTML into one
 * web view. The chosen tab swaps text colours with the other one. The web view's client keeps
 * followed links inside the view. setUp opens the section, waits for the first page load, and
 * keeps both tab labels; page() returns the HTML of the latest load. Pressing back first steps
 * back through the web view's history and only then finishes the activity.
 */
package com.branelor.mena.socialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.branelor.mena.AppTestCase;
import com.branelor.mena.AppRun;
import com.branelor.mena.R;
import com.branelor.mena.Waits;
import com.branelor.mena.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Social media's two tabs of pages in the web view. */
@RunWith(RobolectricTestRunner.class)
public class SocialMediaTest extends AppTestCase {
    private MainActivity main;
    private WebView web;
    private TextView left, right;

    @Before
    public void setUp() {
        main = AppRun.openSection(AppRun.launch(), "social_media");
        web = (WebView) main.findViewById(R.id.wv_social_media_fragment);
        // Waiting for the first loadDataWithBaseURL means page() never reads a load that has not
        // happened yet.
        Waits.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        left = (TextView) main.findViewById(R.id.tv_custom_tab_view_left);
        right = (TextView) main.findViewById(R.id.tv_custom_tab_view_right);
    }

    private String page() {
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void bothTabsShowAndTheFirstPageLoads() {
        assertEquals(View.VISIBLE, main.findViewById(R.id.ctv_social_media_fragment).getVisibility());
        assertEquals("Photos", left.getText().toString());
        assertEquals("Updates", right.getText().toString());
        assertTrue(page().contains("<h2>Photos</h2>"));
    }

    @Test
    public void tabsSwitchThePageAndSwapColours() {
        // The chosen tab shows white text and the other shows the action bar colour. The left tab
        // starts chosen.
        int checked = main.getResources().getColor(R.color.white);
        int unchecked = main.getResources().getColor(R.color.main_activity_action_bar_color);
        assertEquals(checked, left.getCurrentTextColor());
        assertEquals(unchecked, right.getCurrentTextColor());

        right.performClick();
        assertTrue(page().contains("<h2>Updates</h2>"));
        assertEquals(unchecked, left.getCurrentTextColor());
        assertEquals(checked, right.getCurrentTextColor());

        left.performClick();
        assertTrue(page().contains("<h2>Photos</h2>"));
        assertEquals(checked, left.getCurrentTextColor());
        assertEquals(unchecked, right.getCurrentTextColor());
    }

    @Test
    public void linksStayInTheWebViewAndBackStepsItsHistoryFirst() {
        String photos = server.endpoint().replace("/api", "/files/pages/photos.html");
        String updates = photos.replace("photos", "updates");
        for (String link : new String[]{photos, updates}) {
            // A true result from shouldOverrideUrlLoading means the client handled the link, here
            // by loading it into the same view, as the next assertion shows.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            assertEquals(link, shadowOf(web).getLastLoadedUrl());
            // Robolectric's web view keeps no history itself: record the load as the engine does.
            shadowOf(web).pushEntryToHistory(link);
        }

        // With two history entries, the first back returns to the photos page and the activity
        // stays. The second, with no history left, finishes the activity.
        main.onBackPressed();
        assertEquals(photos, web.getUrl());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
