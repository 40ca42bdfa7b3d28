package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.zalrezo.pay.alipay.IinitJarResult;
import com.zalrezo.pay.http.HttpUtil;
import com.zalrezo.pay.model.GetUrlResult;

public class Util {

	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the phone-state permission, and may give null where no id is available.
		return tm.getDeviceId();
	}

	public static SharedPreferences getJarSp(Context context) {
		return context.getSharedPreferences("pay_jar_sp", Context.MODE_PRIVATE);
	}

	/**
	 * Stores the app's pay ids, resolves the base URL, then reports 0 to the result.
	 */
	public static void initJar(Context context, String appId, String sendKey, String receiveKey,
			final IinitJarResult result) {
		// commit, not apply: the ids are on disk before getBaseUrl or any pay call reads them.
		getJarSp(context).edit().putString("appid_sp_key", appId).putString("sendkey_sp_key", sendKey)
				.putString("receivekey_sp_key", receiveKey).commit();
		HttpUtil.getBaseUrl(context, new GetUrlResult() {
			@Override
			public void handleResult() {
				// Always 0, so codes 1, 4 and 5 never come from here.
				result.onInitJarResult(0);
			}
		});
	}
}
