/*
 * Reports whether the app may draw over other apps. From Android M it calls
 * Settings.canDrawOverlays by reflection, from KitKat up to M it calls AppOpsManager.checkOp by
 * reflection, and on older versions it treats the permission as granted.
 */
package com.quavizo.sdk.utils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

public class FloatPermissionUtils {
	public static boolean checkFloatPermission(Context context) {

		boolean result = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Reset to false so that any reflection failure on M and later reads as not granted.
			result = false;
			try {
				Class clazz = Settings.class;
				Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
				result = (boolean) canDrawOverlays.invoke(null, context);
				Log.e("PermissionUtils", "checkFloatPermission:-->"+result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			result = checkOpsPermission(context);
		}
		return result;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static boolean checkOpsPermission(Context context) {
		// Returns false when the service is missing, the call fails, or the mode is anything other
		// than MODE_ALLOWED.
		boolean result = false;
		try {
			Object object = context.getSystemService(Context.APP_OPS_SERVICE);
			if (object == null) {
			} else {
				Class<?> localClass = object.getClass();
				Class[] paramClass = new Class[3];
				paramClass[0] = Integer.TYPE;
				paramClass[1] = Integer.TYPE;
				paramClass[2] = String.class;
				Method method = localClass.getMethod("checkOp",paramClass);
				if (method == null) {

				} else {
					Object[] paramObj = new Object[3];
					// Passes op code 24 with the calling uid and this package name, matching the
					// signature checkOp(int, int, String).
					paramObj[0] = Integer.valueOf(24);
					paramObj[1] = Binder.getCallingUid();
					paramObj[2] = context.getPackageName();
					int i = (int) method.invoke(object, paramObj);
					result = (i == AppOpsManager.MODE_ALLOWED);
				}
			}
		} catch (Exception ex) {
			Log.e("PermissionUtils", "permissions judge: -->"+ex.toString());
		}
		return result;
	}
}
