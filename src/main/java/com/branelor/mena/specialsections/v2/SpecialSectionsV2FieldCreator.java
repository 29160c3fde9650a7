/*
 * Builds the views of a form's fields in code, one creator method per field kind, and appends each
 * input widget to the caller's formFields list so answers can later be read back by field
 * position. Labels are upper-cased and so drawn in the submit-button text color; other text is
 * black unless it is already all caps. A yes/no field records its answer in yesNoFieldsValues
 * rather than in a widget, and hides the caller's bottom button bar while its Yes/No row is shown.
 * On the final screen, ShowFormsV2FinalScreenRunnable moves the stored form views one by one into
 * a single LinearLayout, swapping each yes/no button row for a checkable image bound to the stored
 * answer.
 */
package com.branelor.mena.specialsections.v2;

import android.animation.Animator;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branelor.mena.R;
import com.branelor.mena.customviews.CustomCheckableImageView;
import com.branelor.mena.enums.SpecialSectionV2FieldType;
import com.branelor.mena.specialsections.SpecialSectionsDropdownMenuAdapter;
import com.branelor.mena.specialsections.general.SpecialSectionFormFieldItem;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Holds the layout sizes, colors and shared lists that every creator method needs, so the caller
 * builds one instance per form and calls a creator for each field in order.
 */
public class SpecialSectionsV2FieldCreator {
    private Context context;
    private SpecialSectionV2Form specialSectionV2Form;
    /**
     * List owned by the caller, filled as a side effect: each creator adds one entry per field in
     * creation order (an EditText, a spinner, a list of CheckBoxes or a placeholder Object). A
     * yes/no field gets its entry only when the final screen inserts it at its position.
     */
    private ArrayList<Object> formFields;
    /**
     * Form views indexed by field position; only the final-screen runnable reads them, and it
     * expects index i to match specialSectionV2Form.getFields().get(i).
     */
    private ArrayList<View> formsViews;
    private int fontColor;
    /**
     * Split by the animations below: quarters for the yes/no entry steps, halves for the bar's
     * return and for each final-screen slide-in.
     */
    private int animationDuration;
    private Handler handler;
    private int screenHeight;
    /**
     * Yes/no answers keyed by field position; a position has no entry until its Yes or No button
     * is clicked.
     */
    private HashMap<Integer, Boolean> yesNoFieldsValues;
    private int screenWidth;
    /**
     * Pixel offsets read once from dimension resources so every view built here shares the same
     * spacing.
     */
    private int dp_1;
    private int dp_8;
    private int dp_14;
    private int dp_40;

    /**
     * Takes the form, the two caller-owned lists and the screen size; screenHeight and screenWidth
     * are used as off-screen start positions for slide-in animations.
     */
    public SpecialSectionsV2FieldCreator(Context context,
                                         SpecialSectionV2Form specialSectionV2Form,
                                         ArrayList<Object> formFields,
                                         ArrayList<View> formsViews,
                                         int animationDuration,
                                         int screenWidth,
                                         int screenHeight,
                                         Handler handler) {
        this.context = context;
        this.specialSectionV2Form = specialSectionV2Form;
        this.formFields = formFields;
        this.formsViews = formsViews;
        // Labels are always upper-cased, so this color ends up on every label (see
        // createV2TextViewField).
        fontColor = ContextCompat.getColor(context, R.color.special_sections_submit_button_text_color);
        this.animationDuration = animationDuration;
        this.handler = handler;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        yesNoFieldsValues = new HashMap<>();

        Resources resources = context.getResources();
        dp_1 = resources.getDimensionPixelOffset(R.dimen.margin_1);
        dp_8 = resources.getDimensionPixelOffset(R.dimen.margin_8);
        dp_14 = resources.getDimensionPixelOffset(R.dimen.margin_14);
        dp_40 = resources.getDimensionPixelOffset(R.dimen.margin_40);
    }

    /**
     * Returns a full-height view: the label area takes all spare height through weight 1, and the
     * Yes/No row sits at the bottom. Calling it starts animations on the caller's bottom bar, so
     * it should run when the field is shown, not ahead of time.
     */
    public View createV2YesNoField(SpecialSectionV2FormField field,
                                   final int position,
                                   final FrameLayout fl_special_sections_fragment_v2_bottom_buttons,
                                   final TextView tv_special_sections_fragment_v2_next) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams ll_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(ll_lp);

        FrameLayout fl = new FrameLayout(context);
        LinearLayout.LayoutParams fl_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        fl_lp.weight = 1;
        fl.setLayoutParams(fl_lp);
        // Reuses the separator layout for the label; that call adds nothing to formFields unless
        // the field's type is TEXT_SEPARATOR.
        fl.addView(createV2TextSeparatorField(field));
        ll.addView(fl);

