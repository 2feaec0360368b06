package com.quavizo.sdk.permission;

import android.app.Activity;

/**
 * Asks for the permissions of the callback that are not granted yet; with none denied it
 * completes at once, else the activity's onRequestPermissionsResult ends the request.
 */
public class PermissionRequester {

    private Activity activity;
    private PermissionCallback callback;

    public PermissionRequester(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void request() {
        String[] denied = PermissionUtils.getDeniedPermissions(activity, callback.getPermissions());
        if (denied == null) {
            callback.onComplete();
            return;
        }
        PermissionUtils.requestPermissions(activity, denied, callback.getRequestCode());
    }
}
