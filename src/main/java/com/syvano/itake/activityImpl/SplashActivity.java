/*
 * Launch screen that, on creation, may ask the launcher for a home-screen shortcut, then starts
 * the push service and a cover thread. Each resume makes sure the download folder exists, may
 * start the version check, loads saved settings into AppConfig and AppSettings, reports the device
 * and starts a progress thread. checkVersion turns the server's version JSON into the AppSettings
 * update flag, and openMainActivity ends the splash by starting MainActivity. The worker threads
 * get this activity, and the non-private uiHandler, progressBar, tipView and tickCount are
 * reachable from the package.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvano.R;
import com.syvano.itake.config.AppConfig;
import com.syvano.itake.config.AppSettings;
import com.syvano.itake.device.DeviceInfo;
import com.syvano.util.PushMsgService;
import com.syvano.util.codec.CodecHelper;

import java.io.File;

import org.json.JSONObject;

public class SplashActivity extends Activity {

	private String pendingUrl = null;
	/**
	 * Static, so it lasts for the whole process; onResume starts the version check thread only
	 * while it is false.
	 */
	public static boolean updateChecked = false;
	public Handler uiHandler = new Handler();
 
	ProgressBar progressBar;
	TextView tipView;
	int tickCount = 0;

	/**
	 * Sets and returns updateAvailable. It is true only when the server "version" is a number
	 * greater than the local one, for example server "12" against local "11". A null response or
	 * empty version sets false. A parse or JSON error leaves the earlier flag unchanged.
	 */
	static boolean checkVersion(JSONObject res) {
		/*
		 * 如果json获取失败,则不启动解析版本线程,直接进入正常逻辑
		 */
		if (null != res) {
			try {
				// The local version code goes through CodecHelper.convert before the comparison.
				// If either side is not an integer, parseInt throws and the catch keeps the
				// previous flag.
				byte[] bytes = CodecHelper.convert(DeviceInfo.getVersionCode().toCharArray());// 本地版本号
				String versionLocal = new String(bytes);
				String versionServer;
				// getString throws when "version" is missing, which also ends in the catch.
				if (!res.getString("version").equals("")) {
					versionServer = res.getString("version");
					if (Integer.parseInt(versionServer) > Integer
							.parseInt(versionLocal)) {
						// 需要更新的情况下将updateAvailable标识置为true
						AppSettings.getInstance().setUpdateAvailable(true);

					} else {
						AppSettings.getInstance().setUpdateAvailable(false);// 不需要更新
					}
				} else {
					AppSettings.getInstance().setUpdateAvailable(false);// 返回数据错误
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			AppSettings.getInstance().setUpdateAvailable(false);// 服务器无法访问
		}
		return AppSettings.getInstance().getUpdateAvailable();
	}

	/* 进入主界面并关闭闪屏 */
	static void openMainActivity(SplashActivity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		// CLEAR_TOP drops any activities above an existing MainActivity, and finish() removes the
		// splash so Back does not return to it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	protected final void showToast(String msg) {
		// No toast is shown while the window lacks focus.
		if (hasWindowFocus()) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

		SharedPreferences prefs = getSharedPreferences(
				"com.syvano.shortcut", Context.MODE_PRIVATE);
		// The broadcast is sent only while the stored flag is false; it is set to true right after
		// the first send.
		boolean shortcut = prefs.getBoolean("shortcut",
				false);
		if (!shortcut) {
			Intent shortcutIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(this,
							R.drawable.icon));
			// duplicate false asks the launcher not to add a second copy of the shortcut.
			shortcutIntent.putExtra("duplicate",false);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getString(R.string.app_name));
			// The shortcut relaunches this activity with its own launch intent.
			shortcutIntent
					.putExtra(Intent.EXTRA_SHORTCUT_INTENT, getIntent());

			sendBroadcast(shortcutIntent);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("shortcut", true);
			editor.commit();
		}
		// The push service and the cover thread start on every onCreate, not only on the first
		// run.
		startService(new Intent(this, PushMsgService.class));
		new SplashCoverThread(this).start();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setIndeterminate(false);
		tipView = (TextView) findViewById(R.id.texttip);
	}

	/**
	 * 获得activity的焦点时促发的操作
	 */
	@Override
	protected void onResume() {

		super.onResume();

		// The download folder is created only when external storage is mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File destDir = new File("/sdcard/download/");
			if (!destDir.exists()) {
				destDir.mkdirs();
				Log.i("File Status", "文件/sdcard/download/创建");
			} else {
				Log.i("File Status", "文件/sdcard/download/已经存在");
			}
		}
		// 程序启动后更新线程
		if (!updateChecked) {
			Thread thread = new SplashVersionCheckThread(this);
			thread.start();
		}
		// These defaults apply until SetupActivity has saved: sound and show on; shake, paste and
		// flashlight off.
		SharedPreferences prefs = getSharedPreferences("setting", Context.MODE_PRIVATE);
		boolean sound = prefs.getBoolean("sound", true);
		boolean shake = prefs.getBoolean("shake", false);
		boolean paste = prefs.getBoolean("paste", false);
		boolean flashlight = prefs.getBoolean("flashlight", false);
		boolean isShow = prefs.getBoolean("isshow", true);

		AppConfig.soundEnabled = sound;
		AppConfig.shakeEnabled = shake;
		AppConfig.pasteEnabled = paste;
		AppConfig.flashlightEnabled = flashlight;
		AppConfig.showEnabled = isShow;

		// The notify flag uses the same "isshow" key and default as showEnabled.
		AppSettings.getInstance().setNotifyEnabled(
				Boolean.valueOf(prefs.getBoolean("isshow", true)));
		DeviceInfo.reportDevice();
		// Each resume resets the tip text and starts a new progress thread.
		tipView.setText("loading...");
		new SplashProgressThread(this).start();
	}
}
