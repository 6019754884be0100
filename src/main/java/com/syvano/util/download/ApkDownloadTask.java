/*
 * Downloads a file in the background into /sdcard/download/ under the given name, then on the UI
 * thread clears that name's flag in the "download" preferences and, if the download worked, asks
 * the system to open it as an Android package.
 */
package com.syvano.util.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import com.syvano.util.net.HttpJsonClient;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 后台下载安装包到/sdcard/download/,完成后打开安装界面,并清除该文件的"download"标识
 */
public final class ApkDownloadTask extends AsyncTask<Void, Integer, Boolean> {

	private final Context context;
	private final String url;
	private final String fileName;
	private final File file;

	public ApkDownloadTask(Context context, String url, String fileName) {
		this.context = context;
		this.url = url;
		this.fileName = fileName;
		this.file = new File("/sdcard/download/", fileName);
		// Runs itself from the constructor, so constructing it starts the download; an AsyncTask
		// can execute only once.
		execute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			byte[] data = HttpJsonClient.readBytes(url, null);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// A failed download deletes any partial file; onPostExecute still clears the flag but
			// opens nothing.
			file.delete();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean done) {
		SharedPreferences.Editor edit = context.getSharedPreferences("download", Context.MODE_PRIVATE).edit();
		edit.putBoolean(fileName, false);
		edit.commit();
		if (done) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}
}
