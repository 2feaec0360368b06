/*
 * Writes debug messages under the SDK tag only when GameConfig.debugEnabled is set.
 */
package com.quavizo.sdk.utils.logger;

import android.util.Log;

import com.quavizo.sdk.GameConfig;

public class Logger {

    public static void debug(String msg) {
        if (GameConfig.debugEnabled) {
            Log.d(GameConfig.sdkTag, msg);
        }
    }
}
