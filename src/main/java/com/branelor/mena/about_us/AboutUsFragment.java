/*
 * Shows one HTML page in a WebView: linkUI binds the view, init turns on JavaScript, and setData
 * requests the current section's pages through RestClient and renders the first page's content.
 * init and setData both use the field set in linkUI, so linkUI must run before them.
 */
package com.branelor.mena.about_us;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.branelor.mena.R;
import com.branelor.mena.retrofit.CustomCallback;
import com.branelor.mena.retrofit.RestClient;
import com.branelor.mena.z_base.BaseFragment;

import retrofit.RetrofitError;

public class AboutUsFragment extends BaseFragment {

    private WebView wv_about_us_fragment;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.about_us_fragment;
    }

    @Override
    protected void linkUI() {
        wv_about_us_fragment = views.getWebView(R.id.wv_about_us_fragment);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void init() {
        wv_about_us_fragment.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void setData() {
        RestClient.getApi().getAboutUsPages(appInfo.getSchool().getId(), appInfo.getCurrentSection().getId(), appInfo.getSchool().getToken(), new CustomCallback<AboutUsResponse>(getBaseActivity()) {
            @Override
            public void onSuccess(AboutUsResponse aboutUsResponse) {
                // A null or empty page list leaves the WebView as it was, and any pages after the
                // first are ignored.
                if (aboutUsResponse.getPages() != null && aboutUsResponse.getPages().size() > 0) {
                    wv_about_us_fragment.loadDataWithBaseURL(null, aboutUsResponse.getPages().get(0).getContent(), "text/html", "utf-8", null);
                }
            }

            // A failed request also leaves the WebView unchanged.
            @Override
            public void onError(RetrofitError error) {

            }
        });
    }

    @Override
    protected void setActions() {

    }
}
