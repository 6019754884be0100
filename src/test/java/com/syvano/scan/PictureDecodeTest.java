/*
 * Checks decoding codes from pictures on the main screen. A picture passed to onActivityResult
 * with request 0 is decoded and opens PhotoresultActivity. An unreadable or code-free picture
 * shows a dialog, whose positive button starts a picker; the picker's result, request 17, is
 * decoded too. picture() draws a 300 by 300 PNG and registers it with the shadow content resolver
 * under a content URI, so the app reads it through its content resolver. photoTaken() calls the
 * activity's onActivityResult by reflection. nextResultScreen() idles the main looper and polls
 * for up to 15 seconds, skipping started intents that are not the result screen.
 */
package com.syvano.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvano.R;
import com.syvano.itake.activityImpl.CaptureActivity;
import com.syvano.itake.activityImpl.MainActivity;
import com.syvano.itake.activityImpl.PhotoresultActivity;
import com.syvano.stubs.StandInServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureDecodeTest {

	/** A PNG picture, white, with a QR code of text in it when text is not null. */
	private static Uri picture(Activity a, String name, String text) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		// A white background, so only the black modules drawn on it form the code.
		bitmap.eraseColor(0xffffffff);
		if (text != null) {
			// Encoded at the full 300 pixels, so each matrix cell maps to exactly one bitmap
			// pixel.
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			for (int y = 0; y < 300; y++)
				for (int x = 0; x < 300; x++)
					if (m.get(x, y))
						bitmap.setPixel(x, y, 0xff000000);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/" + name);
		// Each call uses its own name, so the three pictures get distinct URIs.
		shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		return uri;
	}

	private static void photoTaken(MainActivity a, Uri uri) {
		// Request code 0 with RESULT_OK, the way a finished photo comes back.
		ReflectionHelpers.callInstanceMethod(a, "onActivityResult", ClassParameter.from(int.class, 0),
				ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent().setData(uri)));
	}

	private static Intent nextResultScreen(ShadowActivity sa) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = sa.getNextStartedActivity();
			// Any other started intent is consumed and skipped.
			if (next != null && next.getComponent() != null
					&& next.getComponent().getClassName().equals(PhotoresultActivity.class.getName()))
				return next;
		}
		return null;
	}

	@Test
	public void pictureWithCodeOpensResultWithoutShowsDialog() throws Exception {
		StandInServer.start();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity sa = shadowOf(a);
		a.findViewById(R.id.takephoneButton).performClick();
		// The photo button opens the live scan screen; from here the test feeds pictures straight
		// to onActivityResult.
		assertEquals(CaptureActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());

		// a photo (request 0) with a code
		photoTaken(a, picture(a, "1", "PHOTO-0001"));
		assertEquals("PHOTO-0001", nextResultScreen(sa).getStringExtra("qrCode"));

		// a photo that can't be read is told as one without a code
		photoTaken(a, Uri.parse("file:///nowhere/photo.png"));
		// A URI with no registered content gives the same dialog as a picture without a code.
		assertEquals("图片解码", ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		// a photo without a code: the dialog's "图片解码" picks another picture (request 17)
		photoTaken(a, picture(a, "2", null));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("图片解码", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult pick;
		do { // plain starts are listed too, with request code -1
			pick = sa.getNextStartedActivityForResult();
		} while (pick.requestCode == -1);
		// The dialog's button starts a picker for any image type with request 17.
		assertEquals(17, pick.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());

		// the picked picture holds a code: ImagePickThread decodes it
		sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(a, "3", "PICKED-0003")));
		// The picked picture, delivered for request 17, is decoded and its text is passed to the
		// result screen.
		assertEquals("PICKED-0003", nextResultScreen(sa).getStringExtra("qrCode"));
	}
}
