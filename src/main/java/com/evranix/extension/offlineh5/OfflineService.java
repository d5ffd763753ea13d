/*
 * Started service that downloads the zip from the intent's downloadUrl extra and unpacks it into
 * the app's files/offline directory. It then reads version from the unpacked router.json into the
 * Router singleton. All work runs on a new thread, and the service stops itself for this start id
 * whether or not the work succeeded.
 */
package com.evranix.extension.offlineh5;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.common.io.ByteStreams;
import com.google.common.io.Files;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 离线包下载服务：下载 zip 解压到应用文件目录，并把 router.json 中的版本交给 Router
 */
public class OfflineService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns null.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String downloadUrl = intent.getStringExtra("downloadUrl");
        // onStartCommand runs on the main thread, so the download and disk writes are moved to a
        // new thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Files are overwritten entry by entry. Files from an earlier package that are
                    // not in the new zip stay in place.
                    File dir = new File(getFilesDir(), "offline");
                    ZipInputStream zip = new ZipInputStream(new URL(downloadUrl).openStream());
                    // getNextEntry moves the stream to the next entry's data. The copy below then
                    // reads only until that entry ends.
                    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                        File file = new File(dir, entry.getName());
                        if (entry.isDirectory()) {
                            file.mkdirs();
                        } else {
                            // Parent directories are created here because a zip may list files
                            // without separate directory entries.
                            file.getParentFile().mkdirs();
                            OutputStream out = new FileOutputStream(file);
                            ByteStreams.copy(zip, out);
                            out.close();
                        }
                    }
                    zip.close();
                    // router.json must sit at the top of the unpacked tree, and it is read only
                    // after every entry is written.
                    String router = Files.asCharSource(new File(dir, "router.json"), StandardCharsets.UTF_8).read();
                    // The version is set only if download, unpacking and parsing all succeed; any
                    // failure leaves Router's earlier version in place.
                    Router.getInstance().setVersion(JsonParser.parseString(router).getAsJsonObject().get("version").getAsInt());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // stopSelf with the start id stops the service only if no newer start request has
                // arrived since.
                stopSelf(startId);
            }
        }.start();
        // START_NOT_STICKY means the system does not restart the service to redo the download if
        // it is killed.
        return START_NOT_STICKY;
    }
}
