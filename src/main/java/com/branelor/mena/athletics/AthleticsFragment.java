/*
 * Lists athletics scores and schedules in a vertical RecyclerView. Data is loaded either for the
 * whole section in doWhenNoFilters or for one section filter in onFilterChanged; both requests end
 * in updateList, which installs a fresh adapter over the returned items. setData stays empty
 * because loading happens in those two hooks.
 */
package com.branelor.mena.athletics;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.branelor.mena.R;
import com.branelor.mena.retrofit.CustomCallback;
import com.branelor.mena.retrofit.RestClient;
import com.branelor.mena.z_base.BaseFragment;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class AthleticsFragment extends BaseFragment {

    private RecyclerView rv_athletics_fragment;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.athletics_fragment;
    }

    @Override
    protected void linkUI() {
        // Looks the list up by a generic list id rather than one named for this fragment.
        rv_athletics_fragment = views.getRecyclerView(R.id.rv_list_with_possible_filters);
    }

    @Override
    protected void init() {
        rv_athletics_fragment.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setActions() {

    }

    @Override
    protected void doWhenNoFilters() {
        RestClient.getApi().getAthletics(appInfo.getSchool().getId(), appInfo.getCurrentSection().getId(), appInfo.getSchool().getToken(), new CustomCallback<AthleticsResponse>(getBaseActivity()) {
            @Override
            public void onSuccess(AthleticsResponse athleticsResponse) {
                updateList(athleticsResponse.getScores_schedules());
            }

            @Override
            public void onError(RetrofitError error) {

            }
        });
    }

    @Override
    protected void onFilterChanged(int pos) {
        // pos indexes the current section's filter list, so it must lie within that list's bounds;
        // the filter's id, not pos, goes into the request.
        RestClient.getApi().getAthleticsFilterData(appInfo.getSchool().getId(), appInfo.getCurrentSection().getSection_filters().get(pos).getId(), appInfo.getSchool().getToken(), new CustomCallback<AthleticsResponse>(getBaseActivity()) {
            @Override
            public void onSuccess(AthleticsResponse athleticsResponse) {
                updateList(athleticsResponse.getScores_schedules());
            }

            @Override
            public void onError(RetrofitError error) {

            }
        });
    }

    /**
     * A null list becomes empty so the adapter always gets a list; replacing the adapter each time
     * drops the previous rows entirely.
     */
    private void updateList(ArrayList<AthleticsScoreSchedule> data){
        if (null == data)
            data = new ArrayList<>();
        rv_athletics_fragment.setAdapter(new AthleticsListAdapter(getBaseActivity(), data));
    }

}
