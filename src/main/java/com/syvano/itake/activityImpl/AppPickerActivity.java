/*
 * Lists entries that a LoadPackagesTask loads in the background and returns the chosen one to the
 * caller as a market search URL. The list is filled asynchronously after onCreate, so a tap can
 * arrive before the task has finished.
 */
package com.syvano.itake.activityImpl;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public final class AppPickerActivity extends ListActivity {
	/**
	 * Each element is a String[]; index 1 is the part placed after "pname:" in the returned URL.
	 */
	private final List items = new ArrayList();

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (items.isEmpty())
			(new LoadPackagesTask(this)).execute(new List[] { items });
	}

	protected final void onListItemClick(ListView listView, View view, int position, long id) {
		// A position outside the current list, such as a tap before loading ends, cancels instead
		// of throwing.
		if (position >= 0 && position < items.size()) {
			// HistoryActivity's onActivityResult reads this "url" extra for request code 2.
			String url = "market://search?q=pname:" + ((String[]) items.get(position))[1];
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			intent.putExtra("url", url);
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
