/*
 * Lists installed apps that can be launched, as {label, package name} pairs sorted by label.
 * doInBackground fills the caller's shared list, and onPostExecute shows only the labels in the
 * same order, so list row i matches shared item i.
 */
package com.syvano.itake.activityImpl;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 后台读取可启动的已安装应用：每项为 {名称, 包名}，按名称排序
 */
final class LoadPackagesTask extends AsyncTask<List, Void, List> {
	private final AppPickerActivity activity;

	LoadPackagesTask(AppPickerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final List doInBackground(List... lists) {
		List items = lists[0];
		PackageManager pm = activity.getPackageManager();
		List<String[]> found = new ArrayList<String[]>();
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			// Apps with no launch intent, such as services and libraries, are left out.
			if (pm.getLaunchIntentForPackage(info.packageName) != null) {
				found.add(new String[] { info.loadLabel(pm).toString(), info.packageName });
			}
		}
		Collections.sort(found, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				// String.compareTo orders by character code, so it is case sensitive and uppercase
				// labels sort before lowercase ones.
				return a[0].compareTo(b[0]);
			}
		});
		// The shared list is cleared and refilled under its own lock, so code that locks it never
		// sees it half replaced.
		synchronized (items) {
			items.clear();
			items.addAll(found);
		}
		return items;
	}

	@Override
	protected final void onPostExecute(List items) {
		List<String> labels = new ArrayList<String>();
		for (Object item : items) {
			labels.add(((String[]) item)[0]);
		}
		activity.setListAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, labels));
	}
}
