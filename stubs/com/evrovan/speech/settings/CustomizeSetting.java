// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the location settings (kept, unused).
package com.evrovan.speech.settings;

public class CustomizeSetting {
    static double latitude;
    static double longitude;

    public static void setLatitude(double value) {
        latitude = value;
    }

    public static void setLongitude(double value) {
        longitude = value;
    }
}
