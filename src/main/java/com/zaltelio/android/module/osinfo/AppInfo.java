/*
 * Static helpers that read device and network facts from the Android platform: the telephony
 * device ID and SIM serial, the Settings ANDROID_ID, the build model and OS version, and the
 * active network type. The methods share no state, and those taking a Context look up their system
 * service or content resolver anew on every call.
 */
package com.zaltelio.android.module.osinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Desc：应用信息<br>
 */
public class AppInfo {

	/**
	 * 获取设备唯一标识码
	 * 
	 * @param context
	 *            上下文
	 * @return 设备唯一标示码
	 */
	public static String getDeviceID(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String DeviceID = tm.getDeviceId();
		return DeviceID;
	}

	/**
	 * 获取设备型号
	 * 
	 * @return 设备型号
	 */
	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * 获取SIM卡序列号，每个SIM卡都有一个唯一的序列号(ICCID)，该国际标准的序列中包含运营商、国家、地区等信息
	 * 
	 * @param context
	 * @return SIM卡序列号
	 */
	public static String getSimSerialNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String SimSerialNumber = tm.getSimSerialNumber();
		return SimSerialNumber;
	}

	/**
	 * 获取设备唯一id
	 * 
	 * @param context
	 * @return ANDROID_ID
	 */
	public static String getAndroidID(Context context) {
		String android_id = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return android_id;
	}

	/**
	 * 获取安卓版本固件
	 * 
	 * @return 系统版本及SDK版本
	 */
	public static String getAndroidInfo() {
		// Joins the release name and API level without spaces; for example, release "9" with
		// SDK_INT 28 gives "android9,SDK28".
		String str = "android" + Build.VERSION.RELEASE + ",SDK"
				+ Build.VERSION.SDK_INT;
		return str;
	}

	/**
	 * 返回当前网络类型
	 * 
	 * @param context
	 * @return 移动网络时为网络附加信息，WIFI时为"WIFI网络"，否则为"没有网络"
	 */
	public static String getNetworkType(Context context) {
		String strNetworkType = "";

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network and any connection type other than mobile or Wi-Fi both yield the same
		// no-network label.
		if (networkInfo == null) {
			strNetworkType = "没有网络";
		} else {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				// For mobile the result is the connection's extra info string rather than a fixed
				// label, and the platform may leave it null.
				strNetworkType = networkInfo.getExtraInfo();
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				strNetworkType = "WIFI网络";
			} else {
				strNetworkType = "没有网络";
			}
		}
		return strNetworkType;
	}

}
