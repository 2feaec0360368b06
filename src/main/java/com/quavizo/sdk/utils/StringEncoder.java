/*
 * Turns bytes into single-line URL-safe Base64 text, using '-' and '_'.
 */
package com.quavizo.sdk.utils;

import android.util.Base64;

public class StringEncoder {

    // URL 安全的 Base64 文本
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
