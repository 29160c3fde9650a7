/*
 * Adapter that binds NotificationGroup items into settings list rows and supplies a header layout
 * shown above them. Each row shows the group's name and a checkbox image chosen from its isChecked
 * flag, so binding a row again after notifyItemWasChanged shows the updated state.
 */
package com.branelor.mena.settings;

import android.content.Context;

import com.branelor.mena.R;
import com.branelor.mena.z_base.BaseRecyclerViewAdapter;
import com.branelor.mena.z_base.ViewsHolder;

import java.util.ArrayList;

public class SettingsListAdapter extends
		BaseRecyclerViewAdapter<NotificationGroup> {

	public SettingsListAdapter(Context context,
			ArrayList<NotificationGroup> items) {
		super(context, items);
	}

	@Override
	protected int getHeaderLayoutId() {
		return R.layout.settings_list_header;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.settings_fragment_list_item;
	}

	@Override
	protected void setData(ViewsHolder views, NotificationGroup item, int pos) {
		// A checked group gets the checked checkbox drawable and any other group gets the
		// unchecked one.
		views.getImageView(R.id.iv_settings_fragment_list_item)
				.setImageResource(
						item.isChecked() ? R.drawable.settings_checkbox_checked
								: R.drawable.settings_checkbox_unchecked);
		views.getTextView(R.id.tv_settings_fragment_list_item).setText(
				item.getName());
	}
}