        final LinearLayout horizontal_ll = new LinearLayout(context);
        horizontal_ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams horizontal_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        horizontal_ll.setLayoutParams(horizontal_lp);

        // Both buttons share this one LayoutParams object, so they get equal widths through weight
        // 1 and identical margins; a change made here applies to both.
        LinearLayout.LayoutParams buttons_lp = new LinearLayout.LayoutParams(0, dp_40);
        buttons_lp.weight = 1;
        buttons_lp.leftMargin = dp_8;
        buttons_lp.topMargin = dp_8;
        buttons_lp.bottomMargin = dp_8;
        buttons_lp.rightMargin = dp_8 / 2;

        final Button b_yes = new Button(context);
        b_yes.setLayoutParams(buttons_lp);
        b_yes.setBackgroundResource(R.drawable.forms_yes_button);
        b_yes.setText(R.string.yes);
        b_yes.setTextColor(ContextCompat.getColor(context, R.color.special_sections_yes_button_text_color));
        horizontal_ll.addView(b_yes);

        final Button b_no = new Button(context);
        b_no.setLayoutParams(buttons_lp);
        b_no.setBackgroundResource(R.drawable.forms_no_button);
        b_no.setText(R.string.no);
        b_no.setTextColor(ContextCompat.getColor(context, R.color.special_sections_no_button_text_color));
        horizontal_ll.addView(b_no);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any click other than on b_yes counts as No, since only these two buttons use
                // this listener.
                if(v.equals(b_yes)) {
                    yesNoFieldsValues.put(position, true);
                } else {
                    yesNoFieldsValues.put(position, false);
                }

                // The bar is made visible before the next page is triggered and before the bar
                // slides back up over half of animationDuration.
                fl_special_sections_fragment_v2_bottom_buttons.setVisibility(View.VISIBLE);

                // Triggers the caller's own next-page handling through the hidden Next button,
                // after the answer is stored so the next step can already see it.
                tv_special_sections_fragment_v2_next.performClick();

