// Stand-in for the com.quicksdk framework's error stages (host program, not served).
package com.quicksdk.ex;

public enum ExNode {
    INIT, LOGIN, LOGOUT, EXIT
}
