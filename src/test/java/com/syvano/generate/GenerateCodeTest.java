/*
 * Exercises the code-generation screens under Robolectric and checks each produced image by
 * decoding it with ZXing. Form tests open HistoryActivity, click an entry, build the activity it
 * started, fill fields and press generate; shown then builds GenerCodeSuccActivity from the next
 * started intent and decodes its image. Further tests cover the app picker, a contacts provider
 * for the contact form, MeCard escaping, and save, share and copy.
 */
package com.syvano.generate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.*;

import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.syvano.R;
import com.syvano.itake.activityImpl.*;
import com.syvano.itake.config.MeCardBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileInputStream;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenerateCodeTest {
	/**
	 * Kept from entry so the app-pick test can hand the picker's result back to the same
	 * HistoryActivity.
	 */
	private HistoryActivity history;

	private Intent entry(int id) {
		history = Robolectric.setupActivity(HistoryActivity.class);
		history.findViewById(id).performClick();
		return shadowOf(history).getNextStartedActivity();
	}

	/**
	 * Decodes with PURE_BARCODE, which suits an image holding only an upright generated code; if
	 * nothing is found ZXing throws, failing the test.
	 */
	private static String decode(Bitmap b) throws Exception {
		int w = b.getWidth(), h = b.getHeight();
		int[] px = new int[w * h];
		b.getPixels(px, 0, w, 0, 0, w, h);
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
	}

	/** Starts the code screen the way the form did and decodes the code it shows. */
	private static String shown(Activity from) throws Exception {
		// Takes the next queued started intent, so each call sees only what was launched after the
		// previous one was taken.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(GenerCodeSuccActivity.class.getName(), next.getComponent().getClassName());
		Activity succ = Robolectric.buildActivity(GenerCodeSuccActivity.class, next).setup().get();
		// Assumes the image is set as a BitmapDrawable; any other drawable fails on the cast.
		return decode(((BitmapDrawable) ((ImageView) succ.findViewById(R.id.codeImg)).getDrawable()).getBitmap());
	}

	private String form(int entryId, Class<? extends Activity> cls, int[] ids, String... values) throws Exception {
		Intent started = entry(entryId);
		assertEquals(cls.getName(), started.getComponent().getClassName());
		Activity form = Robolectric.buildActivity(cls, started).setup().get();
		for (int i = 0; i < ids.length; i++)
			((EditText) form.findViewById(ids[i])).setText(values[i]);
		form.findViewById(R.id.generateCode).performClick();
		return shown(form);
	}

	@Test
	public void websiteTextEmailAndSmsFormsShowTheirCode() throws Exception {
		assertEquals("http://www.example.com/a?b=1", form(R.id.website, websiteActivity.class,
				new int[] { R.id.websiteContent }, "http://www.example.com/a?b=1"));
		assertEquals("你好，二维码", form(R.id.textmessages, TextActivity.class, new int[] { R.id.textContent }, "你好，二维码"));
		assertEquals("someone@example.com", form(R.id.email, EmailActivity.class,
				new int[] { R.id.emailContent }, "someone@example.com"));
		// The SMS screen must join number and body with a newline.
		assertEquals("13800138000\n明天见", form(R.id.sms, SmsActivity.class,
				new int[] { R.id.phone, R.id.content }, "13800138000", "明天见"));
	}

	@Test
	public void applicationPickGivesMarketLinkCode() throws Exception {
		// Installs two launchable packages out of alphabetical order, so an unsorted list would
		// fail the check below.
		ShadowPackageManager spm = shadowOf(Robolectric.setupActivity(Activity.class).getPackageManager());
		for (String name : new String[] { "Zeta", "Alpha" }) {
			PackageInfo pi = new PackageInfo();
			pi.packageName = "org.example." + name.toLowerCase();
			pi.applicationInfo = new ApplicationInfo();
			pi.applicationInfo.packageName = pi.packageName;
			pi.applicationInfo.nonLocalizedLabel = name;
			spm.installPackage(pi);
			ComponentName cn = new ComponentName(pi.packageName, pi.packageName + ".Main");
			spm.addActivityIfNotPresent(cn);
			IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
			f.addCategory(Intent.CATEGORY_LAUNCHER);
			spm.addIntentFilterForActivity(cn, f);
		}
		Intent pick = entry(R.id.application);
		assertEquals(AppPickerActivity.class.getName(), pick.getComponent().getClassName());
		AppPickerActivity picker = Robolectric.buildActivity(AppPickerActivity.class, pick).setup().get();
		ListView list = picker.getListView();
		// Polls up to 500 times at 10 ms, about 5 s, idling the main looper until the list has an
		// adapter.
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			labels.add((String) list.getAdapter().getItem(i));
		List<String> sorted = new ArrayList<>(labels);
		Collections.sort(sorted);
		assertEquals(sorted, labels);
		shadowOf(list).performItemClick(labels.indexOf("Zeta"));
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Delivers the picker's result to the HistoryActivity that started it, which must then
		// start the code screen with a market search on the package name.
		shadowOf(history).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("market://search?q=pname:org.example.zeta", shown(history));
	}

	/**
	 * Answers /contacts queries with one contact of id 7; data queries get rows only when the
	 * selection is exactly contact_id=7: phones give a type 2 (mobile) and a type 4 (work fax)
	 * number, emails one address, and any other data path one postal address.
	 */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
			String path = uri.getPath();
			boolean contact = path.startsWith("/contacts");
			MatrixCursor c = new MatrixCursor(contact ? new String[] { "_id", "display_name" } : new String[] { "data2", "data1" });
			if (contact) c.addRow(new Object[] { "7", "张三" });
			else if (!"contact_id=7".equals(sel)) return c;
			else if (path.equals("/data/phones")) {
				c.addRow(new Object[] { 2, "13800000000" });
				c.addRow(new Object[] { 4, "010-1234" });
			} else c.addRow(new Object[] { 1, path.equals("/data/emails") ? "zs@example.com" : "北京市海淀区" });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void meCardEscapesAndLeavesOutBlankOrRepeatedValues() {
		// Arguments run name, address, phone, email: the name needs trimming and escaping, the
		// address is blank, one phone repeats and one is empty, and the email holds ':' and '\'.
		// The card keeps one TEL, has no ADR and escapes each special character with a backslash.
		String[] card = new MeCardBuilder().build(Arrays.asList(" 李;四 "), Arrays.asList("  "),
				Arrays.asList("123", "123", ""), Arrays.asList("a:b\\c"));
		assertEquals("MECARD:N:李\\;四;TEL:123;EMAIL:a\\:b\\\\c;;", card[0]);
	}

	@Test
	public void contactPickFillsFormAndShowsMecard() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Intent started = entry(R.id.contact);
		assertEquals(ConnectionActivity.class.getName(), started.getComponent().getClassName());
		ConnectionActivity conn = Robolectric.buildActivity(ConnectionActivity.class, started).setup().get();
		// With an empty name, generating must show a toast and start nothing.
		conn.findViewById(R.id.btCode).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(conn).getNextStartedActivity());

		conn.findViewById(R.id.btConnection).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(conn).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
		// Rebuilding from the same intent before the result arrives means the form is filled only
		// from the returned contact URI, not from any state of the first instance.
		conn = Robolectric.buildActivity(ConnectionActivity.class, started).setup().get(); // made anew meanwhile
		shadowOf(conn).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		// Fax gets the type 4 row, the second phone row, so numbers are chosen by type, not
		// position.
		assertEquals("010-1234", ((EditText) conn.findViewById(R.id.txtFax)).getText().toString());
		conn.findViewById(R.id.btCode).performClick();
		// The card holds name, address, mobile and email in that order and no fax, even though the
		// fax field is filled.
		assertEquals("MECARD:N:张三;ADR:北京市海淀区;TEL:13800000000;EMAIL:zs@example.com;;", shown(conn));
	}

	@Test
	public void copyShareAndSaveTheCode() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String text = "http://www.example.com/q?x=1";
		// Deleted first so the decode below can only read a file written in this run.
		File png = new File("/sdcard/download/syvano_http___www_example.png");
		png.delete();
		Activity succ = Robolectric.buildActivity(GenerCodeSuccActivity.class,
				new Intent().putExtra("imgtext", text)).setup().get();
		succ.findViewById(R.id.save).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains(png.getPath()));
		assertEquals(text, decode(BitmapFactory.decodeStream(new FileInputStream(png))));

		png.delete();
		// Share rewrites the same file, just deleted, and passes it as EXTRA_STREAM inside the
		// started intent's EXTRA_INTENT.
		succ.findViewById(R.id.share).performClick();
		Intent send = shadowOf(succ).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(text, decode(BitmapFactory.decodeStream(new FileInputStream(png))));

		succ.findViewById(R.id.copy).performClick();
		// Copy puts the text itself, not the image, on the clipboard.
		assertEquals(text, ((ClipboardManager) succ.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
	}
}
