/*
 * Shows a link from a live feed post inside a WebView, with the URL passed in its arguments.
 * JavaScript, DOM storage and the app cache are on, and file access is off. Links clicked within
 * the page load in the same WebView.
 */
package com.branelor.mena.live_feed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branelor.mena.R;
import com.branelor.mena.z_base.BaseFragment;

public class LiveFeedPostLinkFragment extends BaseFragment {
    
    
    public static final String LIVE_FEED_POST_LINK = "live_feed_post_link";
    private WebView wv_live_feed_link;
    
    /************************************************************************** BASE METHODS ****/
    
    
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.live_feed_post_link_fragment;
    }
    
    @Override
    protected void linkUI() {
        wv_live_feed_link = views.getWebView(R.id.wv_live_feed_link);
    }
    
    
    @Override
    protected void init() {
        // Expects the arguments that LiveFeedListAdapter sets when a link is tapped.
        String link = getArguments().getString(LIVE_FEED_POST_LINK);
        wv_live_feed_link.getSettings().setJavaScriptEnabled(true);
        wv_live_feed_link.getSettings().setAllowFileAccess(false);
        wv_live_feed_link.getSettings().setAppCacheEnabled(true);
        wv_live_feed_link.getSettings().setDomStorageEnabled(true);
        wv_live_feed_link.getSettings().setAllowFileAccess(false);
        wv_live_feed_link.getSettings().setAllowFileAccessFromFileURLs(false);
        wv_live_feed_link.getSettings().setAllowUniversalAccessFromFileURLs(false);
        wv_live_feed_link.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // The first page loads only after the settings and client above are in place, so they
        // apply from the start.
        wv_live_feed_link.loadUrl(link);
    }
    
    @Override
    protected void setData() {
        
    }
    
    @Override
    protected void setActions() {
        
    }
}
