/*
 * Stand-in for xUtils' HTTP client (not served by any registry): only the members that
 * XUtilsHttpClient calls, each handing its setting on to an Apache httpclient 4.5 builder.
 */
package com.lidroid.xutils;

import org.apache.http.client.CookieStore;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.impl.client.HttpClientBuilder;

import java.nio.charset.Charset;

public class HttpUtils {
    private final HttpClientBuilder builder = HttpClientBuilder.create();
    private final RequestConfig.Builder requestConfig = RequestConfig.custom();

    /**
     * Sets connect timeout only; xUtils also makes it the socket timeout.
     */
    public HttpUtils(int connTimeout) {
        requestConfig.setConnectTimeout(connTimeout);
        builder.setDefaultRequestConfig(requestConfig.build());
    }

    public HttpUtils configSoTimeout(int timeout) {
        builder.setDefaultRequestConfig(requestConfig.setSocketTimeout(timeout).build());
        return this;
    }

    public HttpUtils configResponseTextCharset(String charSet) {
        builder.setDefaultConnectionConfig(ConnectionConfig.custom().setCharset(Charset.forName(charSet)).build());
        return this;
    }

    public HttpUtils configCookieStore(CookieStore cookieStore) {
        builder.setDefaultCookieStore(cookieStore);
        return this;
    }
}
