/*
 * Stand-in for the app's own server (RestClient's base URL): it answers the two routes the app
 * calls, /app/cloud/user/reset/{id}/{pwd} and /app/cloud/user/delete/{id}, by resetting or deleting
 * the cloud user in the store of the cloud stand-in (com.avos.avoscloud.LocalCloudStore). It runs
 * in the app's JVM on 127.0.0.1 and points RestClient at itself through the "oa.server.url" setting.
 * It also stands in for the time server of CommonUtils.getTrueDate (setting "oa.time.url"): every
 * answer carries the Date header that it reads.
 */
package com.evrinia.server;

import com.avos.avoscloud.LocalCloudStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;

public class StandInServer {

    private static final String BASE = "/oa/app/cloud/user/";

    private static HttpServer server;

    /**
     * Starts the server once (on the port of setting "oa.server.port", default any free port) and
     * sets "oa.server.url" to its address.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            int port = Integer.parseInt(System.getProperty("oa.server.port", "0"));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    answer(exchange);
                }
            });
            server.start();
            String root = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("oa.server.url", root + "/oa");
            System.setProperty("oa.time.url", root + "/");
        }
        return System.getProperty("oa.server.url");
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        if (!path.startsWith(BASE)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String[] parts = path.substring(BASE.length()).split("/");
        boolean found = false;
        String id = parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "";
        if (parts.length == 3 && "reset".equals(parts[0])) {
            found = LocalCloudStore.resetPassword(id, URLDecoder.decode(parts[2], "UTF-8"));
        } else if (parts.length == 2 && "delete".equals(parts[0])) {
            found = LocalCloudStore.deleteUser(id);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("success", found);
            result.put("code", found ? "0" : "1");
            result.put("message", found ? "" : "用户不存在");
            result.put("objectId", id);
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = result.toString().getBytes(Charset.forName("UTF-8"));
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
