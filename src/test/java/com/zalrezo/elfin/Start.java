package com.zalrezo.elfin;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.zalrezo.elfin.lib.activity.ImageSelectActivity;
import com.zalrezo.elfin.pay.PayConstants;
import com.zalrezo.stubs.MediaStoreStandIn;
import com.zalrezo.stubs.PayServerStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): Robolectric, the host, starts AppContext against the pay server
 * stand-in, then the image picker over the images given in -Dimages (comma separated), taps the
 * first one, presses the button, and prints what the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start implements PayConstants {
    @Rule
    public PayServerStub payServer = new PayServerStub(SEND_KEY, RECEIVE_KEY);

    @Test
    public void start() throws Exception {
        final AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // Waits for the licence check. If none comes within 5 s, STATE_APP stays -1 and the run
        // goes on.
        Idle.until(new Idle.Condition() {
            @Override
            public boolean holds() {
                return app.STATE_APP != -1;
            }
        });
        System.out.println(app.getClass().getName() + ": STATE_JAR=" + app.STATE_JAR + ", STATE_APP=" + app.STATE_APP);

        // The picker refuses to scan unless storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String path : System.getProperty("images", "").split(",")) {
            // An empty -Dimages splits into one empty string, which is skipped here.
            if (path.length() > 0) {
                MediaStoreStandIn.PATHS.add(new File(path).getAbsolutePath());
            }
        }
        // Must be registered before the activity starts its scan.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        Idle.until(Idle.LOADED);
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        ListAdapter adapter = grid.getAdapter();
        // With nothing to show, no adapter is set, and the toast says why.
        if (adapter == null) {
            System.out.println("picker: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            System.out.println("picker shows " + adapter.getItem(i));
        }
        // A view built just for this tap; its click selects position 0 in the adapter's shared
        // selection.
        adapter.getView(0, null, grid).performClick();
        Button sure = (Button) activity.findViewById(R.id.id_btn_sure);
        System.out.println("button: " + sure.getText());
        sure.performClick();
        System.out.println("result " + shadowOf(activity).getResultCode() + ": "
                + shadowOf(activity).getResultIntent().getBundleExtra("bundle").getStringArrayList("image"));
    }
}
