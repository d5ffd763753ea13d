/*
 * Wraps one AMap location client set up for continuous, battery-saving fixes every 2 seconds, and
 * passes each fix to registered listeners. The client callback stores successful fixes as the
 * latest location and sends both successes and failures through notifyListener, which keeps only
 * the listeners that return true. A listener therefore unsubscribes itself by returning false.
 * Callers get the shared instance from getInstance, add listeners, then call startLocation;
 * getLastestLocation returns the last good fix, or null before the first one.
 */
package com.evranix.business.location;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 定位管理源
 */
public class LocationManager {
    /**
     * Created on the first getInstance call and then reused, so the context passed later is
     * ignored.
     */
    private static LocationManager instance;
    private AMapLocationClient mLocationClient = null;

    /**
     * Written only when the error code is 0, so a failed fix never replaces the last good one.
     */
    private AMapLocation aMapLocation = null;//定位数据

    /**
     * Replaced by a new list on every notification; addLocationListener appends to whichever list
     * is current.
     */
    private List<LocationListener> listeners;

    /**
     * Cleared after the first permission toast, so that message appears at most once for the life
     * of this instance.
     */
    private boolean locationPermissionNote = true;
    /**
     * 初始化
     */
    public LocationManager(final Context context) {
        listeners = Lists.newArrayList();
        // The same context is captured by the callback below to show the permission toast.
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationOption(getOption());
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation mapLocation) {
                // A null result is dropped without calling any listener.
                if (mapLocation != null) {
                    if (mapLocation.getErrorCode() == 0) {
                        setaMapLocation(mapLocation);
                        notifyListener(true, mapLocation);
                    } else {
                        // Listeners get the failed result, with its error code, before the toast
                        // and log run.
                        notifyListener(false, mapLocation);
                        if (mapLocation.getErrorCode() == 12) {
                            if (locationPermissionNote) {
                                Toast.makeText(context, "请开启定位权限", Toast.LENGTH_SHORT).show();
                                locationPermissionNote = false;
                            }
                        }
                        Log.e("AmapError", "location Error, ErrCode:"
                                + mapLocation.getErrorCode() + ", errInfo:"
                                + mapLocation.getErrorInfo());
                    }
                }
            }
        });
    }

    /**
     * 获取单例
     */
    public static LocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManager(context);
        }
        return instance;
    }

    /**
     * Builds a fresh list of the listeners whose receiveLocation returned true, then swaps it in;
     * for example, with [A, B] and B returning false, only [A] hears the next fix.
     */
    private void notifyListener(Boolean isSuccess, AMapLocation mapLocation) {
        List<LocationListener> newListeners = Lists.newArrayList();
        for (LocationListener listener : listeners) {
            if (listener.receiveLocation(isSuccess, mapLocation)) {
                newListeners.add(listener);
            }
        }
        listeners = newListeners;
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getOption() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置返回逆地理地址信息
        mLocationOption.setNeedAddress(true);
        //设置连续定位
        mLocationOption.setOnceLocation(false);
        //设置主动刷新WIFI扫描
        mLocationOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔为2秒
        mLocationOption.setInterval(2000);
        return mLocationOption;
    }

    public void setaMapLocation(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Skips the call when the client is already running; stopLocation has no such check.
        if (!mLocationClient.isStarted()) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    /**
     * 添加监听
     */
    public void addLocationListener(LocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The returned value decides registration: true keeps the listener for the next fix, false
     * drops it after this call.
     */
    public interface LocationListener {
        /**
         * 接受定位信息
         *
         * @param aMapLocation 定位结果
         */
        Boolean receiveLocation(Boolean isSuccess, AMapLocation aMapLocation);
    }

    /**
     * 获取最新的一次定位
     */
    public AMapLocation getLastestLocation(){
        // Null until the first fix with error code 0 arrives.
        return aMapLocation;
    }
}
