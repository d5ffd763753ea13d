package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Stand-in for AMap's location client. AMap's Battery_Saving mode positions the device on AMap's
 * servers from Wi-Fi and cell scans; this one hands on to Android's own network provider.
 */
public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Each fix goes on to the listener with code 0 and "success", and a failure of the
            // network provider never reaches the listener here, whereas AMap reports a failed
            // location to the listener with a nonzero error code.
            listener.onLocationChanged(new AMapLocation(location, 0, "success"));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 12: 缺少定位权限
            listener.onLocationChanged(new AMapLocation(new Location(LocationManager.NETWORK_PROVIDER), 12, "缺少定位权限"));
            return;
        }
        if (option.isOnceLocation()) {
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, networkListener, Looper.getMainLooper());
        } else {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.getInterval(), 0, networkListener, Looper.getMainLooper());
        }
        started = true;
    }

    public void stopLocation() {
        locationManager.removeUpdates(networkListener);
        started = false;
    }
}
