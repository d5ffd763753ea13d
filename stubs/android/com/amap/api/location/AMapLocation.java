package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location: the position that was reported, with AMap's error code (0 on
 * success, 12 without a location permission) and error info.
 */
public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    public AMapLocation(Location location, int errorCode, String errorInfo) {
        super(location);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
