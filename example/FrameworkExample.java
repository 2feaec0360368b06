// The framework's part, played under Robolectric: notifiers that print, the server stand-in, a
// platform app, then init, login, role data, a pay hand-off, logout and exit through the adapters.
// Run it with the README's example command.

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.quavizo.sdk.GameConfig;
import com.quavizo.sdk.SdkManager;
import com.quavizo.sdk.pay.order.PayOrder;
import com.quavizo.server.ApiServer;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.jiuyaoyx.SdkAdapter;
import com.quicksdk.apiadapter.jiuyaoyx.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the whole SDK flow once inside a Robolectric activity and prints each answer it gets,
 * instead of asserting on it.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkExample {
    /**
     * Set by answer() and cleared by waitForAnswer(); it is volatile so a write from whichever
     * thread runs a notifier is seen by the polling loop.
     */
    private volatile boolean answered;

    private void print(String line) {
        System.out.println("example: " + line);
    }

    /**
     * Every notifier below reports through this method, so any SDK answer, success or failure,
     * ends the current waitForAnswer.
     */
    private void answer(String line) {
        print(line);
        answered = true;
    }

    // The SDK answers on the main looper: run it until the next result is printed.
    private void waitForAnswer() throws InterruptedException {
        // Tries up to 1000 rounds of 10 ms, about ten seconds; if time runs out it returns
        // quietly, and the flag is reset either way so the next wait starts clean.
        for (int i = 0; i < 1000; i++) {
            // Runs the tasks queued on the main looper; SDK answers posted there would never run
            // without this call.
            shadowOf(Looper.getMainLooper()).idle();
            if (answered) {
                break;
            }
            Thread.sleep(10);
        }
        answered = false;
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.setProperty("app_id", "1001");
        System.setProperty("app_key", "key-1001");
        // start returns the server's base URL; the polled URL list and the check URL both point at
        // it, so every SDK request reaches this server.
        ApiServer server = new ApiServer("YOUR_DES_KEY", "YOUR_SIGN_KEY");
        String url = server.start();
        GameConfig.apiServerUrls = new String[] {url};
        GameConfig.checkUrl = url + ApiServer.CHECK;
        // The server accepts the later login check only for this username and token pair, which
        // the broadcast further down sends back.
        server.addAccount("player", "token-42", new JSONObject().put("authentication", 1).put("age", 20));
        // Registers com.jyhy.jygame with a MAIN/LAUNCHER filter so the package counts as installed
        // and launchable; it is one of ZqSDKApi's PLATFORM_APPS.
        ComponentName platformApp = new ComponentName("com.jyhy.jygame", "com.jyhy.jygame.MainActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(platformApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(platformApp, launcher);

        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() { answer("init succeeded"); }
            public void onFailed(String message, String trace) { answer("init failed: " + message); }
        });
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo user) {
                answer("login succeeded: uid " + user.getUID() + ", " + user.getUserName() + ", token " + user.getToken());
            }
            public void onCancel() { answer("login canceled"); }
            public void onFailed(String message, String trace) { answer("login failed: " + message); }
        });
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() { answer("logout succeeded"); }
            public void onFailed(String message, String trace) { answer("logout failed: " + message); }
        });
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            public void onSuccess() { answer("exit succeeded"); }
            public void onFailed(String message, String trace) { answer("exit failed: " + message); }
        });

        SdkAdapter.getInstance().init(activity);
        waitForAnswer();

        UserAdapter.getInstance().login(activity);
        // Robolectric records the launch instead of starting the app; the recorded intent carries
        // the "json" and "SDKPackageName" extras.
        Intent launch = shadowOf(activity).getNextStartedActivity();
        print("platform app started: " + launch.getComponent().getPackageName() + " with " + launch.getStringExtra("json"));
        String game = launch.getStringExtra("SDKPackageName");
        // The action and target package are both the game's package name, which matches the filter
        // the SDK's platform receiver registers at login.
        activity.sendBroadcast(new Intent(game).setPackage(game)
                .putExtra("json", "{\"uid\":\"42\",\"username\":\"player\",\"token\":\"token-42\"}"));
        waitForAnswer();

        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("Server 1");
        role.setGameRoleID("r-7");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("10");
        UserAdapter.getInstance().setGameRoleInfo(activity, role, true);
        // Waits up to 500 × 10 ms until the server has recorded at least two game_data posts.
        for (int i = 0; i < 500 && server.received(ApiServer.GAME_DATA).size() < 2; i++) {
            Thread.sleep(10);
        }
        print("game_data received: " + server.received(ApiServer.GAME_DATA));

        // The parsed order names the installed platform app in app_list, so launchPay below starts
        // that app's pay activity with the "payWay" and "money" extras.
        PayOrder.parse(new JSONObject("{\"out_trade_no\":\"T1\",\"total\":\"6.00\",\"app_list\":[\"com.jyhy.jygame\"]}"));
        SdkManager.getInstance().launchPay(activity, "wechat");
        Intent pay = shadowOf(activity).getNextStartedActivity();
        print("pay started: " + pay.getComponent().flattenToShortString() + " payWay=" + pay.getStringExtra("payWay")
                + " money=" + pay.getStringExtra("money"));

        UserAdapter.getInstance().logout(activity);
        print("user after logout: " + UserAdapter.getInstance().getUserInfo(activity));

        // Exit shows an AlertDialog; the next line clicks its positive button, and only then does
        // the exit notifier answer.
        SdkAdapter.getInstance().exit(activity);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForAnswer();
        server.stop();
    }
}
