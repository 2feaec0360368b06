/*
 * Parses a pay order from JSON into three instance fields and also overwrites two static fields on
 * PayLauncher: the amount and the list of app packages. Each parse replaces that shared state, so
 * the most recently parsed order wins.
 */
package com.quavizo.sdk.pay.order;

import com.quavizo.sdk.PayLauncher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayOrder {

    private String outTradeNo;
    private String payStr;
    private String version;

    /**
     * A null object returns an order with all fields null and leaves PayLauncher unchanged.
     */
    public static PayOrder parse(JSONObject object) {
        PayOrder payOrder = new PayOrder();

        if (object != null) {
            payOrder.setOutTradeNo(object.optString("out_trade_no"));
            payOrder.setPayStr(object.optString("pay_str"));
            payOrder.setVersion(object.optString("version"));

            try {
                PayLauncher.payAmount = object.optString("total");
            } catch (Exception e) {
                PayLauncher.payAmount = "0";
                e.printStackTrace();
            }

            try {
                // The list is reset before it is filled so no entries from an earlier order
                // remain; if "app_list" is absent, optJSONArray gives null, jsonArray.length()
                // throws, and the catch leaves the list empty.
                PayLauncher.payAppPackages = new ArrayList<>();
                JSONArray jsonArray = object.optJSONArray("app_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    PayLauncher.payAppPackages.add(jsonArray.optString(i));
                }
            } catch (Exception e) {
                PayLauncher.payAppPackages = new ArrayList<>();
                e.printStackTrace();
            }

        }

        return payOrder;
    }


    public void setOutTradeNo(String outTradeNo){
        this.outTradeNo = outTradeNo;
    }

    public String getPayStr() {
        return payStr;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
