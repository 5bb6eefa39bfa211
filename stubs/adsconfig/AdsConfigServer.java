// Plain stand-in for the ads-config server: answers the splash screen's POST to getAds.php with
// the response stored for the posted app_package in its own data file (ads-config.json beside
// this file: a JSON object keyed by package, each value the response to send). An unknown
// package gets 404.
package adsconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class AdsConfigServer {

    public static final String PATH = "/adsfolder/getAds.php";

    public final HttpServer server;
    public final Map<String, String> responses;
    public final String url;

    private AdsConfigServer(HttpServer server, Map<String, String> responses) {
        this.server = server;
        this.responses = responses;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** Starts the server on 127.0.0.1 and the given port (0: any free port). */
    public static AdsConfigServer start(int port, File dataFile) throws IOException {
        String data = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        Map<String, String> responses = parseObject(data);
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
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String appPackage = formValue(body, "app_package");
            String response = appPackage == null ? null : responses.get(appPackage);
            if (response == null) {
                send(exchange, 404, "{\"error\":\"unknown app_package\"}");
            } else {
                send(exchange, 200, response);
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The decoded value of one field of a form body, or null. */
    static String formValue(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    /**
     * Reads a JSON object whose keys are plain strings, giving each key the raw JSON text of its
     * value.
     */
    static Map<String, String> parseObject(String json) throws IOException {
        Map<String, String> result = new HashMap<>();
        int i = skipSpace(json, 0);
        expect(json, i, '{');
        i = skipSpace(json, i + 1);
        if (json.charAt(i) == '}') {
            return result;
        }
        while (true) {
            expect(json, i, '"');
            int keyEnd = endOfString(json, i);
            String key = json.substring(i + 1, keyEnd - 1);
            i = skipSpace(json, keyEnd);
            expect(json, i, ':');
            int valueStart = skipSpace(json, i + 1);
            int valueEnd = endOfValue(json, valueStart);
            result.put(key, json.substring(valueStart, valueEnd));
            i = skipSpace(json, valueEnd);
            if (json.charAt(i) == '}') {
                return result;
            }
            expect(json, i, ',');
            i = skipSpace(json, i + 1);
        }
    }

    private static int skipSpace(String s, int i) throws IOException {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        if (i >= s.length()) {
            throw new IOException("unexpected end of the data file");
        }
        return i;
    }

    private static void expect(String s, int i, char c) throws IOException {
        if (s.charAt(i) != c) {
            throw new IOException("expected '" + c + "' at " + i + " of the data file");
        }
    }

    /** Index just past the string that starts at i. */
    private static int endOfString(String s, int i) throws IOException {
        for (int j = i + 1; j < s.length(); j++) {
            char c = s.charAt(j);
            if (c == '\\') {
                j++;
            } else if (c == '"') {
                return j + 1;
            }
        }
        throw new IOException("unterminated string in the data file");
    }

    /** Index just past the value (object, array, string or literal) that starts at i. */
    private static int endOfValue(String s, int i) throws IOException {
        char first = s.charAt(i);
        if (first == '"') {
            return endOfString(s, i);
        }
        if (first != '{' && first != '[') {
            int j = i;
            while (j < s.length() && ",}] \t\r\n".indexOf(s.charAt(j)) < 0) {
                j++;
            }
            return j;
        }
        int depth = 0;
        for (int j = i; j < s.length(); j++) {
            char c = s.charAt(j);
            if (c == '"') {
                j = endOfString(s, j) - 1;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
                if (depth == 0) {
                    return j + 1;
                }
            }
        }
        throw new IOException("unbalanced value in the data file");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/adsconfig/ads-config.json");
        AdsConfigServer adsServer = start(port, dataFile);
        System.out.println(adsServer.url);
    }
}
