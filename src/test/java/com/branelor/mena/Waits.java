package com.branelor.mena;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** Runs the paused main looper while the app waits for the network. */
public final class Waits {
    private Waits() {
    }

    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Waits for an animated drawer to open. Robolectric draws no frames, so the drawer's scroll is
     * computed here as each frame's drawing would.
     */
    public static void drawerOpen(DrawerLayout drawer, int gravity) {
        until(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(gravity);
        });
    }

    /** Waits for a dialog to show and answers its message. */
    public static String dialogMessage() {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
