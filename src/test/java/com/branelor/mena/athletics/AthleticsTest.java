/*
 * Checks the athletics list built from the served scores_schedules array: a full row's text, the
 * score-lines block on reused rows, hidden zero scores, colored score-line text and the address of
 * a game without a place. The last two tests edit section(3)'s JSON before opening the section, so
 * the list is built from the edited data.
 */
package com.branelor.mena.athletics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelor.mena.AppTestCase;
import com.branelor.mena.AppRun;
import com.branelor.mena.R;
import com.branelor.mena.z_base.ListScreen;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The athletics section, its scores, address block and score lines. */
@RunWith(RobolectricTestRunner.class)
public class AthleticsTest extends AppTestCase {
    /**
     * The two colors the score-line text is expected to use, parsed from hex as Android parses
     * color strings.
     */
    private static final int HIGHLIGHT = Color.parseColor("#1E5AA8");
    private static final int GRAY = Color.parseColor("#757575");

    @Test
    public void athleticsShowsGamesWithScoresAndAddress() {
        RecyclerView list = ListScreen.shows(ListScreen.open("athletics"));
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(ListScreen.texts(ListScreen.row(list, 0)).startsWith("7 MAR - 7:00 PM\nLakeside Lakers\nvs.\nHillview Hawks\n28\n-\n21\n"
                + "100 Lake Shore Drive\nLaker Stadium, Lakeside\nAR, 71953\nFinal\nQ1: 7-0\n"));
    }

    /** Rows that showed a game without score lines show the lines of the game they are reused for. */
    @Test
    public void scoreLinesShowOnRowsReusedFromGamesWithout() {
        JsonArray games = section(3).getAsJsonArray("scores_schedules");
        // Each copy is reparsed from game 0's JSON, so the copies are separate objects. They are
        // made before the loop below empties the score lines of games 0 to 2, so games 3 to 8 keep
        // game 0's lines.
        while (games.size() < 9)
            games.add(new JsonParser().parse(games.get(0).toString()));
        for (int i = 0; i < 3; i++)
            games.get(i).getAsJsonObject().add("score_lines", new JsonArray());
        RecyclerView list = ListScreen.shows(ListScreen.open("athletics"));
        // The nine rows are read in order, so rows bound further down can reuse views first bound
        // for the three games without lines; each of those must show its block again.
        for (int i = 0; i < 9; i++)
            assertEquals(i < 3 ? View.GONE : View.VISIBLE, ListScreen.row(list, i).findViewById(R.id.ll_athletics_item_multi_lines).getVisibility());
    }

    @Test
    public void zeroScoresHideAndScoreLinesSplitAtTheColon() {
        // A game without a place puts the city on the address line below.
        JsonObject race = section(3).getAsJsonArray("scores_schedules").get(2).getAsJsonObject();
        race.addProperty("place", "");
        RecyclerView list = ListScreen.shows(ListScreen.open("athletics"));
        ViewGroup lines = (ViewGroup) ListScreen.row(list, 0).findViewById(R.id.ll_athletics_item_multi_lines);
        assertEquals(9, lines.getChildCount());
        TextView primary = (TextView) lines.getChildAt(0);
        assertEquals(HIGHLIGHT, primary.getCurrentTextColor());
        assertFalse(primary.getText() instanceof Spanned);
        // In "Q1: 7-0" the gray span covers "Q1:", indices 0 to 3, and the highlight span starts
        // at 3, so the split falls right after the colon.
        Spanned split = (Spanned) ((TextView) lines.getChildAt(2)).getText();
        assertEquals("Q1: 7-0", split.toString());
        ForegroundColorSpan[] colors = split.getSpans(0, split.length(), ForegroundColorSpan.class);
        assertEquals(GRAY, colors[0].getForegroundColor());
        assertEquals(3, split.getSpanEnd(colors[0]));
        assertEquals(HIGHLIGHT, colors[1].getForegroundColor());
        assertEquals(3, split.getSpanStart(colors[1]));
        // The second game is the zero-score case, so its versus-scores block is not shown.
        assertFalse(ListScreen.row(list, 1).findViewById(R.id.ll_athletics_item_versus_scores).isShown());
        assertEquals("20 River Road\nLakeside\nAR, 71953",
                ((TextView) ListScreen.row(list, 2).findViewById(R.id.tv_athletics_item_address)).getText().toString());
    }
}
