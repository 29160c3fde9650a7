/*
 * Inflates the subclass layout and, once the activity exists, calls the hooks linkUI, init,
 * setData and setActions in that order. Inside MainActivity, for layouts that include the filter
 * bar, it first sets up the section filters. With more than one filter it fills a spinner whose
 * selection calls onFilterChanged with the filter index; otherwise it hides the filter controls
 * and calls doWhenNoFilters. While the bar shows, the list is padded by the bar's height, and the
 * bar slides away as the list scrolls down.
 */
package com.branelor.mena.z_base;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.branelor.mena.AppInfo;
import com.branelor.mena.R;
import com.branelor.mena.database.Filter;
import com.branelor.mena.main.MainActivity;

import java.util.ArrayList;

/**
 * Base fragment which all fragments extend
 */
public abstract class BaseFragment extends Fragment {
    protected ViewsHolder views;
    protected AppInfo appInfo;
    /**
     * Height of the filter bar in pixels, used to pad the list and to slide the bar out; it stays
     * 0 until it is measured or read from resources.
     */
    private int filtersHeight = 0;
    /**
     * Tracks whether the bar is slid out, so that each scroll direction starts its animation only
     * once.
     */
    private boolean areFiltersHidden = false;


    /**
     * This is called when the fragment is created.
     * <p/>
     * First you should to the fragment's layout
     * then you need to create the ViewsHolder
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return The layout for the fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's own layout_ attributes from the XML are not applied.
        View view = inflater.inflate(getFragmentLayoutId(), null);
        // A clickable root consumes touches on its empty areas, so they don't reach views behind
        // the fragment.
        view.setClickable(true);
        views = new ViewsHolder(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        appInfo = AppInfo.getInstance();
        // Filter setup runs before linkUI, so onFilterChanged(0) or doWhenNoFilters is called
        // before the subclass has linked its views; StaffFragment reads its list only inside the
        // request callbacks.
        if (getBaseActivity() instanceof MainActivity && views.get(R.id.include_filters) != null)
            filterSpinnerSetup();

        linkUI();
        init();
        setData();
        setActions();
    }


    protected BaseFragmentsActivity getBaseActivity() {
        // The method casts, so the hosting activity has to be a BaseFragmentsActivity.
        return (BaseFragmentsActivity) getActivity();
    }

    /**
     * Returns the fragment layout
     *
     * @return fragment layout id
     */
    protected abstract int getFragmentLayoutId();

    /**
     * Links the class variables with the real UI
     */
    protected abstract void linkUI();

    /**
     * Initialise the variables
     */
    protected abstract void init();

    /**
     * Updates the UI data
     */
    protected abstract void setData();

    /**
     * Sets the actions
     */
    protected abstract void setActions();

    /**
     * Called from filter setup when the section has no filters or only one.
     */
    protected void doWhenNoFilters() {
    }


    /**
     * pos is an index into the current section's filters.
     */
    protected void onFilterChanged(int pos) {
    }

    private void filterSpinnerSetup() {
        // Multi-organization apps show the organization alias and measure the filter bar after
        // layout; single-organization apps show a fixed-height variant instead.
        if (!AppInfo.IS_SINGLE_ORGANIZATION_APP) {
            views.getTextView(R.id.tv_school_name_and_filters).setText(appInfo.getSchool().getOrganization_alias());

            final View v = views.get(R.id.fl_school_name_and_filters_layout_multiple_organizations);
            ViewTreeObserver viewTreeObserver = v.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The layout listener stays registered and fires on later passes; the zero
                    // check makes the padding and scroll listener apply only on the first pass
                    // that has a measured height.
                    if (filtersHeight == 0) {
                        filtersHeight = v.getMeasuredHeight();
                        setListForFilters();
                    }
                }
            });
        } else {
            views.get(R.id.fl_school_name_and_filters_layout_single_organization).setVisibility(View.VISIBLE);
            views.get(R.id.fl_school_name_and_filters_layout_multiple_organizations).setVisibility(View.GONE);
        }
        // Filters show only when there are two or more, and the first one is requested straight
        // away to fill the list.
        if (appInfo.getCurrentSection().getSection_filters() != null && appInfo.getCurrentSection().getSection_filters().size() > 1) {
            onFilterChanged(0);
            if (!AppInfo.IS_SINGLE_ORGANIZATION_APP) {
                setFiltersSpinner((AppCompatSpinner) views.get(R.id.filters_multiple_organizations_spinner));
            } else {
                setFiltersSpinner((AppCompatSpinner) views.get(R.id.filters_single_organization_spinner));
                // The single-organization bar takes a fixed height from resources, so no measuring
                // is needed.
                filtersHeight = getResources().getDimensionPixelOffset(R.dimen.single_organization_filters_height);
                setListForFilters();
            }
        } else {
            if (!AppInfo.IS_SINGLE_ORGANIZATION_APP) {
                views.get(R.id.filters_multiple_organizations_spinner).setVisibility(View.INVISIBLE);
                views.get(R.id.iv_school_name_and_filters).setVisibility(View.INVISIBLE);
            } else
                views.get(R.id.include_filters).setVisibility(View.GONE);
            doWhenNoFilters();
        }
    }

    private void setFiltersSpinner(AppCompatSpinner spinner) {
        final ArrayList<String> filters = new ArrayList<>();
        for (Filter filter : appInfo.getCurrentSection().getSection_filters())
            filters.add(filter.getName());
        // Spinner positions follow the order of the section's filters, so the selected position is
        // the index that onFilterChanged receives.
        spinner.setAdapter(new ArrayAdapter(getBaseActivity(), android.R.layout.simple_dropdown_item_1line, filters));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                onFilterChanged(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setListForFilters() {
        // The bar's height is added to the list's existing top padding so that the first rows
        // start below the bar.
        int listTopPadding = views.get(R.id.rv_list_with_possible_filters).getPaddingTop();
        int listBottomPadding = views.get(R.id.rv_list_with_possible_filters).getPaddingBottom();
        int listLeftPadding = views.get(R.id.rv_list_with_possible_filters).getPaddingLeft();
        int listRightPadding = views.get(R.id.rv_list_with_possible_filters).getPaddingRight();
        views.get(R.id.rv_list_with_possible_filters).setPadding(listLeftPadding, listTopPadding + filtersHeight, listRightPadding, listBottomPadding);
        views.getRecyclerView(R.id.rv_list_with_possible_filters).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Movements of one pixel or less are ignored. Larger downward movements slide the
                // bar up by its full height over 300 ms, and upward movements slide it back to 0.
                if (dy > 1 && !areFiltersHidden) {
                    views.get(R.id.include_filters).animate().translationY(-filtersHeight).setDuration(300);
                    areFiltersHidden = true;
                } else if (dy < -1 && areFiltersHidden) {
                    views.get(R.id.include_filters).animate().translationY(0).setDuration(300);
                    areFiltersHidden = false;
                }
            }
        });

    }


}
