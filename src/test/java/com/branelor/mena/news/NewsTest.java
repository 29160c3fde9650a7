/*
 * Checks that the news section lists four articles, each with title, author, time and a preview
 * ending in "continue reading". It also checks that tapping an article opens its details, with the
 * header texts and the article's HTML loaded into a web view. The first article's content is set
 * in the JSON before the section opens, so the exact string can be compared afterwards.
 */
package com.branelor.mena.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.branelor.mena.AppTestCase;
import com.branelor.mena.AppRun;
import com.branelor.mena.R;
import com.branelor.mena.main.MainActivity;
import com.branelor.mena.z_base.ListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The news section and an article's details. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestCase {
    @Test
    public void newsShowsArticlesAndATapOpensTheDetails() {
        // A colour and a percentage put a '#' and a '%' in the article's HTML, which load as written.
        String html = "<h2 style=\"color:#1a5276\">Science fair winners</h2><p>100% of the entries were finished.</p>";
        // Sets the content of the first article in the section-1 JSON before opening. The details
        // screen is then expected to load exactly this string.
        section(1).getAsJsonArray("articles").get(0).getAsJsonObject().addProperty("content", html);
        MainActivity main = ListScreen.open("news");
        RecyclerView list = ListScreen.shows(main);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Science fair winners announced\nMs. Patel, 1 day ago\n"
                + "Twelve students take home ribbons from the regional science fair...continue reading\n",
                ListScreen.texts(ListScreen.row(list, 0)));
        ListScreen.row(list, 0).performClick();
        // The title's parent holds the details header, whose texts are compared together.
        View details = (View) main.findViewById(R.id.tv_news_details_item_title).getParent();
        assertEquals("Science fair winners announced\nMs. Patel, 1 day ago\n", ListScreen.texts(details));
        WebView web = (WebView) main.findViewById(R.id.wv_news_details_fragment);
        // getLastLoadDataWithBaseURL records the data passed to loadDataWithBaseURL, so an equal
        // string means the HTML reached the web view unchanged.
        assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
