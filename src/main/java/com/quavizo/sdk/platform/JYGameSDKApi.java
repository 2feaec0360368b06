/*
 * Singleton that supplies fixed platform settings to ZqSDKApi: a tag string, DES and sign key
 * strings, an empty string from getKefuInfo, the server list from GameConfig, and the pf that
 * ChannelUtils reads from the APK.
 */
package com.quavizo.sdk.platform;

import android.content.Context;

import com.quavizo.sdk.GameConfig;
import com.quavizo.sdk.utils.ChannelUtils;

public class JYGameSDKApi extends ZqSDKApi {

    private volatile static JYGameSDKApi instance;

    private JYGameSDKApi() {
    }

    public static JYGameSDKApi getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to other threads, and the second null test stops two threads from each creating
        // one.
        if (instance == null) {
            synchronized (JYGameSDKApi.class) {
                if (instance == null) {
                    instance = new JYGameSDKApi();
                }
            }
        }
        return instance;
    }



    @Override
    public String getSDKTag() {
        return "jiuyao666";
    }

    @Override
    public String[] getPollingHttps() {
        return GameConfig.apiServerUrls;
    }

    @Override
    public String getPf(Context context) {
        return ChannelUtils.getPf(context);
    }

    @Override
    public String getDesKey() {
        return "YOUR_DES_KEY";
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    public String getKefuInfo() {
        return "";
    }
}
