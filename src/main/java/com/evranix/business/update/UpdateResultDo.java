/*
 * Holds the server's app-version reply that UpdateService requests and compares: latest version,
 * its description, the forced-update version and the download link. Fields have no defaults or
 * checks, so any of them may be null.
 */
package com.evranix.business.update;

public class UpdateResultDo {
    private String currentVersion;              //当前版本
    private String updateDescription;           //更新描述
    /**
     * Dotted version string; when the installed version is below it, the update dialog is built as
     * forced, and blank means no forced update.
     */
    private String forceVersion;
    private String updateDownloadUrl;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public String getUpdateDownloadUrl() {
        return updateDownloadUrl;
    }

    public void setUpdateDownloadUrl(String updateDownloadUrl) {
        this.updateDownloadUrl = updateDownloadUrl;
    }

    public String getForceVersion() {
        return forceVersion;
    }

    public void setForceVersion(String forceVersion) {
        this.forceVersion = forceVersion;
    }
}
