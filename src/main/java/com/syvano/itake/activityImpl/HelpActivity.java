/*
 * Builds the help page at runtime from two parallel string-array resources. For each title it adds
 * a title view, a body view and an invisible 20-pixel spacer to the container. help_content must
 * have at least as many entries as help_title, or indexing bodies[i] throws.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvano.R;

public class HelpActivity extends Activity {
	private LinearLayout container;
	private String[] titles;
	private String[] bodies;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		container = (LinearLayout) this.findViewById(R.id.layout);
		titles = this.getResources().getStringArray(R.array.help_title);
		bodies = this.getResources().getStringArray(R.array.help_content);
		for (int i = 0; i < titles.length; i++) {
			TextView title = new TextView(this);
			title.setText(titles[i]);
			title.setLineSpacing(10.0f, 1.0f);
			title.setTextColor(Color.parseColor("#333333"));
			title.setTextSize(16);
			TextView body = new TextView(this);
			body.setText(bodies[i]);
			body.setLineSpacing(6.0f, 1.1f);
			body.setTextColor(Color.parseColor("#333333"));
			body.setTextSize(14);
			View line = new View(this);
			line.setBackgroundColor(Color.parseColor("#333333"));
			line.setMinimumHeight(20);
			// Invisible rather than gone so the spacer still takes up its height between entries.
			line.setVisibility(View.INVISIBLE);
			// 参数为宽和高
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// 将组建添加到布局中
			container.addView(title, lp);
			container.addView(body, lp);
			container.addView(line, lp);
		}
	}
}
