package com.branelor.mena.z_base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelor.mena.AppInfo;
import com.branelor.mena.AppRun;
import com.branelor.mena.R;
import com.branelor.mena.Waits;
import com.branelor.mena.main.MainActivity;

import java.util.Arrays;
import java.util.Map;

/** Opens a list section from the left drawer and reads what its screen shows. */
public final class ListScreen {
    private ListScreen() {
    }

    /** Launches the app, taps the section in the left drawer and waits for its list to show rows. */
    public static MainActivity open(String icon) {
        MainActivity main = AppRun.openSection(AppRun.launch(), icon);
        shows(main);
        return main;
    }

    /**
     * Waits until the app's requests are answered and the section's list shows rows. With two or
     * more filters the first filter also loads on the spinner's first selection, which the spinner
     * may hold back until its next layout; so the shown spinner is laid out again first.
     */
    public static RecyclerView shows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list_with_possible_filters);
        View spinner = activity.findViewById(AppInfo.IS_SINGLE_ORGANIZATION_APP
                ? R.id.filters_single_organization_spinner : R.id.filters_multiple_organizations_spinner);
        boolean shown = spinner != null && spinner.isShown();
        if (shown)
            spinner.requestLayout();
        Waits.until(() -> !(shown && spinner.isLayoutRequested()) && !requestsRunning()
                && shadowOf(Looper.getMainLooper()).isIdle()
                && list.getAdapter() != null && list.getChildCount() > 0 && !list.isLayoutRequested());
        return list;
    }

    /** Whether a Retrofit thread is running a request (or has not yet posted its answer). */
    private static boolean requestsRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
            if (thread.getKey().getName().startsWith("Retrofit-")
                    && !Arrays.toString(thread.getValue()).contains("ThreadPoolExecutor.getTask"))
                return true;
        return false;
    }

    /** The view of the row at the adapter position. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Waits.until(() -> !list.hasPendingAdapterUpdates() && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the list to settle and answers the texts of all its rows, one a line. */
    public static String rows(RecyclerView list) {
        Waits.until(() -> !list.isAnimating() && !list.hasPendingAdapterUpdates() && !list.isLayoutRequested());
        String out = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            out += texts(row(list, i));
        return out;
    }

    /** The text of the row's TextView with the id. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts shown in the view's tree, one a line. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return "";
        String out = view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            out += texts(((ViewGroup) view).getChildAt(i));
        return out;
    }
}
