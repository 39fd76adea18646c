/* Stand-in for Baidu Location SDK's BDLocation (not served by any registry): one fix reported by the
 * stand-in LocationClient; its values come from the settings LocationClient reads, never from canned
 * places. */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;
    /** No location could be had (the stand-in's answer when no location is set). */
    static final int TYPE_NO_LOCATION = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;
    private final String district;

    /**
     * Package-private and without setters, unlike the SDK's BDLocation, which has a public
     * constructor and setters.
     */
    BDLocation(int locType, double latitude, double longitude, float radius, String city, String district) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.district = district;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
