// Stand-in for a location fix of the com.amap.api.location SDK (none is ever made here).
package com.amap.api.location;

public class AMapLocation {
}
