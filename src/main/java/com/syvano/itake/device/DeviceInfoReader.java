/*
 * Reads the same device and app details as DeviceInfo but returns them unencoded. It also reads
 * the network type, SIM operator name, locale display name and version name. Each method is a
 * static read that builds a display-ready string from the system service, package info or locale
 * it queries, and keeps no state between calls. The context is taken once from ApplicationContext.
 */
package com.syvano.itake.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.syvano.util.other.ApplicationContext;

import java.util.Locale;

/**
 * 手机设备信息读取
 *
 */
public class DeviceInfoReader {

    /**
     * Set once when the class loads, so ApplicationContext must already hold its instance before
     * first use.
     */
    private static Context mRef = ApplicationContext.getInstance();

    private static String versionName = null;

    /**
     * 根据屏幕宽度返回分辨率代码
     */
    public static String getScreenResolutionCode() {
        // 手机分辨率
        DisplayMetrics dm = mRef.getApplicationContext().getResources().getDisplayMetrics();
        // The width table is the same one DeviceInfo.getScreenResolutionCode uses. Only the exact
        // widths listed change the default "4".
        int screenWidth = dm.widthPixels;
        // Same width table as DeviceInfo.getScreenResolutionCode but returned unencoded. Heights are
        // not considered.
        String resolutionCode = "4";// 未获取到信息默认分辨率为标清
        if (screenWidth == 320) {// HVGA
            resolutionCode = "1";
        } else if (screenWidth == 480) {// WVGA
            resolutionCode = "2";
        } else if (screenWidth == 540) {// qHD
            resolutionCode = "7";
        } else if (screenWidth == 640) {// VGA
            resolutionCode = "3";
        } else if (screenWidth == 800) {// WSVGA
            resolutionCode = "9";
        } else if (screenWidth == 720) {// HD
            resolutionCode = "8";
        } else if (screenWidth == 360) {// SD
            resolutionCode = "5";
        } else if (screenWidth == 240) {// QVGA
            resolutionCode = "6";
        }
        return resolutionCode;
    }

    public static String getNetworkType() {
        // 网络类型
        ConnectivityManager manager = (ConnectivityManager) mRef
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = manager.getActiveNetworkInfo();
        // With no active network the result is "没网络". An active Wi-Fi network gives "WI-FI",
        // mobile data gives "EDGE/3G", and any other network type gives an empty string.
        String networkType = netWorkInfo != null ? (netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "WI-FI"
                : (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? "EDGE/3G" : ""))
                : "没网络";
        return networkType;
    }

    public static String getSimOperatorName() {
        // 运营商
        TelephonyManager telephonyManager = (TelephonyManager) mRef
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operatorCode = telephonyManager.getSimOperator();
        // Stays empty only when getSimOperator returns null. A listed code maps to its carrier
        // label. Any other string, including an empty one, falls to the last label.
        String operatorName = "";
        if (operatorCode != null) {
            if (operatorCode.equals("46000") || operatorCode.equals("46002"))
                operatorName = "中国移动";
            else if (operatorCode.equals("46001"))
                operatorName = "中国联通";
            else if (operatorCode.equals("46003"))
                operatorName = "中国电信";
            else
                operatorName = "没有装SIM卡或者不支持";
        }
        return operatorName;
    }

    public static String getLocaleName() {
        // 地域信息
        Locale locale = Locale.getDefault();
        // The name is rendered in the device's display language, so the same locale can give
        // different text on different devices.
        String localInfo = locale.getDisplayName();
        return localInfo;
    }

    public static String getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) mRef
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        return imei;
    }

    public static String getChannelId() {
        return "017";
    }

    public static String getModel() {
        return Build.MODEL;// 手机机型
    }

    public static String getVersionName() {
        PackageManager manager = mRef.getPackageManager();

        try {
            // Any failure, including a missing package or a null package manager, is printed and
            // turned into an empty string rather than thrown.
            return manager.getPackageInfo(mRef.getPackageName(), 0).versionName;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getVersionCode() {
        PackageManager manager = mRef.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(mRef.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        assert info != null;
        // The int versionCode becomes a decimal string by concatenation, e.g. 12 gives "12".
        return info.versionCode + "";
    }
}
