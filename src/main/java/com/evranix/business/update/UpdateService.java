/*
 * Checks for a newer app release and asks the user to install it. CheckUpdate reads the installed
 * versionName and the channel meta-data, then calls the "appVersion" method with the channel; the
 * default callback posts a successful UpdateResultDo on EventBus. updateNotifiy compares the
 * server version with the installed one, segment by segment, and if it is newer shows a dialog
 * whose confirm opens the download URL. updateNetConfig must be set before any check sends a
 * request, and version and channel are static fields refreshed on every call.
 */
package com.evranix.business.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.evranix.business.common.CommonDialog;
import com.evranix.extension.network.Async;
import com.evranix.extension.network.AsyncConfig;
import com.evranix.extension.network.AsyncResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UpdateService {

    /**
     * While null, CheckUpdate sends nothing and never calls the callback.
     */
    public static AsyncConfig updateNetConfig = null;

    private static String version = null;
    private static String channel = null;
    /**
     * Manifest meta-data key read into channel.
     */
    public static String CHANNEL_KEY = "UMENG_CHANNEL";

    public static void CheckUpdate(final Context mContext) {
        CheckUpdate(mContext, new AsyncResponseHandler<UpdateResultDo>() {
            @Override
            public void execute(Boolean isSuccess, UpdateResultDo response, ResponseError responseError) {
                // Failed or empty replies are dropped; only a non-null successful result is posted
                // as an event.
                if (isSuccess && response != null) {
                    EventBus.getDefault().post(response);
                }
            }
        });
    }

    public static void CheckUpdate(final Context mContext, AsyncResponseHandler<UpdateResultDo> callback) {
        if (updateNetConfig != null) {
            getAppInfo(mContext);
            // With no version name or no channel meta-data, no request goes out and the callback
            // is never called.
            if (version == null || channel == null) {
                return;
            }
            final Map<String, String> params = new HashMap<>();
            params.put("channel", channel);
            Async.get(updateNetConfig)
                    .method("appVersion")
                    .needLogin(false)
                    .needTimeStamp(false)
                    .paramaterIs(params)
                    .returnClassIs(UpdateResultDo.class)
                    .execute(callback);
        }
    }

    public static void updateNotifiy(final Context mContext, final UpdateResultDo result) {
        // 获取版本号
        getAppInfo(mContext);
        if (version == null) {
            return;
        }

        // 对版本号进行判断
        String tag_version = result.getCurrentVersion();
        boolean flag = false;
        // Segments are compared as integers, not text: installed "1.9.5" against server "1.10.0"
        // stops at 10 > 9 and marks an update. A non-numeric segment such as "2-beta" makes
        // Integer.parseInt throw NumberFormatException.
        String[] src_version_split = version.split("\\.");
        String[] tag_version_split = tag_version.split("\\.");
        int index;
        int tag_int, src_int;
        for (index = 0; index < tag_version_split.length && index < src_version_split.length; index++) {
            tag_int = Integer.parseInt(tag_version_split[index]);
            src_int = Integer.parseInt(src_version_split[index]);
            if (tag_int > src_int) {
                flag = true;
                break;
            } else if (src_int > tag_int) {
                flag = false;
                break;
            }
        }
        // 前面各段相同而服务端版本段数更多时，服务端版本较新
        if (index == src_version_split.length && index < tag_version_split.length) {
            flag = true;
        }
        if (flag) {
            // 判断强制更新
            boolean force = false;
            // Same segment comparison against forceVersion: installed "2.0" with forceVersion
            // "2.1" sets force, while installed "2.1" with forceVersion "2.1" does not.
            if (!TextUtils.isEmpty(result.getForceVersion())) {
                String[] force_version_split = result.getForceVersion().split("\\.");
                for (index = 0; index < force_version_split.length && index < src_version_split.length; index++) {
                    tag_int = Integer.parseInt(force_version_split[index]);
                    src_int = Integer.parseInt(src_version_split[index]);
                    if (tag_int > src_int) {
                        force = true;
                        break;
                    } else if (src_int > tag_int) {
                        force = false;
                        break;
                    }
                }
                if (index == src_version_split.length && index < force_version_split.length) {
                    force = true;
                }
            }

            // 提示用户更新
            final CommonDialog dialog = new CommonDialog.Builder(mContext)
                    .setTitle("版本更新提示")
                    .setMessage(result.getUpdateDescription())
                    .setConfirm("更新")
                    .setCancel("取消")
                    .setForce(force)
                    .create();
            dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    // 判断连接是否可用
                    if (result == null || Strings.isNullOrEmpty(result.getUpdateDownloadUrl())) {
                        Toast.makeText(mContext, "更新失败", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        return;
                    }
                    // 更新
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getUpdateDownloadUrl()));
                    // ACTION_VIEW on the URL lets the system choose which app opens the link.
                    mContext.startActivity(intent);
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Fills the static version and channel. On NameNotFoundException, or when meta-data is absent,
     * the earlier values stay in place.
     */
    private static void getAppInfo(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        if (pm != null) {
            PackageInfo pi;
            try {
                ApplicationInfo Appinfo =
                        pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                pi = pm.getPackageInfo(mContext.getPackageName(), 0);
                if (Appinfo.metaData != null) {
                    channel = Appinfo.metaData.getString(CHANNEL_KEY);
                }
                version = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
