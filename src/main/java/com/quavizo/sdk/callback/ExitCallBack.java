/*
 * Answers from the exit dialog: confirm calls onExit, cancel calls onFloatExit.
 */
package com.quavizo.sdk.callback;

public interface ExitCallBack {
    void onExit();
    void onFloatExit();
}
