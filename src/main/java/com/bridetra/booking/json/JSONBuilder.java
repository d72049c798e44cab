/*
 * Builds the JSON request bodies the models send to the server. initCommonJsonHeader collects
 * device and app fields into a fresh object. The request builders then add their own keys to it
 * and return the serialized string. The install-statistics builder skips the header and serializes
 * only its four fields.
 */
package com.bridetra.booking.json;

import android.content.Context;
import android.os.Build;

import com.bridetra.applib.utils.PhoneHelper;
import com.bridetra.applib.utils.ScreenUtil;
import com.bridetra.booking.config.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @ingroup json
 * @defgroup JSONBuilder JSON 工具类
 * @{
 */
public final class JSONBuilder {

	private JSONObject jsonComm;
	/**
	 * Created lazily on first getInstance call and reused afterwards. The class keeps no
	 * per-request state, since each build call makes a new JSONObject.
	 */
	private static JSONBuilder mInstance = null;

	private JSONBuilder() {
	}

	public static JSONBuilder getInstance() {
		if (mInstance == null) {
			mInstance = new JSONBuilder();
		}
		return mInstance;
	}

	public JSONObject initCommonJsonHeader(Context context) throws JSONException {

		JSONObject json = new JSONObject();

		String strIMEI = PhoneHelper.getIMEI(context);
		// The screen size is written as width, then "*", then height. For example, a width of 1080
		// and a height of 1920 give "1080*1920".
		String strSCREEN = new StringBuffer().
				append(ScreenUtil.screenWidth(context)).
				append("*").
				append(ScreenUtil.screenHeight(context)).
				toString();

		json.put("online", "1");
		json.put("imei", strIMEI);
		json.put("mac", PhoneHelper.getMAC(context));
		json.put("platform", "1");

		json.put("net", PhoneHelper.getNetworkState(context));
		json.put("ver", "1.0");
		json.put("channel", Constants.CHANNEL);
		json.put("phone", Build.MODEL + "|android" + Build.VERSION.RELEASE);
		json.put("screen", strSCREEN);

		// The user id is always sent as an empty string here. Login identity travels separately as
		// the auth string the models pass to NetManager.
		json.put("userid", "");
		json.put("deviceid", PhoneHelper.getDeviceId(context));

		return json;
	}

	/**
	 * Common header plus the booking id. If any put fails, the exception is printed and an empty
	 * string is returned instead of partial JSON.
	 */
	public String buildBookingInfo(Context context, String bookingID) {
		String reqData = "";

		try {
			JSONObject json = initCommonJsonHeader(context);
			json.put(Constants.JSON_BOOKINGID, bookingID);
			reqData = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return reqData;
	}

	/**
	 * 提交签到JSON包
	 */
	public String buildSignInfo(Context context, String bookingID, String signID) {
		String reqData = "";

		try {
			JSONObject json = initCommonJsonHeader(context);
			json.put(Constants.JSON_SIGNID, signID);
			json.put(Constants.JSON_BOOKINGID, bookingID);
			reqData = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return reqData;
	}

	/**
	 * 拼接apk安装统计信息，不带公共头
	 */
	public String buildApkInstallStatisInfo(String pkgName, String channel, int type ,String cacheDate ){

		// Unlike the other builders, a failing put here still returns whatever fields were added
		// before the failure, serialized.
		JSONObject json = new JSONObject();
		try {
			json.put("pkgname",pkgName);
			json.put("channel", channel);
			json.put("type", type);
			json.put("cacheDate", cacheDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	public String buildTcpsDownloadInfo(Context context, String appID, String gameChannel){
		String reqData = "";

		try {
			JSONObject json = initCommonJsonHeader(context);
			json.put("appId", appID);
			json.put("gameChannel", gameChannel);
			reqData = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return reqData;
	}


}
