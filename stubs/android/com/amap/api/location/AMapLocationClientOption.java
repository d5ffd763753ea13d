package com.amap.api.location;

/**
 * Stand-in for AMap's location options. Only Battery_Saving exists here, positioning by the
 * network provider; address, Wi-Fi scan and mock settings are taken and have no effect.
 */
public class AMapLocationClientOption {
    private boolean onceLocation;
    private long interval = 2000;

    public enum AMapLocationMode {
        Battery_Saving
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
    }

    public void setMockEnable(boolean mockEnable) {
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
