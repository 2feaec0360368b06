/*
 * Drives SdkAdapter and ExtendAdapter against the test's ApiServer and checks the notifier events
 * they report. init posts to the INIT path with the APK's channel as tgid, or 10000 when the APK
 * has none, along with appid 1001 and its appkey. It reports init failed when the server can't
 * open the request or no server answers. exit shows a dialog, and only its positive button reports
 * exit ok.
 */
package com.quicksdk.apiadapter.jiuyaoyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.quavizo.sdk.GameConfig;
import com.quavizo.sdk.PlatformTest;
import com.quavizo.server.ApiServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

public class SdkAdapterTest extends PlatformTest {

    @Test
    public void initPassesADeadBaseUrlAndSendsTheApksChannel() throws Exception {
        useApk("META-INF/cychannel_7788");
        // An address nothing listens on is put ahead of the working server, so passing shows that
        // init goes on to the next base URL after the first one fails.
        GameConfig.apiServerUrls = new String[] {"http://127.0.0.1:1/", GameConfig.apiServerUrls[0]};

        SdkAdapter.getInstance().init(activity);
        await("init ok");

        Map<String, String> fields = server.received(ApiServer.INIT).get(0);
        assertEquals("7788", fields.get("tgid"));
        assertEquals("1001", fields.get("appid"));
        assertEquals("key-1001", fields.get("appkey"));
    }

    @Test
    public void initWithoutChannelSendsTheConfiguredTgid() throws Exception {
        SdkAdapter.getInstance().init(activity);
        await("init ok");
        assertEquals("10000", server.received(ApiServer.INIT).get(0).get("tgid"));
    }

    @Test
    public void initRefusedByTheServerFails() throws Exception {
        server.stop();
        // A server built with another DES key fails to decrypt the request or to match its sign,
        // so it answers code 0 and init has to report failure.
        server = new ApiServer("OTHER_DES_KEY", "YOUR_SIGN_KEY");
        GameConfig.apiServerUrls = new String[] {server.start()};
        SdkAdapter.getInstance().init(activity);
        await("init failed");
    }

    @Test
    public void initWithNoServerAnsweringFails() throws Exception {
        // Port 1 on the loopback address has no listener here, so the only base URL fails to
        // connect.
        GameConfig.apiServerUrls = new String[] {"http://127.0.0.1:1/"};
        SdkAdapter.getInstance().init(activity);
        await("init failed");
    }

    @Test
    public void exitDialogConfirmsOrCancels() {
        assertTrue(SdkAdapter.getInstance().isShowExitDialog());
        SdkAdapter.getInstance().exit(activity);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click left queued on the main looper before the events are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());

        SdkAdapter.getInstance().exit(activity);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[exit ok]", events.toString());
    }

    @Test
    public void extendAdapterHandlesNoCodes() {
        assertEquals("", ExtendAdapter.getInstance().callFunction(activity, 101));
        assertFalse(ExtendAdapter.getInstance().isFunctionSupported(101));
    }
}
