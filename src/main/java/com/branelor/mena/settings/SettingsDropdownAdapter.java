package com.branelor.mena.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.branelor.mena.database.School;

import java.util.ArrayList;

/**
 * Default school picker. The caller's list is handed to super, so spinner positions are indexes
 * into that same list.
 */
public class SettingsDropdownAdapter extends ArrayAdapter<School> {

    public SettingsDropdownAdapter(Context context, ArrayList<School> items) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) super.getView(position, convertView, parent);
        // School has no toString, so the text super set is replaced with the school name.
        tv.setText(getItem(position).getName());
        return tv;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
        tv.setText(getItem(position).getName());
        return tv;
    }
}
