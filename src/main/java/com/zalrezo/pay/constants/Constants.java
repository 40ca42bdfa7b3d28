package com.zalrezo.pay.constants;

/**
 * 支付服务器地址与加密常量
 */
public class Constants {
	/** Set to "http://HOST/api"; HttpUtil.getBaseUrl replaces it when a test URL is given. */
	public static String BASE_URL = "http://127.0.0.1:8080/api";
	public static final String DESkey = "zlrzpay8";
	/**
	 * Eight bytes, as the DES/CBC IV must be.
	 */
	public static final String DESIV = "20160116";

	/**
	 * Built on each call, so a later change to BASE_URL applies.
	 */
	public static String getTELBINDAPK_URL() {
		return BASE_URL + "/GetTelBindApk";
	}

	public static String getCREATEDETAIL_URL() {
		return BASE_URL + "/CreateDetail";
	}

	public static String getGETRECHARGETYPE_URL() {
		return BASE_URL + "/GetRechargeType";
	}
}
