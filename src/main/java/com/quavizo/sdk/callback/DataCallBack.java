/*
 * Callback that receives one string of data.
 */
package com.quavizo.sdk.callback;

public interface DataCallBack {
    void onData(String data);
}
