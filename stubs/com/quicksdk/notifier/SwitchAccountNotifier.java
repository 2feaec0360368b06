// Stand-in for the com.quicksdk framework's switch-account notifier (host program, not served):
// it hears the same results as the login notifier.
package com.quicksdk.notifier;

public interface SwitchAccountNotifier extends LoginNotifier {
}
