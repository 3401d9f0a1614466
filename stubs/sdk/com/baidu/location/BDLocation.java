/*
 * Stand-in for the Baidu location SDK: one location fix (its kind, city and district).
 */
package com.baidu.location;

public class BDLocation {

    /** A fix found through the network. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix: the location server could not answer. */
    public static final int TypeServerError = 167;

    private final int locType;
    private final String city;
    private final String district;

    public BDLocation(int locType, String city, String district) {
        this.locType = locType;
        this.city = city;
        this.district = district;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
