package com.branelor.mena;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.branelor.mena.home.HomeActivity;
import com.branelor.mena.main.MainActivity;
import com.branelor.mena.retrofit.CustomCallback;
import com.branelor.mena.z_base.BaseFragmentsActivity;
import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;

import server.ApiServer;

/**
 * Starts the API server stand-in and the app the way the launcher does, and hands on the
 * activities the app starts. Robolectric keeps static state between tests, so each run begins
 * with a fresh store and fresh shared state.
 */
public final class AppRun {
    private AppRun() {
    }

    public static ApiServer startServer() {
        resetAppState();
        ApiServer server = ApiServer.start();
        System.setProperty("mena.api.endpoint", server.endpoint());
        return server;
    }

    public static void resetAppState() {
        AppInfo.setAppInfo(null);
        AppInfo.IS_SINGLE_ORGANIZATION_APP = false;
        BaseFragmentsActivity.CAN_BACK_BE_PRESSED = true;
        BaseFragmentsActivity.dl_main_activity = null;
        MainActivity.v_main_activity_progress = null;
        CustomCallback.networkStatus = ConnectivityStatus.OFFLINE;
        try {
            Field stores = Realm.class.getDeclaredField("STORES");
            stores.setAccessible(true);
            ((Map<?, ?>) stores.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches SplashScreen and runs the main looper until it opens HomeActivity. */
    public static HomeActivity launch(Intent intent) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
        return next(splash, HomeActivity.class);
    }

    public static HomeActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** Taps the current school's section with the given icon in the left drawer of the activity. */
    public static MainActivity openSection(BaseFragmentsActivity activity, String icon) {
        java.util.List<com.branelor.mena.database.Section> sections = AppInfo.getInstance().getSchool().getCustom_sections();
        int index = 0;
        while (!sections.get(index).getIcon().equals(icon))
            index++;
        android.widget.ListView menu = (android.widget.ListView) activity.findViewById(R.id.lv_left_menu);
        // Row 0 of the drawer is its header.
        menu.performItemClick(menu.getChildAt(0), index + 1, index + 1);
        return activity instanceof MainActivity ? (MainActivity) activity : next(activity, MainActivity.class);
    }

    /** Waits for the activity to start another one of the given class and creates it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        Waits.until(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null)
                started[0] = intent;
            return started[0] != null;
        });
        if (!started[0].getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + started[0].getComponent());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
