/*
 * Platform client whose subclasses supply the tag, the polled base URLs, pf, the keys and the kefu
 * info. init tries the polled URLs in order and stops at the first one that answers. login
 * launches the first installed platform app, then waits for that app's broadcast. The receiver
 * checks the returned token with the server before it stores the login, shows the float window and
 * reports success. init must run first, because login and the game data reports read the appId it
 * stores. sendLoginInfo also needs a successful login first.
 */
package com.quavizo.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.lzy.okhttputils.callback.StringCallback;
import com.quavizo.sdk.GameConfig;
import com.quavizo.sdk.callback.CheckUserCallBack;
import com.quavizo.sdk.callback.ExitCallBack;
import com.quavizo.sdk.callback.InitCallBack;
import com.quavizo.sdk.callback.LoginCallBack;
import com.quavizo.sdk.callback.ReLoginCallBack;
import com.quavizo.sdk.model.AuthDataBean;
import com.quavizo.sdk.model.LoginSuccessData;
import com.quavizo.sdk.request.HttpApi;
import com.quavizo.sdk.ui.FloatWindowManager;
import com.quavizo.sdk.utils.AppUtils;
import com.quavizo.sdk.utils.ChannelUtils;
import com.quavizo.sdk.utils.logger.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform SDK: init against the polled base URLs, login through the platform app, game data,
 * and the SDK's exit dialog. The platform app answers with a broadcast to the game's package
 * (action: the package name) whose "json" extra is a sign-in (uid, username, token) or
 * {"type":"relogin"}.
 */
public abstract class ZqSDKApi {

    // 平台应用，取第一个已安装的
    private static final String[] PLATFORM_APPS = {"com.jytopll.xxgame", "com.jyhy.jygame"};

    /**
     * Null until init runs; login puts it in the launch JSON, and the checkUser and game data
     * requests send it too.
     */
    private String appId;
    /**
     * Set by login; the receiver and checkUser use it later, when the broadcast arrives, for pf
     * and for the float window.
     */
    private Activity loginActivity;
    private LoginCallBack loginCallBack;
    private ReLoginCallBack reLoginCallBack;
    private LoginSuccessData loginSuccessData;
    /**
     * The application context the receiver was last registered on, so a repeated login does not
     * register the same receiver twice.
     */
    private Context receiverContext;

    public abstract String getSDKTag();

    public abstract String[] getPollingHttps();

    public abstract String getPf(Context context);

    public abstract String getDesKey();

    public abstract String getSignKey();

    public abstract String getKefuInfo();

    public void init(Activity activity, String appId, String appKey, InitCallBack initCallBack) {
        this.appId = appId;
        requestInit(activity, appKey, initCallBack, 0);
    }

    // 依次轮询基础地址，连不上的换下一个
    private void requestInit(final Activity activity, final String appKey, final InitCallBack initCallBack, final int index) {
        // Passing the end of the list means every URL raised a transport error. For example, with
        // two URLs, errors at index 0 and then at index 1 lead to index 2 and initFail.
        if (index >= getPollingHttps().length) {
            initCallBack.initFail();
            return;
        }
        // The global base URL is set before each try, so HttpApi sends to this URL; after a
        // success it stays on the URL that answered.
        GameConfig.baseUrl = getPollingHttps()[index];
        HttpApi.getInstance().requestInit(ChannelUtils.getChannelOrPlatformTgid(activity), getPf(activity), appId, appKey,
                getDesKey(), getSignKey(), new ApiCallBack() {
                    @Override
                    void onSuccess(JSONObject data) {
                        initCallBack.initSuccess();
                    }

                    @Override
                    void onFailure(String msg) {
                        // A server that answers but refuses ends init here; the remaining URLs are
                        // tried only on transport errors.
                        Log.e(GameConfig.sdkTag, "init refused: " + msg);
                        initCallBack.initFail();
                    }

                    @Override
                    public void onError(Exception e) {
                        Logger.debug("init " + GameConfig.baseUrl + " unreachable: " + e);
                        requestInit(activity, appKey, initCallBack, index + 1);
                    }
                });
    }

    public void login(Activity activity, LoginCallBack loginCallBack) {
        this.loginActivity = activity;
        this.loginCallBack = loginCallBack;
        // The order of PLATFORM_APPS decides the winner: com.jytopll.xxgame is used over
        // com.jyhy.jygame when both are installed.
        for (String packageName : PLATFORM_APPS) {
            if (AppUtils.isAppInstalled(activity, packageName)) {
                Context app = activity.getApplicationContext();
                if (receiverContext != app) {
                    // The filter's action is the game's package name, the action the platform app
                    // broadcasts to.
                    app.registerReceiver(platformReceiver, new IntentFilter(app.getPackageName()));
                    receiverContext = app;
                }
                // The launch JSON carries only the appid, for example {"appid":"1001"}.
                AppUtils.launchApp(activity, new JSONObject(Collections.singletonMap("appid", appId)).toString(), packageName);
                return;
            }
        }
        // When no platform app is installed, login fails at once and nothing is launched or
        // registered.
        loginCallBack.loginFailed("未安装平台应用");
    }

