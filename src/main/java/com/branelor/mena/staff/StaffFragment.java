/*
 * Lists the staff of the current school section and opens a detail screen for a tapped person.
 * BaseFragment calls doWhenNoFilters when the section has at most one filter, and onFilterChanged
 * with a filter index otherwise. Each of these requests staff data from the API and, on success,
 * hands the list to updateList, which builds a fresh adapter whose click handler pushes a
 * StaffDetailsFragment.
 */
package com.branelor.mena.staff;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.branelor.mena.R;
import com.branelor.mena.retrofit.CustomCallback;
import com.branelor.mena.retrofit.RestClient;
import com.branelor.mena.z_base.BaseFragment;
import com.branelor.mena.z_base.BaseRecyclerViewAdapter;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class StaffFragment extends BaseFragment {
    private RecyclerView rv_staff_fragment;


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.staff_fragment;
    }

    @Override
    protected void linkUI() {
        // The list uses the shared id that BaseFragment also pads and scrolls against when filters
        // are shown.
        rv_staff_fragment = views.getRecyclerView(R.id.rv_list_with_possible_filters);
    }

    @Override
    protected void init() {
        rv_staff_fragment.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setActions() {

    }

    @Override
    protected void doWhenNoFilters() {
        RestClient.getApi().getStaff(appInfo.getSchool().getId(), appInfo.getCurrentSection().getId(), appInfo.getSchool().getToken(), new CustomCallback<StaffResponse>(getBaseActivity()) {
            @Override
            public void onSuccess(StaffResponse staffResponse) {
                updateList(staffResponse.getDirectories());
            }

            // A failed request changes nothing, so the list keeps whatever it last showed.
            @Override
            public void onError(RetrofitError error) {
            }
        });
    }

    @Override
    protected void onFilterChanged(int which) {
        // Filtered requests send the chosen filter's id in place of the section id; which indexes
        // the current section's filter list, so 0 means its first filter.
        RestClient.getApi().getStaffFilterData(appInfo.getSchool().getId(), appInfo.getCurrentSection().getSection_filters().get(which).getId(), appInfo.getSchool().getToken(), new CustomCallback<StaffResponse>(getBaseActivity()) {
            @Override
            public void onSuccess(StaffResponse staffResponse) {
                updateList(staffResponse.getDirectories());
            }

            @Override
            public void onError(RetrofitError error) {

            }
        });
    }

    private void updateList(ArrayList<StaffPerson> staffPersons) {
        // A null list in the response is treated as empty, which leaves the adapter with no rows.
        if (staffPersons == null)
            staffPersons = new ArrayList<>();
        StaffListAdapter adapter = new StaffListAdapter(getBaseActivity(), staffPersons);
        // staffPersons is reassigned above, so a final copy is needed for the anonymous listener
        // to capture it.
        final ArrayList<StaffPerson> finalStaffPersons = staffPersons;
        // With no rows there is nothing to click, so no listener is set.
        if (staffPersons.size() > 0) adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                StaffPerson person = finalStaffPersons.get(pos);
                StaffDetailsFragment fragment = new StaffDetailsFragment();
                Bundle b = new Bundle();
                b.putSerializable(StaffDetailsFragment.STAFF_PERSON, person);
                fragment.setArguments(b);
                getBaseActivity().addFragment(fragment);
            }
        });
        // Each response replaces the old adapter with a new one rather than updating it in place.
        rv_staff_fragment.setAdapter(adapter);
    }
}
