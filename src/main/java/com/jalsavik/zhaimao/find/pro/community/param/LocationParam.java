/*
 * Holds one latitude/longitude pair, always set together. Both read 0.0 until setLocation is first
 * called.
 */
package com.jalsavik.zhaimao.find.pro.community.param;

/**
 * 附近小区查询的位置
 */
public class LocationParam {

    private double latitude;
    private double longitude;

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
