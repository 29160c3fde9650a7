/*
 * Builds v1 form input views at runtime and inserts them into a given LinearLayout, ahead of the
 * child that was last when the creator was constructed. Each public create method takes a
 * SpecialSectionV1FormField, inserts an optional label TextView and then the input view. All
 * insertions share the viewPosition cursor, so views appear in call order. Every spinner and
 * EditText made is also appended to the caller's formFields list, which therefore holds the
 * inputs, without labels, in that same order. Pixel sizes and colors are read once from resources
 * in the constructor.
 */
package com.branelor.mena.specialsections.v1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelor.mena.R;
import com.branelor.mena.specialsections.SpecialSectionsDropdownMenuAdapter;
import com.branelor.mena.specialsections.general.SpecialSectionFormFieldItem;

import java.util.ArrayList;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.Spinner.MODE_DROPDOWN;

public class SpecialSectionsV1FieldCreator {

    private Context context;
    /**
     * Shared with the caller: receives each AppCompatSpinner and EditText as it is created; label
     * and disclaimer TextViews are not added.
     */
    private ArrayList<Object> formFields;
    private LinearLayout ll_special_sections_fragment_v1;
    /**
     * Index for the next insertion; every addView in this class uses it and then increments it.
     */
    private int viewPosition;

    // DP values
    private int dp_1, dp_8, dp_12, dp_14, dp_18, dp_40;

    // Colors
    private int white_black, spinners_text_color;

    public SpecialSectionsV1FieldCreator(Context context, ArrayList<Object> formFields, LinearLayout ll_special_sections_fragment_v1) {
        this.context = context;
        this.formFields = formFields;
        this.ll_special_sections_fragment_v1 = ll_special_sections_fragment_v1;
        // Example: with 3 children the first view goes in at index 2 and the old last child moves
        // to 3; the next view goes in at 3, so that child stays below every new view.
        viewPosition = ll_special_sections_fragment_v1.getChildCount() - 1; // Insert new views before the last child

        // Get the Dp
        Resources r = context.getResources();
        // Pixel offsets of the margin dimensions, used for paddings, margins and the text area
        // height.
        dp_1 = r.getDimensionPixelOffset(R.dimen.margin_1);
        dp_8 = r.getDimensionPixelOffset(R.dimen.margin_8);
        dp_12 = r.getDimensionPixelOffset(R.dimen.margin_12);
        dp_14 = r.getDimensionPixelOffset(R.dimen.margin_14);
        dp_18 = r.getDimensionPixelOffset(R.dimen.margin_18);
        dp_40 = r.getDimensionPixelOffset(R.dimen.margin_40);


        // Get the colors
        white_black = ContextCompat.getColor(context, R.color.white_black);
        // Used for both the typed text and the hint of every EditText; labels use white_black
        // instead.
        spinners_text_color = ContextCompat.getColor(context, R.color.spinners_text_color);
    }

    // <editor-fold desc="-- Creating v1 xml elements --">

    /**
     * Creating and adding a dropdown lists with thier items
     */
    public void createDropdownField(SpecialSectionV1FormField formField) {
        // getLabel() must not be null, since isEmpty() is called on it directly; an empty label
        // skips the TextView, and a label is inserted before the dropdown so it sits above it.
        if (!formField.getLabel().isEmpty()) createV1TextView(formField.getLabel());
        // createDropdDownMenu has already put the spinner in formFields; here only its frame
        // enters the layout.
        ll_special_sections_fragment_v1.addView(createDropdDownMenu(formField), viewPosition++);
    }


