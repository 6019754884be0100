/*
 * Static calls built on HttpJsonClient: GETs for a commodity by code, the ads and the app list, a
 * form POST for a message, and a raw image download. Each turns network or parse failure into null
 * or false instead of throwing.
 */
package com.syvano.util.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syvano.itake.config.AppConfig;
import com.syvano.itake.data.AdResponse;
import com.syvano.itake.data.AppListResponse;
import com.syvano.itake.data.CommodityItem;

import java.io.FileOutputStream;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 下载图片,查询商品、广告、推荐应用,提交留言
 */
public class RemoteContentLoader {

	/* 下载图片,fileName不为null时保存到应用文件目录下;失败返回null */
	public static Bitmap downloadBitmap(Context context, String fileName, String url) {
		try {
			byte[] data = HttpJsonClient.readBytes(url, null);
			if (fileName != null) {
				// Bytes are saved before decoding, so the file is written even when they are not
				// an image.
				FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				out.write(data);
				out.close();
			}
			// decodeByteArray returns null for bytes it cannot decode, so null covers both a
			// failed fetch and a non-image body.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/* 按条码查询商品,服务器无法访问时返回null */
	public static CommodityItem fetchCodeContent(String code) {
		JSONObject json = null;
		try {
			// Encoding keeps a code with spaces or '&' as one query value.
			json = HttpJsonClient.requestJson(AppConfig.serverUrl + "getCommodity.php?code="
					+ URLEncoder.encode(code, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json == null ? null : new CommodityItem(json);
	}

	/* 广告列表,服务器无法访问时返回null */
	public static AdResponse fetchAds() {
		JSONObject json = HttpJsonClient.requestJson(AppConfig.serverUrl + "getAds.php");
		return json == null ? null : new AdResponse(json);
	}

	/* 推荐应用列表,服务器无法访问时返回null */
	public static AppListResponse fetchAppList() {
		JSONObject json = HttpJsonClient.requestJson(AppConfig.serverUrl + "getAppList.php");
		return json == null ? null : new AppListResponse(json);
	}

	/* 提交留言,服务器返回result为"1"时为true */
	public static boolean submitMessage(String content, String contact) {
		try {
			String form = "content=" + URLEncoder.encode(content, "UTF-8") + "&contact="
					+ URLEncoder.encode(contact, "UTF-8");
			JSONObject json = HttpJsonClient.request(AppConfig.serverUrl + "leaveMessage.php", form);
			// Success needs a JSON reply whose result reads as "1"; optString also turns a numeric
			// 1 into "1".
			return json != null && "1".equals(json.optString("result"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
