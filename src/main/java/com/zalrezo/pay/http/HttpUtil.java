package com.zalrezo.pay.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalrezo.pay.Encrypt.DesUtil;
import com.zalrezo.pay.constants.Constants;
import com.zalrezo.pay.log.CommonLog;
import com.zalrezo.pay.model.GetUrlResult;
import com.zalrezo.pay.model.PayListData;
import com.zalrezo.pay.model.ResultWrapper;
import com.zalrezo.pay.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

/**
 * Springframwork工具类
 */
public class HttpUtil {
	private static HttpComponentsClientHttpRequestFactory httpClientRequestFactory = new HttpComponentsClientHttpRequestFactory();
	private static CommonLog commonLog = new CommonLog();

	private static RestTemplate getRestTemplate() {
		RestTemplate restTemplate = new RestTemplate();
		if (httpClientRequestFactory == null) {
			httpClientRequestFactory = new HttpComponentsClientHttpRequestFactory();
		}
		httpClientRequestFactory.setConnectTimeout(20 * 1000);
		httpClientRequestFactory.setReadTimeout(20 * 1000);
		restTemplate.setRequestFactory(httpClientRequestFactory);
		restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());

		return restTemplate;
	}

	private static ResponseEntity exchange(String url, HttpMethod method, HttpEntity<?> requestEntity,
			Class responseType) {
		ResponseEntity entity = null;

		HttpHeaders httpHeaders = new HttpHeaders();

		HttpEntity<?> mRequestEntity = null;
		if (requestEntity == null) {
			mRequestEntity = new HttpEntity<Object>(null, httpHeaders);
		} else {
			httpHeaders.putAll(requestEntity.getHeaders());
			mRequestEntity = new HttpEntity<Object>(requestEntity.getBody(), httpHeaders);
		}
		try {
			entity = getRestTemplate().exchange(new URL(url).toURI(), method, mRequestEntity, responseType);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (HttpClientErrorException e) {
			if (e.getStatusCode() == HttpStatus.UNAUTHORIZED) {
			}
			throw e;
		} catch (ResourceAccessException rao) {
			rao.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entity;
	}

	private static Object getForObject(Context context, String url) {
		ResultWrapper wrapper = null;
		try {
			ResponseEntity<Object> re = exchange(url, HttpMethod.GET, null, ResultWrapper.class);
			if (re == null) {
				return null;
			}
			wrapper = (ResultWrapper) re.getBody();
			if (wrapper == null) {
				return null;
			}
			if (wrapper.getData() == null) {
				return null;
			}

		} catch (HttpClientErrorException e) {
			e.printStackTrace();
		}
		commonLog.e("getForObject>>>wrapper=" + wrapper);
		return wrapper;
	}

	/**
	 * Method Description:获取绑定的TEL设备apk
	 */
	public static ResultWrapper GetTelBindApk(Context context, String appid, String vsersion) {
		String deviceId = Util.getDeviceId(context);
		String packName = context.getPackageName();
		JSONObject data = new JSONObject();
		ResultWrapper wrapper = null;
		try {
			data.put("AppId", appid);
			data.put("IMEI", deviceId);
			data.put("PackageName", packName);
			data.put("Vsersion", vsersion);
			commonLog.e("data>>" + data.toString());
			String finalParames = DesUtil.encode(data.toString(), Constants.DESkey, Constants.DESIV);
			String url = Constants.getTELBINDAPK_URL() + "?Data=" + finalParames;
			commonLog.e("加密后的url>>" + url);
			wrapper = (ResultWrapper) getForObject(context, url);
		} catch (Exception e) {
			wrapper = null;
			e.printStackTrace();
		}
		return wrapper;
	}

	/**
	 * Method Description:获取订单号
	 */
	public static ResultWrapper getOutTradeNo(Context context, PayListData data) {
		String packageName = context.getPackageName();
		String imei = Util.getDeviceId(context);
		String appId = Util.getJarSp(context).getString("appid_sp_key", "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("AppId", appId);
		map.put("PackageName", packageName);
		map.put("IMEI", imei);
		map.put("DetailType", "1");
		map.put("BuyTime", data.getBuyTime());
		map.put("Amount", data.getAmount());
		ParmsHepler helper = getParmsHepler(context);
		if (helper == null) {
			return null;
		}

		String finalString = helper.CreateNewUrlParms(map);
		try {
			packageName = URLEncoder.encode(packageName, "utf-8");
			imei = URLEncoder.encode(imei, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = Constants.getCREATEDETAIL_URL() + "?" + finalString + "&PackageName=" + packageName + "&IMEI="
				+ imei;
		commonLog.e("getOutTradeNo>>>url=" + url);
		return (ResultWrapper) getForObject(context, url);
	}

	public static ParmsHepler getParmsHepler(Context context) {
		String sendkey = Util.getJarSp(context).getString("sendkey_sp_key", "");
		String receivekey = Util.getJarSp(context).getString("receivekey_sp_key", "");
		if (sendkey.equals("") || receivekey.equals("")) {
			return null;
		}
		return new ParmsHepler(sendkey, receivekey);
	}

	/**
	 * Method Description:获取充值方式的数据
	 */
	public static ResultWrapper getPayDataList(Context context) {
		String packageName = context.getPackageName();
		String imei = Util.getDeviceId(context);
		String appId = Util.getJarSp(context).getString("appid_sp_key", "");
		try {
			packageName = URLEncoder.encode(packageName, "utf-8");
			imei = URLEncoder.encode(imei, "utf-8");
			appId = URLEncoder.encode(appId, "utf-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		String path = "?PackageName=" + packageName + "&IMEI=" + imei + "&AppId=" + appId;
		String url = Constants.getGETRECHARGETYPE_URL() + path;
		commonLog.e("getPayDataList>>>url>>>" + url);
		return (ResultWrapper) getForObject(context, url);
	}

	// 获取Base_URL
	public static void getBaseUrl(Context context, GetUrlResult result) {
		MyHandler handler = new MyHandler(context, result);
		new Thread() {
			@Override
			public void run() {
				super.run();
				Message msg = new Message();
				String strBillApiTestUrl = null;
				msg.obj = strBillApiTestUrl;
				handler.sendMessage(msg);

			};
		}.start();
	}

	public static class MyHandler extends Handler {
		private Context context;
		private GetUrlResult result;

		public MyHandler(Context context, GetUrlResult result) {
			this.context = context;
			this.result = result;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String data = (String) msg.obj;
			if (data != null) {
				Constants.BASE_URL = "http://" + data + "/api";
			}
			commonLog.e("BASE_URL:" + Constants.BASE_URL);
			result.handleResult();
		}
	}

}
