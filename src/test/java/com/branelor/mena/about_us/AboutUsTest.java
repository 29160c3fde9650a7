/*
 * Opens about us, then the handbook and district policies from the same activity. For each one it
 * checks the action-bar title and the HTML that Robolectric's WebView shadow recorded from the
 * last loadDataWithBaseURL call, along with its utf-8 encoding.
 */
package com.branelor.mena.about_us;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.branelor.mena.AppTestCase;
import com.branelor.mena.AppRun;
import com.branelor.mena.R;
import com.branelor.mena.Waits;
import com.branelor.mena.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** About us, handbook and district policies show their first page's HTML. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest extends AppTestCase {
    @Test
    public void eachOfTheThreeSectionsLoadsItsFirstPage() {
        MainActivity main = AppRun.openSection(AppRun.launch(), "about_us");
        assertFirstPage(main, "About Us", "<h1>About Lakeside High</h1>");
        assertFirstPage(AppRun.openSection(main, "handbook"), "Handbook", "<h1>Student handbook</h1>");
        assertFirstPage(AppRun.openSection(main, "district_policies"), "District Policies", "<li>Technology use</li>");
    }

    private static void assertFirstPage(MainActivity main, String title, String html) {
        WebView web = (WebView) main.findViewById(R.id.wv_about_us_fragment);
        // The page comes from the server, so the looper runs until the WebView's shadow has
        // recorded a load; before that, the data read below would be null.
        Waits.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals(title, ((TextView) main.findViewById(R.id.tv_action_bar_title)).getText().toString());
        String data = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertEquals(true, data.contains(html));
        assertEquals("utf-8", shadowOf(web).getLastLoadDataWithBaseURL().encoding);
    }
}
