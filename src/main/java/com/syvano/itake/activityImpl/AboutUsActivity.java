/*
 * Shows the about screen and writes a fixed version label into its version text view once, when
 * the activity is created.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.syvano.R;

public class AboutUsActivity extends Activity {
	private TextView versionText; //版本号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		
		versionText =(TextView) findViewById(R.id.version);
		String version = "软件版本号: V1.32" ;
		// 进行版本号赋值
		    versionText.setText(version);
		
	}

}
