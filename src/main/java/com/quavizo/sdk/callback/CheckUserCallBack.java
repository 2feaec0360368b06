/*
 * Callback for a user check: parsed auth data on success, or a failure message.
 */
package com.quavizo.sdk.callback;

import com.quavizo.sdk.model.AuthDataBean;

public interface CheckUserCallBack {
    void onSuccess(AuthDataBean authDataBean);
    void onFailure(String msg);
}
