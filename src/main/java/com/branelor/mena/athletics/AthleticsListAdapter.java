/*
 * Binds each athletics score or schedule item to a row. setData fills date, title, teams, scores,
 * a composed address and a block of score lines built at bind time, and setActions wires the map,
 * calendar and share controls to handlers that launch other apps through intents. Colors and sizes
 * are resolved once in the constructor and reused for every row. Because rows are recycled, each
 * optional view's visibility is set on both branches and the score-line container is emptied
 * before refilling.
 */
package com.branelor.mena.athletics;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branelor.mena.R;
import com.branelor.mena.z_base.BaseRecyclerViewAdapter;
import com.branelor.mena.z_base.ViewsHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AthleticsListAdapter extends BaseRecyclerViewAdapter<AthleticsScoreSchedule> {

    private int margin_2;
    private int margin_10;
    /**
     * The text sizes are read as pixel offsets because AbsoluteSizeSpan, which uses them, takes
     * pixels.
     */
    private int text_size_18_sp;
    private int text_size_20_sp;
    private int white_gray;
    private int really_white_gray;
    private int highlightedLineColor;

    public AthleticsListAdapter(Context context, ArrayList<AthleticsScoreSchedule> data) {
        super(context, data);

        Resources res = context.getResources();
        margin_2 = res.getDimensionPixelOffset(R.dimen.margin_2);
        margin_10 = res.getDimensionPixelOffset(R.dimen.margin_10);
        text_size_18_sp = res.getDimensionPixelOffset(R.dimen.text_size_18_sp);
        text_size_20_sp = res.getDimensionPixelOffset(R.dimen.text_size_20_sp);
        white_gray = ContextCompat.getColor(context, R.color.white_gray);
        highlightedLineColor = ContextCompat.getColor(context, R.color.main_activity_action_bar_color);
        really_white_gray = ContextCompat.getColor(context, R.color.really_white_gray);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.athletics_item;
    }

    @Override
    protected void setData(ViewsHolder views, AthleticsScoreSchedule item, int pos) {
        // Day, then month, then the time after a dash only when it is not empty: day 12, month Mar
        // and time 7 PM give 12 Mar - 7 PM, while an empty time gives 12 Mar.
        views.getTextView(R.id.tv_athletics_item_date).setText(item.getDay() + " " + item.getMonth() + (!item.getTime().isEmpty() ? " - " + item.getTime() : ""));

        if (item.getTitle().length() > 0) {
            views.getTextView(R.id.tv_athletics_item_title).setText(item.getTitle());
            views.getTextView(R.id.tv_athletics_item_title).setVisibility(View.VISIBLE);
        } else {
            views.get(R.id.tv_athletics_item_title).setVisibility(View.GONE);
        }

        // The versus block appears only when a home team name exists; the away team is then shown
        // as is, even if empty.
        if (item.getHome_team().length() > 0) {
            views.getTextView(R.id.tv_athletics_item_home_team).setText(item.getHome_team());
            views.getTextView(R.id.tv_athletics_item_away_team).setText(item.getAway_team());
            views.get(R.id.ll_athletics_item_versus).setVisibility(View.VISIBLE);
        } else {
            views.get(R.id.ll_athletics_item_versus).setVisibility(View.GONE);
        }
        // Scores show only for versus items with both scores present and not both exactly "0": 0
        // and 0 hides the block, 0 and 3 shows it, and "00" does not count as "0".
        if (item.isVersus() && !item.getAway_score().isEmpty() && !item.getHome_score().isEmpty() && !(item.getHome_score().contentEquals("0") && item.getAway_score().contentEquals("0"))) {
            views.getTextView(R.id.tv_athletics_item_home_score).setText(item.getHome_score());
            views.getTextView(R.id.tv_athletics_item_away_score).setText(item.getAway_score());
            views.get(R.id.ll_athletics_item_versus_scores).setVisibility(View.VISIBLE);
        } else {
            views.get(R.id.ll_athletics_item_versus_scores).setVisibility(View.GONE);
        }

        // createAddress returns an empty string when every part is empty, which hides the address
        // row.
        String address = createAddress(item);
        if (address.length() > 0) {
            views.getTextView(R.id.tv_athletics_item_address).setText(address);
            views.get(R.id.rl_athletics_item_address).setVisibility(View.VISIBLE);
        } else {
            views.get(R.id.rl_athletics_item_address).setVisibility(View.GONE);
        }

        // Cleared first because a recycled row still holds the previous item's lines and dividers;
        // without this they would pile up.
        views.getLinearLayout(R.id.ll_athletics_item_multi_lines).removeAllViews();
        for (int i = 0; i < item.getScore_lines().size(); i++) {
            AthleticsScoreLine line = item.getScore_lines().get(i);
            TextView tv = new TextView(context);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Primary lines are drawn whole in the highlight color at 20sp, with no colon
            // splitting.
            if (line.isPrimary()) {
                tv.setTextColor(highlightedLineColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tv.setText(line.getText());
            } else {
                // Other lines split at the first colon: text up to and including it is gray at the
                // 18sp size, the rest highlighted at 20sp. For Q1: 14-7 the first part Q1 has
                // length 2, grown to 3 for the colon, so Q1: is gray and the rest highlighted; in
                // A:B:C only the first colon counts.
                SpannableStringBuilder ssb = new SpannableStringBuilder(line.getText());
                String[] lineParts = line.getText().split(":");
                int lineFirstPartLength = lineParts[0].length();
                // split drops trailing empty strings, so Final: yields one part and its colon
                // stays unstyled; with no colon at all the whole line is gray.
                if (lineParts.length > 1)
                    lineFirstPartLength++;
                ssb.setSpan(new ForegroundColorSpan(white_gray), 0, lineFirstPartLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(text_size_18_sp), 0, lineFirstPartLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (lineParts.length > 1) {
                    ssb.setSpan(new ForegroundColorSpan(highlightedLineColor), lineFirstPartLength, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new AbsoluteSizeSpan(text_size_20_sp), lineFirstPartLength, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv.setText(ssb);
            }

            views.getLinearLayout(R.id.ll_athletics_item_multi_lines).addView(tv);

            // A divider goes between lines but not after the last, so three lines give five
            // children: three texts and two dividers.
            if (i != item.getScore_lines().size() - 1) {
                View view = new View(context);
                view.setBackgroundColor(really_white_gray);
                LinearLayout.LayoutParams lp_v = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, margin_2);
                lp_v.topMargin = margin_10;
                lp_v.bottomMargin = margin_10;
                view.setLayoutParams(lp_v);
                views.getLinearLayout(R.id.ll_athletics_item_multi_lines).addView(view);
            }
        }

        // With no score lines the container is hidden; with lines it shows again on a reused row.
        if (views.getLinearLayout(R.id.ll_athletics_item_multi_lines).getChildCount() == 0) {
            views.get(R.id.ll_athletics_item_multi_lines).setVisibility(View.GONE);
        } else {
            views.get(R.id.ll_athletics_item_multi_lines).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listeners are reassigned on every bind so a recycled row acts on its current item, captured
     * through the final parameter.
     */
    @Override
    protected void setActions(ViewsHolder views, final AthleticsScoreSchedule item, int pos) {
        views.get(R.id.iv_athletics_item_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSeeMap(item);
            }
        });

        views.get(R.id.tv_athletics_item_calendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCalendar(item);
            }
        });

        views.get(R.id.tv_athletics_item_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickShare(item);
            }
        });
    }

    private void onClickShare(AthleticsScoreSchedule item) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        String text = "";

        if (item.isVersus())
            text += item.getHome_team() + " vs. " + item.getAway_team() + "\n";
        else
            text += item.getTitle() + "\n";

        // Shared text lines: team pairing or title, place, street address, city_state, state and
        // zip joined by commas, then month, day and time.
        text += item.getPlace() + "\n"
                + item.getAddress() + "\n"
                + item.getCity_state() + ", " + item.getState() + ", " + item.getZip() + "\n"
                + item.getMonth() + " " + item.getDay() + ", " + item.getTime();

        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    private void onClickCalendar(AthleticsScoreSchedule item) {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event");

        if (item.isVersus())
            intent.putExtra(CalendarContract.Events.TITLE, item.getHome_team() + " vs. " + item.getAway_team());
        else
            intent.putExtra(CalendarContract.Events.TITLE, item.getTitle());

        intent.putExtra(CalendarContract.Events.EVENT_LOCATION,
                item.getPlace() + ", " + item.getAddress() + ", " + item.getCity_state() + ", " + item.getState() + ", " + item.getZip());

        // formatted_date must match yyyy-MM-dd HH:mm:ss and is read in the device's default time
        // zone; the event ends 3 hours later, 10,800,000 ms after the start.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date date = sdf.parse(item.getFormatted_date());
            long startTimeMilis = date.getTime();
            long endTimeMilis = startTimeMilis + (3 * 60 * 60 * 1000);
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTimeMilis);
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTimeMilis);
            intent.putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE);
            intent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

            context.startActivity(intent);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void onClickSeeMap(AthleticsScoreSchedule item) {
        // Builds a navigation URI from latitude and longitude and first targets the maps package
        // named below.
        Uri gmmIntentUri = Uri.parse(String.format(Locale.ENGLISH, "google.navigation:q=%s,%s", item.getLatitude(), item.getLongitude()));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        try {
            context.startActivity(mapIntent);
        } catch (ActivityNotFoundException ex) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                context.startActivity(intent);
            } catch (ActivityNotFoundException innerEx) {
                Toast.makeText(context, "Please install a maps application", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Composes up to three lines: address; place with city_state after a comma; state with zip
     * after a comma. A piece starts a new line when something precedes it and no place or state
     * sits before it on that line. With parts A, P, C, S, Z and / for a line break the result is
     * A/P, C/S, Z; without a place it is A/C/S, Z; all empty gives an empty string.
     */
    private String createAddress(AthleticsScoreSchedule item) {
        StringBuilder address = new StringBuilder();

        boolean newLineisSet;
        if (!item.getAddress().isEmpty()) {
            address.append(item.getAddress());
        }
        newLineisSet = false;
        if (!item.getPlace().isEmpty()) {
            if (address.length() > 0)
                address.append("\n");
            address.append(item.getPlace());
            newLineisSet = true;
        }
        if (!item.getCity_state().isEmpty()) {
            if (address.length() > 0) {
                if (!newLineisSet) {
                    address.append("\n");
                } else {
                    address.append(", ");
                }
            }
            address.append(item.getCity_state());
        }
        // Resetting the flag keeps zip from joining city_state with a comma; zip joins only a
        // state on the same line.
        newLineisSet = false;
        if (!item.getState().isEmpty()) {
            if (address.length() > 0)
                address.append("\n");
            address.append(item.getState());
            newLineisSet = true;
        }
        if (!item.getZip().isEmpty()) {
            if (address.length() > 0) {
                if (!newLineisSet) {
                    address.append("\n");
                } else {
                    address.append(", ");
                }
            }
            address.append(item.getZip());
        }

        return address.toString();
    }
}
