package com.quicksdk.apiadapter.jiuyaoyx;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quavizo.sdk.platform.JYGameSDKApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks that a role carries what the platform needs (server id, role id and role name) and posts
 * it to the platform's game data.
 */
public class CheckGameRoleInfo {

    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        String missing = TextUtils.isEmpty(roleInfo.getServerID()) ? "serverID"
                : TextUtils.isEmpty(roleInfo.getGameRoleID()) ? "gameRoleID"
                : TextUtils.isEmpty(roleInfo.getGameRoleName()) ? "gameRoleName" : null;
        if (missing != null) {
            Log.e(ActivityAdapter.LOG_TAG, "setGameRoleInfo: " + missing + " is empty, nothing sent");
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("server_id", roleInfo.getServerID());
        fields.put("server_name", roleInfo.getServerName());
        fields.put("role_id", roleInfo.getGameRoleID());
        fields.put("role_name", roleInfo.getGameRoleName());
        fields.put("role_level", roleInfo.getGameRoleLevel());
        JYGameSDKApi.getInstance().sendGameData(fields);
    }
}
