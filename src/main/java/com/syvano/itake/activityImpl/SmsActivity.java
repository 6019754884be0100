/*
 * Screen with phone and message fields and a generate button whose SmsGenerateClickListener
 * receives this activity; the inputs are package-private, so that listener can read them directly.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.syvano.R;

public class SmsActivity extends Activity {

	private Button generateButton;
	EditText phoneInput;
	EditText contentInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms);

		generateButton = (Button) findViewById(R.id.generateCode);
		phoneInput = (EditText) findViewById(R.id.phone);
		contentInput = (EditText) findViewById(R.id.content);
		generateButton.setOnClickListener(new SmsGenerateClickListener(this));
	}
}
