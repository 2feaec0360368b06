/*
 * Reads distribution identifiers stored as entry names under META-INF in the APK. Each getter
 * opens the installed APK as a zip, takes the first entry whose name starts with a given prefix,
 * and returns the text after that name's first underscore. getPfOrDefault falls back to a settable
 * default, and getChannelOrPlatformTgid falls back to a "PLATFORM_APP_TGID" value loaded through
 * ConfigLoader.
 */
package com.quavizo.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quavizo.sdk.model.ConfigLoader;
import com.quavizo.sdk.model.JsonMap;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

    /**
     * Returned by getPfOrDefault when no usable pf entry exists; setDefaultChannel replaces it for
     * the whole process.
     */
    private static String defaultChannel = "m_v1";

    public static String getChannel(Context context) {
        String channel = "";
        // Path of the installed base APK, which is then opened as a zip archive.
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            //遍历apk里面的文件，如果以cychannel开头的文件就就拿到该文件名
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/cychannel")) {
                    channel = entryName;
                    // Only the first match in zip entry order is used; later matching entries are
                    // ignored.
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //截取渠道号
        String[] split = channel.split("_");
        // Example: "META-INF/cychannel_abc_1" splits into three parts, and the substring after
        // "META-INF/cychannel" plus one character is "abc_1". With no match, channel stays "",
        // split gives one element and "" is returned; a name ending in a bare "_" also gives one
        // element, since split drops trailing empty strings.
        return split != null && split.length >= 2 ? channel.substring(split[0].length() + 1) : "";
    }

    public static String getPf(Context context) {
        String channel = "";
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            //遍历apk里面的文件，如果以pf开头的文件就就拿到该文件名
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/pf")) {
                    channel = entryName;
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //截取渠道号
        String[] split = channel.split("_");
        // Same extraction as getChannel: "META-INF/pf_xyz" yields "xyz", and a missing entry or
        // one with no underscore yields "".
        return split.length >= 2 ? channel.substring(split[0].length() + 1) : "";
    }

    public static void setDefaultChannel(String defaultChannel_) {
        defaultChannel = defaultChannel_;
    }

    public static String getPfOrDefault(Context context) {
        String channel = "";
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            //遍历apk里面的文件，如果以pf开头的文件就就拿到该文件名
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/pf")) {
                    channel = entryName;
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //截取渠道号
        String[] split = channel.split("_");
        // Differs from getPf only here: a missing or underscore-free entry returns defaultChannel
        // instead of "".
        return split != null && split.length >= 2 ? channel.substring(split[0].length() + 1) : defaultChannel;
    }


    public static String getChannelOrPlatformTgid(Context context) {
        String channel = getChannel(context);
        // Falls back only when the APK has no usable cychannel entry, and the result is never
        // null.
        if (TextUtils.isEmpty(channel)) {
          channel = getPlatformTgid(context);
          if (channel == null) {
            channel = "";
          }
        }
        return channel;
    }

    private static String getPlatformTgid(Context context) {
        String appTgid = "";
        try {
            // Any failure while loading or reading the config is printed and turned into "", and
            // an empty value is also returned as "".
            appTgid = JsonMap.from(ConfigLoader.load(context).getData()).get("PLATFORM_APP_TGID");
            if (TextUtils.isEmpty(appTgid)) {
                appTgid = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            appTgid = "";
        }
        return appTgid;
    }

}
