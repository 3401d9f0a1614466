/*
 * Stand-in for the Baidu location SDK: the settings of a location client. The stand-in device
 * gives one fix a start whatever they say, so nothing keeps them.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    /** Coordinate system of the fixes, e.g. "bd09ll" or "gcj02". */
    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes; 0 asks for a single fix. */
    public void setScanSpan(int scanSpan) {
    }

    /** Whether fixes carry the address (city, district). */
    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }
}
