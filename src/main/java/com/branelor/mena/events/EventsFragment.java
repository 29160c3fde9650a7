/*
 * Shows a school's events in a vertical list, loading them through the REST API either for the
 * current section or for a chosen section filter. linkUI finds the RecyclerView and init gives it
 * a vertical layout manager, which the list needs before any adapter can lay out rows.
 * doWhenNoFilters and onFilterChanged each send a request and pass the resulting list to
 * updateList. That method builds a fresh EventsListAdapter on every load, so reloading or
 * switching filters collapses any expanded event rows.
 */
package com.branelor.mena.events;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.branelor.mena.R;
import com.branelor.mena.retrofit.CustomCallback;
import com.branelor.mena.retrofit.RestClient;
import com.branelor.mena.z_base.BaseFragment;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class EventsFragment extends BaseFragment {

	private RecyclerView rv_events_fragment;

	// ********************************************** BEGIN LIFECYCLE ********************************************** //

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.events_fragment;
	}

	@Override
	protected void linkUI() {
		rv_events_fragment = views.getRecyclerView(R.id.rv_list_with_possible_filters);
	}

	@Override
	protected void init() {
		rv_events_fragment.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
	}

	@Override
	protected void setData() {}

	@Override
	protected void setActions() {}

	// ********************************************** END LIFECYCLE ********************************************** //
	// ********************************************** START FILTERS RELATED ********************************************** //

	@Override
	protected void doWhenNoFilters() {
		// Without a filter, the request is keyed by school id, current section id and the school's
		// token.
		RestClient.getApi().getEvents(
				appInfo.getSchool().getId(),
				appInfo.getCurrentSection().getId(),
				appInfo.getSchool().getToken(),
				new CustomCallback<EventsResponse>(getBaseActivity()) {
					@Override
					public void onSuccess(EventsResponse eventsResponse) {
						updateList(eventsResponse.getEvents());
					}

					// A failed request leaves the list showing whatever it held before.
					@Override
					public void onError(RetrofitError error) {}
				});
	}

	@Override
	protected void onFilterChanged(int pos) {
		// pos indexes the current section's section_filters.
		RestClient.getApi().getEventsFilterData(
				appInfo.getSchool().getId(),
				appInfo.getCurrentSection().getSection_filters().get(pos).getId(),
				appInfo.getSchool().getToken(),
				new CustomCallback<EventsResponse>(getBaseActivity()) {
					@Override
					public void onSuccess(EventsResponse eventsResponse) {
						updateList(eventsResponse.getEvents());
					}

					@Override
					public void onError(RetrofitError error) {}
				});
	}

	/**
	 * A null list becomes empty so the adapter's constructor loop has something to iterate, and
	 * the screen shows no rows instead of failing.
	 */
	private void updateList(ArrayList<Event> events) {
		if (events == null) events = new ArrayList<>();
		rv_events_fragment.setAdapter(new EventsListAdapter(getBaseActivity(), events));
	}

	// ********************************************** END FILTERS RELATED ********************************************** //

}
