/*
 * Application subclass that stores itself as a static instance and, at startup, sets up the HTTP
 * utility with a logging interceptor plus a default notification channel from API 26 (O). It also
 * tracks open Activities so quitApp can finish them all, and hands out the payment and share
 * account settings through getters. The static getInstance and getContext depend on onCreate
 * having run first.
 */
package com.cyleno.xkb_school_ab29.view;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.LoggingInterceptor;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    private static MyApplication instance;

    // 第三方支付/分享的账号：外部服务的密钥不放在代码里，此处为空
    private static final String WX_APP_ID = "";
    private static final String WX_MCH_ID = "";
    private static final String WX_API_KEY = "";
    /**
     * The notify address is built from the shared API base URL.
     */
    private static final String WX_NOTIFY_URL = ActionConfigs.API_URL + "wxpay/notify";
    private static final String ZFB_PARTNER = "";
    private static final String ZFB_SELLER = "";
    private static final String ZFB_RSA_PRIVATE = "";

    /**
     * Holds each Activity at most once, because addActivity skips duplicates.
     */
    private final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before anything else so helpers that call getInstance or getContext
        // during startup can find it.
        instance = this;
        OkHttpUtils.init(this);
        OkHttpUtils.getInstance().addInterceptor(new LoggingInterceptor());
        // Notification channels exist only from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("default", "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** 关闭所有页面（Activity.finish 会回调 removeActivity，故遍历副本） */
    public void quitApp() {
        for (Activity activity : new ArrayList<>(activityList)) {
            // Activities already finishing are not finished again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing afterwards drops any entry whose finish did not remove it.
        activityList.clear();
    }

    /** 应用版本名 */
    public static String getVersion(Context context) {
        try {
            // A package with no version name, or a failed lookup, yields an empty string.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getWX_APP_ID() {
        return WX_APP_ID;
    }

    public String getWX_MCH_ID() {
        return WX_MCH_ID;
    }

    public String getWX_API_KEY() {
        return WX_API_KEY;
    }

    public String getWX_NOTIFY_URL() {
        return WX_NOTIFY_URL;
    }

    public String getZFB_PARTNER() {
        return ZFB_PARTNER;
    }

    public String getZFB_SELLER() {
        return ZFB_SELLER;
    }

    public String getZFB_RSA_PRIVATE() {
        return ZFB_RSA_PRIVATE;
    }
}
