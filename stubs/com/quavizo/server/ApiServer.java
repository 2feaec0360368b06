// Plain stand-in for the platform's API server (a game and sign-in server, not rebuilt). It runs
// on 127.0.0.1 at a free port, undoes a request's encoding with its own copy of the keys
// (javax.crypto), refuses one whose sign does not match the rest, and answers JSON: init, the
// sign-in check of the accounts that the test or example registers, and game_data, whose fields
// it keeps.
package com.quavizo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {
    public static final String INIT = "index.php/mptsdk/init";
    public static final String CHECK = "index.php/Msdk/check";
    public static final String GAME_DATA = "index.php/msdk/game_data";

    private final String desKey;
    private final String signKey;
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    private HttpServer server;

    public ApiServer(String desKey, String signKey) {
        this.desKey = desKey;
        this.signKey = signKey;
    }

    /** Starts the server and returns its base URL, ending with "/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] answer = answer(exchange.getRequestURI().getPath().substring(1), readBody(exchange))
                        .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The check answers this account's auth data for this username and token. */
    public void addAccount(String username, String token, JSONObject authData) {
        accounts.put(username + "\n" + token, authData);
    }

    /** The fields of every accepted request to this path, in order. */
    public List<Map<String, String>> received(String path) {
        return received.getOrDefault(path, new ArrayList<Map<String, String>>());
    }

    private String answer(String path, String body) {
        try {
            Map<String, String> fields = open(body);
            JSONObject data = new JSONObject();
            if (path.equals(CHECK)) {
                data = accounts.get(fields.get("username") + "\n" + fields.get("token"));
                if (data == null) {
                    return reply(2, "token invalid", null);
                }
            } else if (!path.equals(INIT) && !path.equals(GAME_DATA)) {
                return reply(404, "no such path: " + path, null);
            }
            received.computeIfAbsent(path, key -> new CopyOnWriteArrayList<>()).add(fields);
            return reply(1, "", data);
        } catch (Exception e) {
            return reply(0, "bad request: " + e, null);
        }
    }

    private static String reply(int code, String msg, JSONObject data) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).put("data", data).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decodes the form's data field, decrypts it, checks its sign and returns its other fields. */
    private Map<String, String> open(String form) throws Exception {
        String data = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("data=")) {
                data = URLDecoder.decode(pair.substring(5), "UTF-8");
            }
        }
        String cipherText = new String(Base64.getUrlDecoder().decode(data), StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(Arrays.copyOf(desKey.getBytes(StandardCharsets.UTF_8), 8), "DES"));
        String query = new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        int at = query.lastIndexOf("&sign=");
        String signed = query.substring(0, at);
        byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + signKey).getBytes(StandardCharsets.UTF_8));
        if (!String.format("%032x", new BigInteger(1, md5)).equals(query.substring(at + 6))) {
            throw new GeneralSecurityException("sign does not match");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : signed.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return fields;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }
}
