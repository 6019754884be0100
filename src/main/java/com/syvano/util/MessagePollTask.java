/*
 * Timer task that, on each run, fetches a JSON message and posts a notification when its content
 * is non-empty and differs from the one last shown. The text travels in the "message" extra of an
 * intent that opens ToNotificationActivity when the notification is tapped.
 */
package com.syvano.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvano.R;
import com.syvano.itake.activityImpl.ToNotificationActivity;
import com.syvano.util.net.HttpJsonClient;

import java.util.TimerTask;

import org.json.JSONObject;

final class MessagePollTask extends TimerTask {

	final PushMsgService service;
	/**
	 * Last content notified; a repeat of it is ignored, so each distinct message notifies once per
	 * task instance.
	 */
	String lastMessage = "msg";

	MessagePollTask(PushMsgService service){
		this.service = service;
	}
	
	@Override
	public final void run() {
		NotificationManager notiManager = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
		JSONObject json = HttpJsonClient.requestJson("http://www.msg-server.example/interface/getSystemMsg.php?msg_type=MQ==&os=YW5kcm9pZA==");
		
		Intent intent = new Intent(service, ToNotificationActivity.class);
		
		String content = "";
		
		try {
			// A null response or a missing content key throws here; the catch leaves content
			// empty, so the run ends at the next check.
			content = json.getString("content");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (content.equals("") || content.equals(lastMessage)) {
			return;
		}
		
		lastMessage = content;
		
		Bundle bundle = new Bundle();
		bundle.putString("message", content);
		intent.putExtras(bundle);
		
		PendingIntent contentIntent=PendingIntent.getActivity(service, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		Notification notification = new Notification.Builder(service).setSmallIcon(R.drawable.icon)
				.setTicker("爱拍二维码通知").setContentTitle("爱拍二维码").setContentText("爱拍二维码消息!")
				.setContentIntent(contentIntent).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
				.setAutoCancel(true).build();
		
		// Reusing the same id each time makes a newer message replace the earlier notification
		// rather than add another.
		notiManager.notify(241, notification);
    }
}
