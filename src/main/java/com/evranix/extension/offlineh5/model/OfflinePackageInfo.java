/*
 * Read-only holder for an offline package's download URL and version; the version stays 0 when it
 * is not filled.
 */
package com.evranix.extension.offlineh5.model;

/**
 * 离线业务包信息
 */
public class OfflinePackageInfo {
    private String downloadUrl;
    private int version;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getVersion() {
        return version;
    }
}
