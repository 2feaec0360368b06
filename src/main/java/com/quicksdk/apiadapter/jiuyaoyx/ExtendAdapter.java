/*
 * A lazily created singleton fills the extension-call entry points that IExtendAdapter requires,
 * but it handles no function codes. Every switch falls to an empty default branch, so calls do
 * nothing and isFunctionSupported reports false.
 */
package com.quicksdk.apiadapter.jiuyaoyx;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.apiadapter.IExtendAdapter;

/**
 * 扩展适配器类。
 * 请不要随意修改此类文件名以及方法命名。
 */
public class ExtendAdapter implements IExtendAdapter {

    /**
     * Uses ActivityAdapter's log tag so this adapter's messages are grouped with the other
     * adapters' messages.
     */
    private String logTag = ActivityAdapter.LOG_TAG;
    
    /** ============ 以下代码是单例模式代码，请不要随意改动 ============ */
    private static class AdapterHolder {
        /**
         * The holder class is loaded on the first getInstance() call, which gives lazy,
         * thread-safe creation without explicit locking.
         */
        public static final ExtendAdapter INSTANCE = new ExtendAdapter();
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    private ExtendAdapter() {}

    /** ============ 以下代码是非单例模式代码，请不要随意改动 ============ */
    
    /**
     * 调用新增的接口
     */
    @Override
    public String callFunction(Activity activity, int funcCode) {
        Log.d(logTag, "callFunction:" + funcCode);
        // No case reassigns ret, so every funcCode gets this empty string back.
        String ret = "";

        switch (funcCode) {
        default: {
        }
        }

        return ret;
    }

    /**
     * 调用新增的接口（不带异步返回参数）
     */
    @Override
    public void callFunctionWithParams(Activity activity, int funcCode, Object... params) {
        // For every funcCode, activity and params are ignored.
        switch (funcCode) {
        default: {

        }
        }

    }

    /**
     * 调用新增的接口（带异步返回参数）
     */
    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int funcCode, BaseCallBack mCallback, Object... params) {
        switch (funcCode) {
        default: {

        }
        }
    }

    /**
     * 是否包含调用新增的接口
     */
    @Override
    public boolean isFunctionSupported(int funcCode) {
        switch (funcCode) {

        default: {
            // Returning false for every code matches the empty switches above: callers are told
            // that no extended function exists.
            return false;
        }
        }
    }
}
