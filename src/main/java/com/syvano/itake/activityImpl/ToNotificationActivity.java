/*
 * Shows the pushed message that started this screen as a one-item list.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.syvano.R;

import java.util.ArrayList;

/**
 * 显示推送消息
 */
public class ToNotificationActivity extends Activity {
	/**
	 * Filled in onCreate with the message extra; that extra may be null if the intent lacked it.
	 */
	ArrayList items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tonotification);
		items.add(getIntent().getStringExtra("message"));
		ListView listView = (ListView) findViewById(R.id.notification_list);
		listView.setAdapter(new ToNotificationAdapter(this));
	}
}
