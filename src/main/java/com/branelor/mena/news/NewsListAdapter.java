/*
 * Binds each Article to a news_item row: title, an "author, time ago" line, and a preview of
 * content_text. The preview ends with "..." and a "continue reading" tag in the action bar color,
 * resolved once in the constructor.
 */
package com.branelor.mena.news;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.branelor.mena.R;
import com.branelor.mena.z_base.BaseRecyclerViewAdapter;
import com.branelor.mena.z_base.ViewsHolder;

import java.util.ArrayList;

public class NewsListAdapter extends BaseRecyclerViewAdapter<Article> {

    private int continueReadingColor;

    public NewsListAdapter(Context context, ArrayList<Article> items) {
        super(context, items);
        // Resolved once per adapter, not once per row.
        continueReadingColor = ContextCompat.getColor(context, R.color.main_activity_action_bar_color);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.news_item;
    }

    @Override
    protected void setData(ViewsHolder views, Article item, int pos) {
        views.getTextView(R.id.tv_news_item_title).setText(item.getTitle());
        views.getTextView(R.id.tv_news_item_time_ago).setText(item.getAuthor() + ", " + item.getTime_ago());

        // content_text "Game tonight" becomes "Game tonight...continue reading", with no space
        // after the ellipsis.
        SpannableStringBuilder content = new SpannableStringBuilder(item.getContent_text() + "...");
        SpannableString continueReading = new SpannableString("continue reading");
        // The span covers only the 16 characters of the tag, so the preview text keeps the view's
        // own color.
        continueReading.setSpan(new ForegroundColorSpan(continueReadingColor), 0, continueReading.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        content.append(continueReading);

        views.getTextView(R.id.tv_news_item_content).setText(content);
    }
}
