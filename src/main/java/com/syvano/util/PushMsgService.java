/*
 * While started, runs a MessagePollTask on its own Timer thread at once and then every 60 seconds;
 * onDestroy cancels the timer, and binding returns no interface.
 */
package com.syvano.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

/**
 * 推送消息服务：运行期间定时获取系统消息
 */
public class PushMsgService extends Service {
	private Timer timer;

	@Override
	public void onCreate() {
		super.onCreate();
		timer = new Timer();
		timer.schedule(new MessagePollTask(this), 0, 60 * 1000);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
