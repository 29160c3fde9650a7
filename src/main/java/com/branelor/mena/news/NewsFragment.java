/*
 * Shows a section's news articles as a vertical list. Articles come from RestClient:
 * doWhenNoFilters asks for the current section's news, and onFilterChanged asks for one of the
 * section's filters instead. Each successful reply goes through updateList, which builds a fresh
 * adapter and, when there are articles, a click handler that opens NewsDetailsFragment with the
 * article's title, "author, time ago" line and content in a Bundle. setData is empty, so loading
 * happens only through the two filter overrides.
 */
package com.branelor.mena.news;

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

public class NewsFragment extends BaseFragment {

    private RecyclerView rv_news_fragment;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.news_fragment;
    }

    @Override
    protected void linkUI() {
        rv_news_fragment = views.getRecyclerView(R.id.rv_list_with_possible_filters);
    }

    @Override
    protected void init() {
        rv_news_fragment.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setActions() {

    }

    @Override
    protected void doWhenNoFilters() {
        // The unfiltered request is keyed by school id, current section id and the school's token.
        RestClient.getApi().getNews(appInfo.getSchool().getId(), appInfo.getCurrentSection().getId(), appInfo.getSchool().getToken(), new CustomCallback<NewsResponse>(getBaseActivity()) {
            @Override
            public void onSuccess(NewsResponse newsResponse) {
                updateList(newsResponse.getArticles());
            }

            // This override does nothing on failure, so whatever list was shown before stays.
            @Override
            public void onError(RetrofitError error) {

            }
        });
    }

    @Override
    protected void onFilterChanged(int pos) {
        // pos indexes the current section's section_filters, and that filter's id is sent where
        // the unfiltered request sends the section id.
        RestClient.getApi().getNewsFilterData(appInfo.getSchool().getId(), appInfo.getCurrentSection().getSection_filters().get(pos).getId(), appInfo.getSchool().getToken(), new CustomCallback<NewsResponse>(getBaseActivity()) {
            @Override
            public void onSuccess(NewsResponse newsResponse) {
                updateList(newsResponse.getArticles());
            }

            @Override
            public void onError(RetrofitError error) {

            }
        });
    }

    //-------------------------------- PRIVATE METHODS -----------------------------------

    private void updateList(ArrayList<Article> articles) {
        // A reply without articles becomes an empty list, so the adapter always gets a list.
        if (articles == null) {
            articles = new ArrayList<>();
        }
        NewsListAdapter adapter = new NewsListAdapter(getBaseActivity(), articles);
        // The click handler is attached only when there is at least one article.
        if (articles.size() > 0) {
            // articles is reassigned above, so it is not effectively final; the anonymous listener
            // can capture only this copy.
            final ArrayList<Article> finalArticles = articles;
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Article article = finalArticles.get(pos);
                    NewsDetailsFragment fragment = new NewsDetailsFragment();
                    Bundle b = new Bundle();
                    b.putString(NewsDetailsFragment.NEWS_TITLE, article.getTitle());
                    // An author "Staff" and time_ago "2 days ago" give "Staff, 2 days ago", the
                    // same line the list row shows.
                    b.putString(NewsDetailsFragment.NEWS_AUTHOR_TIME_AGO, article.getAuthor() + ", " + article.getTime_ago());
                    b.putString(NewsDetailsFragment.NEWS_CONTENT, article.getContent());
                    fragment.setArguments(b);
                    getBaseActivity().addFragment(fragment);
                }
            });
        }
        // Each load sets a new adapter, replacing the previous list rather than adding to it.
        rv_news_fragment.setAdapter(adapter);
    }
}