    private final BroadcastReceiver platformReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONObject answer = new JSONObject(intent.getStringExtra("json"));
                // A relogin answer goes only to the registered ReLoginCallBack, and is dropped if
                // none is set; loginCallBack is not called.
                if ("relogin".equals(answer.optString("type"))) {
                    if (reLoginCallBack != null) {
                        reLoginCallBack.onReLogin();
                    }
                    return;
                }
                // getString throws JSONException if uid, username or token is missing, and the
                // catch below turns that into loginFailed with the exception text.
                final String uid = answer.getString("uid");
                final String username = answer.getString("username");
                final String token = answer.getString("token");
                checkUser(username, token, new CheckUserCallBack() {
                    @Override
                    public void onSuccess(AuthDataBean authDataBean) {
                        // The login is stored only after the server accepts the token, so
                        // sendGameData keeps sending an empty uid until then.
                        loginSuccessData = new LoginSuccessData(uid, username, token);
                        FloatWindowManager.getInstance(loginActivity).showFloat();
                        loginCallBack.loginSuccess(loginSuccessData);
                    }

                    @Override
                    public void onFailure(String msg) {
                        loginCallBack.loginFailed(msg);
                    }
                });
            } catch (JSONException e) {
                loginCallBack.loginFailed(e.toString());
            }
        }
    };

    private void checkUser(String username, String token, final CheckUserCallBack checkUserCallBack) {
        HttpApi.getInstance().checkUser(getPf(loginActivity), appId, token, username, new ApiCallBack() {
            @Override
            void onSuccess(JSONObject data) {
                checkUserCallBack.onSuccess(AuthDataBean.parse(data));
            }

            @Override
            void onFailure(String msg) {
                checkUserCallBack.onFailure(msg);
            }
        });
    }

    /**
     * Replaces any earlier callback; passing null makes later relogin broadcasts do nothing.
     */
    public void registerReLoginCallBack(ReLoginCallBack reLoginCallBack) {
        this.reLoginCallBack = reLoginCallBack;
    }

    // 上报登录信息
    public void sendLoginInfo(int type) {
        Map<String, String> fields = new HashMap<>();
        // Requires a successful login first, because loginSuccessData is read here without a null
        // check.
        fields.put("username", loginSuccessData.getUsername());
        fields.put("type", String.valueOf(type));
        sendGameData(fields);
    }

    // 上报游戏数据，带上 appid 和已登录的 uid
    public void sendGameData(Map<String, String> fields) {
        // The caller's map is changed in place: appid and uid are added to it, and uid is ""
        // before any login.
        fields.put("appid", appId);
        fields.put("uid", loginSuccessData == null ? "" : loginSuccessData.getUid());
        HttpApi.getInstance().gameData(fields, new ApiCallBack() {
            @Override
            void onSuccess(JSONObject data) {
                Logger.debug("game data sent");
            }

            @Override
            void onFailure(String msg) {
                Log.e(GameConfig.sdkTag, "game data failed: " + msg);
            }
        });
    }

    // SDK 自己的退出弹窗：确定隐藏悬浮窗并退出，取消回到游戏
    public void exit(final Activity activity, int type, final ExitCallBack exitCallBack, Object extra) {
        // Positive hides the float window and then calls onExit; negative only calls onFloatExit,
        // leaving the float window shown.
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FloatWindowManager.getInstance(activity).hideFloat();
                        exitCallBack.onExit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitCallBack.onFloatExit();
                    }
                })
                .show();
    }

    // 平台接口的应答：code 为 1 是成功，data 为数据；否则 msg 为原因
    private abstract static class ApiCallBack extends StringCallback {
        abstract void onSuccess(JSONObject data);

        abstract void onFailure(String msg);

        @Override
        public void onResponse(String body) {
            try {
                JSONObject answer = new JSONObject(body);
                if (answer.optInt("code") == 1) {
                    onSuccess(answer.optJSONObject("data"));
                } else {
                    onFailure(answer.optString("msg"));
                }
            } catch (JSONException e) {
                onFailure(e.toString());
            }
        }

        @Override
        public void onError(Exception e) {
            onFailure(e.toString());
        }
    }
}
