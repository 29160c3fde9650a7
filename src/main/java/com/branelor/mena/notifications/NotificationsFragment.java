/*
 * Loads the current section's notifications as soon as setData runs, using the school id, section
 * id and school token. Each successful reply goes through updateList, which sets a new
 * NotificationsListAdapter on the vertical list. The list has no filters and no click handling.
 */
package com.branelor.mena.notifications;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.branelor.mena.R;
import com.branelor.mena.retrofit.CustomCallback;
import com.branelor.mena.retrofit.RestClient;
import com.branelor.mena.z_base.BaseFragment;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class NotificationsFragment extends BaseFragment {

    private RecyclerView rv_notifications_fragment;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.notifications_fragment;
    }

    @Override
    protected void linkUI() {
        rv_notifications_fragment = views.getRecyclerView(R.id.rv_notifications_fragment);
    }

    @Override
    protected void init() {
        rv_notifications_fragment.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setData() {
        RestClient.getApi().getNotifications(appInfo.getSchool().getId(), appInfo.getCurrentSection().getId(), appInfo.getSchool().getToken(), new CustomCallback<NotificationsResponse>(getBaseActivity()) {
            @Override
            public void onSuccess(NotificationsResponse notificationsResponse) {
                updateList(notificationsResponse.getNotifications());
            }

            // This override does nothing on failure, so the list keeps whatever adapter it had.
            @Override
            public void onError(RetrofitError error) {

            }
        });
    }

    @Override
    protected void setActions() {

    }

    //---------------------------------- PRIVATE METHODS ------------------------------------

    private void updateList(ArrayList<Notification> notifications) {
        // A null list becomes empty, so the adapter always gets a list.
        if (notifications == null) notifications = new ArrayList<>();
        rv_notifications_fragment.setAdapter(new NotificationsListAdapter(getBaseActivity(), notifications));
    }
}
