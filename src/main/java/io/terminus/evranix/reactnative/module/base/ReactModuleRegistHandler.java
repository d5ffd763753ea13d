/*
 * Singleton registry that keeps one result module per module name. It passes every Activity
 * result, in registration order, to all registered modules.
 */
package io.terminus.evranix.reactnative.module.base;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *@实体类描述: 注册需要接收 Activity 返回结果的模块，并把每个结果交给它们
 */
public class ReactModuleRegistHandler {
    private static ReactModuleRegistHandler instance = new ReactModuleRegistHandler();

    // 每个模块名只保留最新创建的实例
    private Map<String, ReactActivityResultModule> handlers = new LinkedHashMap<>();

    public static ReactModuleRegistHandler getInstance() {
        return instance;
    }

    public void registHandler(ReactActivityResultModule module) {
        // Keyed by getName, so a newer instance with the same name replaces the older one. Under
        // LinkedHashMap rules it keeps its original position in the order.
        handlers.put(module.getName(), module);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No filtering is done here; every module gets every result.
        for (ReactActivityResultModule module : handlers.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }
}
