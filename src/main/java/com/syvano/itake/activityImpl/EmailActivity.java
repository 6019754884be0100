/*
 * Holds a single text field and a button whose EmailGenerateClickListener, given this activity,
 * builds the email code.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.syvano.R;

/**
 * 邮箱卡片码生成
 * 
 */
public class EmailActivity extends Activity {
	/**
	 * Package-private so the click listener in this package can read the typed text.
	 */
	EditText contentEdit;
	private Button generateButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email);
		generateButton = (Button) findViewById(R.id.generateCode);
		contentEdit = (EditText) findViewById(R.id.emailContent);
		generateButton.setOnClickListener(new EmailGenerateClickListener(this));
	}
}
