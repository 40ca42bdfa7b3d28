package com.zalrezo.pay.alipay;

/**
 * Receives the pay library's init result: 0 success, 1 failed, 4 decode failed, 5 not approved.
 */
public abstract class IinitJarResult {
	/**
	 * Util.initJar only ever reports 0 here.
	 */
	public abstract void onInitJarResult(int result);
}
