/*
 * Calls HttpApi.requestInit directly against the test server. Its callback records "accepted" for
 * a body that starts with {"code":1, "refused" for any other body, and "error …" for a transport
 * failure. One test checks the exact fields the server decoded and that debug mode wrote logs
 * under the SDK tag. The other test sends a wrong sign key: the request is refused, the server
 * records nothing, and nothing is logged with debug off.
 */
package com.quavizo.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lzy.okhttputils.callback.StringCallback;
import com.quavizo.sdk.GameConfig;
import com.quavizo.sdk.PlatformTest;
import com.quavizo.server.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.TreeSet;

public class HttpApiTest extends PlatformTest {

    private final StringCallback answer = new StringCallback() {
        @Override
        public void onResponse(String body) {
            events.add(body.startsWith("{\"code\":1,") ? "accepted" : "refused");
        }

        @Override
        public void onError(Exception e) {
            events.add("error " + e);
        }
    };

    @After
    public void quiet() {
        // debugEnabled is static, so it is reset here to keep logging off for the next test.
        GameConfig.debugEnabled = false;
    }

    private void requestInit(String signKey) throws InterruptedException {
        // ZqSDKApi's URL polling is skipped here, so the base URL is set to the server just as
        // requestInit would set it before its first try.
        GameConfig.baseUrl = GameConfig.apiServerUrls[0];
        HttpApi.getInstance().requestInit("t1", "pf1", "1001", "key-1001", "YOUR_DES_KEY", signKey, answer);
    }

    @Test
    public void requestInitSendsItsFieldsSignedAndEncrypted() throws Exception {
        GameConfig.debugEnabled = true;
        requestInit("YOUR_SIGN_KEY");
        await("accepted");

        Map<String, String> fields = server.received(ApiServer.INIT).get(0);
        // A TreeSet sorts the keys, so the check fixes exactly these six names regardless of the
        // order they were sent in.
        assertEquals("[appid, appkey, client_type, pt, tgid, time]", new TreeSet<>(fields.keySet()).toString());
        assertEquals("t1", fields.get("tgid"));
        assertEquals("pf1", fields.get("pt"));
        assertEquals("1001", fields.get("appid"));
        assertEquals("key-1001", fields.get("appkey"));
        assertEquals("1", fields.get("client_type"));
        // time is in Unix seconds and must be within 60 seconds of the clock here.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(fields.get("time"))) < 60);
        assertFalse(ShadowLog.getLogsForTag(GameConfig.sdkTag).isEmpty());
    }

    @Test
    public void aWrongSignKeyIsRefusedAndNothingIsLoggedOutsideDebug() throws Exception {
        requestInit("WRONG_SIGN_KEY");
        await("refused");
        // The server recorded no init fields for the request it refused.
        assertTrue(server.received(ApiServer.INIT).isEmpty());
        assertTrue(ShadowLog.getLogsForTag(GameConfig.sdkTag).isEmpty());
    }
}
