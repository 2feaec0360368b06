/*
 * Base class for the Robolectric tests. Before each test it starts a new server and points the
 * static GameConfig URLs at it. It then sets the app id and key properties, builds an activity and
 * installs notifiers that each append one string to events. Tests drive the SDK and call await to
 * run the main looper until the expected string appears. login chains install, account, init,
 * launch and broadcast answer in the order the SDK needs them. The server stops after each test.
 */
package com.quavizo.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.quavizo.server.ApiServer;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.jiuyaoyx.SdkAdapter;
import com.quicksdk.apiadapter.jiuyaoyx.UserAdapter;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The framework's part for the tests: the server stand-in, an activity and recording notifiers. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTest {
    /**
     * A new server for each test, so the requests recorded by one test never show up in another.
     */
    protected ApiServer server;
    protected Activity activity;
    /**
     * A thread-safe list, so events can be added while await reads it from another thread.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startPlatform() throws Exception {
        server = new ApiServer("YOUR_DES_KEY", "YOUR_SIGN_KEY");
        String url = server.start();
        // GameConfig fields are static, so each test overwrites the previous test's server URL
        // here.
        GameConfig.apiServerUrls = new String[] {url};
        GameConfig.checkUrl = url + ApiServer.CHECK;
        System.setProperty("app_id", "1001");
        System.setProperty("app_key", "key-1001");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() { events.add("init ok"); }
            public void onFailed(String message, String trace) { events.add("init failed"); }
        });
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo user) {
                events.add("login " + user.getUID() + " " + user.getUserName() + " " + user.getToken());
            }
            public void onCancel() { events.add("login canceled"); }
            public void onFailed(String message, String trace) { events.add("login failed " + message); }
        });
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() { events.add("logout ok"); }
            public void onFailed(String message, String trace) { events.add("logout failed"); }
        });
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            public void onSuccess() { events.add("exit ok"); }
            public void onFailed(String message, String trace) { events.add("exit failed"); }
        });
    }

    @After
    public void stopPlatform() {
        server.stop();
    }

    /** Runs the main looper, where the answers arrive, until the event is heard. */
    protected void await(String event) throws InterruptedException {
        // Up to 1000 rounds of 10 ms; idle runs the answers posted to the main looper before the
        // event is checked again.
        for (int i = 0; i < 1000 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The failure message lists everything that was heard, for example "[init ok] lacks login
        // 42 player token-42".
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    /** Points the app's APK path at a zip that holds these entries. */
    protected void useApk(String... entries) throws IOException {
        // Each entry is written with a name and no content; code that lists the app's APK then
        // sees exactly these names.
        File apk = File.createTempFile("game", ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        for (String entry : entries) {
            zip.putNextEntry(new ZipEntry(entry));
        }
        zip.close();
        activity.getApplicationInfo().sourceDir = apk.getPath();
    }

    /** Installs a platform app that has a launcher activity. */
    protected static void installPlatformApp(Activity activity, String packageName) {
        // For example, com.example.wallet gets com.example.wallet.MainActivity with a
        // MAIN/LAUNCHER filter, which is enough for the package to count as installed.
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Answers the SDK as the platform app does: a broadcast to the game's package. */
    protected void answerAsPlatformApp(String json) {
        String sdkPackage = activity.getPackageName();
        // The action and package are both the game's package name, matching the platform
        // receiver's filter; idle then delivers the broadcast on the main looper.
        activity.sendBroadcast(new Intent(sdkPackage).setPackage(sdkPackage).putExtra("json", json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Init, then a login through the installed platform app that the server accepts. */
    protected Intent login(String uid, String username, String token) throws Exception {
        // The app must be installed before login picks it, and the account must exist before the
        // token check; login only starts once init has answered.
        installPlatformApp(activity, "com.jyhy.jygame");
        server.addAccount(username, token, new JSONObject().put("authentication", 1).put("age", 20));
        SdkAdapter.getInstance().init(activity);
        await("init ok");
        UserAdapter.getInstance().login(activity);
        // The launch is read before the answer is sent, so the caller can inspect the extras the
        // platform app received.
        Intent launch = shadowOf(activity).getNextStartedActivity();
        answerAsPlatformApp(new JSONObject().put("uid", uid).put("username", username).put("token", token).toString());
        // The string is built in the same form the LoginNotifier records, for example "login 42
        // player token-42".
        await("login " + uid + " " + username + " " + token);
        return launch;
    }
}
