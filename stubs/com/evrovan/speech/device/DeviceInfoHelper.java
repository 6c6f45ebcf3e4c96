// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the device and network information helper.
package com.evrovan.speech.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class DeviceInfoHelper {
    private final ConnectivityManager connectivityManager;

    public DeviceInfoHelper(TelephonyManager telephonyManager, ConnectivityManager connectivityManager, Context context) {
        this.connectivityManager = connectivityManager;
    }

    public String getNetType() {
        return isNetworkAvailable(connectivityManager) ? "wifi" : "none";
    }

    public int getNetLevel(String netType) {
        return "wifi".equals(netType) ? 0 : 1;
    }

    public String getSimOperator() {
        return "";
    }

    public int getCarrierInfo(String operator) {
        return -1;
    }

    public static boolean isNetworkAvailable(ConnectivityManager connectivityManager) {
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
