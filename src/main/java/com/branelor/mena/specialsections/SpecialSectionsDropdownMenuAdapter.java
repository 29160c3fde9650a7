package com.branelor.mena.specialsections;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.branelor.mena.R;

import java.util.ArrayList;

/**
 * Shows the item names of a form's dropdown field. The spinner it belongs to is kept so the open
 * list can mark the entry that is currently selected.
 */
public class SpecialSectionsDropdownMenuAdapter extends ArrayAdapter<String> {
    private AppCompatSpinner spinner;
    private int spinners_text_color;
    private int selected_text_color;

    public SpecialSectionsDropdownMenuAdapter(Context context, ArrayList<String> items, AppCompatSpinner spinner) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);
        this.spinner = spinner;
        // Colors are resolved once per adapter, not once per row.
        spinners_text_color = ContextCompat.getColor(context, R.color.spinners_text_color);
        selected_text_color = ContextCompat.getColor(context, R.color.main_activity_action_bar_color);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) super.getView(position, convertView, parent);
        tv.setTextColor(spinners_text_color);
        return tv;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
        // A recycled row may have been the selected one, so the color is set on every row.
        tv.setTextColor(position == spinner.getSelectedItemPosition() ? selected_text_color : spinners_text_color);
        return tv;
    }
}
