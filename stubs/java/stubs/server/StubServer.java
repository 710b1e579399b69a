// Stand-in for the project's ad, stats, reporting and remote-config servers: answers from the data files in stubs/server/.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage: {@code StubServer port [dataDir] [logFile]}; port 0 takes any free port. Data files may use
 * the placeholder {host}, replaced by this server's own http://127.0.0.1:PORT.
 */
public class StubServer {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final File dataDir;
    private final File logFile;
    private String host;

    private StubServer(File dataDir, File logFile) {
        this.dataDir = dataDir;
        this.logFile = logFile;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server");
        HttpServer server = start(port, dataDir, args.length > 2 ? new File(args[2]) : null);
        System.out.println("StubServer listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server; stop it with {@code stop(0)}. The port is {@code getAddress().getPort()}. */
    public static HttpServer start(int port, File dataDir, File logFile) throws IOException {
        StubServer stub = new StubServer(dataDir, logFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.host = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/api/dsp_req", stub.wrap(stub::dspReq));
        server.createContext("/api/ad_statistic", stub.wrap(ex -> stub.record(ex, "{\"code\":0,\"message\":\"\",\"data\":{}}")));
        server.createContext("/open/api/report", stub.wrap(ex -> stub.record(ex, "{\"code\":0,\"message\":\"\"}")));
        server.createContext("/eventc", stub.wrap(ex -> stub.retData(ex, "deep_config.json")));
        server.createContext("/initc", stub.wrap(ex -> stub.retData(ex, "init_config.json")));
        server.createContext("/events", stub.wrap(ex -> stub.record(ex, "{\"ret\":200}")));
        server.createContext("/adcounter", stub.wrap(ex -> stub.record(ex, "{\"ret\":200}")));
        server.createContext("/api/remote_config", stub.wrap(ex -> stub.send(ex, 200, stub.data("remote.json"))));
        server.createContext("/files/", stub.wrap(stub::file));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StubServer");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    private interface Route {
        void handle(HttpExchange ex) throws IOException;
    }

    /** Exact-path routes only (except /files/); errors become 500 with the message. */
    private HttpHandler wrap(Route route) {
        return ex -> {
            try {
                String ctx = ex.getHttpContext().getPath();
                if (!ctx.endsWith("/") && !ex.getRequestURI().getPath().equals(ctx)) {
                    send(ex, 404, "{\"code\":-1,\"message\":\"not found\"}");
                } else {
                    route.handle(ex);
                }
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "{\"code\":-1,\"message\":" + new Gson().toJson(String.valueOf(e)) + "}");
            } finally {
                ex.close();
            }
        };
    }

    /** POST /api/dsp_req: the plans of ads.json for params.imps.adunit_id, with the request's ids. */
    private void dspReq(HttpExchange ex) throws IOException {
        Map<String, String> form = form(body(ex));
        JsonObject params = JsonParser.parseString(form.getOrDefault("params", "{}")).getAsJsonObject();
        JsonElement imps = params.get("imps");
        if (imps != null && imps.isJsonArray()) {
            imps = imps.getAsJsonArray().size() > 0 ? imps.getAsJsonArray().get(0) : null;
        }
        String unitId = imps != null && imps.isJsonObject() && imps.getAsJsonObject().has("adunit_id")
                ? imps.getAsJsonObject().get("adunit_id").getAsString() : "";
        String requestId = params.has("request_id") ? params.get("request_id").getAsString() : "";
        JsonObject ads = JsonParser.parseString(data("ads.json")).getAsJsonObject();
        JsonObject unit = ads.getAsJsonObject("units").getAsJsonObject(unitId);
        if (unit == null || !unit.has("position_info") || unit.getAsJsonArray("position_info").size() == 0) {
            send(ex, 200, "{\"code\":-1,\"message\":" + new Gson().toJson("no plan for " + unitId) + "}");
            return;
        }
        JsonObject out = ads.has("common") ? ads.getAsJsonObject("common").deepCopy() : new JsonObject();
        unit.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        out.addProperty("app_id", form.getOrDefault("app_id", ""));
        out.addProperty("adunit_id", unitId);
        JsonArray plans = new JsonArray();
        for (JsonElement p : unit.getAsJsonArray("position_info")) {
            // A plan is given inline or by its name in "plans".
            JsonObject plan = (p.isJsonPrimitive() ? ads.getAsJsonObject("plans").get(p.getAsString()) : p)
                    .getAsJsonObject().deepCopy();
            plan.addProperty("request_id", requestId);
            if (!plan.has("ad_type") && unit.has("ad_type")) {
                plan.add("ad_type", unit.get("ad_type"));
            }
            if (plan.has("self_data")) {
                plan.getAsJsonObject("self_data").addProperty("request_id", requestId);
            }
            plans.add(plan);
        }
        out.add("position_info", plans);
        JsonObject rsp = new JsonObject();
        rsp.addProperty("code", 0);
        rsp.addProperty("message", "");
        rsp.add("data", out);
        send(ex, 200, rsp.toString());
    }

    /** Reporting-server config routes: {"ret":200,"data":<file>}. */
    private void retData(HttpExchange ex, String file) throws IOException {
        body(ex);
        send(ex, 200, "{\"ret\":200,\"data\":" + data(file) + "}");
    }

    /** Records the request (stdout, and logFile when given) and answers with {@code answer}. */
    private void record(HttpExchange ex, String answer) throws IOException {
        String body = body(ex);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            body = URLDecoder.decode(body, StandardCharsets.UTF_8);
        }
        String line = ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body.replaceAll("[\r\n]+", " ");
        System.out.println("[StubServer] " + line);
        if (logFile != null) {
            synchronized (this) {
                try (FileWriter w = new FileWriter(logFile, StandardCharsets.UTF_8, true)) {
                    w.write(line + "\n");
                }
            }
        }
        send(ex, 200, answer);
    }

    /** GET /files/<name>, with Range: bytes=N- and bytes=N-M. */
    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        File f = new File(new File(dataDir, "files"), name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "not found");
            return;
        }
        long len = f.length(), from = 0, to = len - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches()) {
            from = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) {
                to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from >= len || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                send(ex, 416, "");
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        ex.getResponseHeaders().set("Content-Type", contentType(name));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = to - from + 1;
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : (count == 0 ? -1 : count));
        if (head) {
            return;
        }
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[8192];
            for (int n; count > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, count))) > 0; count -= n) {
                out.write(buf, 0, n);
            }
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp4": return "video/mp4";
            case "apk": return "application/vnd.android.package-archive";
            case "html": return "text/html; charset=utf-8";
            case "json": return "application/json; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    /** A data file's text, read on each request, with {host} replaced. */
    private String data(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)
                .trim().replace("{host}", host);
    }

    private static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (!ex.getResponseHeaders().containsKey("Content-Type")) {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
