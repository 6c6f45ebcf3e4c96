// Stand-in for the location listener of the com.amap.api.location SDK.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
