/*
 * Sends a text query for online semantic parsing and hands each outcome to a SemUserListener.
 * Builder collects context, listener and request options with defaults; the constructor then reads
 * device data (SIM operator, a device id, a start timestamp) and the app id and access key from
 * the application meta-data. queryOnlineSemRes checks the text and the network, builds a request
 * from those fields, and runs it on a SemQueryExecutor with this object as callback. onSuccess and
 * onFailure turn the callback into onSemResult or onSemError calls on the listener.
 */
package com.evrovan.speech.sem;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrovan.speech.device.DeviceInfoHelper;
import com.evrovan.speech.entity.SemResult;
import com.evrovan.speech.entity.SpeechError;
import com.evrovan.speech.listener.SemUserListener;
import com.evrovan.speech.settings.CustomizeSetting;
import com.evrovan.speech.utils.LogUtil;
import com.evrovan.speech.utils.SogouSpeechUUID;

public class SemMananger implements OnlineSemCallback {
	/**
	 * Sent with every request; the Builder default is 1.
	 */
	private int clearHistory;
	private String cityName;
	private String lastIntent;
	/**
	 * Filled in loadAppMetadata; they stay null when the metadata or a key is missing, and are
	 * then passed as null into each request.
	 */
	String appId, accessKey;
	String packageName;

	private SemUserListener userListener;
	private Context context;
	private String carrierInfo, startTime, deviceId;
	private int readTimeout;

	/**
	 * volatile so an executor created on one thread is seen by others; it is built lazily in
	 * queryOnlineSemRes.
	 */
	private volatile SemQueryExecutor semQueryExecutor;

	public SemMananger(Builder builder) {
		userListener = builder.listener;
		context = builder.context;
		clearHistory = builder.clearHistory;
		cityName = builder.CityName;
		lastIntent = builder.lastIntent;
		initDeviceInfo(context);
		// The coordinates go through the static CustomizeSetting setters rather than onto this
		// instance.
		CustomizeSetting.setLatitude(builder.latitude);
		CustomizeSetting.setLongitude(builder.longitude);
		loadAppMetadata(context);
	}

	public void queryOnlineSemRes(String text) {
		// Empty text is only logged; the listener gets no callback.
		if (TextUtils.isEmpty(text)) {
			LogUtil.loge("SogouAsrSemEngine # empty query text, return");
			return;
		}

		// With no network the listener gets error -111 at once, on the calling thread, and no
		// request is built.
		if (!DeviceInfoHelper.isNetworkAvailable((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))) {
			userListener.onSemError(new SpeechError(-111, "network is not available"));
			return;
		}

		String domain = "https://open.speech.example/opensem";
		SemQueryRequest request = new SemQueryRequest(domain, context, appId, accessKey, cityName, clearHistory, packageName,
				deviceId, startTime, lastIntent);
		SemQueryTask task = new SemQueryTask(request, 1);

		// The executor is made from the first call's task and kept; later calls build a new
		// request and task but hand only the text and this callback to the existing executor.
		if (semQueryExecutor == null) {
			semQueryExecutor = new SemQueryExecutor(task);
		}
		semQueryExecutor.execute(this, text);
	}

	private void initDeviceInfo(Context context) {
		if (context == null) {
			return;
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		DeviceInfoHelper deviceHelper = new DeviceInfoHelper(tm, cm, context);
		String operator = deviceHelper.getSimOperator();
		setCarrierInfo(operator);
		// The timeout depends on the type getCarrierInfo returns for the operator; see
		// setReadTimeoutByType.
		setReadTimeoutByType(deviceHelper.getCarrierInfo(operator));
		deviceId = SogouSpeechUUID.id(this.context);
		// Captured once per instance, so every request from this manager carries the same start
		// time.
		startTime = String.valueOf(System.currentTimeMillis());
		LogUtil.log(String.format("startTime:%s, imeiNo:%s, readTimeout:%d", startTime, deviceId, readTimeout));
	}

	private void loadAppMetadata(Context context) {
		if (context == null) {
			LogUtil.loge("CoreControl # context is null, cannot getApplicationMetaData");
			return;
		}
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (null == appInfo) {
				LogUtil.loge("CoreControl # appInfo is null");
				return;
			}
			Bundle appMetaData = appInfo.metaData;
			if (null == appMetaData) {
				LogUtil.loge("CoreControl # applicationMetaData is null");
				return;
			}
			// Bundle.getString returns null for a missing key, so a manifest without these entries
			// leaves appId or accessKey null.
			appId = appMetaData.getString("com.evrovan.speech.appid");
			accessKey = appMetaData.getString("com.evrovan.speech.accesskey");
			packageName = context.getPackageName();
			LogUtil.log(String.format("CoreControl # appid=%s, mPackageName:%s", appId, packageName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void setCarrierInfo(String info) {
		carrierInfo = info;
	}

	// 按网络类型设置读取超时
	private void setReadTimeoutByType(int type) {
		// Type 0 gives 8000 ms, types 2 and 3 give 9000 ms, and any other value, 1 included, gives
		// 10000 ms.
		switch (type) {
			case 0:
				readTimeout = 8000;
				break;
			case 2:
			case 3:
				readTimeout = 9000;
				break;
			default:
				readTimeout = 10000;
				break;
		}
	}

	public static class Builder {
		private final Context context;
		private final SemUserListener listener;
		/**
		 * Defaults used when the matching setter is not called; the coordinates are applied at
		 * construction.
		 */
		private int clearHistory = 1;
		private String CityName = "北京";
		private double longitude = 116.46;
		private double latitude = 39.92;
		private String lastIntent = "";

		public Builder(final Context context, SemUserListener listener) {
			// The context is required; the listener is not checked.
			if (context == null) {
				throw new IllegalArgumentException("null context");
			}
			this.listener = listener;
			this.context = context;
		}

		public Builder clearHistory(int clearHistory) {
			this.clearHistory = clearHistory;
			return this;
		}

		public Builder city(String city) {
			this.CityName = city;
			return this;
		}

		/**
		 * Takes longitude first, then latitude.
		 */
		public Builder longitudeAndLatitude(double longitude, double latitude) {
			this.longitude = longitude;
			this.latitude = latitude;
			return this;
		}

		public Builder lastIntent(String lastIntent) {
			this.lastIntent = lastIntent;
			return this;
		}

		public SemMananger build() {
			return new SemMananger(this);
		}
	}

	@Override
	public boolean onSuccess(OnlineSemQuery query, int flag, String resultStr) {
		// Any exception while building the SemResult or inside the listener's onSemResult is
		// reported as error -1 with its message; the method returns true in every case.
		try {
			SemResult result = new SemResult(query.getInput(), flag, resultStr);
			userListener.onSemResult(result);
		} catch (Exception e) {
			userListener.onSemError(new SpeechError(-1, e.getMessage()));
		}
		return true;
	}

	@Override
	public void onFailure(OnlineSemQuery query, int flag, int errorType, Exception exception) {
		try {
			// A null exception gives an empty message; any exception thrown by the listener is
			// swallowed.
			userListener.onSemError(new SpeechError(errorType, exception == null ? "" : exception.getMessage()));
		} catch (Exception e) {

		}

	}

	@Override
	public boolean onReportError(OnlineSemQuery query, int flag, int errorType, int retries, Exception exception) {
		// Returns false for every report and does nothing else.
		return false;
	}
}
