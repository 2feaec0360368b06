/*
 * Implements the framework's user operations on top of JYGameSDKApi through a holder-based
 * singleton. It keeps the current UserInfo, the activity used for login and the session key. On a
 * LoginSuccessData result, login builds a UserInfo, passes it to Connect.login with the login
 * notifier and registers reLoginCallBack. logout and that callback share one cleanup: they hide
 * the float window of the remembered activity, forget the activity, and clear userInfo through
 * logoutSuccessed. Role info is passed on to CheckGameRoleInfo.
 */
package com.quicksdk.apiadapter.jiuyaoyx;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quavizo.sdk.callback.LoginCallBack;
import com.quavizo.sdk.callback.ReLoginCallBack;
import com.quavizo.sdk.model.LoginSuccessData;
import com.quavizo.sdk.platform.JYGameSDKApi;
import com.quavizo.sdk.ui.FloatWindowManager;

public class UserAdapter implements IUserAdapter {

    /**
     * Null until a login or switch-account succeeds, and set back to null by logoutSuccessed;
     * getUserInfo returns it as it is.
     */
    private UserInfo userInfo = null;
    String logTag = ActivityAdapter.LOG_TAG;
    /**
     * Set at the start of login and cleared on logout or re-login; it is kept because
     * FloatWindowManager.getInstance needs an activity to hide the float window.
     */
    Activity currentActivity;
    /**
     * Taken from the session in the login result; it holds the same value that loginSuccessed
     * stores as the UserInfo token.
     */
    public String sessionKey;

    /** ============ 以下代码是单例模式代码，请不要随意改动 ============ */

    private static class AdapterHolder {
        public static final UserAdapter INSTANCE = new UserAdapter();
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    private UserAdapter() {
    }

    /**
     * 获取用户信息
     *
     * @param activity 应用上下文
     * @return 用户信息,没有获取到用户信息则返回null，否则返回当前用户信息
     */
    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    /**
     * SDK登录接口
     *
     * @param activity 应用上下文
     */
    @Override
    public void login(final Activity activity) {
        Log.d(logTag, "login");
        try {
            // Stored before the SDK call, so a later logout hides the float window even when this
            // login fails.
            currentActivity = activity;
            JYGameSDKApi.getInstance().login(activity, new LoginCallBack() {

                @Override
                public void loginSuccess(Object data) {
                    // instanceof already rejects null, so a null result or one of another type is
                    // reported as a failure with an empty message.
                    if (data != null && data instanceof LoginSuccessData) {
                        final LoginSuccessData userData = (LoginSuccessData) data;
                        // Runs before loginSuccessed, so it happens whatever Connect.login later
                        // decides.
                        JYGameSDKApi.getInstance().sendLoginInfo(0);
                        sessionKey = userData.getSession();
                        // 更新用户信息
                        loginSuccessed(activity, userData.getUid(), userData.getUsername(), userData.getSession());

                        // Registered after each successful login; logout registers the same field
                        // instance again.
                        JYGameSDKApi.getInstance()
                                .registerReLoginCallBack(reLoginCallBack);

                    } else {
                        // Resolves to the callback's own loginFailed, which forwards to the
                        // adapter's String overload.
                        loginFailed("");
                    }
                }

                @Override
                public void loginFailed(String msg) {
                    // Qualified with UserAdapter.this because an unqualified call inside the
                    // callback would resolve to this same method and recurse.
                    UserAdapter.this.loginFailed(msg);
                }

            });
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);
            // Uses the Throwable overload, which logs the stack trace and passes e.getMessage() to
            // the notifier.
            loginFailed(e);
        }
    }

    public void loginCanceled() {
        Log.d(logTag, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    public void loginFailed(String content) {
        Log.e(logTag, "login failed content：" + content);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            String msg = content == null ? "" : content;
            QuickSDK.getInstance().getLoginNotifier().onFailed(msg, "");
        }
    }

    public void loginFailed(Throwable e) {
        Log.e(logTag, "login failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void loginSuccessed(Activity activity, String uId, String username, String sessionID) {
        Log.d(logTag, "login successed");
        // A new UserInfo replaces any previous one; the session from the login result becomes its
        // token.
        userInfo = new UserInfo();
        userInfo.setUID(uId);
        userInfo.setUserName(username);
        userInfo.setToken(sessionID);

        // The login notifier is handed on, so Connect.login decides the final success or failure
        // that the game sees.
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
    }

    /**
     * SDK注销接口
     *
     * @param activity 应用上下文
     */
    @Override
    public void logout(final Activity activity) {
        Log.d(logTag, "logout");
        try {
            // Registers the callback again on logout rather than removing it.
            JYGameSDKApi.getInstance().registerReLoginCallBack(reLoginCallBack);

            // When no login activity is remembered, such as on a second logout in a row, hiding
            // the float window is skipped.
            if (currentActivity != null) {
                FloatWindowManager.getInstance(currentActivity).hideFloat();
                currentActivity = null;
            }
            // 返回通知
            logoutSuccessed();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }
    }

    public void logoutFailed(String content) {
        Log.e(logTag, "logout failed content：" + content);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            String msg = content == null ? "" : content;
            QuickSDK.getInstance().getLogoutNotifier().onFailed(msg, "");
        }
    }

    public void logoutFailed(Throwable e) {
        Log.e(logTag, "logout failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void logoutSuccessed() {
        Log.d(logTag, "logout successed");
        // Cleared before the game is notified, so getUserInfo already returns null inside the
        // notifier's onSuccess.
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    /**
     * 上传用户角色信息
     *
     * @param activity    应用上下文
     * @param roleInfo    用户角色信息，包含：角色所在的区服ID、角色所在的区服名称、游戏角色ID 、
     *                    游戏角色名称 、游戏角色等级 、用户余额
     * @param isCreateNew 是否创建新角色
     */
    @Override
    public void setGameRoleInfo(Activity activity, final GameRoleInfo roleInfo, boolean isCreateNew) {
        Log.d(logTag, "setGameRoleInfo");
        // Only the role info is passed on; activity and isCreateNew are not used.
        CheckGameRoleInfo.setGameRoleInfo(roleInfo);
    }

    public void switchAccountCanceled() {
        Log.d(logTag, "switchAccount canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    public void switchAccountFailed(String content) {
        Log.e(logTag, "switchAccount failed content：" + content);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            String msg = content == null ? "" : content;
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(msg, "");
        }
    }

    public void switchAccountSuccessed(Activity activity, String uId, String username, String sessionID) {
        Log.d(logTag, "switchAccount successed");
        userInfo = new UserInfo();
        userInfo.setUID(uId);
        userInfo.setUserName(username);
        userInfo.setToken(sessionID);
        // Same steps as loginSuccessed, but the result goes to the switch-account notifier.
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
    }

    /**
     * This field initializer runs when the singleton is constructed, so the callback exists before
     * login or logout registers it.
     */
    ReLoginCallBack reLoginCallBack = new ReLoginCallBack() {
        @Override
        public void onReLogin() {
            Log.e(logTag, "RELOGIN111111111111111");
            if (currentActivity != null) {
                FloatWindowManager.getInstance(currentActivity)
                        .hideFloat();
                currentActivity = null;
            }
            // getInstance() returns this same singleton, so the game gets a logout success without
            // logout() being called.
            UserAdapter.getInstance().logoutSuccessed();
        }
    };

}
