/*
 * Shows the app list passed in the "appList" intent extra as a list of rows. Each row has a title,
 * a brief text and a button value taken from the app's url. Each icon is fetched by its own
 * IconLoadThread, which receives the row's map. The adapter maps the keys "img", "title", "msg"
 * and "btn" to the row views.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.syvano.R;
import com.syvano.itake.data.AppItem;
import com.syvano.itake.data.AppListResponse;
import com.syvano.itake.data.MoreSoftAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoreSoft extends Activity{
	private ListView moreListView;
	MoreSoftAdapter moreAdapter;
	AppListResponse appList;
	ArrayList iconBitmaps;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moresoft);
		moreListView = (ListView) findViewById(R.id.moresoft_list);
		appList = (AppListResponse) getIntent().getSerializableExtra("appList");
		
		// 为ListView添加数据
		ArrayList<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		iconBitmaps = new ArrayList();
		// Starts one icon thread per app, in list order, before that row's text fields are filled.
		for (AppItem app : (ArrayList<AppItem>) appList.apps)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			// 图标在后台下载,下载后放入此项
			new IconLoadThread(this, map, app.logo).start();
			map.put("title", app.name);
			map.put("msg", app.brief);
			map.put("btn", app.url);
			listItems.add(map);
		}
		
		// 生成适配器的imageItem 与动态数组的元素相对应，包括到ImageView
		moreAdapter = new MoreSoftAdapter(this, listItems,  
		new String[] {"img", "title", "msg","btn"},// 与适配器对应关系的Map中key数组 
		new int[] {R.id.moresoft_img, R.id.moresoft_title, R.id.moresoft_msg,R.id.moresoft_btn}// 与适配器对应关系的界面组件ID  
		);  
		
		// Row clicks are handled by MoreItemClickListener, which receives this activity.
		moreListView.setOnItemClickListener(new MoreItemClickListener(this));
		moreListView.setAdapter(moreAdapter);
		
	}
	
}
