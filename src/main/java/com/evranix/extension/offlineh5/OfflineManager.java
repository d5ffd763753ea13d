/*
 * Decides whether a new offline H5 package should be downloaded. checkUpdate asks for camera and
 * storage permissions on Android M and later, and stops when storage reading is not granted.
 * Otherwise it records an analytics event, fetches OfflinePackageInfo from the configured endpoint
 * and compares its version with the one Router holds. When the local version is -1 or differs from
 * the server's, OfflineService is started with the download URL. Nothing here resumes after a
 * permission grant, so checkUpdate must be called again.
 */
package com.evranix.extension.offlineh5;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evranix.extension.mobclick.OfflineCheckEvent;
import com.evranix.extension.network.Async;
import com.evranix.extension.network.AsyncResponseHandler;
import com.evranix.extension.offlineh5.model.OfflinePackageInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 离线页面管理者
 */
public class OfflineManager {

    /**
     * Created lazily inside the class lock in getInstance.
     */
    private static OfflineManager manager;

    public static OfflineManager getInstance() {
        synchronized (OfflineManager.class) {
            if (manager == null) {
                manager = new OfflineManager();
            }
        }
        return manager;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void checkUpdate(Activity activity) {
        // Below M, permissions are granted at install, so the fetch runs straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A missing camera permission requests both camera and storage; the storage check
            // below may then send a second request with the same code 0 in the same call.
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                // Returns without fetching; the permission result is not handled in this class.
                return;
            }
        }
        getNewOfflinePackageInfo(activity);
    }


    /**
     * 获取接口返回的离线业务包信息
     */
    private void getNewOfflinePackageInfo(final Context mContext) {
        //友盟统计
        OfflineCheckEvent event = new OfflineCheckEvent();
        // The event is recorded on every attempt, before the network result is known.
        MobclickAgent.onEvent(mContext, event.getEventId());
        Async.get(OfflineConfig.getOfflineAsyncConfig())
                .needLogin(false)
                .needTimeStamp(false)
                .returnClassIs(OfflinePackageInfo.class)
                .method(OfflineConfig.getMethod())
                .execute(new AsyncResponseHandler<OfflinePackageInfo>() {
                    @Override
                    public void execute(Boolean isSuccess, OfflinePackageInfo tag, ResponseError responseError) {
                        // Only whether tag is null is checked, not isSuccess. Any version
                        // mismatch, including an older server version, starts a download.
                        if (tag != null) {
                            // 下载地址
                            String downloadUrl = tag.getDownloadUrl();

                            // 判断版本号,第一次申请或者本地版本号和最新版本号不等
                            if (Router.getInstance().getVersion() == -1 ||
                                    Router.getInstance().getVersion() != tag.getVersion()) {
                                // 如果不等则更新,启动服务
                                startDownloadOfflinePage(mContext, downloadUrl);
                            }
                        }
                    }
                });
    }

    /**
     * 启动更新服务
     */
    private void startDownloadOfflinePage(Context mContext, String downloadUrl) {
        Intent intent = new Intent(mContext, OfflineService.class);
        // The URL travels under the extra key "downloadUrl", which the service has to read by that
        // name.
        intent.putExtra("downloadUrl", downloadUrl);
        mContext.startService(intent);
    }

}
