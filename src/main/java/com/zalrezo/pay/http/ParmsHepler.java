package com.zalrezo.pay.http;

import com.zalrezo.pay.Encrypt.EncryptHelper;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器需要的参数加解密工具类
 */
public class ParmsHepler {
	EncryptHelper encryptHelper = null;
	private String _parmsDataKey = "Data";
	private String _signDataKey = "Sign";

	public class CheckSignException extends Exception {
		public CheckSignException() {
		}

		public CheckSignException(String msg) {
			super(msg);
		}

	}

	/**
	 * @param sendKey
	 *            接收服务器发来数据的key
	 * @param receiveKey
	 *            向服务器发送数据时加密的key
	 * 
	 */
	public ParmsHepler(String sendKey, String receiveKey) {
		encryptHelper = new EncryptHelper(sendKey, receiveKey);

	}

	public void setParmDataKey(String parmsDataKey) {
		this._parmsDataKey = parmsDataKey;
	}

	public String getParmDataKey() {
		return this._parmsDataKey;
	}

	public String getSignDataKey() {
		return this._signDataKey;
	}

	public void setSignDataKey(String signDataKey) {
		this._signDataKey = signDataKey;
	}

	/**
	 * 创建新参数url,参数为json格式
	 * 
	 * @param parms
	 * @return
	 */
	public String CreateNewUrlParms(String parms) {
		String parmData = "";
		try {
			parmData = encryptHelper.DoEncrypt(parms);
		} catch (IOException e) {

			e.printStackTrace();
		}
		String signData = encryptHelper.CreateSignData(parms);
		return getParmDataKey() + "=" + parmData + "&" + getSignDataKey() + "=" + signData;
	}

	/**
	 * 创建新参数url,参数为map类型集合
	 * 
	 * @param map
	 * @return
	 */
	public String CreateNewUrlParms(Map<String, String> map) {
		JSONObject json = new JSONObject();
		Set<String> keys = map.keySet();
		for (String str : keys) {
			try {
				json.put(str, map.get(str));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return CreateNewUrlParms(json.toString());
	}

	/**
	 * 解密传过来的url中的参数
	 * 
	 * @param parmData
	 * @param signData
	 * @return
	 * @throws CheckSignException
	 */
	public String DecodeParms(String parmData, String signData) throws CheckSignException {
		String parmStr = "";
		try {
			parmStr = encryptHelper.DoDecrypt(parmData);
		} catch (IOException e) {

			e.printStackTrace();
		}
		boolean checkResult = CheckSignData(parmStr, signData);
		if (!checkResult) {
			throw new CheckSignException("签名错误");
		}
		return parmStr;
	}

	/**
	 * 解析js 传过来的url,格式:xxx.html?Data=xxx&Sign=xxx
	 * 
	 * @param Url
	 * @return
	 * @throws CheckSignException
	 */
	public String DecodeParms(String Url) throws CheckSignException {
		String s = "";
		if (Url.indexOf("?") > 0) {
			String[] list = Url.split("\\?");
			String[] plist = list[1].split("&");
			s = DecodeParms(plist[0].substring(plist[0].indexOf("=") + 1), plist[1].substring(plist[1].indexOf("=") + 1));
		}
		return s;
	}

	/**
	 * 验证签名
	 * 
	 * @param sourceParmData
	 * @param signData
	 * @return
	 */
	public boolean CheckSignData(String sourceParmData, String signData) {
		return encryptHelper.ValidateSignData(sourceParmData, signData);
	}

}
