/*
 * Shows the list of code types; each entry opens its own input screen through an
 * IntentClickListener. onActivityResult handles request code 2 by passing the returned "url" extra
 * to GenerCodeSuccActivity, which encodes it.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Contacts;
import android.widget.TextView;

import com.syvano.R;
import com.syvano.itake.ui.listener.IntentClickListener;

/**
 * 生成码类型选择界面
 * 网址、应用、短信、邮件、文本、联系人
 */
public class HistoryActivity extends Activity {
	private TextView websiteView;
	private TextView applicationView;
	private TextView smsView;
	private TextView emailView;
	private TextView textMessagesView;
	private TextView contactView;

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// cancelled results are ignored
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				// AppPickerActivity returns a market search URL under this key; a null extra opens
				// nothing.
				String url = intent.getStringExtra("url");
				if (url != null) {
					Intent i = new Intent(this, GenerCodeSuccActivity.class);
					i.putExtra("imgtext", url);
					startActivity(i);
				}
				break;
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generatecode_tabwidget);

		websiteView = (TextView) findViewById(R.id.website);
		websiteView.setOnClickListener(new IntentClickListener(this,
				websiteActivity.class));

		applicationView = (TextView) findViewById(R.id.application);
		applicationView.setOnClickListener(new IntentClickListener(this,
				AppPickerActivity.class, (byte) 0));

		smsView = (TextView) findViewById(R.id.sms);
		smsView.setOnClickListener(new IntentClickListener(this,
				SmsActivity.class));

		emailView = (TextView) findViewById(R.id.email);
		emailView.setOnClickListener(new IntentClickListener(this,
				EmailActivity.class));

		textMessagesView = (TextView) findViewById(R.id.textmessages);
		textMessagesView.setOnClickListener(new IntentClickListener(this,
				TextActivity.class));

		contactView = (TextView) findViewById(R.id.contact);
		Intent contactIntent = new Intent("android.intent.action.PICK",
				Contacts.CONTENT_URI);
		contactIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		IntentClickListener contactClickListener = new IntentClickListener(
				this, contactIntent);
		contactClickListener.setForResult();
		// The contact entry opens ConnectionActivity, where contacts are picked and encoded.
		contactView.setOnClickListener(new IntentClickListener(this,
				ConnectionActivity.class));
	}
}
