/*
 * Settings screen for the sound, shake, paste, flashlight and show options. onCreate checks each
 * box from AppConfig and gives it its own listener. onPause saves this class's static fields, not
 * the box states, to the "setting" preferences, copies them back into AppConfig and updates the
 * notify flag in AppSettings.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

import com.syvano.R;
import com.syvano.itake.config.AppConfig;
import com.syvano.itake.config.AppSettings;

public class SetupActivity extends Activity {

	/**
	 * These five fields are set from AppConfig once, when the class is first loaded, and are not
	 * refreshed afterward; onPause persists whatever they hold at that point.
	 */
	public static boolean soundEnabled = AppConfig.soundEnabled;
	public static boolean shakeEnabled = AppConfig.shakeEnabled;
	public static boolean pasteEnabled = AppConfig.pasteEnabled;
	public static boolean flashlightEnabled = AppConfig.flashlightEnabled;
	public static boolean showEnabled = AppConfig.showEnabled;

	private CheckBox soundBox;
	private CheckBox shakeBox;
	private CheckBox copyBox;
	private CheckBox flashlightBox;
	private CheckBox autoUpdateBox;

	private boolean soundChanged = false;
	private boolean shakeChanged = false;
	private boolean copyChanged = false;
	private boolean flashlightChanged = false;
	private boolean autoUpdateChanged = false;

	private Context appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup);
		appContext = getApplicationContext();

		// 此处获取控件
		soundBox = (CheckBox) findViewById(R.id.soundCheckBox);
		shakeBox = (CheckBox) findViewById(R.id.shockCheckBox);
		copyBox = (CheckBox) findViewById(R.id.copyCheckBox);
		flashlightBox = (CheckBox) findViewById(R.id.flashlightcheckBox);
		autoUpdateBox = (CheckBox) findViewById(R.id.autoupdatecheckBox);
		// Each box is set before its listener is attached, so setting the starting state does not
		// fire a listener.
		if (AppConfig.soundEnabled)
			soundBox.setChecked(true);
		else
			soundBox.setChecked(false);

		soundBox.setOnCheckedChangeListener(new SoundOptionListener(this));
		if (AppConfig.shakeEnabled)
			shakeBox.setChecked(true);
		else
			shakeBox.setChecked(false);

		shakeBox.setOnCheckedChangeListener(new ShakeOptionListener(this));

		if (AppConfig.pasteEnabled)
			copyBox.setChecked(true);
		else
			copyBox.setChecked(false);

		copyBox.setOnCheckedChangeListener(new PasteOptionListener(this));
		if (AppConfig.flashlightEnabled)
			flashlightBox.setChecked(true);
		else
			flashlightBox.setChecked(false);

		flashlightBox
				.setOnCheckedChangeListener(new FlashlightOptionListener(this));

		if (AppConfig.showEnabled)
			autoUpdateBox.setChecked(true);
		else
			autoUpdateBox.setChecked(false);

		autoUpdateBox
				.setOnCheckedChangeListener(new ShowOptionListener(this));

	}


	@Override
	protected void onPause() {
		/*
		 * 写到配置文件中
		 */
		// These keys must match the ones SplashActivity.onResume reads. "isshow" also drives the
		// AppSettings notify flag.
		SharedPreferences.Editor editor = getSharedPreferences("setting", MODE_PRIVATE).edit();
		editor.putBoolean("sound", soundEnabled);
		editor.putBoolean("shake", shakeEnabled);
		editor.putBoolean("paste", pasteEnabled);
		editor.putBoolean("flashlight", flashlightEnabled);
		editor.putBoolean("isshow", showEnabled);
		// commit() writes synchronously, so the values are stored before the activity leaves the
		// foreground.
		editor.commit();
	
		AppSettings.getInstance().setNotifyEnabled(showEnabled);
		
		// AppConfig is updated as well, so the running process sees the new values without waiting
		// for SplashActivity to reload them.
		AppConfig.soundEnabled = SetupActivity.soundEnabled;
		AppConfig.shakeEnabled = SetupActivity.shakeEnabled;
		AppConfig.pasteEnabled = SetupActivity.pasteEnabled;
		AppConfig.flashlightEnabled = SetupActivity.flashlightEnabled;
		AppConfig.showEnabled = SetupActivity.showEnabled;

		super.onPause();
	}


}
