package com.syvano.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvano.R;
import com.syvano.itake.activityImpl.ToNotificationActivity;
import com.syvano.util.net.JsonRequest;

import java.util.TimerTask;

import org.json.JSONObject;

final class MessagePollTask extends TimerTask {

	final PushMsgService service;
	/**
	 * Holds the last content shown. A response equal to it raises no new notification.
	 */
	String lastMessage = "msg";

	MessagePollTask(PushMsgService service){
		this.service = service;
	}
	
	@Override
	public final void run() {
		NotificationManager notiManager = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
		JSONObject json = JsonRequest.requestJson("http://www.msg-server.example/interface/getSystemMsg.php?msg_type=MQ==&os=YW5kcm9pZA==");
		
		Intent intent = new Intent(service, ToNotificationActivity.class);
		
		String content = "";
		
		try {
			// If the response lacks "content", content stays "" and the run ends without
			// notifying.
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
		
		Notification notification = new Notification();
		notification.icon = R.drawable.icon;
		notification.tickerText = "爱拍二维码通知";
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		notification.flags= Notification.FLAG_AUTO_CANCEL;
		
		PendingIntent contentIntent=PendingIntent.getActivity(service, 0, intent, 0);
		
		notification.setLatestEventInfo(service, "爱拍二维码", "爱拍二维码消息!", contentIntent);
		
		// The fixed id makes each new message replace the previous notification instead of adding
		// another.
		notiManager.notify(241, notification);
    }
}
