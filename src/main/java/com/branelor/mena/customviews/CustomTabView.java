/*
 * Two-tab switch that shows social media pages in a WebView. initialize puts the first page's name
 * on the left tab and the second's on the right. A click on the inactive tab flips isLeftTab,
 * recolors both tabs through changeTabsState and loads that page's HTML into the WebView. The
 * constructors call init, which fills the view holder that every later lookup depends on. The view
 * is made visible only when exactly two pages are given.
 */
package com.branelor.mena.customviews;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.branelor.mena.R;
import com.branelor.mena.socialmedia.SocialMediaPage;
import com.branelor.mena.z_base.ViewsHolder;

import java.util.ArrayList;

public class CustomTabView extends LinearLayout {

    private  Context context;
    /**
     * True while the left tab is the active one; each click handler checks it, so a click on the
     * tab that is already active does nothing.
     */
    private boolean isLeftTab = true;
    //holder of the inflated tab views
    private ViewsHolder views = null;
    //color for text in case checked/unchecked state
    private int textColorChecked, textColorUnchecked;

    public CustomTabView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CustomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Inflates the tab layout into this LinearLayout and keeps the holder for the id lookups
        // used by initialize and changeTabsState.
        views = new ViewsHolder(inflate(context, R.layout.custom_tab_view, this));
        textColorChecked = ContextCompat.getColor(context, R.color.white);
        textColorUnchecked = ContextCompat.getColor(context, R.color.main_activity_action_bar_color);
    }

    /**
     * An empty list leaves the view untouched. Pages after the second are ignored: with three
     * pages the right tab gets no name or listener, and the view is not made visible.
     */
    public void initialize(final WebView webView, final ArrayList<SocialMediaPage> socialMediaPages) {
        if (socialMediaPages.size() > 0) {
            //handle clicks
            //left tab is activated by default
            views.getTextView(R.id.tv_custom_tab_view_left).setText(socialMediaPages.get(0).getName());
            views.get(R.id.tv_custom_tab_view_left).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLeftTab) {
                        isLeftTab = true;
                        changeTabsState();
                        // The page is utf-8 HTML, loaded as written so a '#' or '%' in it is not
                        // read as part of a URL.
                        webView.loadDataWithBaseURL(null, socialMediaPages.get(0).getContent(), "text/html", "utf-8", null);
                    }
                }
            });
            // The right tab is wired only when there are exactly two pages; with one page it keeps
            // no click handler.
            if (socialMediaPages.size() == 2) {
                views.getTextView(R.id.tv_custom_tab_view_right).setText(socialMediaPages.get(1).getName());
                views.get(R.id.tv_custom_tab_view_right).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLeftTab) {
                            isLeftTab = false;
                            changeTabsState();
                            webView.loadDataWithBaseURL(null, socialMediaPages.get(1).getContent(), "text/html", "utf-8", null);
                        }
                    }
                });
            }
            //default state of the view
            isLeftTab = false;
            // isLeftTab was set to false just above, so this click passes the left handler's
            // check, colors the tabs and loads the first page. Without that reset, a second call
            // to initialize would find the left tab already active and load nothing.
            views.get(R.id.tv_custom_tab_view_left).performClick();
            //tabs are shown only when there are two pages
            if (socialMediaPages.size() == 2) {
                // With one page, the first page is still loaded, but the view keeps whatever
                // visibility it had before.
                setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Each branch sets the text color and background of both tabs, so the pair always shows
     * exactly one checked tab, whichever tab was pressed last.
     */
    private void changeTabsState() {
        if (isLeftTab) {
            views.getTextView(R.id.tv_custom_tab_view_left).setTextColor(textColorChecked);
            views.get(R.id.tv_custom_tab_view_left).setBackgroundResource(R.drawable.custom_tab_view_left_checked);
            views.getTextView(R.id.tv_custom_tab_view_right).setTextColor(textColorUnchecked);
            views.get(R.id.tv_custom_tab_view_right).setBackgroundResource(R.drawable.custom_tab_view_right_unchecked);
        } else {
            views.getTextView(R.id.tv_custom_tab_view_left).setTextColor(textColorUnchecked);
            views.get(R.id.tv_custom_tab_view_left).setBackgroundResource(R.drawable.custom_tab_view_left_unchecked);
            views.getTextView(R.id.tv_custom_tab_view_right).setTextColor(textColorChecked);
            views.get(R.id.tv_custom_tab_view_right).setBackgroundResource(R.drawable.custom_tab_view_right_checked);
        }
    }

    public interface OnTabClick {

        void onTabClick();

    }
}
