/*
 * Shows a school section's dining menus in a vertical list, fetched over REST either unfiltered or
 * for one chosen filter. The base fragment drives the layout, linking, init and filter hooks. Both
 * fetch paths end in updateList, which builds a new expandable adapter for each response. The
 * school id, token and current section all come from the shared appInfo state.
 */
package com.branelor.mena.dining;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.branelor.mena.R;
import com.branelor.mena.retrofit.CustomCallback;
import com.branelor.mena.retrofit.RestClient;
import com.branelor.mena.z_base.BaseFragment;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class DiningFragment extends BaseFragment {

    private RecyclerView rv_dining_fragment;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.dining_fragment;
    }

    @Override
    protected void linkUI() {
        // The list is found under a generic filterable-list id in the inflated layout, not an id
        // named after this fragment.
        rv_dining_fragment = views.getRecyclerView(R.id.rv_list_with_possible_filters);
    }

    @Override
    protected void init() {
        rv_dining_fragment.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setActions() {

    }

    @Override
    protected void doWhenNoFilters() {
        // Runs when no filter is selected: it requests the current section's menus for the school,
        // using the school token. Errors are ignored, so the list keeps whatever it showed before.
        RestClient.getApi().getDining(appInfo.getSchool().getId(), appInfo.getCurrentSection().getId(), appInfo.getSchool().getToken(), new CustomCallback<DiningResponse>(getBaseActivity()) {
            @Override
            public void onSuccess(DiningResponse diningResponse) {
                updateList(diningResponse.getMenus());
            }

            @Override
            public void onError(RetrofitError error) {

            }
        });
    }

    @Override
    protected void onFilterChanged(int pos) {
        // pos indexes the current section's filter list, and that filter's id takes the place of
        // the section id in the request; a pos outside the list throws before any request is sent.
        RestClient.getApi().getDiningFilterData(appInfo.getSchool().getId(), appInfo.getCurrentSection().getSection_filters().get(pos).getId(), appInfo.getSchool().getToken(), new CustomCallback<DiningResponse>(getBaseActivity()) {
            @Override
            public void onSuccess(DiningResponse diningResponse) {
                updateList(diningResponse.getMenus());
            }

            @Override
            public void onError(RetrofitError error) {

            }
        });
    }

    /**
     * A null menu list is replaced by an empty one, so the adapter always gets a list; each call
     * swaps in a new adapter rather than updating the old one.
     */
    private void updateList(ArrayList<Menu> menus) {
        if (menus == null)
            menus = new ArrayList<>();

        rv_dining_fragment.setAdapter(new DiningListAdapter(getBaseActivity(), menus));
    }
}
