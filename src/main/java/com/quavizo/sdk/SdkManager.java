/*
 * A single process-wide manager stores a game key and its type, a server URL and the app package
 * name, and passes payment requests to PayLauncher. The setters only store their values and set
 * the matching flag, and no method clears those flags once they are set. The lifecycle hooks have
 * empty bodies.
 */
package com.quavizo.sdk;

import android.content.Context;

// SDK管理类，用于管理SDK的初始化、支付、暂停和销毁等操作
public class SdkManager {
    // 单例实例，使用volatile和synchronized确保线程安全的单例模式
    private static volatile SdkManager instance;
    // 游戏的Key
    private String gameKey;
    // 游戏Key的类型
    private int gameKeyType;
    // 服务器URL
    private String serverUrl;
    // 应用的包名
    private String packageName;
    // 标记游戏Key是否已经被设置
    private boolean gameKeySet = false;
    // 标记服务器URL是否已经被设置
    private boolean serverUrlSet = false;

    // 私有构造函数，防止外部通过new关键字创建实例
    private SdkManager() {
    }

    // 获取SdkManager的单例实例
    public static SdkManager getInstance() {
        // 双重检查锁定模式，确保线程安全
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    // Because instance is volatile, a thread that sees a non-null value in the
                    // outer check also sees a fully constructed object.
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    // 设置游戏Key和Key的类型，并标记为已设置
    public void setGameKey(String gameKey, int gameKeyType) {
        this.gameKey = gameKey;
        this.gameKeyType = gameKeyType;
        this.gameKeySet = true;
    }

    // 设置服务器URL，并标记为已设置
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        this.serverUrlSet = true;
    }

    // 初始化应用的包名
    public void initPackageName(Context context) {
        // Overwritten on each call, and it needs a non-null context.
        this.packageName = context.getPackageName();
    }

    // SDK销毁时的清理操作
    public void onDestroy() {
    }

    // 启动支付流程
    public void launchPay(Context context, String payWay) {
        // Delegates directly; the search through installed apps and the fallback to known apps
        // both happen in PayLauncher.launchPay.
        PayLauncher.launchPay(context, payWay);
    }

    // SDK恢复时的操作
    public void onResume(Context context) {
    }

    // SDK暂停时的操作
    public void onPause(Context context) {
    }
}
