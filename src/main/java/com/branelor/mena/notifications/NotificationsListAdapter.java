/*
 * Binds each Notification to a notification_item row: the day above the month, the message, and a
 * divider that is hidden under the last row.
 */
package com.branelor.mena.notifications;

import android.content.Context;
import android.view.View;

import com.branelor.mena.R;
import com.branelor.mena.z_base.BaseRecyclerViewAdapter;
import com.branelor.mena.z_base.ViewsHolder;

import java.util.ArrayList;

public class NotificationsListAdapter extends BaseRecyclerViewAdapter<Notification> {

    public NotificationsListAdapter(Context context, ArrayList<Notification> items) {
        super(context, items);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.notification_item;
    }

    @Override
    protected void setData(ViewsHolder views, Notification item, int pos) {
        // The newline puts the day and the month on separate lines of one TextView.
        String date = item.getDay() + "\n" + item.getMonth();
        views.getTextView(R.id.tv_notification_item_date).setText(date);
        views.getTextView(R.id.tv_notification_item_description).setText(item.getMessage());
        // With 3 items only pos 2 hides its divider; INVISIBLE keeps every row the same height.
        views.get(R.id.v_notification_item_divider).setVisibility(pos == items.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
