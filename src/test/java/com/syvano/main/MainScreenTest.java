/*
 * Builds MainActivity under Robolectric, with StandInServer started and the update and push state
 * cleared. It checks the main screen's tabs, back-key handling, buttons, scan-history list,
 * rotating ads and recommended-apps page. Each test either calls controller.setup() or steps the
 * lifecycle itself, then sets main; down() tears the same controller down. click() clicks a view
 * and returns the activity started in response, so assertions can read the intent. The history
 * test seeds FileListStore's history list before the screen is set up. The network tests wait
 * through Wait.until because lists and images arrive from background threads.
 */
package com.syvano.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syvano.R;
import com.syvano.itake.activityImpl.*;
import com.syvano.itake.config.AppSettings;
import com.syvano.itake.viewcus.DialogActivity;
import com.syvano.stubs.StandInServer;
import com.syvano.util.FileListStore;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's pages, from MainActivity as the splash screen opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void up() {
		StandInServer.start();
		SplashActivity.updateChecked = true;
		AppSettings.getInstance().setUpdateAvailable(false);
		AppSettings.getInstance().setPushMessage(null);
		// Only built here; each test decides how far to run the lifecycle.
		controller = Robolectric.buildActivity(MainActivity.class);
	}

	@After
	public void down() {
		controller.pause().stop().destroy();
	}

	private Intent click(int id) {
		main.findViewById(id).performClick();
		// Returns null if the click started nothing, so a caller's getComponent() then fails the
		// test.
		return shadowOf(main).getNextStartedActivity();
	}

	private void back() {
		// Sends the back key straight to the activity's onKeyDown rather than dispatching it
		// through the window.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void fourPagesBackKeyAndQuit() {
		main = controller.setup().get();
		TabHost tabs = main.findViewById(R.id.tabhost);
		for (String tag : new String[] { "tab1", "tab2", "tab3", "tab4" }) {
			assertNotNull(shadowOf(tabs).getSpecByTag(tag)); // Robolectric's TabHost keeps the specs
		}
		// From the second tab, back returns to the first tab; from the first tab, back asks
		// whether to quit.
		tabs.setCurrentTab(1);
		back();
		assertEquals(0, tabs.getCurrentTab());
		back();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Negative closes the dialog and keeps the screen. A third back asks again, and positive
		// finishes the activity.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing() || main.isFinishing());
		back();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void buttonsOpenTheirScreens() {
		main = controller.setup().get();
		assertEquals(SetupActivity.class.getName(), click(R.id.setupButton).getComponent().getClassName());
		assertEquals(LeavemessageActivity.class.getName(), click(R.id.leavemessageButton).getComponent().getClassName());
		// The share button starts a chooser, whose wrapped EXTRA_INTENT carries the share text.
		Intent share = click(R.id.sharephotoButton).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(main.getString(R.string.share_ipai), share.getStringExtra(Intent.EXTRA_TEXT));
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, click(R.id.helpButton)).setup().get();
		// The help page adds three child views per help title, so for example 5 titles give 15
		// children.
		assertEquals(3 * main.getResources().getStringArray(R.array.help_title).length,
				((android.view.ViewGroup) help.findViewById(R.id.layout)).getChildCount());
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, click(R.id.aboutusButton)).setup().get();
		assertEquals("软件版本号: V1.32", ((TextView) about.findViewById(R.id.version)).getText().toString());
		Intent titled = new Intent(main, DialogActivity.class).putExtra("title", "提示");
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, titled).setup().get();
		assertEquals("提示", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
	}

	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(ListView list, int i) {
		return ((TextView) row(list, i).findViewById(R.id.history_text)).getText().toString();
	}

	private static boolean marked(ListView list, int i) {
		return row(list, i).findViewById(R.id.history_icon).getVisibility() == View.VISIBLE;
	}

	@Test
	public void historyCapOpenMarkAndDelete() throws Exception {
		while (FileListStore.loadList("history").size() > 0) { // scans of earlier tests
			FileListStore.removeHistoryItem(0);
		}
		// Twenty saved entries, c0 to c19, fill the history to its cap.
		ArrayList saved = new ArrayList();
		for (int i = 0; i < 20; i++) {
			saved.add(new JSONObject().put("content", "c" + i).put("date", "2024/06/01  10:00:00"));
		}
		FileListStore.saveList("history", saved);
		main = controller.setup().get();
		Intent scan = new Intent(main, PhotoresultActivity.class).putExtra("qrCode", "hello world");
		// Opening the result screen for a new code records it. The list stays at 20 entries, drops
		// c0 from the front and adds the new scan at the end.
		Robolectric.buildActivity(PhotoresultActivity.class, scan).setup();
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1); // the page shows the new scan
		ListView list = main.findViewById(R.id.clear);
		assertEquals(20, list.getAdapter().getCount()); // the oldest went
		assertEquals("c1", text(list, 0));
		assertEquals("hello world", text(list, 19));

		// A tap reopens the result screen for that entry. Since the default passed is true, the
		// assertion shows the intent carries history=false.
		list.performItemClick(row(list, 0), 0, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(PhotoresultActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("c1", open.getStringExtra("qrCode"));
		assertFalse(open.getBooleanExtra("history", true));

		// A long press toggles a row's mark: rows 0 and 2, pressed once each, stay marked, and row
		// 5, pressed twice, ends unmarked.
		for (int i : new int[] { 0, 2, 5, 5 }) {
			list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
		}
		assertTrue(marked(list, 0) && marked(list, 2));
		assertFalse(marked(list, 1) || marked(list, 5));
		// Deleting the two marked rows, c1 and c3, leaves 18 entries, with c2 and c4 now at the
		// front.
		main.findViewById(R.id.clearButton).performClick();
		assertEquals(18, list.getAdapter().getCount());
		assertEquals("c2", text(list, 0));
		assertEquals("c4", text(list, 1));

		// deleteAll toggles: the first press marks every row, the second clears them, and the
		// third marks them again for the delete.
		main.findViewById(R.id.deleteAll).performClick();
		assertTrue(marked(list, 0) && marked(list, 17));
		main.findViewById(R.id.deleteAll).performClick();
		assertFalse(marked(list, 0) || marked(list, 17));
		main.findViewById(R.id.deleteAll).performClick();
		main.findViewById(R.id.clearButton).performClick();
		assertEquals(0, list.getAdapter().getCount());
		// The delete also rewrites the stored history, not just the adapter.
		assertEquals(0, FileListStore.loadList("history").size());
	}

	@Test
	public void adsTakeTurnsAndOpenTheirLinks() throws Exception {
		main = controller.setup().get();
		ImageView out = main.findViewById(R.id.ads_out);
		ImageView in = main.findViewById(R.id.ads_in);
		// Both ad images load in the background; each ad view then opens its own link.
		assertTrue(Wait.until(() -> out.getDrawable() != null && in.getDrawable() != null));
		assertEquals("http://www.shop.example/sale", click(R.id.ads_out).getStringExtra("url"));
		assertEquals("http://www.shop.example/New", click(R.id.ads_in).getStringExtra("url"));
	}

	@Test
	public void thirdPageOpensRecommendedApps() throws Exception {
		// The lifecycle is stepped one call at a time instead of through setup(), printing the tab
		// widget's child count after each step.
		main = controller.create().get();
		TabHost tabs = main.findViewById(R.id.tabhost);
		System.out.println("DBG create " + tabs.getTabWidget().getChildCount());
		controller.start(); System.out.println("DBG start " + tabs.getTabWidget().getChildCount());
		controller.postCreate(null); System.out.println("DBG pc " + tabs.getTabWidget().getChildCount());
		controller.resume(); System.out.println("DBG resume " + tabs.getTabWidget().getChildCount());
		controller.visible(); System.out.println("DBG vis " + tabs.getTabWidget().getChildCount());
		controller.topActivityResumed(true); System.out.println("DBG top " + tabs.getTabWidget().getChildCount());
		Intent[] started = new Intent[1];
		// Each poll selects the third tab, takes any started intent and returns to the first tab,
		// until an intent appears.
		assertTrue(Wait.until(() -> { // the list arrives in the background
			tabs.setCurrentTab(2);
			started[0] = shadowOf(main).getNextStartedActivity();
			tabs.setCurrentTab(0);
			return started[0] != null;
		}));
		MoreSoft[] opened = new MoreSoft[1];
		// Opening MoreSoft must open no connection on the main thread. Wait.mainThreadRequests
		// records the addresses requested from that thread, and an empty list prints as [].
		assertEquals("[]", Wait.mainThreadRequests(
				() -> opened[0] = Robolectric.buildActivity(MoreSoft.class, started[0]).setup().get()).toString());
		MoreSoft more = opened[0];
		ListView list = more.findViewById(R.id.moresoft_list);
		// The row's icon loads in the background, so the test waits for it before reading the row.
		assertTrue(Wait.until(() -> ((ImageView) row(list, 0).findViewById(R.id.moresoft_img)).getDrawable() != null));
		View row = row(list, 0);
		assertEquals("记事本", ((TextView) row.findViewById(R.id.moresoft_title)).getText().toString());
		// A tap shows the app's description in a dialog.
		list.performItemClick(row, 0, 0);
		assertEquals("随手记录,保存在手机上。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		int[] found = { -1 }; // its name and its brief both begin with the word: one row
		((Filterable) list.getAdapter()).getFilter().filter("记事本", count -> found[0] = count);
		// filter() reports its count later through the listener. found starts at -1, so the wait
		// ends once any count has arrived.
		assertTrue(Wait.until(() -> found[0] >= 0));
		assertEquals(1, found[0]);

		// The download is named after the app, and the file is deleted first so the length check
		// proves it was written.
		File apk = new File("/sdcard/download/记事本.apk");
		apk.delete();
		row.findViewById(R.id.moresoft_btn).performClick();
		assertTrue(Wait.until(() -> shadowOf(more).peekNextStartedActivity() != null));
		Intent install = shadowOf(more).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(apk.length() > 0);
	}
}
