package com.zalrezo.pay.model;

/**
 * One recharge type: the time bought and its price.
 */
public class PayListData {
	/**
	 * Both kept as the server sends them, e.g. "30" and "10".
	 */
	private String buyTime;
	private String amount;

	public PayListData(String buyTime, String amount) {
		this.buyTime = buyTime;
		this.amount = amount;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public String getAmount() {
		return amount;
	}
}
