// Small working replacement for the com.lzy.okhttputils HTTP library (not served): it starts a
// form POST request.
package com.lzy.okhttputils;

import com.lzy.okhttputils.request.PostRequest;

public class OkHttpUtils {
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
