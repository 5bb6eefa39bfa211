// Plain stand-in for the ads-config server: answers the splash screen's POST to getAds.php with
// the response stored for the posted app_package in its own data file (ads-config.json beside
// this file: a JSON object keyed by package, each value the response to send). An unknown
// package gets 404. It reads the data file with the platform's org.json, so it runs beside the
// app under Robolectric.
package adsconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdsConfigServer {

    public static final String PATH = "/adsfolder/getAds.php";

    public final HttpServer server;
    public final JSONObject responses;
    public final String url;

    private AdsConfigServer(HttpServer server, JSONObject responses) {
        this.server = server;
        this.responses = responses;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** Starts the server on 127.0.0.1 and the given port (0: any free port). */
    public static AdsConfigServer start(int port, File dataFile) throws IOException, JSONException {
        JSONObject responses = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AdsConfigServer adsServer = new AdsConfigServer(httpServer, responses);
        httpServer.createContext(PATH, adsServer::handle);
        httpServer.start();
        return adsServer;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object response = responses.opt(formValue(body, "app_package"));
            if (response == null) {
                send(exchange, 404, "{\"error\":\"unknown app_package\"}");
            } else {
                send(exchange, 200, response.toString());
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The decoded value of one field of a form body, or "". */
    static String formValue(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "";
    }
}
