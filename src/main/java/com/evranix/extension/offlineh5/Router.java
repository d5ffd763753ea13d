/*
 * Eager singleton holding the installed offline package version, which OfflineService writes after
 * a successful unpack.
 */
package com.evranix.extension.offlineh5;

/**
 * 离线包路由，记录已安装离线包的版本
 */
public class Router {
    private static Router router = new Router();

    private int version = -1; //未安装时为-1

    public static Router getInstance() {
        return router;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
