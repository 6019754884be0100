/*
 * Screen with one text field and a generate button; TextGenerateClickListener receives this
 * activity and, since contentInput is package-private, can read the field directly.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.syvano.R;

public class TextActivity extends Activity {

	private Button generateButton;
	EditText contentInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textmessage);
		generateButton = (Button) findViewById(R.id.generateCode);
		contentInput = (EditText) findViewById(R.id.textContent);
		generateButton.setOnClickListener(new TextGenerateClickListener(this));
	}
}
