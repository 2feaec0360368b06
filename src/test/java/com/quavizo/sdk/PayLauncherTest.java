/*
 * Checks where launchPay sends an order. pay() parses the order JSON, calls launchPay with
 * "alipay" and returns the intent Robolectric recorded. The intent should go to PayActivity in the
 * first installed app named in app_list, or else to the installed platform app, with payWay and
 * the order total passed as extras.
 */
package com.quavizo.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.quavizo.sdk.pay.order.PayOrder;

import org.json.JSONObject;
import org.junit.Test;

public class PayLauncherTest extends PlatformTest {

    private Intent pay(String order) throws Exception {
        PayOrder.parse(new JSONObject(order));
        SdkManager.getInstance().launchPay(activity, "alipay");
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachOrderGoesToItsFirstInstalledListedAppElseAKnownOne() throws Exception {
        installPlatformApp(activity, "com.jyhy.jygame");
        installPlatformApp(activity, "com.example.wallet");
        // com.example.absent is skipped because it is not installed, so com.example.wallet, the
        // first installed app in the list, is chosen.
        Intent intent = pay("{\"total\":\"6.00\",\"app_list\":[\"com.example.absent\",\"com.example.wallet\"]}");
        assertEquals(new ComponentName("com.example.wallet", "com.quavizo.app.core.view.PayActivity"), intent.getComponent());
        assertEquals("alipay", intent.getStringExtra("payWay"));
        assertEquals("6.00", intent.getStringExtra("money"));

        // No app in this list is installed, so the installed platform app com.jyhy.jygame is used,
        // and the total "1" is passed unchanged.
        intent = pay("{\"total\":\"1\",\"app_list\":[\"com.example.absent\"]}");
        assertEquals(new ComponentName("com.jyhy.jygame", "com.quavizo.app.core.view.PayActivity"), intent.getComponent());
        assertEquals("1", intent.getStringExtra("money"));
    }
}
