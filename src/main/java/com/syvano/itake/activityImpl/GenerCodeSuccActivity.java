/*
 * Turns the "imgtext" extra into a QR bitmap and shows it with its text, with share, copy and save
 * buttons wired to listeners that receive this activity. The code is drawn at 7/8 of the smaller
 * screen side. If encoding throws, a toast appears and TextActivity is started, but the rest of
 * onCreate still runs with whatever bitmap was set.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvano.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * 文本生成；二维码保存、分享、复制
 * 
 */
public class GenerCodeSuccActivity extends Activity {
	private TextView contentsText;
	private Button copyButton;
	private Button shareButton;
	private Button saveButton;
	private ImageView codeImage;
	String contents;
	Bitmap qrBitmap;
	/**
	 * Matches every character outside ASCII letters and digits.
	 */
	static final Pattern invalidCharPattern = Pattern.compile("[^A-Za-z0-9]");

	// 将内容转换为可用作文件名的字符串，最长18个字符
	static CharSequence makeFileName(CharSequence contents) {
		String fileName = invalidCharPattern.matcher(contents).replaceAll("_");
		return fileName.length() > 18 ? fileName.substring(0, 18) : fileName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gencodesucc);
		contents = getIntent().getStringExtra("imgtext");

		try {
			WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = manager.getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			int smallerDimension = width < height ? width : height;
			// For a 480 by 800 display the side is 480 * 7 / 8 = 420 pixels.
			smallerDimension = smallerDimension * 7 / 8;
			Bitmap bitmap = null;
			// With no extra the bitmap stays null and the image view shows nothing.
			if (contents != null) {
				Hashtable hints = new Hashtable();
				// UTF-8 is set so non-ASCII text, such as Chinese, is encoded intact.
				hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
				MultiFormatWriter writer = new MultiFormatWriter();
				BitMatrix result = writer.encode(contents, BarcodeFormat.QR_CODE, smallerDimension, smallerDimension, hints);
				int codeWidth = result.getWidth();
				int codeHeight = result.getHeight();
				int[] pixels = new int[codeWidth * codeHeight];
				for (int y = 0; y < codeHeight; y++) {
					int offset = y * codeWidth;
					for (int x = 0; x < codeWidth; x++) {
						// Set modules become opaque black and clear ones opaque white, in
						// row-major order matching setPixels' stride of codeWidth.
						pixels[offset + x] = result.get(x, y) ? 0xff000000 : 0xffffffff;
					}
				}
				bitmap = Bitmap.createBitmap(codeWidth, codeHeight, Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, codeWidth, 0, 0, codeWidth, codeHeight);
			}
			qrBitmap = bitmap;
		} catch (Exception e) {
			Toast.makeText(this, "生成二维码失败！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, TextActivity.class);
			startActivity(intent);
			e.printStackTrace();
		}
		codeImage = (ImageView) findViewById(R.id.codeImg);
		contentsText = (TextView) findViewById(R.id.contents);
		codeImage.setImageBitmap(qrBitmap);
		contentsText.setText(contents);
		shareButton = (Button) findViewById(R.id.share);
		copyButton = (Button) findViewById(R.id.copy);
		saveButton = (Button) findViewById(R.id.save);
		shareButton.setOnClickListener(new QrShareClickListener(this));
		copyButton.setOnClickListener(new QrCopyClickListener(this));
		saveButton.setOnClickListener(new QrSaveClickListener(this));
	}
}
