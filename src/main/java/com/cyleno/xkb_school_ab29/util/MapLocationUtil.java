/*
 * Gets one location fix from the AMap location SDK and passes it to the caller's listener.
 * getLocation first stops and destroys any client still held in the static field, then
 * getCurrentLocation builds a new high-accuracy client and starts it. The fields are static and
 * shared by every call, so at most one client is held at a time, and the last fix is kept in
 * mAmapLoction.
 */
package com.cyleno.xkb_school_ab29.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyleno.xkb_school_ab29.view.MyApplication;

public class MapLocationUtil {
    public static AMapLocationClientOption mLocationOption;
    public static AMapLocationClient mLocationClient;
    public static AMapLocation mAmapLoction;
    public Context mContext;

    /**
     * 获取当前位置
     */
    public static void getLocation(MyLocationListener listener) {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        getCurrentLocation(listener);
    }

    public static void getCurrentLocation(final MyLocationListener listener) {
        mLocationClient = new AMapLocationClient(MyApplication.getContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Requests a one-time fix; the listener below also tears the client down after the first
        // non-null result.
        mLocationOption.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    // The client is stopped and released before the callback runs, so a listener
                    // that calls getLocation again starts from a null field.
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                    mLocationClient = null;
                    mAmapLoction = aMapLocation;
                    listener.onLocationChanged(aMapLocation);
                }
            }
        });
        mLocationClient.startLocation();
    }

    /**
     * 获取到定位后回调的接口
     */
    public interface MyLocationListener {
        void onLocationChanged(AMapLocation amapLocation);
    }
}
