/*
 * Holds the log tag that the channel adapter classes share.
 */
package com.quicksdk.apiadapter.jiuyaoyx;

/**
 * 渠道适配器共用的日志标签。
 */
public class ActivityAdapter {

    public static final String LOG_TAG = "channel.jiuyaoyx";
}
