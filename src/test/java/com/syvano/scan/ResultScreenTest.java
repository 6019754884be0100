package com.syvano.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.syvano.R;
import com.syvano.itake.activityImpl.PhotoresultActivity;
import com.syvano.itake.activityImpl.WebViewActivity;
import com.syvano.itake.ui.builder.DialogBuilder;
import com.syvano.stubs.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

	/**
	 * setup() drives the activity through its creation lifecycle, so anything it does on start,
	 * such as handing over to another activity and finishing, has already happened when this
	 * returns.
	 */
	private static PhotoresultActivity result(String text) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoresultActivity.class);
		return Robolectric.buildActivity(PhotoresultActivity.class, i.putExtra("qrCode", text)).setup().get();
	}

	/**
	 * The label is asserted before clicking, so a scan handled by the wrong branch fails on the
	 * label rather than on a missing intent; getNextStartedActivity also removes the intent from
	 * Robolectric's queue.
	 */
	private static Intent clickAction(PhotoresultActivity a, String label) {
		Button b = a.findViewById(R.id.bt_action);
		assertEquals(label, b.getText().toString());
		b.performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void contactFieldsGoIntoInsertIntent() {
		// MECARD puts fields after one prefix, separated by ';' and ended by ';;', while vCard
		// puts one field per line; both must fill the same extra keys.
		Intent me = clickAction(result("MECARD:N:张三;TEL:13800000000;EMAIL:zs@example.com;;"), "添加联系人");
		assertEquals(Intent.ACTION_INSERT, me.getAction());
		assertEquals("张三", me.getStringExtra("name"));
		assertEquals("13800000000", me.getStringExtra("phone"));
		assertEquals("zs@example.com", me.getStringExtra("email"));

		Intent vc = clickAction(result("BEGIN:VCARD\nFN:李四\nTEL:13900000000\nORG:样例公司\nEND:VCARD"), "添加联系人");
		assertEquals("李四", vc.getStringExtra("name"));
		assertEquals("13900000000", vc.getStringExtra("phone"));
		assertEquals("样例公司", vc.getStringExtra("company"));
	}

	@Test
	public void configuredLinkOpensInWebView() {
		// commit() writes synchronously, so the configuration is in place before result() creates
		// the activity; one entry is a bare host fragment and the other a full address with
		// scheme.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.syvano.preference", 0).edit()
				.putString("preference", "{\"preference\":[{\"forwhat\":\"com\",\"contant\":[{\"params1\":\"shop.example\"},"
						+ "{\"params1\":\"https://pay.example\"}]}]}")
				.commit();
		String url = "http://www.shop.example/item/7";
		PhotoresultActivity a = result(url);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// Finishing shows the result screen closes itself once it has handed the link to the web
		// view.
		assertTrue(a.isFinishing());
		WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		assertEquals(url, shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
		// a download whose header names no file is named from its address
		shadowOf((WebView) w.findViewById(R.id.webview)).getDownloadListener().onDownloadStart(
				"http://server.example/files/notes.apk", "", "inline", "application/vnd.android.package-archive", 0);
		// The "inline" disposition names no file, so the recorded name "notes.apk" is taken from
		// the last path segment of the address.
		assertTrue(w.getSharedPreferences("download", 0).getBoolean("notes.apk", false));

		// a configured address with its scheme: its own links open here, a host that only begins with it does not
		assertTrue(result("https://pay.example/order/1").isFinishing());
		// This host begins with "pay.example" but is a different host, so it is not treated as
		// configured and gets the open-link button instead.
		assertEquals(Intent.ACTION_VIEW, clickAction(result("https://pay.example.other.example/x"), "打开链接").getAction());

		// a link the configuration does not list: open-link in the browser
		Intent view = clickAction(result("http://other.example/x"), "打开链接");
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://other.example/x", view.getDataString());
	}

	@Test
	public void jingweiCodeOnAnotherOperatorIsToldOnThisScreen() {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.syvano.preference", 0).edit()
				.putString("preference", "{\"preference\":[{\"forwhat\":\"jingwei_app\",\"contant\":"
						+ "[{\"params1\":\"jingwei_app\"},{\"params1\":\"cmcc:10658001,unicom:10655001\"}]}]}")
				.commit();
		// The text after "reg:" matches the configured forwhat entry, whose second parameter lists
		// operator:number pairs; the screen stays open and shows an alert instead of finishing.
		PhotoresultActivity a = result("reg:jingwei_app");
		assertFalse(a.isFinishing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// the dialog's builder takes a new message too
		DialogBuilder builder = new DialogBuilder(a, "温馨提示", "");
		builder.setMessage("没有装SIM卡");
		assertEquals("没有装SIM卡", shadowOf((AlertDialog) builder.getDialog()).getMessage().toString());
	}

	/**
	 * The lookup result arrives asynchronously, so the main looper is idled repeatedly until the
	 * text contains part or 15 seconds pass; the text is returned either way so a failed assertion
	 * prints what was shown.
	 */
	private static String shownText(PhotoresultActivity a, String part) throws InterruptedException {
		TextView view = a.findViewById(R.id.qrcode);
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (view.getText().toString().contains(part))
				break;
			Thread.sleep(20);
		}
		return view.getText().toString();
	}

	@Test
	public void digitsFoundAsProductOrParcel() throws Exception {
		StandInServer.start();
		PhotoresultActivity p = result("9787111213826");
		String text = shownText(p, "商品信息");
		assertTrue(text, text.contains("商品信息:Java编程思想") && text.contains("http://www.shop.example/item/1002"));
		// The latest toast is still the loading notice, meaning no not-found toast followed the
		// successful product lookup.
		assertEquals("正在获取网络数据,请稍等", ShadowToast.getTextOfLatestToast()); // found: no "not found" toast
		assertEquals("打开链接", ((Button) p.findViewById(R.id.bt_action)).getText().toString());

		// not a product: looked up as a parcel number
		text = shownText(result("368012345678"), "快递条码");
		assertTrue(text, text.startsWith("快递条码:368012345678") && text.contains("已签收"));
		assertEquals("没有找到此商品,我们会尽快添加", ShadowToast.getTextOfLatestToast());

		// ten digits: the second company is asked when the first has no such parcel
		text = shownText(result("6601234567"), "快递条码");
		assertTrue(text, text.contains("派送中"));
	}
}
