/*
 * Keeps lists of JSON objects in app-private files as Properties whose keys are list indexes "0",
 * "1", ... and whose values are each object's JSON text. loadList reads those keys back in order;
 * saveList appends by loading the old list and rewriting the whole file, while removeHistoryItem
 * loads the "history" list, removes one entry and rewrites it through writeList.
 */
package com.syvano.util;

import android.content.Context;

import com.syvano.util.other.ApplicationContext;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  文件存储类
 */
public final class FileListStore {

	/**
	 * Read once when the class loads, so ApplicationContext must already hold a context by then.
	 */
	private static Context appContext = ApplicationContext.getInstance();
	
	/**
	 * 将列表追加到文件中已有的数据之后并保存
	 */
	public static Boolean saveList(String fileName, ArrayList data) {
		ArrayList oldData = loadList(fileName);
		
		int len = data.size();
		for (int i = 0; i < len; i++) {
			// Each element of data must be a JSONObject, or this cast throws ClassCastException.
			oldData.add((JSONObject)data.get(i));
		}
		
		Boolean result = false;
		// MODE_PRIVATE truncates the file, which is why the old entries were loaded first and are
		// written out again.
		try (FileOutputStream fout = appContext
					.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			final Properties props = new Properties();
			int le = oldData.size();
			for (int i = 0; i < le; i++) {
				props.put(i + "", oldData.get(i) + "");
			}
			props.store(fout, "");
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 提取本地列表中的数据
	 */
	public static ArrayList loadList(String fileName) {
		// 从文件中取出数据
		final Properties props = new Properties();
		ArrayList list = new ArrayList();
		
		try (FileInputStream fin = appContext.openFileInput(fileName)) {
			props.load(fin);
			
			int len = props.size();
			
			for (int i = 0; i < len; i++) {
				String entry = (String) props.get(i + "");
				try {
					// An entry that fails to parse is skipped, so the returned list can be shorter
					// than the file.
					list.add(new JSONObject(entry));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			// 读取失败时创建空文件
			try {
				// MODE_APPEND creates the file if absent without truncating an existing one; the
				// caller still gets the empty list.
				appContext.openFileOutput(fileName, Context.MODE_APPEND)
						.close();
			} catch (IOException e1) {
			}
		}
		
		return list;
	}

	/**
	 * 移除指定位置的历史记录
	 * @param pos
	 */
	public static void removeHistoryItem(int pos) {
		ArrayList historyData = loadList("history");
		// An out-of-range pos throws here before any write, leaving the file unchanged.
		historyData.remove(pos);
		writeList("history", historyData);
	}
	
	private static Boolean writeList(String fileName, ArrayList data) {
		Boolean result = false;
		try (FileOutputStream fout = appContext
					.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			final Properties props = new Properties();
			int le = data.size();
			for (int i = 0; i < le; i++) {
				props.put(i + "", data.get(i) + "");
			}
			props.store(fout, "");
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
