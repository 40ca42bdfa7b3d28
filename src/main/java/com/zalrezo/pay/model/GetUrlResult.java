package com.zalrezo.pay.model;

public interface GetUrlResult {
	/**
	 * Called once the base URL is set; initJar reports success from here.
	 */
	void handleResult();
}
