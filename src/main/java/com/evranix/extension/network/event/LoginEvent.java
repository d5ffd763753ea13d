/*
 * EventBus payload carrying a code string; AutoLoginManager posts it with "user.login.success".
 */
package com.evranix.extension.network.event;

/**
 * 登录事件，通过EventBus发送
 */
public class LoginEvent {
    private String code;

    public LoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
