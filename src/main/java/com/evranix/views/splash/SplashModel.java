/*
 * Splash screen info with an enable flag, an image URL and an image MD5 string. Only enable can be
 * changed after construction.
 */
package com.evranix.views.splash;

/**
 * 闪屏信息
 */
public class SplashModel {
    private boolean enable;
    private String imageUrl;
    private String imageMd5;

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageMd5() {
        return imageMd5;
    }
}
