/*
 * Shows schools in the right menu, one text row each labelled with the organization alias. The
 * list goes to ArrayAdapter as well as the field. getItem and getCount still read the field, which
 * refers to the same list. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.branelor.mena;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.branelor.mena.database.School;

import java.util.ArrayList;

public class RightMenuListAdapter extends ArrayAdapter<School> {
    private LayoutInflater inflater;
    private ArrayList<School> items;

    public RightMenuListAdapter(Context context, ArrayList<School> items) {
        // The superclass and the items field receive the same list reference.
        super(context, R.layout.right_menu_item, items);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public School getItem(int position) {
        return items.get(position);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.right_menu_item, parent, false);
            holder = new ViewHolder();
            holder.tv_right_menu_item = (TextView) convertView.findViewById(R.id.tv_right_menu_item);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        School item = getItem(position);
        // The row label is the organization alias.
        holder.tv_right_menu_item.setText(item.getOrganization_alias());

        return convertView;
    }

    static class ViewHolder {
        TextView tv_right_menu_item;
    }
}
