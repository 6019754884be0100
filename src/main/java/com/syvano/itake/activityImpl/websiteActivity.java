/*
 * Screen for entering website content and generating a code from it through the button's listener.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.syvano.R;

/**
 * 网址码生成
 */
public class websiteActivity extends Activity {

	private Button generateButton;
	/**
	 * Left at package access so the button listener can read the entered text.
	 */
	EditText contentInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website);
		generateButton = (Button) findViewById(R.id.generateCode);
		contentInput = (EditText) findViewById(R.id.websiteContent);
		generateButton.setOnClickListener(new WebsiteGenerateClickListener(this));
	}
}
