/*
 * Login result: loginSuccess with a data object, or loginFailed with a reason.
 */
package com.quavizo.sdk.callback;

public interface LoginCallBack {
    void loginSuccess(Object data);
    void loginFailed(String msg);
}
