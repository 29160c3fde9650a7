package com.branelor.mena.news;

import android.webkit.WebView;

import com.branelor.mena.R;
import com.branelor.mena.z_base.BaseFragment;

/**
 * Shows one article from arguments built by NewsFragment. All three keys are expected.
 */
public class NewsDetailsFragment extends BaseFragment {

    public static final String NEWS_TITLE = "news_title";
    public static final String NEWS_AUTHOR_TIME_AGO = "news_author_time_ago";
    public static final String NEWS_CONTENT = "news_content";

    private WebView wv_news_details_fragment;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.news_details_fragment;
    }

    @Override
    protected void linkUI() {
        wv_news_details_fragment = views.getWebView(R.id.wv_news_details_fragment);
    }

    @Override
    protected void init() {
        // Lets scripts inside the article HTML run.
        wv_news_details_fragment.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void setData() {
        views.getTextView(R.id.tv_news_details_item_title).setText(getArguments().getString(NEWS_TITLE));
        views.getTextView(R.id.tv_news_details_item_time_ago).setText(getArguments().getString(NEWS_AUTHOR_TIME_AGO));
        // The content is an HTML string in utf-8. It is loaded as written, so a '#' or '%' in it is
        // not read as part of a URL.
        wv_news_details_fragment.loadDataWithBaseURL(null, getArguments().getString(NEWS_CONTENT), "text/html", "utf-8", null);
    }

    @Override
    protected void setActions() {

    }
}
