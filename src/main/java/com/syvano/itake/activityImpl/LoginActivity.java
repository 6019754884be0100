/*
 * Shows the scanned text from the "qrCode" extra as the header and keeps the "params2" extra for a
 * LoginClickListener given this activity. The starting intent must carry extras, or getExtras
 * returns null and the reads below throw.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.syvano.R;

/**
 * 登录界面
 */
public class LoginActivity extends Activity {
	private Button loginButton;
	private TextView headText;
	String qrCodeText;
	String loginParams;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		
		loginButton = (Button) findViewById(R.id.login_bt);
		loginParams = bundle.getString("params2");
		qrCodeText = bundle.getString("qrCode");
		
		headText = (TextView) findViewById(R.id.headtxt);
		headText.setText(qrCodeText);

		loginButton.setOnClickListener(new LoginClickListener(this));
	}
}
