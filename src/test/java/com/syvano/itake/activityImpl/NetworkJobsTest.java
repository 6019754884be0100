/*
 * Drives the app's network calls through its own entry points against StandInServer, and checks
 * both the request the server logged and how the app uses the reply. up() starts the server for
 * each test. down() starts it again, so a test that called serverAway() does not leave the proxy
 * port on a closed socket for the next test. The tests cover four calls: the configuration fetch,
 * whose saved entry steers the result screen's link handling; the product lookup for a known code,
 * an unknown code and an unreachable server; the splash cover download, cached to a file; and the
 * release check, which compares the server's version with the local one.
 */
package com.syvano.itake.activityImpl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.syvano.R;
import com.syvano.itake.config.AppSettings;
import com.syvano.itake.data.CommodityItem;
import com.syvano.itake.device.DeviceInfo;
import com.syvano.stubs.StandInServer;
import com.syvano.util.net.RemoteContentLoader;

import java.io.File;
import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The app's network jobs, through its own callers, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkJobsTest {
	/**
	 * Kept so that last() can read the request bodies this server logged.
	 */
	private StandInServer server;

	@Before
	public void up() {
		server = StandInServer.start();
	}

	@After
	public void down() {
		StandInServer.start(); // points the proxy back at the server
	}

	/**
	 * Binds a free port, closes it and points http.proxyPort at it, so later HTTP calls made
	 * through the proxy cannot connect until StandInServer.start() runs again.
	 */
	private static void serverAway() throws Exception {
		ServerSocket s = new ServerSocket(0);
		s.close();
		System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
	}

	private String last(String pathPart) {
		java.util.List<String> kept = server.received(pathPart);
		// Takes the newest request logged for that path. If none arrived, get(-1) throws and the
		// test fails.
		return kept.get(kept.size() - 1);
	}

	@Test
	public void configurationFetchedIsReadByResultScreen() {
		Context app = RuntimeEnvironment.getApplication();
		MainActivity main = new MainActivity();
		// MainActivity is constructed directly rather than launched, so its preferences field has
		// to be set by hand before loadPreference uses it.
		main.preferences = app.getSharedPreferences("com.syvano.preference", Context.MODE_PRIVATE);
		MainActivity.loadPreference(main);
		assertEquals("action=Z2V0UHJlZmVyZW5jZQ==", last("getConfig.php"));

		// the saved "com" entry names shop.example: a link there opens in WebViewActivity
		Intent scan = new Intent(app, PhotoresultActivity.class).putExtra("qrCode", "http://www.shop.example/item/7");
		// setup() runs the whole start-up, during which the activity starts WebViewActivity for a
		// link on the configured domain; the assertions read that started intent.
		PhotoresultActivity result = Robolectric.buildActivity(PhotoresultActivity.class, scan).setup().get();
		Intent next = shadowOf(result).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.shop.example/item/7", next.getStringExtra("url"));
	}

	@Test
	public void productFoundNotFoundAndServerAway() throws Exception {
		CommodityItem found = RemoteContentLoader.fetchCodeContent("9787111213826");
		assertEquals("Java编程思想", found.name);
		assertEquals("http://www.shop.example/item/1002", found.linkUrl);
		// An unknown code still yields an item, with an empty name; only an unreachable server
		// yields null.
		assertEquals("", RemoteContentLoader.fetchCodeContent("1234567").name);
		serverAway();
		assertNull(RemoteContentLoader.fetchCodeContent("9787111213826"));
	}

	@Test
	public void coverImageIsCachedUnderZrSplash() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		File cache = splash.getFileStreamPath("zr_splash");
		// Polls up to 200 times at 50 ms, about ten seconds, for the cached cover file.
		for (int i = 0; i < 200 && !cache.exists(); i++) {
			Thread.sleep(50); // the main looper is not run: the cover is fetched off it
		}
		assertTrue(cache.exists());
		View layout = splash.findViewById(R.id.zr_splashLayout);
		// The background is set through the main looper, so each poll also idles it.
		for (int i = 0; i < 200 && !(layout.getBackground() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		BitmapDrawable cover = (BitmapDrawable) layout.getBackground();
		assertEquals(48, cover.getBitmap().getWidth());
		assertEquals(80, cover.getBitmap().getHeight());
	}

	@Test
	public void releaseCheckNewerSameAndServerAway() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		// run() is called on the test thread instead of start(), so the check has finished, and
		// the settings are written, before the next line reads the request log.
		new SplashVersionCheckThread(splash).run();
		assertTrue(last("getClient.php").startsWith("channel_id=017&"));
		assertTrue(AppSettings.getInstance().getUpdateAvailable()); // 33 on the server, 32 here
		assertEquals("http://server.example/files/syvano-1.33.apk", AppSettings.getInstance().getDownloadUrl());
		assertEquals("新版本1.33已发布", AppSettings.getInstance().getPushMessage());

		// Copies the release record the check stored and sets its version to the local one, so
		// checkVersion reports no update.
		JSONObject same = new JSONObject(DeviceInfo.releaseInfo.toString()).put("version", "32");
		assertFalse(SplashActivity.checkVersion(same));

		serverAway();
		new SplashVersionCheckThread(splash).run();
		// With the server away, the check clears releaseInfo and turns the update flag back off,
		// although the previous run had set it.
		assertNull(DeviceInfo.releaseInfo);
		assertFalse(AppSettings.getInstance().getUpdateAvailable());
	}
}
