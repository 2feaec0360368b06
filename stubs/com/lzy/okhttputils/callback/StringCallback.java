// Small working replacement for the com.lzy.okhttputils HTTP library (not served): it hears a
// request's body, or its error, on the main looper.
package com.lzy.okhttputils.callback;

public abstract class StringCallback {
    public abstract void onResponse(String body);

    public abstract void onError(Exception e);
}
