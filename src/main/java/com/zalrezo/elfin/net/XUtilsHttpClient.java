/*
 * Keeps one lazily built HttpUtils shared across the app, with 10-second connect and socket
 * timeouts, UTF-8 response text and a preferences-backed cookie store. getURL assembles a URL
 * string from its parts.
 */
package com.zalrezo.elfin.net;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.util.PreferencesCookieStore;

import java.net.URISyntaxException;

import org.apache.http.client.utils.URIUtils;

/**
 * xutils的封装
 */
public class XUtilsHttpClient {
    private static HttpUtils httpUtils = null;
    private static final int DEFAULT_SOCKET_TIMEOUT = 10 * 1000;
    private static final int DEFAULT_CONNECTION_TIMEOUT = 10 * 1000;
    public static final String PROTOCOL_HTTP = "http";


    /**
     * Synchronized so that concurrent first calls create only one instance; the context is used
     * only on the first call and ignored afterwards.
     */
    public synchronized static HttpUtils getInstence(Context context) {
        if (httpUtils == null) {
            httpUtils = new HttpUtils(DEFAULT_CONNECTION_TIMEOUT);
            httpUtils.configSoTimeout(DEFAULT_SOCKET_TIMEOUT);
            httpUtils.configResponseTextCharset("UTF-8");

            // Clearing happens once, when the instance is built, so cookies kept from earlier runs
            // are dropped.
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(context);

            // 清空cookies
            cookieStore.clear();

            httpUtils.configCookieStore(cookieStore);
        }

        return httpUtils;
    }

    /**
     * 创建请求的路径
     */
    public static String getURL(String scheme, String host, int port, String path) {
        String url = null;
        try {
            url = URIUtils.createURI(scheme, host, port, path, null, null).toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when URI creation threw, so callers must check for it.
        return url;
    }
}
