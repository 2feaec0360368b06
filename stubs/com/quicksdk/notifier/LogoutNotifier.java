// Stand-in for the com.quicksdk framework's logout notifier (host program, not served).
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
