/*
 * Shows Section rows as left-menu entries, each with a name and an icon. The list is kept in a
 * field and not passed to ArrayAdapter, so getItem and getCount are overridden to read that field.
 * changeArrayItems refills the field's list and redraws the menu. getView recycles rows through a
 * ViewHolder tag and resolves each section's drawable name to a resource id on demand.
 */
package com.branelor.mena;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelor.mena.database.Section;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;

public class LeftMenuListAdapter extends ArrayAdapter<Section> {
    private Picasso picasso;
    private LayoutInflater inflater;
    /**
     * The caller's list, held by reference; changeArrayItems changes its contents, so the caller
     * sees the same entries.
     */
    private ArrayList<Section> items;
    private Context context;

    public LeftMenuListAdapter(Context context, ArrayList<Section> items) {
        // Only the row layout goes to the superclass; the items are served by the overrides below.
        super(context, R.layout.left_menu_item);
        picasso = Picasso.with(context);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public Section getItem(int position) {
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
            convertView = inflater.inflate(R.layout.left_menu_item, parent, false);
            holder = new ViewHolder();
            holder.iv_left_menu_item = (ImageView) convertView.findViewById(R.id.iv_left_menu_item);
            holder.tv_left_menu_item = (TextView) convertView.findViewById(R.id.tv_left_menu_item);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        Section item = getItem(position);
        holder.tv_left_menu_item.setText(item.getName());
        // Looks up the icon name as a drawable on first display and stores the id on the Section,
        // so later rebinds skip the lookup. getIdentifier returns 0 when nothing matches, and then
        // the lookup runs again on each bind.
        if(item.getIcon_res_id() == 0) {
            item.setIcon_res_id(context.getResources().getIdentifier(item.getIcon(), "drawable", context.getPackageName()));
        }
        // The image is only set when the drawable name resolved to a resource; otherwise a reused
        // row's image is cleared.
        if (item.getIcon_res_id() != 0) {
            holder.iv_left_menu_item.setImageResource(item.getIcon_res_id());
        } else
            holder.iv_left_menu_item.setImageDrawable(null);

        return convertView;
    }

    /**
     * Clears and refills the held list in place rather than replacing it, then notifies the
     * ListView so it redraws.
     */
    public void changeArrayItems(Collection<Section> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Holds a row's views in the view tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView iv_left_menu_item;
        TextView tv_left_menu_item;
    }
}
