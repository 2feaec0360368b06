/*
 * Sends signed, DES-encrypted form posts for init, user check and game data. Each call fills a
 * TreeMap, and post then adds a "time" field, builds a sorted query string, signs it with the sign
 * key, appends the sign, encrypts the result with the DES key, encodes it, and posts it as the
 * single "data" parameter. requestInit stores both keys on the singleton and checkUser and
 * gameData reuse them, so requestInit must run first; until then both fields are null.
 */
package com.quavizo.sdk.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.quavizo.sdk.GameConfig;
import com.quavizo.sdk.callback.DataCallBack;
import com.quavizo.sdk.utils.StringEncoder;
import com.quavizo.sdk.utils.SignUtils;
import com.quavizo.sdk.utils.crypto.DesCipher;
import com.quavizo.sdk.utils.logger.Logger;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class HttpApi {

    private volatile static HttpApi instance;

    private HttpApi() {
    }

    /**
     * Shared by every later request and set only by requestInit.
     */
    public String desKey;
    public String signKey;

    public static HttpApi getInstance() {
        if (instance == null) {
            synchronized (HttpApi.class) {
                if (instance == null) {
                    instance = new HttpApi();
                }
            }
        }
        return instance;
    }

    public void requestInit(String tgid, String pt, String appId, String appKey, String desKey, String signKey, StringCallback stringCallback) {
        Map<String, String> requestParamsMap = new TreeMap<>();

        requestParamsMap.put("client_type", "1");
        requestParamsMap.put("pt", pt);
        requestParamsMap.put("appid", appId);
        requestParamsMap.put("tgid", tgid);
        requestParamsMap.put("appkey", appKey);
        this.desKey = desKey;
        this.signKey = signKey;
        post(GameConfig.baseUrl + GameConfig.initPath, requestParamsMap, desKey, signKey, stringCallback, null);
    }

    public void checkUser(String pt, String appid, String token, String username, StringCallback stringCallback) {
        Map<String, String> requestParamsMap = new TreeMap<>();
        requestParamsMap.put("pt", pt);
        requestParamsMap.put("client_type", "1");
        requestParamsMap.put("certification", "1");
        requestParamsMap.put("appid", appid);
        requestParamsMap.put("token", token);
        requestParamsMap.put("username", username);

        // Unlike the other two calls, this posts to GameConfig.checkUrl directly, without
        // GameConfig.baseUrl.
        post(GameConfig.checkUrl, requestParamsMap, desKey, signKey, stringCallback, null);
    }

    // 上报游戏数据（登录信息、角色信息）
    public void gameData(Map<String, String> data, StringCallback stringCallback) {
        // Copies the caller's map so the "time" field added during signing is not written into it.
        Map<String, String> requestParamsMap = new TreeMap<>(data);
        requestParamsMap.put("client_type", "1");

        post(GameConfig.baseUrl + GameConfig.gameDataPath, requestParamsMap, desKey, signKey, stringCallback, null);
    }

    /**
     * Keys come out in TreeMap order, so the same fields always produce the same string and sign.
     * Example: {b=2, a=1} gives "a=1&b=2" once the trailing "&" is cut; the map here is never
     * empty because "time" has already been added.
     */
    private String buildQuery(Map<String, String> params) {
        String query = "";
        for (String key : params.keySet()) {
            query += key + "=" + params.get(key) + "&";
        }
        query = query.substring(0, query.length() - 1);
        return query;
    }

    private String buildEncryptedData(Map<String, String> params, String des_key, String sign_key) {
        if (params != null) {
            // Seconds, not milliseconds: a clock reading of 1234567 ms gives "1234".
            params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        }
        String dataString = buildQuery(params);

        // The sign covers the query followed directly by the sign key, with no separator; it is
        // then appended as "&sign=" before encryption.
        String before_sign = dataString + sign_key;
        // the sign key is left out of the log
        Logger.debug("before sign:" + dataString);
        String sign = SignUtils.sign(before_sign);
        Logger.debug("after sign:" + sign);

        String before_encrypt = dataString + "&sign=" + sign;
        Logger.debug("before encrypt:" + before_encrypt);
        return StringEncoder.encode(DesCipher.encrypt(des_key,before_encrypt).getBytes());
    }

    private void post(String url, Map<String, String> params, String des_key, String sign_key, StringCallback stringCallback, DataCallBack dataCallBack) {
        PostRequest postRequest = OkHttpUtils.post(url);
        Logger.debug("json-->" + new JSONObject(params).toString());

        String requestData = buildEncryptedData(params, des_key, sign_key);

        // Only the encrypted string is sent; the plain fields travel inside it.
        Map<String, String> finalParams = new TreeMap<>();
        finalParams.put("data", requestData);
        if (dataCallBack != null){
            dataCallBack.onData(requestData);
        }

        Logger.debug("after encrypt:" + requestData);

            // Connect and read timeouts are 20000, and the write timeout is 20 * 30 * 1000 =
            // 600000 in the same unit.
            postRequest.params(finalParams)
                    .connTimeOut(20000)
                    .readTimeOut(20000)
                    .writeTimeOut(20 * 30 * 1000)
                    .execute(stringCallback);
    }
}
