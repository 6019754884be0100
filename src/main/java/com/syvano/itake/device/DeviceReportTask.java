/*
 * Sends the device model, device id and channel id as query parameters of a request URL through
 * HttpJsonClient, on a background thread started by DeviceInfo.reportDevice.
 */
package com.syvano.itake.device;

import android.os.AsyncTask;

import com.syvano.util.net.HttpJsonClient;

final class DeviceReportTask extends AsyncTask<Object, Integer, Boolean> {
    @Override
    protected final Boolean doInBackground(Object... params) {
        return sendReport();
    }

    // 上报设备信息，不处理返回结果
    private static Boolean sendReport() {
        String path;
        try {
            // mobile_number is always sent empty. The other values come from DeviceInfo already
            // URL-encoded, so they are concatenated directly.
            String param = "mobile_type=" + DeviceInfo.getModel() + "&mobile_number=" + ""
                    + "&imei=" + DeviceInfo.getImei() + "&from_channel=" + DeviceInfo.getChannelId();
            path = "http://www.devicereport.example/interface/getData.php?" + param;

            HttpJsonClient.requestJson(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is always null and exceptions are only printed, so nothing tells the caller
        // whether the report succeeded.
        return null;
    }

}
