/*
 * Flattens events into one list in which each Event adds a header row (title and date) followed by
 * a footer row (the Event itself, with expand, calendar and share buttons). Expanding a footer
 * inserts an EventsChild between the two, showing description, address and a map button;
 * collapsing removes it. Row type comes only from each item's class, and the click handlers'
 * position arithmetic relies on the order header, optional child, footer. Calendar, share and map
 * actions hand the Event to other apps through intents.
 */
package com.branelor.mena.events;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.branelor.mena.R;
import com.branelor.mena.z_base.BaseRecyclerViewHeaderAndFooterAdapter;
import com.branelor.mena.z_base.ViewsHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EventsListAdapter extends BaseRecyclerViewHeaderAndFooterAdapter {

    /**
     * View type codes returned by getItemViewType and switched on in onViewHolderCreate.
     */
    private static final int PARENT_HEADER = 1;
    private static final int CHILD = 2;
    private static final int PARENT_FOOTER = 3;

    /**
     * Holds EventsHeader, EventsChild and Event objects mixed; bind and click code index it with
     * the positions they receive.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * One buffer shared by every bind call; each use resets its length before appending.
     */
    private StringBuilder sb;

    public EventsListAdapter(Context context, ArrayList<Event> items) {
        super(context);
        // For events A and B the list starts as [headerA, A, headerB, B], with no child rows until
        // a footer is expanded.
        for (Event event : items) {
            this.items.add(new EventsHeader(event.getTitle(), event.isAll_day(), event.getDay(), event.getMonth(), event.getYear(), event.getTime()));
            this.items.add(event);
        }
        sb = new StringBuilder();
    }

    @Override
    protected ViewsHolder onViewHolderCreate(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case PARENT_HEADER:
                view = inflater.inflate(R.layout.events_item_header, parent, false);
                break;
            case CHILD:
                view = inflater.inflate(R.layout.events_child_item, parent, false);
                break;
            case PARENT_FOOTER:
                view = inflater.inflate(R.layout.events_item_footer, parent, false);
                break;
        }
        return new ViewsHolder(view);
    }

    @Override
    protected void onViewHolderBind(final ViewsHolder views, final int position) {
        if (views.getItemViewType() == PARENT_HEADER) {
            final EventsHeader header = (EventsHeader) items.get(position);
            views.getTextView(R.id.tv_events_item_header_title)
                    .setText(header.getTitle());
            sb.setLength(0);
            // With day 12, month Mar and time 7:00 PM this shows "12 Mar - 7:00 PM"; an all-day
            // event shows just "12 Mar".
            sb.append(header.getDay()).append(" ").append(header.getMonth()).append(header.isAll_day() ? "" : " - " + header.getTime());
            views.getTextView(R.id.tv_events_item_header_date)
                    .setText(sb.toString());

        } else if (views.getItemViewType() == PARENT_FOOTER) {
            // A footer's item is the Event itself, captured by the listeners below for expand,
            // calendar and share.
            final Event event = (Event) items.get(position);
            views.get(R.id.iv_events_item_footer_dropdown).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row above the footer is either this event's child (expanded) or its
                    // header (collapsed); the position is read at click time because earlier
                    // insertions and removals shift it.
                    if (items.get(getAdapterPosition(views) - 1) instanceof EventsChild) {
                        items.remove(getAdapterPosition(views) - 1);
                        notifyItemWasRemoved(getAdapterPosition(views) - 1);
                        views.getImageView(R.id.iv_events_item_footer_dropdown)
                                .setImageResource(R.drawable.events_dropdown_icon_down);
                    } else {
                        // Inserting at the footer's own position places the child between header
                        // and footer and pushes the footer down one, so [headerA, A] becomes
                        // [headerA, childA, A].
                        items.add(getAdapterPosition(views), getChildFromParent(event));
                        notifyItemWasInserted(getAdapterPosition(views));
                        views.getImageView(R.id.iv_events_item_footer_dropdown)
                                .setImageResource(R.drawable.events_dropdown_icon_up);
                    }
                }
            });
            // The arrow is also set on every bind because a recycled footer holder would otherwise
            // keep the icon of the row it last showed.
            views.getImageView(R.id.iv_events_item_footer_dropdown)
                    .setImageResource(items.get(getAdapterPosition(views) - 1) instanceof EventsChild ?
                            R.drawable.events_dropdown_icon_up :
                                R.drawable.events_dropdown_icon_down);
            views.get(R.id.iv_events_item_footer_calendar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickCalendar(event);
                }
            });
            views.get(R.id.iv_events_item_footer_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickShare(event);
                }
            });

        } else {
            EventsChild child = (EventsChild) items.get(position);

            // The description line is hidden when the text is null or empty.
            if (child.getDescription() != null && !child.getDescription().isEmpty()) {
                views.get(R.id.tv_events_child_item_description).setVisibility(View.VISIBLE);
                views.getTextView(R.id.tv_events_child_item_description).setText(child.getDescription());
            } else {
                views.get(R.id.tv_events_child_item_description).setVisibility(View.GONE);
            }

            // Each part is added only when all its pieces are non-empty, so address 1 Main St,
            // venue Gym, city_state Springfield and no state give "1 Main St\nGym, Springfield".
            sb.setLength(0);
            if (child.getAddress() != null && !child.getAddress().isEmpty()) {
                sb.append(child.getAddress());
            }
            if (child.getVenue() != null && !child.getVenue().isEmpty() &&
                    child.getCity_state() != null && !child.getCity_state().isEmpty()) {
                sb.append("\n").append(child.getVenue()).append(", ").append(child.getCity_state());
            }
            if (child.getState() != null && !child.getState().isEmpty() &&
                    child.getZip() != null && !child.getZip().isEmpty()) {
                sb.append("\n").append(child.getState()).append(", ").append(child.getZip());
            }
            // The whole location block, map button included, hides when nothing was assembled.
            if (sb.length() > 0) {
                views.getTextView(R.id.tv_events_child_item_address).setText(sb.toString());
                views.get(R.id.rl_events_child_item_location).setVisibility(View.VISIBLE);
            } else {
                views.get(R.id.rl_events_child_item_location).setVisibility(View.GONE);
            }

            views.get(R.id.iv_events_child_item_map).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A child always sits directly above its footer, so position + 1 is the owning
                    // Event, whose coordinates the map uses.
                    onClickSeeMap((Event) items.get(getAdapterPosition(views) + 1));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // EventsHeader means header and Event means footer; any other item is treated as a child.
        return items.get(position) instanceof EventsHeader ? PARENT_HEADER : items.get(position) instanceof Event ? PARENT_FOOTER : CHILD;
    }

    @Override
    protected int getTotalItemCount() {
        return items.size();
    }

    /**
     * A new child is built from the Event on every expand, since collapsing removes the previous
     * one from the list.
     */
    private EventsChild getChildFromParent(Event event) {
        return new EventsChild(
                event.getVenue(),
                event.getAddress(),
                event.getCity_state(),
                event.getState(),
                event.getZip(),
                event.getDescription(),
                event.getLatitude(),
                event.getLongitude()
                );
    }

    @SuppressLint({"InlinedApi", "SimpleDateFormat"})
    public void onClickCalendar(Event event) {
        // Opens a calendar app's new-event screen prefilled with title, location, all-day flag,
        // description and start and end times.
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra(CalendarContract.Events.TITLE, event.getTitle());
        // A location is added only when both address and venue are present; the venue goes on the
        // first line and the rest of the address follows.
        if (event.getAddress() != null && !event.getAddress().isEmpty() && event.getVenue() != null && !event.getVenue().isEmpty()) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION,
                    event.getVenue() + "\n" + event.getAddress() + ", " + event.getCity_state() + ", " + event.getState() + " " + event.getZip());
        }
        intent.putExtra(CalendarContract.Events.ALL_DAY, event.isAll_day());
        intent.putExtra(CalendarContract.Events.DESCRIPTION, event.getDescription());

        // Both times are parsed as yyyy-MM-dd HH:mm:ss in the device's default time zone; if the
        // start fails to parse, the end is skipped too, and the intent is still sent without
        // times.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date start_date = sdf.parse(event.getFormatted_start());
            long startInMilliseconds = start_date.getTime();
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startInMilliseconds);
            Date end_date = sdf.parse(event.getFormatted_end());
            long endInMilliseconds = end_date.getTime();
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endInMilliseconds);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The new event is marked private and busy.
        intent.putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE);
        intent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

        context.startActivity(intent);
    }

    public void onClickShare(Event event) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The location starts with its own newline, so when present it follows a blank line after
        // the date; when absent, a blank line remains in its place.
        String location = "";
        if (event.getAddress() != null && !event.getAddress().isEmpty() && event.getVenue() != null && !event.getVenue().isEmpty()) {
            location =
                    "\n" + event.getVenue() + ", " + event.getAddress() + ", " +
                            event.getCity_state() + ", " + event.getState() + " " + event.getZip();
        }
        intent.putExtra(
                Intent.EXTRA_TEXT,
                event.getTitle() +
                "\n" + event.getFormatted_date() +
                "\n" + location +
                "\n" + event.getDescription()
        );
        // The chooser lets the user pick a sharing app each time rather than reusing a default.
        context.startActivity(Intent.createChooser(intent, "Share with"));
    }

    public void onClickSeeMap(Event event) {
        // Latitude 40.1 and longitude -75.2 give google.navigation:q=40.1,-75.2.
        Uri uri = Uri.parse(String.format(Locale.ENGLISH, "google.navigation:q=%s,%s", event.getLatitude(), event.getLongitude()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Tries the Google Maps app first, then the same URI with any app that can handle it, and
        // shows a toast only if neither can be started.
        intent.setPackage("com.google.android.apps.maps");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            try {
                Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(unrestrictedIntent);
            } catch (ActivityNotFoundException innerEx) {
                Toast.makeText(context, "Please install a maps application", Toast.LENGTH_LONG).show();
            }
        }
    }
}