                // Returns the bar to its resting position; the listener only logs and has no
                // effect on the flow.
                fl_special_sections_fragment_v2_bottom_buttons.animate().translationY(0).setDuration(animationDuration/2).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        Log.d("","");
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        Log.d("","");
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        };

        b_yes.setOnClickListener(onClickListener);
        b_no.setOnClickListener(onClickListener);

        ll.addView(horizontal_ll);

        // Starts the row far below its layout position, so the translationY animation to 0 below
        // slides it up into place.
        horizontal_ll.setY(screenHeight);

        // Slides the bottom bar down by its own height over a quarter of animationDuration. When
        // that ends, the bar is made GONE and the Yes/No row slides up over another quarter.
        fl_special_sections_fragment_v2_bottom_buttons.animate().
                translationY(fl_special_sections_fragment_v2_bottom_buttons.getHeight()).
                setDuration(animationDuration / 4).
                setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        fl_special_sections_fragment_v2_bottom_buttons.setVisibility(View.GONE);

                        // Starts only after the bar has finished moving away, so the bar and the
                        // row never move at the same time.
                        horizontal_ll.animate().
                                translationY(0).
                                setDuration(animationDuration / 4);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

        return ll;
    }

    /**
     * Builds a label, an optional description and a scrollable column with one CheckBox per item;
     * the CheckBoxes are stored together as one list entry in formFields, in item order.
     */
    public View createV2CheckboxField(SpecialSectionV2FormField field) {

        LinearLayout linearLayout = createV2VerticalLinearLayoutContainerForField();

        linearLayout.addView(createV2TextViewField(field.getLabel().toUpperCase(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));

        // Only null skips the description; an empty string still adds a TextView, unlike in
        // createV2TextSeparatorField.
        if (field.getDescription() != null)
            linearLayout.addView(createV2TextViewField(field.getDescription(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));

        ScrollView sv = new ScrollView(context);
        sv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout ll_checkboxes = new LinearLayout(context);
        ll_checkboxes.setOrientation(LinearLayout.VERTICAL);
        ll_checkboxes.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sv.addView(ll_checkboxes);
        linearLayout.addView(sv);


        ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();

        for(SpecialSectionFormFieldItem item : field.getItems()) {

            CheckBox cb = new CheckBox(context);
            LinearLayout.LayoutParams cb_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cb_lp.topMargin = dp_8;
            cb.setLayoutParams(cb_lp);
            cb.setButtonDrawable(R.drawable.special_sections_checkbox_selector);
            // Keeps the CheckBox's existing padding and adds dp_8 on the left only, spacing the
            // text away from the custom button drawable.
            cb.setPadding(cb.getPaddingLeft() + dp_8, cb.getPaddingTop(), cb.getPaddingRight(), cb.getPaddingBottom());
            cb.setText(item.getName());
            cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cb.setTextColor(Color.BLACK);
            ll_checkboxes.addView(cb);
            checkBoxes.add(cb);
        }

        // Added as a single entry, so the field still takes exactly one slot in formFields however
        // many items it has.
        formFields.add(checkBoxes);

        return linearLayout;
    }

    /**
     * Label above a bordered spinner; the spinner itself is the field's formFields entry, added
     * inside createDropdDownMenu.
     */
    public View createV2DropdownField(SpecialSectionV2FormField field) {
        LinearLayout linearLayout = createV2VerticalLinearLayoutContainerForField();

        linearLayout.addView(createV2TextViewField(field.getLabel().toUpperCase(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));

        linearLayout.addView(createDropdDownMenu(field));

        return linearLayout;
    }

    /**
     * Draws a border by giving the frame 1px-margin padding over a stroked background, then lays
     * the white spinner over it and an arrow icon at the end.
     */
    private FrameLayout createDropdDownMenu(SpecialSectionV2FormField field) {
        FrameLayout fl_dropdown_menu = new FrameLayout(context);
        fl_dropdown_menu.setBackgroundResource(R.drawable.box_stroke_really_white_gray);
        fl_dropdown_menu.setPadding(dp_1, dp_1, dp_1, dp_1);
        FrameLayout.LayoutParams lp_fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_fl.gravity = Gravity.CENTER;
        fl_dropdown_menu.setLayoutParams(lp_fl);

        AppCompatSpinner acs_dropdown_menu = new AppCompatSpinner(context, android.widget.Spinner.MODE_DROPDOWN);
        acs_dropdown_menu.setBackgroundColor(Color.WHITE);
        acs_dropdown_menu.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Item names in the field's item order, so a spinner position maps straight to
        // field.getItems() at the same index.
        ArrayList<String> items = new ArrayList<String>();

        for(SpecialSectionFormFieldItem item : field.getItems()) {
            items.add(item.getName());
        }

        SpecialSectionsDropdownMenuAdapter adapter = new SpecialSectionsDropdownMenuAdapter(context, items, acs_dropdown_menu);

        acs_dropdown_menu.setAdapter(adapter);

        fl_dropdown_menu.addView(acs_dropdown_menu);

        formFields.add(acs_dropdown_menu);

        ImageView iv_dropdown_menu = new ImageView(context);
        // Not clickable, so touches on the arrow are not consumed by it and reach the spinner
        // underneath.
        iv_dropdown_menu.setClickable(false);
        iv_dropdown_menu.setImageResource(R.drawable.dropdown_icon);
        FrameLayout.LayoutParams lp_iv = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_iv.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        lp_iv.rightMargin = dp_14;
        iv_dropdown_menu.setLayoutParams(lp_iv);
        fl_dropdown_menu.addView(iv_dropdown_menu);

        return fl_dropdown_menu;
    }

    /**
     * An input field whose text is set only through pickers: a tap opens a date picker, then a
     * time picker, then writes a formatted string into the EditText.
     */
    public View createV2DateField(SpecialSectionV2FormField field, final FragmentManager fragmentManager) {
        TextInputLayout textInputLayout = createV2InputField(field);
        textInputLayout.setClickable(true);
        final EditText et = textInputLayout.getEditText();
        // Not focusable, so tapping never opens the soft keyboard and the field's text cannot be
        // typed.
        et.setFocusable(false);
        et.setClickable(true);
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DatePickerDialog datePickerDialog = new DatePickerDialog();
                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, final int year, final int monthOfYear, final int dayOfMonth) {
                        // The time picker opens at the current hour and minute, read when the date
                        // is chosen; the final true argument opens it in 24-hour mode.
                        final DateTime time = DateTime.now();
                        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                                // Rebuilds the picked values as text and parses it back into a
                                // DateTime; monthOfYear gets 1 added, as the code treats it as
                                // zero-based. For 8 March 2024 at 15:07:00 the string is "8/3/2024
                                // 15:7:0".
                                DateTime dateTime = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss").parseDateTime(dayOfMonth+"/"+(monthOfYear+1)+"/"+year+" "+hourOfDay+":"+minute+":"+second);
                                // 12-hour clock: noon stays 12, midnight shows as 12 AM, other
                                // hours are taken modulo 12
                                int hour = -1;
                                String timePeriod = "AM";
                                if(dateTime.getHourOfDay() >= 12) {
                                    if(dateTime.getHourOfDay() == 12) {
                                        hour = dateTime.getHourOfDay();
                                    }
                                    timePeriod = "PM";
                                }
                                // A sample result: hour 15 shows as "03" PM, and hour 0 shows as
                                // "12" AM.
                                if(hour == -1) hour = dateTime.getHourOfDay() == 0 ? 12 : dateTime.getHourOfDay()%12;

                                // Formats the parsed value using the default locale's short names;
                                // the 8 March 2024 15:07 example gives "Fri | Mar 8 | 03:07 PM".
                                // Hour and minute are zero-padded to two digits by hand.
                                String date = dateTime.dayOfWeek().getAsShortText() + " | " +
                                        dateTime.monthOfYear().getAsShortText() + " " +
                                        dateTime.getDayOfMonth() + " | " +
                                        (hour < 10 ? "0"+hour : hour) + ":" +
                                        (dateTime.getMinuteOfHour() < 10 ? "0"+dateTime.getMinuteOfHour() : dateTime.getMinuteOfHour()) + " " +
                                        timePeriod;
                                et.setText(date);
                            }
                        }, time.getHourOfDay(), time.getMinuteOfHour(), true);
                        // Shown from inside the date callback, so the time picker always follows a
                        // chosen date; closing the date picker without a choice leaves the text
                        // unchanged.
                        timePickerDialog.show(fragmentManager, "TimePickerDialog");
                    }
                });
                datePickerDialog.show(fragmentManager, "DatePickerDialog");
            }
        });
        return textInputLayout;
    }

    /**
     * Plain text input; delegates with InputType.TYPE_CLASS_TEXT.
     */
    public TextInputLayout createV2InputField(SpecialSectionV2FormField field) {
        return createV2InputField(field, InputType.TYPE_CLASS_TEXT);
    }

    public TextInputLayout createV2InputField(SpecialSectionV2FormField field, int inputType) {
        TextInputLayout textInputLayout = new TextInputLayout(context);
        // The upper-cased label becomes the EditText's hint, which TextInputLayout shows as its
        // floating label; creating the EditText also adds it to formFields.
        textInputLayout.addView(createV2EditTextField(field.getLabel().toUpperCase(), inputType));
        // FrameLayout params with centered gravity, so the caller is expected to place the result
        // inside a FrameLayout.
        FrameLayout.LayoutParams fieldLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fieldLP.gravity = Gravity.CENTER;
        textInputLayout.setLayoutParams(fieldLP);
        return textInputLayout;
    }

    /**
     * Label plus optional description; only a field whose own type is TEXT_SEPARATOR adds a
     * placeholder Object, keeping one formFields slot per field.
     */
    public View createV2TextSeparatorField(SpecialSectionV2FormField field) {

        LinearLayout linearLayout = createV2VerticalLinearLayoutContainerForField();

        linearLayout.addView(createV2TextViewField(field.getLabel().toUpperCase(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));

        if (field.getDescription() != null && !field.getDescription().isEmpty())
            linearLayout.addView(createV2TextViewField(field.getDescription(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));

        // valueOf throws IllegalArgumentException for a type string with no matching constant; a
        // null type is skipped and adds nothing.
        if(field.getField_type() != null && SpecialSectionV2FieldType.valueOf(field.getField_type().toUpperCase(Locale.US)) == SpecialSectionV2FieldType.TEXT_SEPARATOR)
            formFields.add(new Object());

        return linearLayout;
    }

    private TextView createV2TextViewField(String text, ViewGroup.LayoutParams layoutParams) {
        return createV2TextViewField(text, Gravity.NO_GRAVITY, layoutParams);
    }

    /**
     * All text starts black at 20sp; text equal to its own upper-case form, such as every
     * upper-cased label or a description like "NOTE", is switched to fontColor.
     */
    private TextView createV2TextViewField(String text, int textGravity, ViewGroup.LayoutParams layoutParams) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(layoutParams);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(textGravity);
        // Uses the default locale for upper-casing, unlike the Locale.US used when reading field
        // types.
        if (text.toUpperCase().contentEquals(text))
            tv.setTextColor(fontColor);
        tv.setText(text);
        return  tv;
    }

    /**
     * Returns a multi-line-friendly text box aligned to the top start, and records it in
     * formFields as a side effect, so each call adds exactly one entry.
     */
    private EditText createV2EditTextField(String hint, int inputType) {
        EditText et = new TextInputEditText(context);
        et.setHint(hint);
        et.setInputType(inputType);
        et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        et.setTextColor(Color.BLACK);
        et.setGravity(Gravity.START | Gravity.TOP);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        et.setLayoutParams(lp);
        formFields.add(et);
        return  et;
    }

    /**
     * Shared container for label-based fields; its FrameLayout params make each field fill the
     * width and sit vertically centered in its page.
     */
    private LinearLayout createV2VerticalLinearLayoutContainerForField() {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams ll_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_lp.gravity = Gravity.CENTER_VERTICAL;
        ll.setLayoutParams(ll_lp);
        return ll;
    }

    /**
     * Starting point of the final-screen chain: the caller posts this for position 0 and each run
     * schedules the next position itself.
     */
    public ShowFormsV2FinalScreenRunnable getNewShowFormsV2FinalScreenRunnable(int position, LinearLayout linearLayout) {
        return new ShowFormsV2FinalScreenRunnable(position, linearLayout);
    }

    // Moves one form view onto the final screen, then schedules the next one
    private class ShowFormsV2FinalScreenRunnable implements Runnable {
        private int position;
        private LinearLayout linearLayout;

        /**
         * position indexes formsViews, specialSectionV2Form.getFields() and formFields together;
         * linearLayout is the column that receives every view.
         */
        public ShowFormsV2FinalScreenRunnable(int position, LinearLayout linearLayout) {
            this.position = position;
            this.linearLayout = linearLayout;
        }
        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View view = formsViews.get(position);

                    // Reads the type from the form's field list at the same position, so both
                    // lists must be in the same order.
                    if(SpecialSectionV2FieldType.valueOf(specialSectionV2Form.getFields().get(position).getField_type().toUpperCase(Locale.US)) == SpecialSectionV2FieldType.YES_NO_FIELD) {
                        ViewGroup viewGroup = (ViewGroup) view;
                        // Index 1 is the Yes/No button row added after the label frame in
                        // createV2YesNoField; the label frame at index 0 stays.
                        viewGroup.removeViewAt(1);

                        CustomCheckableImageView ccim = new CustomCheckableImageView(context);
                        LinearLayout.LayoutParams ccim_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ccim_lp.gravity = Gravity.START;
                        ccim.setLayoutParams(ccim_lp);
                        ccim.setImageResource(R.drawable.settings_notifications_selector);
                        ccim.init();
                        // Shows the answer stored when Yes or No was clicked on the field's page.
                        ccim.setIsChecked(yesNoFieldsValues.get(position));
                        ccim.setOnCheckedChangedListener(new CustomCheckableImageView.OnCheckedChangedListener() {
                            @Override
                            public void onCheckedChanged(boolean value) {
                                // Keeps the map in step with the image, so later reads of
                                // yesNoFieldsValues see the toggled value.
                                yesNoFieldsValues.remove(position);
                                yesNoFieldsValues.put(position, value);
                            }
                        });
                        viewGroup.addView(ccim);
                        // Inserted, not appended, so the yes/no field takes its slot at its own
                        // position and every later formFields entry moves one index right.
                        formFields.add(position, ccim);
                    }

                    // Every creator gives its top view FrameLayout params; they are converted here
                    // because the new parent is a LinearLayout, keeping width and height and
                    // adding 8px-scale top and bottom margins.
                    FrameLayout.LayoutParams fl_lp = ((FrameLayout.LayoutParams) view.getLayoutParams());
                    LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(fl_lp.width, fl_lp.height);
                    ll_lp.gravity = Gravity.CENTER_HORIZONTAL;
                    ll_lp.topMargin = dp_8;
                    ll_lp.bottomMargin = dp_8;
                    // Clears any vertical offset left from earlier page animations.
                    view.setTranslationY(0);
                    view.setLayoutParams(ll_lp);
                    // The view must have no parent at this point, since addView throws
                    // IllegalStateException for a child that already has one.
                    linearLayout.addView(view);

                    // Places the view one screen width to the left, so the animation below slides
                    // it in from off screen while fading it to full opacity.
                    view.setX(screenWidth * -1);

                    view.animate().translationX(0).alpha(1).setDuration(animationDuration/2);
                    // Chains the next view 100 ms later; with three views, positions 0, 1 and 2
                    // are added and the run for 2 schedules nothing.
                    if(position + 1 < formsViews.size())
                        handler.postDelayed(getNewShowFormsV2FinalScreenRunnable(position + 1, linearLayout), 100);
                }
            });
        }
    }
}
