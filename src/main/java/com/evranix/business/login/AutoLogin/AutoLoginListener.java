/*
 * Callback that receives whether the auto-login request succeeded.
 */
package com.evranix.business.login.AutoLogin;

/**
 * 自动登录结果回调
 */
public interface AutoLoginListener {

    void LoginResult(boolean success);
}
