package com.zalrezo.pay.http;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zalrezo.elfin.net.XUtilsHttpClient;
import com.zalrezo.elfin.pay.PayConstants;
import com.zalrezo.pay.model.PayListData;
import com.zalrezo.pay.model.ResultWrapper;
import com.zalrezo.pay.util.Util;
import com.zalrezo.stubs.PayServerStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayLibraryTest implements PayConstants {
    @Rule
    public PayServerStub payServer = new PayServerStub(SEND_KEY, RECEIVE_KEY);
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The pay requests read the device id, so set it before any call.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    @Test
    public void rechargeTypesThenASignedOrder() {
        ResultWrapper types = HttpUtil.getPayDataList(context);
        assertEquals(0, types.getCode());
        Map<?, ?> month = (Map<?, ?>) ((List<?>) types.getData()).get(0);
        // The stub's first type: 30 for 10.
        assertEquals("30", month.get("BuyTime"));

        ResultWrapper order = HttpUtil.getOutTradeNo(context,
                new PayListData((String) month.get("BuyTime"), (String) month.get("Amount")));
        assertEquals(0, order.getCode());
        // Stub order numbers are AppId-BuyTime-Amount-n; n starts at 1 with each test's fresh
        // stub.
        assertEquals(APP_ID + "-30-10-1", order.getData());
    }

    @Test
    public void noKeysOrNoAnswerGiveNull() {
        // Without the stored send key, getOutTradeNo gives null rather than throwing.
        Util.getJarSp(context).edit().remove("sendkey_sp_key").commit();
        assertNull(HttpUtil.getOutTradeNo(context, new PayListData("30", "10")));
        // Stops the stub early; getting no answer gives null too.
        payServer.after();
        assertNull(HttpUtil.getPayDataList(context));
    }

    private static void assertRefused(ParmsHepler helper, String data, String sign) {
        try {
            helper.DecodeParms(data, sign);
            fail("decoded " + data);
        } catch (ParmsHepler.CheckSignException expected) {
        }
    }

    @Test
    public void parmsRunCrosswiseAndRefuseChanges() throws Exception {
        ParmsHepler app = new ParmsHepler("sendKeyA", "receiveKeyB");
        // The keys are swapped, as the server holds them.
        ParmsHepler server = new ParmsHepler("receiveKeyB", "sendKeyA");
        String json = "{\"Amount\":\"10\"}";
        String parms = app.CreateNewUrlParms(json);
        // DecodeParms also takes a URL and reads Data and Sign from its query.
        assertEquals(json, server.DecodeParms("pay.html?" + parms));

        String data = parms.substring("Data=".length(), parms.indexOf("&Sign="));
        String sign = parms.substring(parms.indexOf("&Sign=") + "&Sign=".length());
        assertEquals(json, server.DecodeParms(data, sign));
        // The sender refuses its own message, because it checks the signature with the other key.
        assertRefused(app, data, sign);
        char c = data.charAt(3);
        // One changed hex digit in Data must fail the signature.
        assertRefused(server, data.substring(0, 3) + (c == '0' ? '1' : '0') + data.substring(4), sign);
        // So must a rotated signature.
        assertRefused(server, data, sign.substring(1) + sign.charAt(0));
    }

    @Test
    public void sharedHttpClient() {
        assertEquals("http://localhost:8080/api/GetRechargeType",
                XUtilsHttpClient.getURL("http", "localhost", 8080, "/api/GetRechargeType"));
        // Repeated calls give the same client.
        assertSame(XUtilsHttpClient.getInstence(context), XUtilsHttpClient.getInstence(context));
    }
}
