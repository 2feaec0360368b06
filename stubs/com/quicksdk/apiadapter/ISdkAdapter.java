// Stand-in for the com.quicksdk framework's SDK adapter interface (host program, not served).
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
    String getSdkSubVersion();

    String getChannelSdkVersion();

    void exit(Activity activity);

    void init(Activity activity);

    boolean isShowExitDialog();

    void checkUpdate(Activity activity);
}
