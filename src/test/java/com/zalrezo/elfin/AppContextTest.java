package com.zalrezo.elfin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.zalrezo.elfin.pay.EifinIinitJarResult;
import com.zalrezo.elfin.pay.PayConstants;
import com.zalrezo.pay.util.Util;
import com.zalrezo.stubs.PayServerStub;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest implements PayConstants {
    /**
     * Must equal the action the app broadcasts its due time on, or the wait below runs out.
     */
    private static final String DUE_TIME_ACTION = "action_com.zalrezo.elfin.fragment.OptionFragment_duetime";

    @Rule
    public PayServerStub payServer = new PayServerStub(SEND_KEY, RECEIVE_KEY);

    @Test
    public void startInitsThePayLibraryThenTheLicenceCheckIsRefused() throws Exception {
        final AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // Set before the check runs, so the request carries a known IMEI.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        final List<String> dueTimes = new ArrayList<String>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dueTimes.add(intent.getStringExtra("com.zalrezo.elfin.fragment.OptionFragment_duetime"));
            }
        }, new IntentFilter(DUE_TIME_ACTION));

        // Robolectric created the app before this test, so onCreate has already started the pay
        // init. This waits up to 5 s for the due-time broadcast.
        Idle.until(new Idle.Condition() {
            @Override
            public boolean holds() {
                return !dueTimes.isEmpty();
            }
        });

        assertEquals(0, app.STATE_JAR);
        SharedPreferences jar = Util.getJarSp(app);
        assertEquals(APP_ID, jar.getString("appid_sp_key", null));
        assertEquals(SEND_KEY, jar.getString("sendkey_sp_key", null));
        assertEquals(RECEIVE_KEY, jar.getString("receivekey_sp_key", null));
        JSONObject asked = new JSONObject(payServer.lastDecoded);
        assertEquals(APP_ID, asked.getString("AppId"));
        assertEquals("860000000000001", asked.getString("IMEI"));
        assertEquals("com.zalrezo.elfin", asked.getString("PackageName"));
        // "Vsersion" is spelled as the request spells it; versionName is 1.0 in the test build.
        assertEquals("1.0", asked.getString("Vsersion"));
        // The stub always refuses with code 2 and due time 0, hence a single broadcast of "0".
        assertEquals(2, app.STATE_APP);
        assertEquals(Arrays.asList("0"), dueTimes);
    }

    @Test
    public void failedInitShowsItsStringAndRunsNoCheck() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        int[] results = {1, 4, 5};
        // Each result code pairs with the string at the same index.
        int[] strings = {R.string.pay_initjar_failed, R.string.pay_initjar_decode_failed, R.string.pay_initjar_unapprove};
        for (int i = 0; i < results.length; i++) {
            new EifinIinitJarResult(app).onInitJarResult(results[i]);
            assertEquals(results[i], app.STATE_JAR);
            assertEquals(app.getString(strings[i]), ShadowToast.getTextOfLatestToast());
        }
        // Gives any wrongly started check time to reach the stub; null means no request came.
        Thread.sleep(500);
        assertNull(payServer.lastDecoded);
    }
}
