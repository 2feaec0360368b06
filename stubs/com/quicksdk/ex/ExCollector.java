// Stand-in for the com.quicksdk framework's error collector (host program, not served): it logs
// the error under its stage.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
    public static void reportError(Throwable e, ExNode node) {
        Log.e("ExCollector", node.name(), e);
    }
}
