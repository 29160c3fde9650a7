/*
 * Opens the documents section on a tall h900dp screen and works through its listing with tap,
 * which clicks a row or a view inside it. The listed method finds list and page again after each
 * tap, because a folder opens its own listing. It also waits until layout and animations have
 * settled, so rows read back bound views. The file helper reads the adapter's private parents list
 * by reflection to check the type parsed from each extension.
 */
package com.branelor.mena.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branelor.mena.AppTestCase;
import com.branelor.mena.AppRun;
import com.branelor.mena.R;
import com.branelor.mena.Waits;
import com.branelor.mena.main.MainActivity;
import com.branelor.mena.z_base.ListScreen;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/** Documents, folders and files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class DocumentsTest extends AppTestCase {
    private MainActivity main;
    private RecyclerView list;
    /** The shown listing's fragment view. */
    private View page;

    @Before
    public void setUp() {
        main = AppRun.openSection(AppRun.launch(), "documents");
        // The seven top-level rows named in listsFoldersThenFiles.
        list = listed(7);
    }

    /** The visible listing once it shows the given number of rows. */
    private RecyclerView listed(int rows) {
        Waits.until(() -> {
            // The list is cleared on each poll and set from every fragment in turn, so the last
            // fragment decides which listing is read; one without the RecyclerView leaves it null
            // and the poll fails.
            list = null;
            for (android.app.Fragment f : main.getFragments())
                list = (RecyclerView) (page = f.getView()).findViewById(R.id.rv_documents_fragment);
            // Besides the row count, the poll waits for no pending layout, adapter updates or item
            // animations, so positions read right after a tap point at settled, bound rows.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0
                    && !list.isLayoutRequested() && !list.hasPendingAdapterUpdates() && !list.isAnimating();
        });
        return list;
    }

    private View row(int position) {
        return ListScreen.row(list, position);
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_documents_parent_item_name)).getText().toString();
    }

    private int icon(int position) {
        return shadowOf(((ImageView) row(position).findViewById(R.id.iv_documents_parent_item_icon)).getDrawable()).getCreatedFromResId();
    }

    private DocumentsFile file(int position) {
        return (DocumentsFile) ReflectionHelpers.<java.util.List<?>>getField(list.getAdapter(), "parents").get(position);
    }

    private void tap(int position, int id) {
        (id == 0 ? row(position) : row(position).findViewById(id)).performClick();
    }

    @Test
    public void listsFoldersThenFiles() {
        String[] names = {"Forms", "Calendars", "School calendar", "Bus routes", "Campus map", "Supply list", "Parent letter"};
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], name(i));
        assertEquals(R.drawable.documents_folder_icon, icon(1));
        assertEquals(R.drawable.documents_pdf_icon, icon(2));
    }

    @Test
    public void extensionGivesTypeAndIcon() {
        assertEquals(FileType.PDF, file(2).getFileType());
        assertEquals(FileType.EXCEL, file(3).getFileType());
        assertEquals(R.drawable.documents_excel_icon, icon(3));
        assertEquals(FileType.JPG, file(4).getFileType());
        assertEquals(R.drawable.documents_image_icon, icon(4));
        assertEquals(FileType.WORD, file(5).getFileType());
        assertEquals(R.drawable.documents_word_icon, icon(5));
    }

    @Test
    public void folderOpensItsOwnListingWithBackHeaderAndBackReturns() {
        // Tapping Calendars replaces the listing with its two entries and shows the folder name in
        // a header above them.
        tap(1, 0);
        listed(2);
        TextView header = (TextView) page.findViewById(R.id.tv_documents_fragment_folder_name);
        assertEquals("Calendars", header.getText().toString());
        assertTrue(header.isShown());
        assertEquals("Bell schedule", name(1));
        assertEquals(FileType.OTHER, file(1).getFileType());
        assertEquals(R.drawable.documents_file_icon, icon(1));

        page.findViewById(R.id.iv_documents_fragment_back_button).performClick();
        listed(7);
        assertEquals("Forms", name(0));
        assertFalse(main.isFinishing());
    }

    @Test
    public void fileRowExpandsAndOpenDownloadsWithProgressThenViewsByType() {
        // Tapping Bus routes, row 3, inserts its row of actions at position 4, so the count goes
        // from 7 to 8 and the arrow turns up.
        tap(3, 0);
        listed(8);
        assertEquals(R.drawable.documents_up_arrow, shadowOf(((ImageView) row(3).findViewById(R.id.iv_documents_parent_item_arrow)).getDrawable()).getCreatedFromResId());

        tap(4, R.id.tv_documents_child_item_open);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Bus routes", ((TextView) dialog.findViewById(R.id.tv_documents_download_dialog_file_name)).getText().toString());
        Intent[] view = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps the first
        // non-null one across polls instead of losing it.
        Waits.until(() -> view[0] != null || (view[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertFalse(dialog.isShowing());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.pb_documents_download_dialog)).getProgress());
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/vnd.ms-excel", view[0].getType());
        // The download lands under the Mena folder of external storage as name plus extension, and
        // the view intent points at that path with the Excel type for xls.
        File saved = new File(Environment.getExternalStorageDirectory(), "Mena/Bus routes.xls");
        assertEquals(saved.getPath(), view[0].getData().getPath());
        assertTrue(saved.length() > 0);

        tap(3, 0);
        listed(7);
    }

    /** A txt file is of type OTHER: it opens as the downloaded file, for any viewer; with no viewer, a toast says so. */
    @Test
    public void fileOfAnotherTypeOpensForAnyViewer() {
        tap(1, 0);
        listed(2);
        tap(1, 0);
        listed(3);
        tap(2, R.id.tv_documents_child_item_open);
        Intent[] view = new Intent[1];
        Waits.until(() -> view[0] != null || (view[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("*/*", view[0].getType());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Mena/Bell schedule.txt").getPath(), view[0].getData().getPath());

        // With activity checks on, Robolectric's startActivity throws for an intent that no
        // activity matches; the test expects this to end in a toast and no started activity.
        shadowOf(main.getApplication()).checkActivities(true);
        ShadowToast.reset();
        tap(2, R.id.tv_documents_child_item_open);
        Waits.until(() -> "There is no app installed to open this file.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Rows bound after a file above them opened still open their own file. */
    @Test
    public void fileBelowAnOpenFileOpensAfterScrolling() {
        JsonArray assets = section(7).getAsJsonArray("folders").get(1).getAsJsonObject().getAsJsonArray("assets");
        // Eighteen more pdf files give Calendars 20 rows, so the last rows are bound only after
        // scrolling.
        for (int i = 1; i <= 18; i++) {
            JsonObject file = new JsonObject();
            file.addProperty("file_name", "Week " + i);
            file.addProperty("url", "{base}/files/documents/school_calendar.pdf");
            file.addProperty("file_extension", "pdf");
            assets.add(file);
        }
        tap(1, 0);
        listed(20);
        // Row 0 opens, making 21 rows. Tapping row 20, Week 18 pushed down one, closes row 0's
        // actions and opens its own, so Week 18 sits at 19 with its actions at 20.
        tap(0, 0);
        listed(21);
        tap(20, 0);
        listed(21);
        assertEquals("Week 18", name(19));
        assertEquals(R.drawable.documents_up_arrow, shadowOf(((ImageView) row(19).findViewById(R.id.iv_documents_parent_item_arrow)).getDrawable()).getCreatedFromResId());
        assertTrue(row(20).findViewById(R.id.tv_documents_child_item_open).isShown());
    }

    @Test
    public void mailAndShareSendTheUrlAndAMissingLinkToasts() {
        String url = server.endpoint().replace("/api", "/files/documents/school_calendar.pdf");
        tap(2, 0);
        listed(8);
        tap(3, R.id.tv_documents_child_item_mail);
        // Mail and share start an intent whose EXTRA_INTENT extra carries the real one, with the
        // file URL as its text.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(url, mail.getStringExtra(Intent.EXTRA_TEXT));
        tap(3, R.id.tv_documents_child_item_share);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));

        // Opening another file closes the first: one open at a time.
        tap(7, 0);
        listed(8);
        // With School calendar closed, Parent letter is at 6 with its actions at 7; its open tap
        // expects the no-link toast.
        assertEquals("Parent letter", name(6));
        tap(7, R.id.tv_documents_child_item_open);
        assertEquals(main.getString(R.string.there_is_no_link_from_where), ShadowToast.getTextOfLatestToast());
    }
}
