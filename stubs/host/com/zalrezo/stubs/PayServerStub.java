/*
 * Stand-in for the pay server, a billing and licence service that is not rebuilt here. It listens
 * on 127.0.0.1 at a free port and answers the three calls of HttpUtil:
 * GetTelBindApk (the licence check) always refuses, with code 2 and due time 0;
 * GetRechargeType answers the recharge types it holds;
 * CreateDetail decodes and verifies Data/Sign with the app's keys crosswise and answers an order
 * number made from what it decoded, or code 1 for a bad signature
 * (code 1 too for any request it cannot read). It marks nothing paid.
 * The last request decoded is kept in lastDecoded. As a JUnit rule, it starts before each test and
 * points Constants.BASE_URL at itself.
 */
package com.zalrezo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalrezo.pay.Encrypt.DesUtil;
import com.zalrezo.pay.constants.Constants;
import com.zalrezo.pay.http.ParmsHepler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PayServerStub extends ExternalResource implements HttpHandler {
    private HttpServer server;
    private final ParmsHepler parmsHepler;
    private final JSONArray rechargeTypes = new JSONArray();
    private final AtomicInteger orders = new AtomicInteger();
    public volatile String lastDecoded;

    /** sendKey and receiveKey are the app's: the server decodes with them crosswise. */
    public PayServerStub(String sendKey, String receiveKey) {
        parmsHepler = new ParmsHepler(receiveKey, sendKey);
    }

    @Override
    protected void before() throws Exception {
        rechargeTypes.put(new JSONObject().put("BuyTime", "30").put("Amount", "10"));
        rechargeTypes.put(new JSONObject().put("BuyTime", "365").put("Amount", "88"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this);
        server.start();
        Constants.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @Override
    public void after() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            Map<String, String> query = new HashMap<String, String>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/GetTelBindApk")) {
                lastDecoded = DesUtil.decode(query.get("Data"), Constants.DESkey, Constants.DESIV);
                answer = answer(2, 0);
            } else if (path.endsWith("/GetRechargeType")) {
                answer = answer(0, rechargeTypes);
            } else if (path.endsWith("/CreateDetail")) {
                lastDecoded = parmsHepler.DecodeParms(query.get("Data"), query.get("Sign"));
                JSONObject detail = new JSONObject(lastDecoded);
                answer = answer(0, detail.getString("AppId") + "-" + detail.getString("BuyTime")
                        + "-" + detail.getString("Amount") + "-" + orders.incrementAndGet());
            } else {
                answer = answer(1, "unknown call");
            }
        } catch (Exception e) {
            answer = answer(1, String.valueOf(e));
        }
        byte[] body = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String answer(int code, Object data) {
        try {
            return new JSONObject().put("Code", code).put("Data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
