/*
 * Builds and posts one system notification per SendNotice call, using the launcher icon, the title
 * as ticker and heading, and the content as body text. The notification uses the default sound,
 * vibration and lights plus its own vibration pattern and LED timing, and stays in the status bar
 * as an ongoing event.
 */
package com.belvodex.hmp_021.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belvodex.hmp_021.R;

/**
 * 消息通知服务
 */
public class NoticeHelpUtil {

	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private Context mContext;
	// 定义一个唯一的ID
	private static final int HELLO_ID = 1;

	public NoticeHelpUtil(Context context) {
		this.mContext = context;
	}

	/**
	 * msgid is the notification ID, so posting again with the same msgid replaces the earlier
	 * notification.
	 */
	public boolean SendNotice(int msgid, String title, String content, String date) {
		boolean isSuc = false;
		// Any exception is caught and ignored, leaving isSuc false, so the return value is the
		// only sign of failure.
		try {
			String ns = Context.NOTIFICATION_SERVICE;
			mNotificationManager = (NotificationManager) mContext.getSystemService(ns);
			int icon = R.drawable.ic_launcher;
			CharSequence tickerText = title;
			long when = System.currentTimeMillis();
			mNotification = new Notification(icon, tickerText, when);
			mNotification.defaults = Notification.DEFAULT_ALL;
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;// 通知展开后，点按通知则自动取消通知。
            mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;  //option for the LED to blink
			// 常驻通知栏
			mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
			// 震动
			mNotification.vibrate = new long[] { 0, 100, 200, 300 };
			mNotification.ledARGB = 0xFFFF0000; // set the colour
			mNotification.ledOnMS = 5000;

			CharSequence contentTitle = title; // 通知栏标题
			CharSequence contentText = content; // 通知栏内容
			Intent notificationIntent = new Intent();
			PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
			mNotification.setLatestEventInfo(mContext, contentTitle, contentText, contentIntent);
			mNotificationManager.notify(msgid, mNotification);
			isSuc = true;
		} catch (Exception e) {
		}
		return isSuc;
	}
}
