/*
 * Supplies a request code and a permission list, and is told when the request completes.
 */
package com.quavizo.sdk.permission;

public interface PermissionCallback {
    int getRequestCode();
    String[] getPermissions();
    void onComplete();
}
