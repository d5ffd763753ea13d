/*
 * Process-wide login flag, false until setLogin is called; Async checks it before sending
 * needLogin requests.
 */
package com.evranix.business.login;

/**
 * 登录状态
 */
public class LoginService {
    private static boolean login;

    public static boolean isLogin() {
        return login;
    }

    public static void setLogin(boolean login) {
        LoginService.login = login;
    }
}
