// Stand-in for the host framework's server, which is not in this repo (see README.md).
package com.game.master.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the host framework's server, on this machine's loopback address. Every answer is
 * JSON with "code" (1 is success) and "msg", and "data" on success:
 * <ul>
 * <li>/test_login (username, password, game_id): the user's uid, the same for the same name, and
 * the name. The first password given for a name is that user's; another one is refused.</li>
 * <li>/login_verify (channel_code, login_data, game_id): login_data is the test login's data,
 * URL-encoded once more; for a uid that this server gave that name, a new token.</li>
 * <li>/order (channel, token, amount, product_name): for a token that this server made, a new
 * order id.</li>
 * </ul>
 * A missing field gives code 1001, an unknown login or a wrong password 1002, an unknown token 1003.
 */
public class MasterServer {
    private final HttpServer server;
    private final Map<String, String> uids = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private int orders = 0;

    private MasterServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        handle("/test_login", new Api() {
            @Override
            public JSONObject answer(Map<String, String> form) throws JSONException {
                String name = form.get("username");
                if (!uids.containsKey(name)) {
                    uids.put(name, String.valueOf(10001 + uids.size()));
                    passwords.put(name, form.get("password"));
                } else if (!passwords.get(name).equals(form.get("password"))) {
                    return error(1002, "wrong password");
                }
                return ok(new JSONObject().put("uid", uids.get(name)).put("username", name));
            }
        }, "username", "password", "game_id");
        handle("/login_verify", new Api() {
            @Override
            public JSONObject answer(Map<String, String> form) throws JSONException {
                JSONObject login = new JSONObject(decode(form.get("login_data")));
                String name = login.optString("username");
                String uid = login.optString("uid");
                if (!uid.equals(uids.get(name))) {
                    return error(1002, "unknown login");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, uid);
                return ok(new JSONObject().put("uid", uid).put("username", name).put("token", token));
            }
        }, "channel_code", "login_data", "game_id");
        handle("/order", new Api() {
            @Override
            public JSONObject answer(Map<String, String> form) throws JSONException {
                String uid = tokens.get(form.get("token"));
                if (uid == null) {
                    return error(1003, "unknown token");
                }
                orders++;
                String orderId = String.format("M%d%06d", System.currentTimeMillis() / 1000, orders);
                return ok(new JSONObject().put("order_id", orderId).put("uid", uid).put("amount", form.get("amount")));
            }
        }, "channel", "token", "amount", "product_name");
        server.start();
    }

    /**
     * Starts a server on the loopback port given, or on a free one for 0.
     */
    public static MasterServer start(int port) throws IOException {
        return new MasterServer(port);
    }

    /**
     * The base address for the "master.http.base" setting.
     */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * An endpoint's answer to a form that has every required field.
     */
    private interface Api {
        JSONObject answer(Map<String, String> form) throws JSONException;
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 1).put("msg", "ok").put("data", data);
    }

    private static JSONObject error(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    /**
     * Answers a form that lacks a required field with 1001, and one that is not readable with
     * status 400.
     */
    private void handle(String path, final Api api, final String... required) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body;
                try {
                    Map<String, String> form = parseForm(exchange.getRequestBody());
                    JSONObject answer = null;
                    for (String field : required) {
                        if (form.get(field) == null || form.get(field).isEmpty()) {
                            answer = error(1001, "missing " + field);
                            break;
                        }
                    }
                    if (answer == null) {
                        synchronized (MasterServer.this) {
                            answer = api.answer(form);
                        }
                    }
                    body = answer.toString().getBytes(StandardCharsets.UTF_8);
                } catch (JSONException | IllegalArgumentException e) {
                    exchange.sendResponseHeaders(400, -1);
                    exchange.close();
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return form;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
