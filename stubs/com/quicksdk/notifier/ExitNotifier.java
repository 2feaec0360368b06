// Stand-in for the com.quicksdk framework's exit notifier (host program, not served).
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
