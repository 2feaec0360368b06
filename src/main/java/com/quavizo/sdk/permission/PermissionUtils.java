/*
 * Checks and requests Android runtime permissions. hasPermission tests one permission,
 * getDeniedPermissions narrows a list to those not granted, and requestPermissions passes a list
 * to ActivityCompat, which reports the outcome to the activity's onRequestPermissionsResult.
 */
package com.quavizo.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Permission utility class
 */
public class PermissionUtils {

    /**
     * Starts at true, so it returns false only when a check reports not granted; an exception
     * below Android M is printed and the result stays true.
     */
    public static boolean hasPermission(Context context, String permission) {
          boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        } else {
            try {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Need to apply permission
     *
     * @param activity
     * @param permissions
     * @param requestCode
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }



    /**
     * Checking for permissions
     *
     * @param context
     * @param permissions
     * @return permissions that have not been granted, or null if there are none
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        // Stays null below Android M and when every permission is granted, so callers must test
        // for null rather than for an empty array.
        String[] deniedPermissions = null;

        // Dynamic judgment rejection for permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> denied = new ArrayList<String>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(context, p)
                        != PackageManager.PERMISSION_GRANTED) {
                    denied.add(p);
                }
            }

            // Example: asking for A, B and C when only B is refused returns an array holding just
            // B, and entries keep their input order.
            if (denied.size() > 0) {
                deniedPermissions = new String[denied.size()];
                denied.toArray(deniedPermissions);
            }
        }

        return deniedPermissions;
    }

}
