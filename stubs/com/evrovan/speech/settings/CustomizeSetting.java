// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the location settings (ignored).
package com.evrovan.speech.settings;

public class CustomizeSetting {
    public static void setLatitude(double value) {
    }

    public static void setLongitude(double value) {
    }
}
