// Stand-in for the com.quicksdk framework's init notifier (host program, not served).
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
