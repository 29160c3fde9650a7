/*
 * Lists live feed posts of the current section in a vertical RecyclerView. It overrides two
 * BaseFragment hooks, doWhenNoFilters and onFilterChanged. Each fetches posts through RestClient
 * using the current school's id and token. On success, the adapter is replaced with a new
 * LiveFeedListAdapter built from the returned list. Both error callbacks are empty, so a failed
 * request leaves the list as it was.
 */
package com.branelor.mena.live_feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.branelor.mena.R;
import com.branelor.mena.retrofit.CustomCallback;
import com.branelor.mena.retrofit.RestClient;
import com.branelor.mena.z_base.BaseFragment;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class LiveFeedFragment extends BaseFragment {
    
    private RecyclerView rv_live_feed_fragment;
    
    /************************************************************************** BASE METHODS ****/
    
    
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.live_feed_fragment;
    }
    
    @Override
    protected void linkUI() {
        // The list comes from an id shared with the filter layout rather than one named after this
        // fragment.
        rv_live_feed_fragment = views.getRecyclerView(R.id.rv_list_with_possible_filters);
    }
    
    @Override
    protected void init() {
        // A vertical, non-reversed layout shows posts top to bottom in the order the response
        // lists them.
        rv_live_feed_fragment.setLayoutManager(
                new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
    }
    
    @Override
    protected void setData() {
        
    }
    
    @Override
    protected void setActions() {
        
    }
    
    @Override
    protected void doWhenNoFilters() {
        // Unfiltered request: the feed is chosen by the school id and the current section's id,
        // and the school's token is sent along.
        RestClient.getApi()
                  .getLiveFeed(appInfo.getSchool().getId(), appInfo.getCurrentSection().getId(),
                               appInfo.getSchool().getToken(),
                               new CustomCallback<LiveFeedResponse>(getBaseActivity()) {
                                   @Override
                                   public void onSuccess(LiveFeedResponse liveFeedResponse) {
                                       // The response list can be null; updateList handles that.
                                       updateList(liveFeedResponse.getLive_feeds());
                                   }
                                   
                                   @Override
                                   public void onError(RetrofitError error) {
                                       
                                   }
                               });
        
    }
    
    @Override
    protected void onFilterChanged(int pos) {
        // pos indexes the current section's section_filters. That filter's id takes the place of
        // the section id used in the unfiltered request.
        RestClient.getApi()
                  .getLiveFeedFilterData(appInfo.getSchool().getId(),
                                         appInfo.getCurrentSection().getSection_filters()
                                                .get(pos).getId(),
                                         appInfo.getSchool().getToken(),
                                         new CustomCallback<LiveFeedResponse>(getBaseActivity()) {
                                             @Override
                                             public void onSuccess(
                                                     LiveFeedResponse liveFeedResponse) {
                                                 updateList(liveFeedResponse.getLive_feeds());
                                             }
                                             
                                             @Override
                                             public void onError(RetrofitError error) {
                                                 
                                             }
                                         });
    }
    
    /**
     * Updates the list
     */
    private void updateList(ArrayList<LiveFeed> liveFeeds) {
        // A null list becomes an empty one, so the list shows no rows instead of failing in the
        // adapter. Each call sets a whole new adapter, replacing all rows rather than merging
        // them.
        if (liveFeeds == null) liveFeeds = new ArrayList<>();
        rv_live_feed_fragment.setAdapter(new LiveFeedListAdapter(getBaseActivity(), liveFeeds));
    }
}
