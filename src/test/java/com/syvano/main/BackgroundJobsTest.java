/*
 * Runs the app's screens and push service against StandInServer and checks the background work
 * they start. This covers the splash screen's shortcut, service start and settings load; the
 * update dialog in its forced and optional forms, with the APK download; the once-a-day
 * configuration fetch; push notifications and their list; and the leave-message form. Every
 * activity opened through open() is kept in started and torn down in down(), which also restarts
 * the server and so restores a proxy that Wait.serverAway() pointed away. up() resets the
 * AppSettings singleton and sets SplashActivity.updateChecked, state that would otherwise carry
 * over between tests. Waits go through Wait.until, which idles the main looper between polls.
 */
package com.syvano.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvano.R;
import com.syvano.itake.activityImpl.*;
import com.syvano.itake.config.AppConfig;
import com.syvano.itake.config.AppSettings;
import com.syvano.stubs.StandInServer;
import com.syvano.util.PushMsgService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Splash, update, configuration, push messages and leaving a message, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundJobsTest {
	/**
	 * Controllers of every activity opened through open(), destroyed in down().
	 */
	private final List<ActivityController<?>> started = new ArrayList<>();
	private StandInServer server;
	private Application app;
	/**
	 * The AppSettings singleton: values set here are the ones the screens under test read, as the
	 * assertions on them show.
	 */
	private AppSettings settings = AppSettings.getInstance();

	@Before
	public void up() {
		server = StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		SplashActivity.updateChecked = true;
		settings.setUpdateAvailable(false);
		settings.setPushMessage(null);
		settings.setNotifyEnabled(true);
	}

	@After
	public void down() {
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
		StandInServer.start();
	}

	private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
		// setup() runs create through resume and makes the activity visible, so the screen's
		// start-up work has already begun when this returns.
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		started.add(c);
		return c.get();
	}

	@Test
	public void splashAsksShortcutOnceStartsPushServiceLoadsSettings() throws Exception {
		// Saved settings the splash screen reads. After start-up, isshow=false shows up as
		// notifications off and shake=true as AppConfig.shakeEnabled.
		app.getSharedPreferences("setting", 0).edit().putBoolean("isshow", false).putBoolean("shake", true).commit();
		SplashActivity splash = open(SplashActivity.class, null);
		assertEquals(PushMsgService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertFalse(settings.getNotifyEnabled());
		assertTrue(AppConfig.shakeEnabled && AppConfig.soundEnabled && !AppConfig.pasteEnabled);
		// The splash screen starts MainActivity only at the end, so the test waits for any started
		// activity before checking that the bar reached 100.
		assertTrue(Wait.until(() -> shadowOf(splash).peekNextStartedActivity() != null));
		assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress());
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// A second splash start must not broadcast the install-shortcut intent again: across both
		// starts the count is 1.
		open(SplashActivity.class, null);
		assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count());
	}

	private AlertDialog dialogAfter(Runnable action) throws Exception {
		// Remembers the newest dialog so the wait accepts only a dialog shown after action, and
		// skips progress dialogs shown while the work runs.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		action.run();
		assertTrue(Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void updateDialogForcedOptionalSwitchedOffAndDownload() throws Exception {
		// With every flag on, the single click on the update box in SetupActivity switches it off,
		// which the isshow check then confirms.
		AppConfig.soundEnabled = AppConfig.shakeEnabled = AppConfig.pasteEnabled = AppConfig.flashlightEnabled = AppConfig.showEnabled = true;
		settings.setUpdateAvailable(true);
		settings.setUpdateMessage("1.33: 扫码更快");
		settings.setDownloadUrl("http://server.example/files/syvano-1.33.apk");
		// Flag "1" makes the update dialog forced, with its neutral postpone button hidden; flag
		// "0" later brings that button back.
		settings.setUpdateFlag("1");
		AlertDialog forced = dialogAfter(() -> open(MainActivity.class, null));
		assertEquals("1.33: 扫码更快", shadowOf(forced).getMessage().toString());
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

		// the settings' fifth box switched off: no dialog at start
		SetupActivity setup = open(SetupActivity.class, null);
		setup.findViewById(R.id.autoupdatecheckBox).performClick();
		// Destroys the setup screen now and removes its controller, so down() does not destroy it
		// a second time.
		started.remove(started.size() - 1).pause().stop().destroy();
		assertFalse(app.getSharedPreferences("setting", 0).getBoolean("isshow", true));
		MainActivity main = open(MainActivity.class, null);
		// No dialog is expected here, so the test sleeps, idles once, and then checks that the
		// latest dialog is still the forced one from before.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(forced, ShadowAlertDialog.getLatestAlertDialog());

		settings.setUpdateFlag("0"); // optional: the button asks
		AlertDialog optional = dialogAfter(() -> main.findViewById(R.id.checkversionButton).performClick());
		assertEquals("暂不更新", optional.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// The download's target path, deleted first so that the length check proves a new file was
		// written.
		File apk = new File("/sdcard/download/syvano-1.33.apk");
		apk.delete();
		optional.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The install screen is started once the download ends, and by then the progress dialog
		// must be closed.
		assertTrue(Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null));
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog went
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(apk.length() > 0);

		// With no update available, the same button answers with a toast instead of a dialog.
		settings.setUpdateAvailable(false);
		main.findViewById(R.id.checkversionButton).performClick();
		assertTrue(Wait.until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void configFetchedOnceADayAndFailureSaid() throws Exception {
		SharedPreferences saved = app.getSharedPreferences("com.syvano.preference", 0);
		open(MainActivity.class, null);
		// The fetched configuration is saved under the preference key. The request count then
		// serves as the baseline for a second start on the same day.
		assertTrue(Wait.until(() -> saved.contains("preference")));
		int fetched = server.received("getConfig.php").size();
		open(MainActivity.class, null);
		Thread.sleep(500);
		// A second MainActivity on the same day sends no new configuration request.
		assertEquals(fetched, server.received("getConfig.php").size());

		saved.edit().putInt("day", 0).commit(); // another day, and the server away
		Wait.serverAway();
		open(MainActivity.class, null);
		assertTrue(Wait.until(() -> "获取配置信息失败".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void pushMessageNotifiesAndItsListShowsIt() throws Exception {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ServiceController<PushMsgService> service = Robolectric.buildService(PushMsgService.class).create();
		// The service's work completes in the background and posts notification id 241, so the
		// wait idles the main looper until it appears.
		assertTrue(Wait.until(() -> shadowOf(nm).getNotification(241) != null));
		service.destroy();
		Notification n = shadowOf(nm).getNotification(241);
		// The intent saved in the notification's pending intent carries the message text as an
		// extra.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("扫描快递单号即可查询物流", open.getStringExtra("message"));

		settings.setPushMessage("新版本1.33已发布"); // the release record's pushmsg
		// MainActivity raises notification 1 for the stored push message. Its saved intent then
		// opens ToNotificationActivity, whose first row must show that message.
		open(MainActivity.class, null);
		open = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
		ToNotificationActivity list = open(ToNotificationActivity.class, open);
		ListView lv = list.findViewById(R.id.notification_list);
		assertEquals("新版本1.33已发布", ((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString());
	}

	@Test
	public void leaveMessageRefusedSentAndFailed() throws Exception {
		LeavemessageActivity page = open(LeavemessageActivity.class, null);
		// Submitting with an empty content is refused with a toast.
		page.findViewById(R.id.mButton).performClick();
		assertEquals("留言内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.mContent)).setText("很好用");
		((EditText) page.findViewById(R.id.mContact)).setText("13800000000");
		page.findViewById(R.id.mButton).performClick();
		// A filled form shows a progress dialog, sends in the background and finishes the page
		// once the send succeeds.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(Wait.until(page::isFinishing));
		List<String> sent = server.received("leaveMessage.php");
		// The body is form-encoded, with the content URL-encoded as UTF-8, in the field order
		// content then contact.
		assertEquals("content=%E5%BE%88%E5%A5%BD%E7%94%A8&contact=13800000000", sent.get(sent.size() - 1));

		LeavemessageActivity again = open(LeavemessageActivity.class, null);
		((EditText) again.findViewById(R.id.mContent)).setText("很好用");
		Wait.serverAway();
		// With the server away, the page shows an error dialog and stays open instead of
		// finishing.
		AlertDialog error = dialogAfter(() -> again.findViewById(R.id.mButton).performClick());
		assertEquals("留言提交失败，请稍后再试", shadowOf(error).getMessage().toString());
		assertFalse(again.isFinishing());
	}
}
