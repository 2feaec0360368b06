/*
 * Helpers for packages: launching another installed app with extras, checking whether a package
 * can be launched, and describing this app's own package. getAppInfo reads this app's PackageInfo
 * and passes it to buildAppInfo, which copies the label, icon, paths, version and system flag into
 * an AppInfo holder.
 */
package com.quavizo.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppUtils {
    /**
     * 启动应用
     * @param context
     * @param packageName 包名
     */
    public static void launchApp(Context context,String json, String packageName) {

        // Returns null when the package is not installed or has no launcher activity; in that case
        // nothing is started and no error is reported.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.putExtra("json",json);
            // The target receives the JSON string, this app's package name and a true "isFromSDK"
            // flag; EXCLUDE_FROM_RECENTS keeps the launched activity out of the recents list.
            intent.putExtra("SDKPackageName",context.getPackageName());
            intent.putExtra("isFromSDK",true);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }

    /**
     * Returns null if the package manager cannot find this app's own package, so callers must
     * handle null.
     */
    public static AppInfo getAppInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        AppInfo appInfo = null;
        try {
            // Looks up the application context's package with flags 0, so optional parts such as
            // activities or permissions are not filled in.
            packageInfo = pm.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            appInfo = buildAppInfo(pm, packageInfo);
        }
        return appInfo;
    }

    private static AppInfo buildAppInfo(PackageManager pm, PackageInfo info) {
        ApplicationInfo appInfo = info.applicationInfo;
        String appName = appInfo.loadLabel(pm).toString();
        Drawable icon = appInfo.loadIcon(pm);
        String packageName = info.packageName;
        String sourceDir = appInfo.sourceDir;
        String versionName = info.versionName;
        int versionCode = info.versionCode;
        // True when the FLAG_SYSTEM bit is clear; a preinstalled app with that bit set gives
        // false. Both booleans use the same test, so they always agree.
        boolean isUserApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM;
        boolean isUserAppFlag = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM;
        return new AppInfo(appName, icon, packageName, sourceDir, versionName, versionCode, isUserApp, isUserAppFlag);
    }

    /**
     * Plain holder that the constructor fills through its setters. It has getters only for the
     * icon, name and versions, so the package name, source dir and user-app flags can be set but
     * not read back.
     */
    public static class AppInfo {
        private String appName;
        private Drawable icon;
        private String packageName;
        private String sourceDir;
        private String versionName;
        private int versionCode;
        private boolean isUserApp;
        private boolean isUserAppFlag;

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setUserApp(boolean userApp) {
            isUserApp = userApp;
        }

        public void setUserAppFlag(boolean userAppFlag) {
            isUserAppFlag = userAppFlag;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setSourceDir(String sourceDir) {
            this.sourceDir = sourceDir;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public AppInfo(String appName, Drawable icon, String packageName, String sourceDir, String versionName, int versionCode, boolean isUserApp, boolean isUserAppFlag) {
            this.setAppName(appName);
            this.setIcon(icon);
            this.setPackageName(packageName);
            this.setSourceDir(sourceDir);
            this.setVersionName(versionName);
            this.setVersionCode(versionCode);
            this.setUserApp(isUserApp);
            this.setUserAppFlag(isUserAppFlag);
        }

    }
    /**
     * 根据包名获取启动 Intent
     *
     * @param context     上下文
     * @param packageName 应用程序包名
     * @return 启动 Intent
     */
    private static Intent getLaunchIntent(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        return pm.getLaunchIntentForPackage(packageName);
    }

    /**
     * 判断应用是否安装
     *
     * @param context     上下文
     * @param packageName 应用程序包名
     * @return true/false
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A package that is installed but has no launcher activity counts as not installed here,
        // because the check relies on the launch intent.
        return getLaunchIntent(context, packageName) != null;
    }
}
