/*
 * Outcome of an init attempt: initSuccess or initFail, with no detail.
 */
package com.quavizo.sdk.callback;

public interface InitCallBack {
    void initSuccess();
    void initFail();
}
