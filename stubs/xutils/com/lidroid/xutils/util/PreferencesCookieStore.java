/*
 * Stand-in for xUtils' cookie store (not served by any registry): an httpclient 4.5
 * BasicCookieStore whose cookies are also kept in SharedPreferences; clear() empties both.
 */
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PreferencesCookieStore extends BasicCookieStore {
    private final SharedPreferences prefs;

    public PreferencesCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        for (Object value : prefs.getAll().values()) {
            try {
                super.addCookie((Cookie) new ObjectInputStream(new ByteArrayInputStream(
                        Base64.decode((String) value, Base64.DEFAULT))).readObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void addCookie(Cookie cookie) {
        super.addCookie(cookie);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new ObjectOutputStream(out).writeObject(cookie);
            prefs.edit().putString(cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath(),
                    Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void clear() {
        super.clear();
        prefs.edit().clear().commit();
    }
}
