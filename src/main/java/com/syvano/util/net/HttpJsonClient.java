/*
 * Fetches a URL with HttpURLConnection and parses the body as a JSON object. readBytes does a GET
 * or a form POST and throws on any status other than 200; request turns every failure into null,
 * and an instance keeps the parsed object from connect for getResult.
 */
package com.syvano.util.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 请求一个地址并把返回内容解析为JSON对象
 */
public class HttpJsonClient {

	private final String url;
	private JSONObject result;

	public HttpJsonClient(String url) {
		this.url = url;
	}

	/* 返回的是JSON对象时为true */
	public boolean connect() {
		result = requestJson(url);
		return result != null;
	}

	public JSONObject getResult() {
		return result;
	}

	/* 返回JSON对象,连接失败或内容不是JSON对象时为null */
	public static JSONObject requestJson(String url) {
		return request(url, null);
	}

	/* form不为null时以POST表单提交 */
	static JSONObject request(String url, String form) {
		try {
			// Decoded as UTF-8 and trimmed so surrounding whitespace cannot break parsing; a body
			// that is a JSON array gives null.
			String body = new String(readBytes(url, form), "UTF-8").trim();
			return new JSONObject(body);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/* 读取地址返回的全部内容,form不为null时以POST表单提交 */
	public static byte[] readBytes(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connecting may take 10 s and each read may wait 15 s; a timeout throws to the caller.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(15000);
		try {
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, read);
			}
			in.close();
			return bytes.toByteArray();
		} finally {
			// The connection is released on error paths too, including the non-200 throw.
			conn.disconnect();
		}
	}
}
