/*
 * Handles push SDK callbacks. When the SDK reports a notification as shown, the receiver builds
 * its own local notification from the same title, content and ids and posts it, with a tap opening
 * SysInformActivity. When one is clicked, every notification of the app is cleared. Registration,
 * tag and pass-through message callbacks are empty.
 */
package com.cyleno.xkb_school_ab29.xgPush.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.view.my.SysInformActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 信鸽推送
 */
public class MyXGPushBaseReceiver extends XGPushBaseReceiver {

  @Override
  // 通知点击回调
  public void onNotifactionClickedResult(Context arg0, XGPushClickedResult click) {
    // Cancelling all rather than just the clicked one also removes the copies posted by
    // notifyLiveStart.
    HhxhLog.e("通知被点击:" + click.getContent());
    // 清除所有通知
    NotificationManager.class.cast(arg0.getSystemService(arg0.NOTIFICATION_SERVICE)).cancelAll();
  }

  @Override
  /**
   * 通知展示回调
   */
  public void onNotifactionShowedResult(Context arg0, XGPushShowedResult result) {
    HhxhLog.e("收到通知:" + result.getTitle());
    HhxhLog.e("收到通知:" + result.getNotificationActionType());
    HhxhLog.e("收到通知:" + result.getMsgId());
    HhxhLog.e("收到通知:" + result.getNotifactionId());
    HhxhLog.e("收到通知:" + result.getPushChannel());
    // 本地创建一个通知并弹出
    if (arg0 == null || result == null) {
      return;
    }
    // The SDK's notification id becomes the local notification id, so a later notification with
    // the same id replaces this one in the status bar.
    notifyLiveStart(arg0, getContentIntent(arg0), result.getNotifactionId(), result.getContent(),
        result.getTitle(), result.getMsgId());
  }

  /**
   * @param context
   * @param pendingIntent
   * @param notifyId
   * @param message
   * @param title
   * @param msgId 弹出Notification
   */
  private void notifyLiveStart(
      final Context context,
      final PendingIntent pendingIntent,
      final int notifyId,
      final String message,
      final String title,
      final long msgId) {
    final NotificationManager mNotificationManager =
        (NotificationManager)
            context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    // When both ids are zero, every posted notification is cancelled first, so the new one appears
    // alone.
    if (notifyId == 0 && msgId == 0) {
      // 消除所有通知
      mNotificationManager.cancelAll();
    }
    // 使用兼容版本
    final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
    // 设置通知的基本信息：标题、内容
    builder.setContentTitle(title);
    builder.setContentText(message);
    builder.setTicker(title);
    builder.setWhen(System.currentTimeMillis());
    builder.setPriority(Notification.PRIORITY_DEFAULT);
    // 设置通知被点击后自动消失
    builder.setAutoCancel(true);
    // 设置通知不是常驻通知
    builder.setOngoing(false);
    // 设置通知的提醒方式：震动
    builder.setDefaults(Notification.DEFAULT_VIBRATE);
    // 设置通知小ICON
    builder.setSmallIcon(R.mipmap.ic_launcher);
    // 设置通知大ICON
    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
    builder.setContentIntent(pendingIntent);
    Notification mNotification = builder.build();
    // Assigning flags replaces whatever the builder set, leaving only auto-cancel and no-clear, so
    // the notification disappears when tapped but not on clear-all.
    mNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
    // 将此通知放到消息栏
    mNotificationManager.notify(notifyId, mNotification);
  }

  /**
   * @return PendingIntent
   * @param context
   * @函数功能：pendingintent用于界面跳转
   */
  public PendingIntent getContentIntent(Context context) {
    // Request code 0 and FLAG_UPDATE_CURRENT mean every notification shares one PendingIntent,
    // refreshed on each call, that opens SysInformActivity without extras.
    return PendingIntent.getActivity(
      context, 0, new Intent(context, SysInformActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
  }

  @Override
  // 反注册的回调
  public void onUnregisterResult(Context context, int errorCode) {}

  @Override
  // 注册的回调
  public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {}

  @Override
  // 消息透传的回调
  public void onTextMessage(Context context, XGPushTextMessage message) {}

  @Override
  // 标签设置的回调
  public void onSetTagResult(Context context, int errorCode, String tagName) {}

  @Override
  // 标签删除的回调
  public void onDeleteTagResult(Context context, int errorCode, String tagName) {}
}
