// Stand-in for the XG push SDK's notification-shown result.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final long msgId;
    private final int notifactionId;
    private final String title;
    private final String content;
    private final int notificationActionType;
    private final int pushChannel;

    public XGPushShowedResult(long msgId, int notifactionId, String title, String content,
                              int notificationActionType, int pushChannel) {
        this.msgId = msgId;
        this.notifactionId = notifactionId;
        this.title = title;
        this.content = content;
        this.notificationActionType = notificationActionType;
        this.pushChannel = pushChannel;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getNotifactionId() {
        return notifactionId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public int getPushChannel() {
        return pushChannel;
    }
}
