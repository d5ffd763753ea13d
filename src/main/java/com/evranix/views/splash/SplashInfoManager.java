package com.evranix.views.splash;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;
import com.google.common.io.BaseEncoding;
import com.google.gson.Gson;
import com.evranix.extension.network.Async;
import com.evranix.extension.network.AsyncResponseHandler;
import com.evranix.views.ViewsConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import io.terminus.evranix.EvranixConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

/**
 * 闪屏图管理工具
 */

public class SplashInfoManager {

    /**
     * Read and written with openFileInput/openFileOutput, so it lives in app-private internal
     * storage, not in the external folder held by path.
     */
    private static String infoJsonFile = "splash_info.json";
    /**
     * After the static block this always holds the splashImage subfolder; every method builds its
     * file names from it.
     */
    private static String path;

    static {
        // Runs once at class load; the result of mkdirs is not checked, and saveSplashInfo later
        // tests isDirectory before downloading.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + EvranixConfig.getProductName();
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // Overwrites path with the final folder, for example <external storage>/<product
        // name>/splashImage.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + EvranixConfig.getProductName() + "/" + "splashImage";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 读取已保存的闪屏信息，无存储权限或读取失败时返回null
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static SplashModel getSplashInfo(Context mContext) {
        // The runtime checks apply only on API 23 and above; on older versions reading proceeds
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both read and write permission are required; if either is missing, null is returned
            // without touching the file.
            if (mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }
        SplashModel model = null;
        try {
            FileInputStream inputStream = mContext.openFileInput(infoJsonFile);
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            String jsonSting = new String(bytes);
            inputStream.close();
            Gson gson = new Gson();
            // Any failure, such as no file on a first run or unparsable JSON, is printed and
            // leaves the model null.
            model = gson.fromJson(jsonSting, SplashModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 返回已下载并校验过的闪屏图地址，没有时返回null
     */
    public static String getSplashImage(SplashModel model) {
        String result = null;
        // A null or disabled model yields null even when an image file exists.
        if (model != null && model.getEnable()) {
            // Only a verified download carries the "done" suffix, so an unchecked or mismatching
            // file is never returned; for md5 "ab12" the name is <path>/ab12done.
            String imagePath = path + "/" + model.getImageMd5() + "done";
            File file = new File(imagePath);
            // The directory check rejects an md5 value such as "../x" whose path resolves outside
            // the splash folder.
            if (isInSplashDir(imagePath) && file.exists()) {
                result = "file://" + imagePath;
            }
        }
        return result;
    }

    /**
     * 判断文件是否位于闪屏图目录内
     */
    private static boolean isInSplashDir(String filePath) {
        try {
            // Canonical paths resolve ".." and symbolic links; appending the separator rejects the
            // folder itself and siblings such as /s/splashImage2/x, which does not start with
            // "/s/splashImage/".
            String base = new File(path).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // If either path cannot be canonicalised, the file is treated as outside the folder.
            return false;
        }
    }

    /**
     * md5计算
     */
    private static String getImageMd5(String filePath) {
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(filePath));
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            fileInputStream.close();
            HashCode md5 = Hashing.md5().hashBytes(buffer);
            // Gives a 32-character lower-case hex string; ImageFileCheck compares it with equals,
            // which is case-sensitive, so the model's md5 must be lower-case hex to match.
            return BaseEncoding.base16().encode(md5.asBytes()).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null on any read error; ImageFileCheck treats null as a mismatch and deletes the file.
        return null;
    }

    /**
     * 检查图片更新
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void checkUpdate(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is requested and the method returns at once; the fetch happens only
                // on a later call, after both permissions are granted.
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                return;
            }
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                return;
            }
        }

        Async.get(ViewsConfig.getSplashNetWorkConfig())
                .method(ViewsConfig.getSplashImageMethod())
                .needLogin(false)
                .needTimeStamp(false)
                .returnClassIs(SplashModel.class)
                .setContext(activity)
                .execute(new AsyncResponseHandler<SplashModel>() {
                    @Override
                    public void execute(Boolean success, SplashModel responseResult, ResponseError responseError) {
                        // A failed fetch saves a disabled model over the previous one, so
                        // getSplashImage returns null afterwards even if a verified image is still
                        // on disk.
                        if (!success) {
                            SplashModel splashModel = new SplashModel();
                            splashModel.setEnable(false);
                            saveSplashInfo(activity, splashModel);
                        } else {
                            saveSplashInfo(activity, responseResult);
                        }
                    }
                });
    }

    /**
     * 保存闪屏信息并下载图片
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void saveSplashInfo(final Context mContext, final SplashModel model) {
        // Without both permissions nothing is written and the previously saved JSON stays in
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        try {
            // MODE_PRIVATE replaces the file's contents, so each save overwrites the previous
            // info.
            FileOutputStream outputStream = mContext.openFileOutput(infoJsonFile, Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String jsonSting = gson.toJson(model);
            outputStream.write(jsonSting.getBytes());
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Downloads only when the splash is enabled and no verified file for this md5 exists yet;
        // a non-null result from getSplashImage means the "done" file is already there.
        if (model.getEnable() && getSplashImage(model) == null) {
            // The download target has no "done" suffix, so a partial or unverified file is never
            // served.
            final String imagePath = path + "/" + model.getImageMd5();
            AsyncHttpClient client = new AsyncHttpClient();
            // If the folder is missing or the path would leave it, the download is skipped
            // silently.
            if (new File(path).isDirectory() && isInSplashDir(imagePath)) {
                client.get(mContext, model.getImageUrl(), new FileAsyncHttpResponseHandler(new File(imagePath), false, false) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, File file) {
                        // Verification starts only after the whole body has been written to the
                        // target file.
                        ImageFileCheck(mContext, imagePath, model);
                    }
                });
            }
        }
    }

    /**
     * 校验下载图片的md5，通过则标记为完成，否则删除
     */
    private static void ImageFileCheck(final Context mConext, final String file, final SplashModel model) {
        // Hashing reads the entire file into memory, so it runs on a new thread rather than in the
        // download callback.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String md5 = SplashInfoManager.getImageMd5(file);
                    // On a mismatch or a read failure the file is deleted, so the image is
                    // downloaded again on the next save.
                    if (md5 == null || !md5.equals(model.getImageMd5())) {
                        new File(file).delete();
                    } else {
                        // Renaming to md5 + "done" is what makes the image visible to
                        // getSplashImage; the result of renameTo is not checked.
                        new File(file).renameTo(new File(file + "done"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

}