    /**
     * Creating a V1 Text Area
     */
    public void createV1TextArea(SpecialSectionV1FormField formField) {
        if (!formField.getLabel().isEmpty()) createV1TextView(formField.getLabel());
        // Height is three times the margin_40 pixel size; adding the multi-line flag to the text
        // class lets input wrap over several lines.
        createV1EditText(formField.getName(), dp_40 * 3, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }


    /**
     * Creating a V1 Text Field
     */
    public void createV1TextField(SpecialSectionV1FormField formField) {
        // By default create a TextView with the label text
        if (!formField.getLabel().isEmpty()) createV1TextView(formField.getLabel());
        // Single-line text input whose height follows its content.
        createV1EditText(formField.getName(), ViewGroup.LayoutParams.WRAP_CONTENT, InputType.TYPE_CLASS_TEXT);
    }
    // </editor-fold>


    // <editor-fold desc="-- Custom Dynamic View Maker --">
    private FrameLayout createDropdDownMenu(SpecialSectionV1FormField formField) {
        // Outer FrameLayout
        FrameLayout fl_dropdown_menu = new FrameLayout(context);
        fl_dropdown_menu.setBackgroundResource(R.drawable.box_stroke_really_white_gray);
        // The one-dp padding leaves a rim of the frame's background visible around the spinner,
        // which is filled white.
        fl_dropdown_menu.setPadding(dp_1, dp_1, dp_1, dp_1);
        FrameLayout.LayoutParams lp_fl = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lp_fl.gravity = Gravity.CENTER;
        fl_dropdown_menu.setLayoutParams(lp_fl);

        // Inner AppCompatSpinner
        AppCompatSpinner acs_dropdown_menu = new AppCompatSpinner(context, MODE_DROPDOWN);
        acs_dropdown_menu.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp_acs = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        acs_dropdown_menu.setLayoutParams(lp_acs);

        // Add the section_items to the dropdown menu
        ArrayList<String> items = new ArrayList<>();
        // Only item names go to the adapter, in list order; ids are not passed on.
        // getSection_items() must not be null.
        for (SpecialSectionFormFieldItem eachItem : formField.getSection_items()) {
            items.add(eachItem.getName());
        }

        SpecialSectionsDropdownMenuAdapter adapter = new SpecialSectionsDropdownMenuAdapter(context, items, acs_dropdown_menu);
        acs_dropdown_menu.setAdapter(adapter);
        fl_dropdown_menu.addView(acs_dropdown_menu);

        // Registered as this field's input before the frame is returned and placed in the layout.
        formFields.add(acs_dropdown_menu);

        // Add the dropdown icon
        ImageView iv_dropdown_menu = new ImageView(context);
        iv_dropdown_menu.setClickable(false); // Let clicks reach the spinner underneath
        iv_dropdown_menu.setImageResource(R.drawable.dropdown_icon);
        FrameLayout.LayoutParams lp_iv = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp_iv.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        lp_iv.rightMargin = dp_14;
        iv_dropdown_menu.setLayoutParams(lp_iv);
        // Added after the spinner so it is drawn over it, at the right edge, vertically centred
        // and inset by margin_14.
        fl_dropdown_menu.addView(iv_dropdown_menu);

        return fl_dropdown_menu;
    }

    public void createDisclaimerNote(String disclaimerNote) {
        // An empty note adds nothing; a null note throws on isEmpty().
        if (!disclaimerNote.isEmpty()) createV1TextView(disclaimerNote);
    }
    // </editor-fold>


    // <editor-fold desc="-- Creating custom v1 views --">
    private void createV1EditText(String hint, int height, int inputType) {
        EditText et = new EditText(context);
        // Underscores become spaces, e.g. name "first_name" gives hint "first name"; the label, if
        // any, is a separate TextView above.
        et.setHint(hint.replace("_", " "));
        et.setInputType(inputType);
        et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        et.setTextColor(spinners_text_color);
        et.setHintTextColor(spinners_text_color);
        et.setPadding(dp_12, dp_8, dp_12, dp_8);
        // TOP and START keep the text at the top left, which matters in the taller multi-line text
        // area.
        et.setGravity(Gravity.TOP | Gravity.START);
        et.setBackgroundResource(R.drawable.box_stroke_really_white_gray);
        // Height is WRAP_CONTENT for text fields or a fixed pixel size for text areas.
        LinearLayout.LayoutParams lp_et = new LinearLayout.LayoutParams(MATCH_PARENT, height);
        lp_et.topMargin = dp_8;
        et.setLayoutParams(lp_et);
        ll_special_sections_fragment_v1.addView(et, viewPosition++);
        // Registered right after insertion, so the EditTexts and spinners in formFields follow the
        // order they appear in the layout.
        formFields.add(et);
    }

    /**
     * Display-only text for labels and disclaimers; never added to formFields.
     */
    private void createV1TextView(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setTextColor(white_black);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lp.leftMargin = dp_12;
        lp.rightMargin = dp_12;
        lp.topMargin = dp_18;
        tv.setLayoutParams(lp);
        ll_special_sections_fragment_v1.addView(tv, viewPosition++);
    }
    // </editor-fold>

}
