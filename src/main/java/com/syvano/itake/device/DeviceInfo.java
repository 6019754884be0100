/*
 * Reads device and app details (screen width code, OS name, device id, model, a fixed channel id
 * and the app version code) through a context taken from ApplicationContext. Each value is
 * returned URL-encoded with the GBK charset so it can go straight into a query string.
 * DeviceReportTask builds its request from getModel, getImei and getChannelId, and reportDevice
 * starts that task. When encoding throws, the exception is printed and the unencoded value is
 * returned instead.
 */
package com.syvano.itake.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.syvano.util.other.ApplicationContext;

import java.net.URLEncoder;

import org.json.JSONObject;

public class DeviceInfo {

    public static JSONObject releaseInfo;

    /**
     * Set once when the class loads, so ApplicationContext must already hold its instance before
     * any method here is first called.
     */
    private static Context mRef = ApplicationContext.getInstance();

    public static String getScreenResolutionCode() {
        DisplayMetrics dm = mRef.getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Only an exact pixel width from the table changes the code. Any other width, e.g. 1080,
        // keeps the default "4". Height and density are not looked at.
        String resolutionCode = "4";//未获取到信息默认分辨率为标清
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
        try {
            // URLEncoder leaves ASCII digits as they are, so a code such as "8" comes back
            // unchanged.
            resolutionCode = URLEncoder.encode(resolutionCode, "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resolutionCode;
    }


    public static String getOsName() {
        String osName = "android";
        try {
            osName = URLEncoder.encode(osName, "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return osName;
    }

    public static String getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) mRef
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        try {
            imei = URLEncoder.encode(imei, "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }


    public static String getChannelId() {
        String channelId = "017";
        try {
            channelId = URLEncoder.encode(channelId, "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelId;
    }

    public static String getModel() {
        String model = Build.MODEL;// 手机机型
        try {
            // Model names can hold spaces and other characters. URLEncoder turns a space into '+',
            // so "Model X" becomes "Model+X".
            model = URLEncoder.encode(model, "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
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
        // The int versionCode becomes a decimal string by concatenation with an empty string, e.g.
        // 12 gives "12".
        String version = info.versionCode + "";
        try {
            version = URLEncoder.encode(version, "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void reportDevice() {

        // An AsyncTask instance can run only once, so each call creates a new task. The report
        // then runs off the calling thread.
        DeviceReportTask dReportTask = new DeviceReportTask();
        dReportTask.execute();
    }
}
