// Stand-in for the site's update service, which can't be had here. Serves one release, given on the
// command line, at the addresses the manifest's meta-data name on 127.0.0.1:
//   java -cp target/classes updateserver.UpdateServer PORT APP_KEY VERSION FORCE APK_FILE
// /version (version URL), /check (check URL, encrypted as UrlUtils.decrypt reads it with APP_KEY),
// /speedpackage/version.json (hotfix domain) and /app.apk (the release's file).
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import util.UrlUtils;

public final class UpdateServer {

    public static HttpServer start(int port, String appKey, String version, int force, File apk) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String apkUrl = "http://127.0.0.1:" + port + "/app.apk";
        respond(server, "/version", "{\"version\":\"" + version + "\",\"data\":{\"androidList\":[{\"type\":1,\"downloadPath\":\"" + apkUrl + "\"}]}}");
        String check = "{\"code\":1,\"data\":{\"androidPkgSpeedVersion\":\"" + version + "\",\"androidSpeedPkgForceUpdate\":" + force + "}}";
        String key = UrlUtils.hash(appKey + UrlUtils.hash(appKey)).substring(2, 18);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        respond(server, "/check", Base64.getEncoder().encodeToString(cipher.doFinal(check.getBytes(StandardCharsets.UTF_8))));
        respond(server, "/speedpackage/version.json", "{\"androidForceUpdateVersion\":{\"version\":\"" + version + "\",\"force\":" + force + "}}");
        byte[] apkBytes = Files.readAllBytes(apk.toPath());
        server.createContext("/app.apk", exchange -> send(exchange, apkBytes));
        server.start();
        return server;
    }

    private static void respond(HttpServer server, String path, String body) {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> send(exchange, bytes));
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1], args[2], Integer.parseInt(args[3]), new File(args[4]));
        System.out.println("update server on 127.0.0.1:" + args[0] + ", release " + args[2]);
    }
}
