package com.syvano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import com.syvano.stubs.StandInServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part of starting the app (README: "Start the app"): the stand-in server on a loopback port
 * behind the proxy setting, the manifest's permissions granted, the launcher activity that the manifest
 * names, the main looper idled until each next screen shows, and a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = { Start.RealTabHost.class, Start.RealTabSpec.class })
public class Start {

	/** Lets the real TabHost build and switch its tabs, so that the pictures show the tab bar and each page. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** Grants the manifest's permissions and starts the launcher activity that the manifest names. */
	public static Activity launch() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		Intent launcher = pm.getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, launcher).setup().get();
	}

	/** Idles the main looper until {@code from} starts another activity, then starts that one. */
	public static Activity next(Activity from, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(from).getNextStartedActivity();
			if (started != null) {
				Class<? extends Activity> type = Class.forName(started.getComponent().getClassName())
						.asSubclass(Activity.class);
				return Robolectric.buildActivity(type, started).setup().get();
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** Draws the activity's window into target/screens/name.png. */
	public static void shot(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void start() throws Exception {
		Activity splash = launch();
		shot(splash, "1-splash");
		Activity main = next(splash, 20000);
		TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
		for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
			tabs.setCurrentTab(i);
			Thread.sleep(500);
			shot(main, "2-main-page" + (i + 1));
		}
		Activity more = next(main, 5000);
		if (more != null) {
			Thread.sleep(500); // its icons arrive in the background
			shot(more, "3-" + more.getClass().getSimpleName());
		}
	}
}
