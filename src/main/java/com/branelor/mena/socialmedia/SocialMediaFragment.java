/*
 * Shows social media pages fetched from the server as tabs over one web view. linkUI binds the web
 * view and tab view, init enables JavaScript and installs a link-handling client, and setData
 * requests the pages and passes them with the web view to the tab view. init and setData read the
 * fields set in linkUI, so they rely on it running first.
 */
package com.branelor.mena.socialmedia;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branelor.mena.R;
import com.branelor.mena.customviews.CustomTabView;
import com.branelor.mena.retrofit.CustomCallback;
import com.branelor.mena.retrofit.RestClient;
import com.branelor.mena.z_base.BaseFragment;

import retrofit.RetrofitError;

public class SocialMediaFragment extends BaseFragment
{
    /**
     * Static, so it holds the web view of whichever instance ran linkUI most recently.
     */
    public static WebView wv_social_media_fragment;
    private CustomTabView ctv_social_media_fragment;

    @Override
    protected int getFragmentLayoutId()
    {
        return R.layout.social_media_fragment;
    }

    @Override
    protected void linkUI()
    {
        wv_social_media_fragment = views.getWebView(R.id.wv_social_media_fragment);
        ctv_social_media_fragment = (CustomTabView)views.get(R.id.ctv_social_media_fragment);
    }

    @Override
    protected void init()
    {
        // Setting up the webview
        wv_social_media_fragment.getSettings().setJavaScriptEnabled(true);
        wv_social_media_fragment.setWebViewClient(new SocialWebViewClient());
    }

    @Override
    protected void setData()
    {
        // The request is keyed by the school id, the current section id and the school token. On
        // success, the tab view gets the page list together with the web view it renders into.
        RestClient.getApi().getSocialMedia(appInfo.getSchool().getId(),
                                         appInfo.getCurrentSection().getId(),
                                         appInfo.getSchool().getToken(),
                                         new CustomCallback<SocialMediaResponse>(getBaseActivity())
                                         {
                                             @Override
                                             public void onSuccess(SocialMediaResponse socialMediaResponse)
                                             {
                                                 // loading the content on the tab view
                                                 ctv_social_media_fragment.initialize(wv_social_media_fragment, socialMediaResponse.getPages());

                                             }

                                             @Override
                                             public void onError(RetrofitError error)
                                             {

                                             }
                                         }
                                        );
    }

    @Override
    protected void setActions()
    {

    }

    private class SocialWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the url here and returning true keeps followed links inside this web view
            // instead of passing them to another app.
            wv_social_media_fragment.loadUrl(url);
            return true;
        }

    }
}
