/*
 * Drives UserAdapter's login, logout, relogin and role reporting through inherited helpers and
 * checks what reaches the test's ApiServer. Login launches a platform app with the game's appid in
 * a json extra and checks the returned username and token at the CHECK path. It then keeps that
 * token as the user's, adds one view to the activity's content and sends a game-data record of
 * type 0. A logout, or a relogin answer from the platform app, removes that view and clears the
 * user. Role data reaches game-data only once the role is complete.
 */
package com.quicksdk.apiadapter.jiuyaoyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.quavizo.sdk.PlatformTest;
import com.quavizo.server.ApiServer;
import com.quicksdk.entity.GameRoleInfo;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.Map;

public class UserAdapterTest extends PlatformTest {

    private int floatViews() {
        // Counts the children of the activity's content view: 1 while logged in with the float
        // view shown, 0 after logout.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 seconds, until count records exist, then requires
     * exactly count and returns the last one.
     */
    private Map<String, String> lastGameData(int count) throws InterruptedException {
        List<Map<String, String>> sent = server.received(ApiServer.GAME_DATA);
        for (int i = 0; i < 500 && sent.size() < count; i++) {
            Thread.sleep(10);
        }
        assertEquals(count, sent.size());
        return sent.get(count - 1);
    }

    @Test
    public void loginThroughThePlatformApp() throws Exception {
        // The helper hands back the intent that launched the platform app, so its package and
        // extras can be checked.
        Intent launch = login("u1", "player", "tok-1");

        assertEquals("com.jyhy.jygame", launch.getComponent().getPackageName());
        assertEquals("1001", new JSONObject(launch.getStringExtra("json")).getString("appid"));
        assertEquals(activity.getPackageName(), launch.getStringExtra("SDKPackageName"));
        assertTrue(launch.getBooleanExtra("isFromSDK", false));
        assertEquals("player", server.received(ApiServer.CHECK).get(0).get("username"));
        assertEquals("tok-1", UserAdapter.getInstance().getUserInfo(activity).getToken());
        assertEquals(1, floatViews());
        Map<String, String> loginInfo = lastGameData(1);
        assertEquals("u1", loginInfo.get("uid"));
        assertEquals("player", loginInfo.get("username"));
        assertEquals("0", loginInfo.get("type"));
        assertEquals("1001", loginInfo.get("appid"));
    }

    @Test
    public void loginWithoutPlatformAppFails() {
        UserAdapter.getInstance().login(activity);
        // With no platform app installed, login reports failure synchronously, since the events
        // are read with no wait.
        assertEquals("[login failed 未安装平台应用]", events.toString());
    }

    @Test
    public void loginWithATokenTheServerRefusesFails() throws Exception {
        // A second platform package can also serve login; it answers with a token that no account
        // was registered for, so CHECK replies code 2 and login fails.
        installPlatformApp(activity, "com.jytopll.xxgame");
        SdkAdapter.getInstance().init(activity);
        await("init ok");
        UserAdapter.getInstance().login(activity);
        assertEquals("com.jytopll.xxgame", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        answerAsPlatformApp("{\"uid\":\"u2\",\"username\":\"ghost\",\"token\":\"bad\"}");
        await("login failed token invalid");
    }

    @Test
    public void logoutAndReloginClearTheUser() throws Exception {
        login("u1", "player", "tok-1");
        UserAdapter.getInstance().logout(activity);
        assertEquals(0, floatViews());
        assertNull(UserAdapter.getInstance().getUserInfo(activity));
        assertTrue(events.contains("logout ok"));

        events.clear();
        login("u1", "player", "tok-1");
        // A relogin answer from the platform app while logged in acts as a logout.
        answerAsPlatformApp("{\"type\":\"relogin\"}");
        assertTrue(events.contains("logout ok"));
        assertEquals(0, floatViews());
        assertNull(UserAdapter.getInstance().getUserInfo(activity));
    }

    @Test
    public void roleDataReachesGameDataOnlyWhenComplete() throws Exception {
        login("u1", "player", "tok-1");
        lastGameData(1);
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("Server One");
        role.setGameRoleID("r9");
        role.setGameRoleLevel("12");
        // Without a role name the role is incomplete, so this call must send nothing; the record
        // read below is the second overall, after login's.
        UserAdapter.getInstance().setGameRoleInfo(activity, role, false);
        role.setGameRoleName("Hero");
        UserAdapter.getInstance().setGameRoleInfo(activity, role, true);

        Map<String, String> sent = lastGameData(2);
        assertEquals("s1", sent.get("server_id"));
        assertEquals("Server One", sent.get("server_name"));
        assertEquals("r9", sent.get("role_id"));
        assertEquals("Hero", sent.get("role_name"));
        assertEquals("12", sent.get("role_level"));
        assertEquals("u1", sent.get("uid"));
        assertEquals("1001", sent.get("appid"));
        // Gives any late request 200 ms to arrive, then proves only two records exist: one from
        // login and one from the complete role.
        Thread.sleep(200);
        assertEquals(2, server.received(ApiServer.GAME_DATA).size());
    }
}
