// Stand-in for the com.quicksdk framework's callback type (host program, not served); the
// adapters only pass it on.
package com.quicksdk;

public interface BaseCallBack {
}
