package com.zalrezo.elfin;

import android.app.Dialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper, as the app's main thread would, until the condition holds or 5 s pass. */
public class Idle {
    public interface Condition {
        boolean holds();
    }

    /** The loading dialog, if one was shown, is gone. */
    public static final Condition LOADED = new Condition() {
        @Override
        public boolean holds() {
            Dialog loading = ShadowDialog.getLatestDialog();
            // No dialog at all also counts as loaded.
            return loading == null || !loading.isShowing();
        }
    };

    public static void until(Condition condition) throws InterruptedException {
        // At most 250 × 20 ms = 5 s. A timeout does not fail here; the caller's asserts do.
        for (int i = 0; i < 250 && !condition.holds(); i++) {
            Thread.sleep(20);
            // Runs what background threads posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
