/*
 * Requests the storage and phone-state permissions in an activity of its own, then calls a
 * one-shot listener and closes. request stores the listener in a static field and starts the
 * activity; onCreate runs PermissionRequester, and either its onComplete or the system's
 * permission result fires the listener.
 */
package com.quavizo.sdk.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.quavizo.sdk.permission.PermissionCallback;
import com.quavizo.sdk.permission.PermissionRequester;

public class PermissionActivity extends FragmentActivity {
    public interface OnOverListener {
        void over();
    }

    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Static, so a second request made before the first finishes replaces the earlier listener,
     * which then never fires.
     */
    private static OnOverListener overListener;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (overListener != null) {
            // The field is cleared before the call so that the listener still fires only once if
            // both this path and onComplete run.
            OnOverListener listener = overListener;
            overListener = null;
            listener.over();
        }
        finish();
    }

    public static void request(Context context, OnOverListener overListener) {
        PermissionActivity.overListener = overListener;
        Intent intent = new Intent(context, PermissionActivity.class);
        // Needed because the context passed in may not be an Activity, and starting an activity
        // from a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PermissionRequester(this, new PermissionCallback() {
            @Override
            public int getRequestCode() {
                return 0;
            }

            @Override
            public String[] getPermissions() {
                return permissions;
            }

            @Override
            public void onComplete() {
                if (overListener != null) {
                    OnOverListener listener = overListener;
                    overListener = null;
                    listener.over();
                }
                finish();
            }
        }).request();
    }
}
