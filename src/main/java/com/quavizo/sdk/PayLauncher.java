package com.quavizo.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands payment over to an installed platform app by explicitly starting its PayActivity with the
 * pay way and amount.
 */
public class PayLauncher {
    /**
     * Packages are checked in list order and the first installed one is used; if the list is null
     * or empty, only the known apps are tried.
     */
    public static List<String> payAppPackages = new ArrayList<String>();
    // 支付金额
    public static String payAmount = "";

    public static void launchPay(Context context, String payWay) {

        if (payAppPackages == null || payAppPackages.size() <= 0) {
            PayLauncher.launchPayFromKnownApp(context, payWay);
            return;
        }

        for (int i = 0; i < payAppPackages.size(); i++) {

            // If starting a listed package's activity throws, the next listed package is tried,
            // then the known apps.
            if (PayLauncher.isPackageInstalled(context, payAppPackages.get(i))) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Every target package is expected to expose an activity with this same class
                    // name.
                    intent.setComponent(new ComponentName(payAppPackages.get(i), "com.quavizo.app.core.view.PayActivity"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    // 注意这一句不要漏掉，否则就报：android.util.AndroidRuntimeException: Calling
                    // startActivity() from outside of an Activity context requires
                    // the FLAG_ACTIVITY_NEW_TASK flag. Is this really what you want?
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 支付方式
                    intent.putExtra("payWay", payWay);
                    // 支付金额
                    intent.putExtra("money", payAmount);

                    context.startActivity(intent);
                    // 已经找到了匹配的包名
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 查找已知的平台应用
        PayLauncher.launchPayFromKnownApp(context, payWay);
    }

    private static void launchPayFromKnownApp(Context context, String payWay) {
        // The first known package takes precedence. If neither is installed, nothing is launched
        // and the caller is not told.
        if (PayLauncher.isPackageInstalled(context, "com.jytopll.xxgame")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setComponent(new ComponentName("com.jytopll.xxgame", "com.quavizo.app.core.view.PayActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // 注意这一句不要漏掉，否则就报：android.util.AndroidRuntimeException: Calling
                // startActivity() from outside of an Activity context requires
                // the FLAG_ACTIVITY_NEW_TASK flag. Is this really what you want?
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 支付方式
                intent.putExtra("payWay", payWay);
                // 支付金额
                intent.putExtra("money", payAmount);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (PayLauncher.isPackageInstalled(context, "com.jyhy.jygame")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setComponent(new ComponentName("com.jyhy.jygame", "com.quavizo.app.core.view.PayActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // 注意这一句不要漏掉，否则就报：android.util.AndroidRuntimeException: Calling
                // startActivity() from outside of an Activity context requires
                // the FLAG_ACTIVITY_NEW_TASK flag. Is this really what you want?
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 支付方式
                intent.putExtra("payWay", payWay);
                // 支付金额
                intent.putExtra("money", payAmount);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        // Queries the full package list on every call. On recent Android versions, apps this
        // package cannot see are left out, so an installed app can appear missing.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {

            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                // Exact, case-sensitive match on the package name.
                if (packageInfo.packageName.equals(packageName)) {
                    return true;
                }
            }

        }
        return false;
    }

}
