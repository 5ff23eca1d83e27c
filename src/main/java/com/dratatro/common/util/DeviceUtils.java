/*
 * Static helpers that read device and app facts from Android APIs (OS release, maker and product,
 * app version and label, permission state, IMEI, free external storage, a derived UUID), plus
 * dp-to-px conversion and hiding the soft keyboard. The methods after getDeviceUuid only delegate
 * to the earlier ones under other names, so each pair returns the same value. dp2px,
 * getAvailableStorage and getDeviceUuid take their context from AppContext.getContext() instead of
 * a parameter.
 */
package com.dratatro.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dratatro.common.AppContext;

import java.io.File;
import java.util.UUID;

public final class DeviceUtils {

	/**
	 * 获取操作系统
	 * 
	 * @return String
	 */
	public static String getOsVersion() {
		// No separator is added, so a release of 9 yields "Android9".
		return "Android" + android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获得设备名称
	 * 
	 * @return String
	 */
	public static String getDeviceName() {
		return android.os.Build.MANUFACTURER + "-"
				+ android.os.Build.PRODUCT;
	}

	/**
	 * 获取App版本名称
	 * 
	 * @return String
	 */
	public static String getAppVersionName(Context context) {
		String versionCode = "";

		PackageManager pm = context.getPackageManager();

		try {
			// Flags 0 asks for no extra package details; a NameNotFoundException leaves the empty
			// string as the result.
			PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
			if (packInfo != null) {
				versionCode = packInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * 获取应用名称
	 */
	public static String getAppName(Context context) {
		String appName = "";
		PackageManager pm = context.getPackageManager();
		try {
			CharSequence cs = pm.getApplicationLabel(context
					.getApplicationInfo());
			appName = String.valueOf(cs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return appName;
	}

	/**
	 * 判断是否有某种权限
	 * 
	 * @param name
	 *            Manifest.permission.xxxxx
	 */
	public static boolean hasPermission(Context context, String name) {
		return android.support.v4.app.ActivityCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 获取IMEI
	 * 
	 * @return String
	 */
	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission; the
		// SecurityException thrown without it is not caught here, so it also reaches callers of
		// getDeviceUuid.
		return tm.getDeviceId();
	}

	/**
	 * hide the soft keyboard
	 */
	public static void hideSoftKeyboard(Context context, EditText protocolEditText) {
		if (null == protocolEditText) {

			return;
		}

		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(protocolEditText.getWindowToken(), 0);
	}

	// 手机分辨率从dp单位 转换成为px
	public static int dp2px(float dpValue) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
		// density 1.5 gives 15 + 0.5, cast to 15, while 3dp gives 4.5 + 0.5, cast to 5.
		float px = dpValue * AppContext.getContext().getResources().getDisplayMetrics().density + 0.5f;
		return (int) px;
	}

	/**
	 * 获取可用的存储空间
	 * @return String
	 */
	public static String getAvailableStorage() {
		try {
			String storage = "";

			// 获取SdCard状态
			String state = android.os.Environment.getExternalStorageState();

			// 判断SdCard是否存在并且是可用的
			if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
				File sdcardDir = android.os.Environment.getExternalStorageDirectory();
				android.os.StatFs statFs = new android.os.StatFs(sdcardDir.getPath());

				// 区块的大小
				long blockSize = statFs.getBlockSize();
				// 区块的总数量
				long totalBlocks = statFs.getBlockCount();
				// 可用的区块数量
				long availableBlocks = statFs.getAvailableBlocks();
				// 总大小
				long totalSize = blockSize * totalBlocks;
				// 可用大小
				long avaiableSize = blockSize * availableBlocks;
				// 已用大小
				long usedSize = (totalBlocks - availableBlocks) * blockSize;

				// blockSize is held as a long, so the products above are computed in 64 bits and
				// do not overflow int on large volumes. Since totalSize minus usedSize is the
				// available size, this returns the empty string when no block is free or no blocks
				// are reported.
				if (totalSize <= 0 || totalSize <= usedSize) {
					return storage;
				}

				// Example: 4096-byte blocks with 1000 available give 4,096,000 bytes, which
				// Formatter turns into a short localized size string.
				storage = Formatter.formatFileSize(AppContext.getContext(), avaiableSize);
			}

			return storage;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as StatFs rejecting the path, yields the same empty string as an
			// unmounted card.
			return "";
		}
	}

	/**
	 * 获取设备唯一标识
	 */
	public static String getDeviceUuid() {
		// 设备标识
		String deviceId;

		// 使用硬件信息拼凑出的号码
		String m_szDevIDShort = "35" +
				Build.BOARD.length() % 10 +

				Build.BRAND.length() % 10 +

				Build.CPU_ABI.length() %
				10 +

				Build.DEVICE.length() %
				10 +

				Build.MANUFACTURER.length() %
				10 +

				Build.MODEL.length() %
				10 +

				Build.PRODUCT.length() %
				10;

		String serial = null;
		try {
			// Build.SERIAL is read by reflection; any exception, including a null value reaching
			// toString, switches to the fixed fallback below.
			serial = Build.class
					.getField("SERIAL").get(null).toString();

		} catch (Exception e) {
			serial = "serial"; // 随便一个初始化
		}

		// IMEI 加序列号
		deviceId = getImei(AppContext.getContext()) + serial;

		// 由上面两个字符串生成设备号(UUID)
		UUID uuid = new UUID(m_szDevIDShort.hashCode(),
				deviceId.hashCode());

		// Because the expression starts with the string "35", each length % 10 is appended as a
		// digit rather than summed, e.g. lengths 7, 6 and 11 give "3576" and then "1"; that
		// nine-character string's hashCode fills the high 64 bits and the hashCode of IMEI plus
		// serial fills the low 64, each sign-extended from an int. A null IMEI is concatenated as
		// "null".
		return uuid.toString();
	}

	// The callers reach the values above under these names as well.

	/**
	 * 获取设备唯一标识; reads the IMEI, so READ_PHONE_STATE must be granted.
	 */
	public static String getDeviceId() {
		return getDeviceUuid();
	}

	public static String getDeviceId(Context context) {
		return getDeviceUuid();
	}

	/**
	 * 获得设备名称
	 */
	public static String getDeviceModel() {
		return getDeviceName();
	}

	public static String getDeviceModel(Context context) {
		return getDeviceName();
	}

	public static String getDeviceType() {
		return getDeviceName();
	}

	/**
	 * 获取操作系统
	 */
	public static String getSystem() {
		return getOsVersion();
	}

	/**
	 * 获取App版本名称
	 */
	public static String getVersionName(Context context) {
		return getAppVersionName(context);
	}

	public static String getAppVersion(Context context) {
		return getAppVersionName(context);
	}

	/**
	 * 获取可用的存储空间
	 */
	public static String getSdCardInfo() {
		return getAvailableStorage();
	}

	public static String getSdcardInfo() {
		return getAvailableStorage();
	}

	/**
	 * hide the soft keyboard
	 */
	public static void hideKeyboard(Context context, EditText editText) {
		hideSoftKeyboard(context, editText);
	}

	public static void hideSoftInput(Context context, EditText editText) {
		hideSoftKeyboard(context, editText);
	}
}
