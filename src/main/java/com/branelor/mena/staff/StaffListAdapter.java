/*
 * Binds each StaffPerson to a staff_item row: circular avatar, name and title, with a divider
 * between rows. One Picasso handle, fetched at construction, serves every row.
 */
package com.branelor.mena.staff;

import android.content.Context;
import android.view.View;

import com.branelor.mena.R;
import com.branelor.mena.transformations.CircleTransform;
import com.branelor.mena.z_base.BaseRecyclerViewAdapter;
import com.branelor.mena.z_base.ViewsHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StaffListAdapter extends BaseRecyclerViewAdapter<StaffPerson> {
    private Picasso picasso;


    public StaffListAdapter(Context context, ArrayList<StaffPerson> items) {
        super(context, items);
        // Fetched once so that binding a row doesn't look it up again.
        picasso = Picasso.with(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.staff_item;
    }

    @Override
    protected void setData(ViewsHolder views, StaffPerson item, int pos) {
        // The load is asynchronous and Picasso ties it to the image view, so a recycled row shows
        // the latest person's avatar.
        picasso.load(item.getAvatar()).transform(new CircleTransform()).into(views.getImageView(R.id.iv_staff_item_avatar));
        views.getTextView(R.id.tv_staff_item_name).setText(item.getFull_name());
        views.getTextView(R.id.tv_staff_item_title).setText(item.getTitle());
        // The last row (pos == items.size() - 1) hides its divider; a reused row shows it again.
        if (pos == items.size() - 1) views.get(R.id.v_staff_item_divider).setVisibility(View.INVISIBLE);
        else views.get(R.id.v_staff_item_divider).setVisibility(View.VISIBLE);
    }
}
