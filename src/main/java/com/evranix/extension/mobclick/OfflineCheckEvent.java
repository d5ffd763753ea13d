/*
 * Analytics event descriptor whose id is always the fixed string offline_check.
 */
package com.evranix.extension.mobclick;

/**
 * 统计事件：离线包检查
 */
public class OfflineCheckEvent {

    public String getEventId() {
        return "offline_check";
    }
}
