/*
 * Drives the special-section forms of school 11 and checks the JSON body each one posts. A v1 form
 * shows every field in one list with a submit button. A v2 form shows an optional intro, then one
 * field at a time moved on with Next, and ends on a final list of all fields before Submit. The
 * helpers work together: open waits for the form layout, tap and next let delayed work run, walk
 * reaches the final list with only defaults answered, and post returns the single body sent to a
 * section.
 */
package com.branelor.mena.specialsections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.FragmentManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branelor.mena.AppTestCase;
import com.branelor.mena.AppRun;
import com.branelor.mena.R;
import com.branelor.mena.Waits;
import com.branelor.mena.customviews.CustomCheckableImageView;
import com.branelor.mena.main.MainActivity;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** Special-section forms of school 11, filled in and posted to the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest extends AppTestCase {
    @Test
    public void v1FormShowsItsFieldsAndPostsThem() {
        // Children of the v1 list: 0 is the intro, 1 and 2 are the name label and its edit text,
        // and 4 is the email edit. 5 and 6 are the grade label and a box holding its spinner, and
        // 7 and 8 are the message label and its edit.
        MainActivity main = open("get_involved", R.id.ll_special_sections_fragment_v1);
        ViewGroup list = main.findViewById(R.id.ll_special_sections_fragment_v1);
        assertEquals("Fields marked as required must be filled in. Your answers go to the school office.", text(list.getChildAt(0)));
        assertEquals("Your name", text(list.getChildAt(1)));
        assertEquals("Grade", text(list.getChildAt(5)));
        assertEquals("Tell us more", text(list.getChildAt(7)));
        // The message box is three rows tall, so its height is 3 × margin_40.
        assertEquals(3 * main.getResources().getDimensionPixelOffset(R.dimen.margin_40), list.getChildAt(8).getLayoutParams().height);
        ((EditText) list.getChildAt(2)).setText("Ana Lopez");
        ((EditText) list.getChildAt(4)).setText("ana@example.org");
        AppCompatSpinner grades = (AppCompatSpinner) ((ViewGroup) list.getChildAt(6)).getChildAt(0);
        // Four grades; position 2 is posted as "11th grade".
        assertEquals(4, grades.getAdapter().getCount());
        grades.setSelection(2);
        ((EditText) list.getChildAt(8)).setText("I can help on Fridays.");
        main.findViewById(R.id.b_special_sections_fragment_v1_submit).performClick();
        assertEquals("Thank you! Your get involved form was sent.", Waits.dialogMessage());
        // Each field is posted under its key, and the spinner posts its chosen text as the grade.
        assertEquals("{\"full_name\":\"Ana Lopez\",\"email\":\"ana@example.org\",\"grade\":\"11th grade\",\"message\":\"I can help on Fridays.\"}",
                post(113).toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's positive button closes the activity.
        Waits.until(main::isFinishing);
    }

    @Test
    public void v2FormAsksOneFieldAtATimeAndPostsThem() {
        MainActivity main = open("ask_a_question", R.id.rl_special_sections_fragment_v2_main);
        // The first screen is the intro, with its title in capitals. Its main button moves on to
        // the first field.
        assertEquals("ASK A QUESTION", text(((ViewGroup) field(main)).getChildAt(0)));
        tap(main.findViewById(R.id.b_special_sections_fragment_v2));
        edit(field(main)).setText("Ana Lopez");
        next(main);
        edit(field(main)).setText("When is the meeting?");
        next(main);
        // This screen takes no input and is passed with Next alone.
        assertEquals("ABOUT THE VISIT", text(((ViewGroup) field(main)).getChildAt(0)));
        next(main);
        EditText date = edit(field(main));
        date.performClick();
        DatePickerDialog datePicker = (DatePickerDialog) dialog(main, "DatePickerDialog");
        // Picker months count from zero, so month 4 shows as May. Choosing OK then opens the time
        // picker, and hour 15 shows as 03 PM.
        datePicker.onDayOfMonthSelected(2026, 4, 14);
        datePicker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) dialog(main, "TimePickerDialog");
        ((RadialPickerLayout) timePicker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.time_picker)).setTime(new Timepoint(15, 7));
        timePicker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        assertEquals("Thu | May 14 | 03:07 PM", date.getText().toString());
        next(main);
        ((AppCompatSpinner) find(field(main), AppCompatSpinner.class)).setSelection(1);
        next(main);
        // Tapping Yes answers the field and moves on by itself, so no Next follows before the
        // email screen.
        tap(find(field(main), "Yes"));
        edit(field(main)).setText("ana@example.org");
        next(main);
        edit(field(main)).setText("555-0100");
        next(main);
        // Two boxes are checked, so the post carries both names and their ids, 1 and 3.
        find(field(main), "Email").performClick();
        find(field(main), "Letter").performClick();
        next(main);
        edit(field(main)).setText("lhs.example.org");
        next(main);
        assertEquals("ALMOST DONE", text(((ViewGroup) field(main)).getChildAt(0)));
        int width = main.getWindowManager().getDefaultDisplay().getWidth();
        // The progress bar grows in twelfths of the screen width, with integer division done
        // first. On this screen it spans 11 × (width / 12); for example, a width of 480 gives 11 ×
        // 40 = 440.
        assertEquals(11 * (width / 12), main.findViewById(R.id.v_special_sections_fragment_v2_progress_bar).getLayoutParams().width);
        finalScreen(main, 10);
        main.findViewById(R.id.b_special_sections_fragment_v2).performClick();
        Waits.until(main::isFinishing);
        // The yes answer posts as "YES", and the checkbox list posts its names and ids as two
        // arrays.
        assertEquals("{\"student_name\":\"Ana Lopez\",\"question\":\"When is the meeting?\",\"preferred_time\":\"Thu | May 14 | 03:07 PM\","
                + "\"topic\":\"Athletics\",\"needs_reply\":\"YES\",\"email\":\"ana@example.org\",\"phone\":\"555-0100\","
                + "\"contact_by\":[\"Email\",\"Letter\"],\"contact_by_ids\":[1,3],\"website\":\"lhs.example.org\"}", post(114).toString());
    }

    @Test
    public void requiredEmptyFieldIsNamedAndNothingIsPosted() {
        MainActivity main = open("get_involved", R.id.ll_special_sections_fragment_v1);
        ViewGroup list = main.findViewById(R.id.ll_special_sections_fragment_v1);
        ((EditText) list.getChildAt(4)).setText("ana@example.org");
        main.findViewById(R.id.b_special_sections_fragment_v1_submit).performClick();
        // Only the email was set, so the empty required field is named by its key. Nothing is
        // posted and the activity stays open.
        assertEquals("Please fill in the field \"full_name\".", Waits.dialogMessage());
        assertTrue(server.formPosts().isEmpty());
        assertFalse(main.isFinishing());
    }

    @Test
    public void checkboxListNeedsOneCheckAndPostsNamesAndIds() {
        MainActivity main = open("ask_a_question", R.id.rl_special_sections_fragment_v2_main);
        // walk checks no boxes, so the required name and question are filled on the final list and
        // the contact list starts empty.
        ViewGroup list = walk(main, 10);
        edit(list.getChildAt(0)).setText("Ana Lopez");
        edit(list.getChildAt(1)).setText("When is the meeting?");
        main.findViewById(R.id.b_special_sections_fragment_v2).performClick();
        assertEquals("Please check at least one box in the list \"contact_by\".", Waits.dialogMessage());
        assertTrue(server.formPosts().isEmpty());
        // Checking Phone alone is enough; the post then names it with id 2.
        find(list, "Phone").performClick();
        main.findViewById(R.id.b_special_sections_fragment_v2).performClick();
        Waits.until(main::isFinishing);
        assertEquals("[\"Phone\"]", post(114).get("contact_by").toString());
        assertEquals("[2]", post(114).get("contact_by_ids").toString());
    }

    /** In Turkish, "i" upper-cases to a dotted capital, yet the field types resolve. A form without an intro starts at its
     *  first field, and a checkbox list without a description is built. */
    @Test
    @Config(qualifiers = "tr-rTR")
    public void v2FormWithoutIntroStartsAtItsFirstFieldInATurkishLocale() {
        // Emptying the intro title makes the form start at its first field. Removing field 8's
        // description makes the checkbox list be built without one.
        JsonObject form = section(13).getAsJsonObject("form");
        form.addProperty("intro_message_title", "");
        form.getAsJsonArray("fields").get(8).getAsJsonObject().remove("description");
        MainActivity main = open("ask_a_question", R.id.rl_special_sections_fragment_v2_main);
        // With no intro, the first screen is already the name field, its hint in capitals.
        assertEquals("STUDENT NAME", ((TextInputLayout) field(main)).getHint().toString());
        ViewGroup list = walk(main, 10);
        edit(list.getChildAt(0)).setText("Ana Lopez");
        edit(list.getChildAt(1)).setText("When is the meeting?");
        find(list, "Phone").performClick();
        main.findViewById(R.id.b_special_sections_fragment_v2).performClick();
        Waits.until(main::isFinishing);
        assertEquals("[\"Phone\"]", post(114).get("contact_by").toString());
    }

    @Test
    public void yesNoAnswerIsAToggleOnTheFinalScreen() {
        MainActivity main = open("report_a_bully", R.id.rl_special_sections_fragment_v2_main);
        ViewGroup list = walk(main, 3);
        // The yes/no toggle on the final list starts checked, and one click makes it post "NO".
        CustomCheckableImageView toggle = (CustomCheckableImageView) find(list.getChildAt(2), CustomCheckableImageView.class);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        edit(list.getChildAt(0)).setText("Ana Lopez");
        edit(list.getChildAt(1)).setText("Someone took my bike.");
        main.findViewById(R.id.b_special_sections_fragment_v2).performClick();
        Waits.until(main::isFinishing);
        assertEquals("{\"student_name\":\"Ana Lopez\",\"question\":\"Someone took my bike.\",\"needs_reply\":\"NO\"}", post(115).toString());
    }

    @Test
    public void cancelFinishesWithoutSending() {
        MainActivity main = open("report_a_bully", R.id.rl_special_sections_fragment_v2_main);
        tap(main.findViewById(R.id.b_special_sections_fragment_v2));
        edit(field(main)).setText("Ana Lopez");
        // Cancel ends the activity without posting, even with a field filled in.
        main.findViewById(R.id.tv_special_sections_fragment_v2_cancel).performClick();
        Waits.until(main::isFinishing);
        assertTrue(server.formPosts().isEmpty());
    }

    private static MainActivity open(String icon, int layout) {
        MainActivity main = AppRun.openSection(AppRun.launch(), icon);
        // The section opens asynchronously, so tests begin only once the form's layout is visible.
        Waits.until(() -> main.findViewById(layout).getVisibility() == View.VISIBLE);
        return main;
    }

    private JsonObject post(int section) {
        // Bodies are kept per submissions address for the section number. Exactly one is expected,
        // so no post or a repeated post fails here.
        List<JsonObject> posts = server.formPosts().get("http://www.svc.example/api/v1/o/11/s/" + section + "/submissions.json");
        assertEquals(1, posts.size());
        return posts.get(0);
    }

    /** The v2 field on screen (the last one added to the content frame). */
    private static View field(MainActivity main) {
        ViewGroup content = main.findViewById(R.id.fl_special_sections_fragment_v2_content);
        // Each new screen is added to the frame after the earlier ones, so the last child is the
        // one in view.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static EditText edit(View field) {
        return ((TextInputLayout) field).getEditText();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps like a user: the next tap comes after the screen's animations (up to 1 s) have run. */
    private static void tap(View view) {
        view.performClick();
        // Idling the main looper for one second runs every message posted with a delay within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void next(MainActivity main) {
        tap(main.findViewById(R.id.tv_special_sections_fragment_v2_next));
    }

    private static Object dialog(MainActivity main, String tag) {
        FragmentManager fragments = main.getFragmentManager();
        // The pickers are dialog fragments found by tag. Waiting until one is resumed means its
        // dialog exists before it is used.
        Waits.until(() -> fragments.findFragmentByTag(tag) != null && fragments.findFragmentByTag(tag).isResumed());
        return fragments.findFragmentByTag(tag);
    }

    /** Continues past the intro if there is one, answers nothing but "Yes", and opens the final screen. */
    private static ViewGroup walk(MainActivity main, int fields) {
        // The main button shows here only when the form opens on an intro, which is then passed
        // first.
        if (main.findViewById(R.id.b_special_sections_fragment_v2).isShown())
            tap(main.findViewById(R.id.b_special_sections_fragment_v2));
        for (int i = 0; i < fields; i++) {
            // A yes/no field is answered with Yes, which also moves on. Any other field is left
            // empty and skipped with Next.
            View yes = find(field(main), "Yes");
            if (yes != null)
                tap(yes);
            else
                next(main);
        }
        return finalScreen(main, fields);
    }

    /** Waits for the main button to come back, passes the conclusion if any, and waits for the final list. */
    private static ViewGroup finalScreen(MainActivity main, int fields) {
        TextView button = main.findViewById(R.id.b_special_sections_fragment_v2);
        // The button slides in, and a translation of zero means it has stopped moving.
        Waits.until(() -> button.getVisibility() == View.VISIBLE && button.getTranslationY() == 0);
        if (text(button).equals(main.getString(R.string.continue_text)))
            tap(button);
        ViewGroup list = main.findViewById(R.id.ll_special_sections_fragment_v2_scroll);
        // The final list has one child per field, and only then does the button read Submit.
        Waits.until(() -> list.getChildCount() == fields);
        assertEquals(main.getString(R.string.submit), text(button));
        return list;
    }

    private static View find(View view, Object textOrType) {
        // A Class matches a view of exactly that class, not a subclass, and a String matches a
        // TextView's text. The search is depth-first, the first match wins, and null means none
        // was found.
        if (textOrType.equals(view.getClass()) || view instanceof TextView && textOrType.equals(text(view)))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), textOrType);
            if (found != null)
                return found;
        }
        return null;
    }
}
