/*
 * Connects the framework's SDK lifecycle calls (init, exit, version queries) to JYGameSDKApi
 * through a holder-based singleton. init reads app_id and app_key from AppConfig and passes them
 * to JYGameSDKApi.init. The callback result, or any exception thrown synchronously, goes to the
 * framework's init notifier. exit follows the same pattern with the exit notifier. Each notifier
 * call is guarded by a null check, so a result is dropped when no notifier is registered. The
 * static printThrowableInfo is also used by UserAdapter to log stack traces.
 */
package com.quicksdk.apiadapter.jiuyaoyx;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;
import com.quavizo.sdk.callback.ExitCallBack;
import com.quavizo.sdk.callback.InitCallBack;
import com.quavizo.sdk.platform.JYGameSDKApi;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

    /**
     * Static so that the static printThrowableInfo can use it.
     */
    private static String logTag = ActivityAdapter.LOG_TAG;
    String appId;
    String appKey;
    /**
     * No method changes this field, so isShowExitDialog always returns true.
     */
    private boolean showExitDialog = true;
    
    /** ============ 以下代码是单例模式代码，请不要随意改动 ============ */

    private static class AdapterHolder {
        public static final SdkAdapter INSTANCE = new SdkAdapter();
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    private SdkAdapter() {}

    /** ============ 输出SDK异常信息，请不要随意改动 ============ */

    public static void printThrowableInfo(Throwable e) {
        Log.e(logTag, "====" + "printThrowableInfo" + " begin====");
        // The stack trace is written into an in-memory buffer so it can be logged with one Log.e
        // call between the begin and end markers.
        StringWriter sWriter = new StringWriter();
        PrintWriter pWriter = new PrintWriter(sWriter);
        e.printStackTrace(pWriter);
        Log.e(logTag, sWriter.toString());
        Log.e(logTag, "====" + "printThrowableInfo" + " end====");
    }

    /**
     * ==========请确保此方法会被执行==========
     * 
     * 获取SDK子版本号
     * 
     * @return SDK子版本号
     */
    @Override
    public String getSdkSubVersion() {
        return "8";
    }

    /**
     * ==========请确保此方法会被执行==========
     * 
     * 获取SDK版本号(不同SDK的getChannelSdkVersion重载区分)
     * 
     * @return SDK版本号
     */
    @Override
    public String getChannelSdkVersion() {
        return "1.4";
    }

    /**
     * ==========请确保此方法会被执行==========
     * 
     * SDK退出接口，不是游戏退出
     * 
     * @param activity 应用上下文
     */
    @Override
    public void exit(final Activity activity) {
        Log.d(logTag, "exit");
        try {
        	// Only onExit reports success; when onFloatExit fires, the exit notifier is never
        	// called.
        	JYGameSDKApi.getInstance().exit(activity, 0, new ExitCallBack() {
				
				@Override
				public void onFloatExit() {
					
				}
				
				@Override
				public void onExit() {
					exitSuccessed();
				}
			}, null);
        } catch (Exception e) {
            // The error is recorded with ExCollector before the game is notified, and only
            // exceptions thrown during this call reach here.
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }

    public void exitFailed(String content) {
        Log.e(logTag, "exit failed :" + content);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
        	// A null content becomes an empty string, so onFailed never receives a null message
        	// from this overload.
        	String msg = content == null ? "" : content;
			QuickSDK.getInstance().getExitNotifier().onFailed(msg, "");
        }
    }
    
    public void exitFailed(Throwable e){
    	Log.e(logTag, "exit failed");
        printThrowableInfo(e);
    	if (QuickSDK.getInstance().getExitNotifier() != null) {
    		// Passes e.getMessage() unchanged, which is null for exceptions created without a
    		// message.
    		QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
    	}
    }
    
    public void exitSuccessed(){
    	Log.d(logTag, "exit successed");
    	if (QuickSDK.getInstance().getExitNotifier() != null) {
    		QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
    }

    /**
     * ==========请确保此方法会被执行==========
     * 
     * SDK初始化，尽量在Activity的onCreate()方法中执行，第一个执行的SDK方法
     * 
     * @param activity 应用上下文
     */
    @Override
    public void init(Activity activity) {
        Log.d(logTag, "init");
        try {
            // Both values must be read before JYGameSDKApi.init, which receives them; they are
            // also kept in the appId and appKey fields.
            appId = AppConfig.getInstance().getConfigValue("app_id");
            appKey = AppConfig.getInstance().getConfigValue("app_key");

            JYGameSDKApi.getInstance().init(activity, appId, appKey, new InitCallBack() {
				
				@Override
				public void initSuccess() {
					initSuccessed();
				}
				
				@Override
				public void initFail() {
					// initFail carries no reason, so a fixed failure text is sent on to the init
					// notifier.
					initFailed("初始化失败");
				}
			});

        } catch (Exception e) {
            // Only synchronous exceptions from reading the config or calling init end up here;
            // they take the Throwable overload, which logs the full stack trace.
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }
    
    public void initFailed(String content){
    	Log.e(logTag, "init failed:" + content);
    	if (QuickSDK.getInstance().getInitNotifier() != null) {
			String msg = content == null ? "" : content;
			QuickSDK.getInstance().getInitNotifier().onFailed(msg, "");
		}
    }
    
    public void initFailed(Throwable e){
    	Log.e(logTag, "init failed");
    	printThrowableInfo(e);
    	if (QuickSDK.getInstance().getInitNotifier() != null) {
    		QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
    	}
    }
    
    public void initSuccessed(){
    	Log.d(logTag, "init successed");
    	if (QuickSDK.getInstance().getInitNotifier() != null) {
    		QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
    }

    /**
     * 是否展示SDK退出弹窗,true为展示，false为不展示
     */
    @Override
    public boolean isShowExitDialog() {
        // Always true here, because showExitDialog is never reassigned.
        return showExitDialog;
    }

    /**
     * SDK检查更新,不需要调用
     * 
     * @param activity 应用上下文
     */
    @Override
    public void checkUpdate(Activity activity) {}
}
