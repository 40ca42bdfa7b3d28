package com.zalrezo.pay.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The pay server's answer: a result code (0 success) and its data.
 */
public class ResultWrapper {
	@JsonProperty("Code")
	private int code;
	/**
	 * Untyped: a List of Maps for the recharge types, or a String for an order number.
	 */
	@JsonProperty("Data")
	private Object data;

	public int getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}
}
