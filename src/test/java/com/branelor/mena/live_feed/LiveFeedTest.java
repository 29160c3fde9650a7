/*
 * Checks the live feed screen in a Robolectric run. It covers the post list with avatars and
 * images, rows that are reused while scrolling, the gallery opened from a post image, and a link
 * inside a status text. Each test opens the section through ListScreen and reads rows from the
 * RecyclerView it returns. Waits.until lets image loads and fragment changes finish before
 * anything is asserted. One test rewrites the feed JSON before opening, so the adapter must rebind
 * rows that have different image counts.
 */
package com.branelor.mena.live_feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelor.mena.AppTestCase;
import com.branelor.mena.AppRun;
import com.branelor.mena.R;
import com.branelor.mena.Waits;
import com.branelor.mena.main.MainActivity;
import com.branelor.mena.z_base.ListScreen;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/** The live feed section, its gallery and the links in a status. */
@RunWith(RobolectricTestRunner.class)
public class LiveFeedTest extends AppTestCase {
    /**
     * An image counts as loaded only when its view has a drawable and is shown. Both are needed,
     * because a view can keep a drawable while hidden, or be shown before its drawable arrives.
     */
    private static boolean loaded(View row, int id) {
        return ((ImageView) row.findViewById(id)).getDrawable() != null && row.findViewById(id).isShown();
    }

    @Test
    public void liveFeedShowsPostsWithAvatarAndImages() {
        RecyclerView list = ListScreen.shows(ListScreen.open("live_feed"));
        // The feed holds four posts. Row 3 has an avatar and four images, and each of them is
        // waited for in turn.
        assertEquals(4, list.getAdapter().getItemCount());
        View first = ListScreen.row(list, 0);
        assertTrue(ListScreen.texts(first).startsWith(
                "Principal Ortiz\n2 hours ago\nWelcome back from spring break! Details of the spring fair are online."));
        View fourImages = ListScreen.row(list, 3);
        for (int image : new int[] {R.id.iv_live_feed_item_photo, R.id.iv_live_feed_item_image1, R.id.iv_live_feed_item_image2, R.id.iv_live_feed_item_image3,
                R.id.iv_live_feed_item_image4})
            Waits.until(() -> loaded(fourImages, image));
    }

    /** Three posts with four images, then six with one: a reused row shows its post as a new row does. */
    @Test
    public void reusedRowsShowOnlyTheirPostsImagesAndLayout() {
        // The posts are rewritten before the screen opens. Post 3 (four images) and post 0 (one
        // image) are kept as templates, the array is emptied, and then nine copies are added.
        JsonArray posts = section(0).getAsJsonArray("live_feeds");
        JsonElement four = posts.get(3), one = posts.get(0);
        while (posts.size() > 0)
            posts.remove(0);
        for (int i = 0; i < 9; i++)
            posts.add(new JsonParser().parse((i < 3 ? four : one).toString()));
        RecyclerView list = ListScreen.shows(ListScreen.open("live_feed"));
        int margin = list.getResources().getDimensionPixelOffset(R.dimen.margin_4);
        // Goes down through all nine rows and back to row 0. Later rows bind into reused views,
        // and row 0 is bound again after the one-image rows, yet each must look like a newly built
        // row.
        for (int i : new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 0}) {
            View row = ListScreen.row(list, i);
            Waits.until(() -> loaded(row, R.id.iv_live_feed_item_image1));
            View image1 = row.findViewById(R.id.iv_live_feed_item_image1);
            for (int image : new int[] {R.id.iv_live_feed_item_image2, R.id.iv_live_feed_item_image3, R.id.iv_live_feed_item_image4})
                assertEquals(i < 3, row.findViewById(image).isShown());
            // Margins between images exist only in a four-image row: margin_4 below image1 and to
            // the right of its container. A one-image row has 0 for both, so a margin left over
            // from a reused row fails here.
            assertEquals(i < 3 ? margin : 0, ((LinearLayout.LayoutParams) image1.getLayoutParams()).bottomMargin);
            assertEquals(i < 3 ? margin : 0, ((LinearLayout.LayoutParams) ((View) image1.getParent()).getLayoutParams()).rightMargin);
        }
    }

    @Test
    public void galleryOpensAtTheTappedImageAndCountsPages() {
        // Taps the second image of the three-image post in row 2. The counter is one-based, so
        // pager item 1 shows "2 of 3" and item 2 shows "3 of 3".
        MainActivity main = ListScreen.open("live_feed");
        View threeImages = ListScreen.row(ListScreen.shows(main), 2);
        Waits.until(() -> threeImages.findViewById(R.id.iv_live_feed_item_image2).isShown());
        threeImages.findViewById(R.id.iv_live_feed_item_image2).performClick();
        TextView counter = (TextView) main.findViewById(R.id.tv_gallery_photo_number);
        assertEquals("2 of 3", counter.getText().toString());
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_gallery_pager);
        // The pager has pages only once its adapter has built them, so its current item is read
        // after children appear.
        Waits.until(() -> pager.getChildCount() > 0);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals("3 of 3", counter.getText().toString());
        main.findViewById(R.id.iv_gallery_back_btn).performClick();
        // The back button removes the gallery, so the pager view leaves the activity's view tree.
        Waits.until(() -> main.findViewById(R.id.vp_gallery_pager) == null);
        // The pages closed with the gallery.
        assertFalse(main.getFragmentManager().getFragments().stream().anyMatch(fragment -> fragment instanceof GalleryFragment));
    }

    /**
     * NATIVE graphics mode gives the TextView a real text layout, so the link's pixel position can
     * be computed from it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void linkInAStatusOpensPostLinkFragment() {
        MainActivity main = ListScreen.open("live_feed");
        TextView status = (TextView) ListScreen.row(ListScreen.shows(main), 0).findViewById(R.id.tv_live_feed_item_status);
        Spanned text = (Spanned) status.getText();
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        // Two characters into the link, one pixel below the top of its line, is a point inside the
        // link's span rather than on its edge.
        int offset = text.getSpanStart(link) + 2;
        Layout layout = status.getLayout();
        // Layout coordinates are relative to the text, so the total padding is added to get view
        // coordinates for the touch.
        float x = layout.getPrimaryHorizontal(offset) + status.getTotalPaddingLeft();
        float y = layout.getLineTop(layout.getLineForOffset(offset)) + status.getTotalPaddingTop() + 1;
        // A finger put down to scroll, then taken by the scrolling list, opens nothing; a tap opens the link.
        status.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        status.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0));
        // After the cancelled press, the feed's fragment is still the only one.
        assertEquals(1, main.getFragments().size());
        status.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        status.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        WebView web = (WebView) main.findViewById(R.id.wv_live_feed_link);
        assertTrue(main.getFragments().get(1) instanceof LiveFeedPostLinkFragment);
        // The linked page comes from the same host as the API: the endpoint with "/api" replaced
        // by the files path.
        assertEquals(server.endpoint().replace("/api", "/files/pages/spring_fair.html"), shadowOf(web).getLastLoadedUrl());
    }
}
