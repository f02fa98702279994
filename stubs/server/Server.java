// Stand-in for the app's backend server, which can't be had here: a small HTTP server (JDK
// com.sun.net.httpserver, Gson) that answers the app's endpoints by path, whatever host the URL names, in the
// app's form {code, msg, data} (code 200 = ok; an error is code 400 with the message in msg and in data, as the
// callers toast data). It also stands in for the cloud store's form upload (multipart POST to "/" with key, token
// and file; point the app's upload host at it with the system property qiniu.upload.host) and serves the stored
// file back at /<key>, and it answers /img/<name>.png with a generated solid-colour PNG, so no outside host is
// fetched. An unknown path answers HTTP 404 and is logged with its params.
//
// How the store works: seed.json (beside this file) holds named collections, each a list of JSON objects; "${server}"
// in it becomes this server's base URL. They are kept in memory (store), so what a request writes a later request
// reads back. Keys that start with "_" are private (passwords, lists of member ids that liked or collected) and are
// never sent; out() copies an item without them. Counts that a member toggles are such id lists (_zan, _collect),
// and the answer turns them into zan_num/iszan. Items name their author by member_id; withMember() adds the
// member's member_nickname and member_avatar from "members" when an item is sent.
// The collections of seed.json and the endpoints that read (r) and write (w) them are below; each area file
// (Accounts, Home, Pay, Screens, FarmerStudent, Courses, Mall, Courtyard, PostBars, Stories, Stays, Welfare,
// Shops, OlderFrame) lists its own at its top, with its seed
// file (seed-<area>.json), whose collections seed() adds to these:
//   members           login/register_a (w), login/login_a, memberinformation/member_info, Letter/clubsspecial,
//                     Curriculum/activevaluerank; and every item that names a member_id
//   banners           goods/lunbo (by ap_id)            topics        course/activity_topic, course/topic_h5
//   courses           Course/coureRecommend             curriculums   Curriculum/curriculumlist
//   stories           Curriculum/storycategory          speak_topics  Curriculum/topiclist
//   videos            Curriculum/videolist              activities    Letter/clubsspecial
//   dynamics          Dynamic/dynamic_list, Dynamic/dynamic_h5, Dynamic/add_zan (w _zan), Dynamic/share_notify (w)
//   dynamic_reviews   Dynamic/dynamic_list (the "review" list and review_num of each post)
// Not in the store: SMS codes (Connectsms/get_captcha_n makes one, printed to the log, register/login use it once),
// upload tokens (qiniuupload/getToken, getToken_video) and uploaded files.
// To add an endpoint: in the area's file (or a new one registered in start()), after checking that no area serves
// it already (a second route for a path replaces the first), add
// s.route("controller/action", r -> ...) with the path after index.php/home/ (or index.php/api/), any case, no
// ".html"; read params with r.get(name) / r.getInt(name, default), read and change the collections with list(),
// objects(), where(), find(), nextId(), and answer ok(data, msg) or fail(msg); data keys are the caller's bean's
// field names (page() cuts a list by the page/limit params).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Server {

    /** Answers one request; runs while the server holds its lock, so handlers need no locking of their own. */
    public interface Handler {
        Answer handle(Request request);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Part> uploads = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Random random = new SecureRandom();
    private JsonObject store;

    private Server(HttpServer http) {
        this.http = http;
    }

    /** Starts the server on 127.0.0.1 at port (0 = a free port), seeded from seed.json. */
    public static Server start(int port) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Server server = new Server(http);
        server.store = new JsonObject();
        server.seed("seed.json");
        server.route("", server::upload);
        server.route("qiniuupload/getToken", r -> server.newUploadToken());
        server.route("qiniuupload/getToken_video", r -> server.newUploadToken());
        Accounts.register(server);
        Home.register(server);
        Pay.register(server);
        Screens.register(server);
        FarmerStudent.register(server);
        Courses.register(server);
        Mall.register(server);
        Courtyard.register(server);
        PostBars.register(server);
        Stories.register(server);
        Stays.register(server);
        Welfare.register(server);
        Shops.register(server);
        OlderFrame.register(server);
        http.createContext("/", server::serve);
        http.setExecutor(server.executor);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For example http://127.0.0.1:8765 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Starts on the port given (or a free one) and prints the base URL. */
    public static void main(String[] args) {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl() + "/");
    }

    void route(String path, Handler handler) {
        routes.put(routeKey(path), handler);
    }

    /** "/index.php/Home/Goods/lunbo.html" and "goods/lunbo" both give "goods/lunbo". */
    static String routeKey(String path) {
        String key = path.toLowerCase();
        key = key.replaceAll("^/+", "").replaceAll("^index\\.php/+", "").replaceAll("^(home|api)/+", "");
        key = key.replaceAll("\\.html$", "").replaceAll("/+$", "");
        return key;
    }

    void log(String line) {
        System.out.println("[server] " + line);
    }

    /** Adds the collections of a seed file beside this one (an area's own data) to the store; a collection that
     *  is there already gets the file's items added to it. */
    void seed(String name) {
        JsonObject data = JsonParser.parseString(readSeed(name).replace("${server}", baseUrl())).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (store.has(e.getKey()) && store.get(e.getKey()).isJsonArray() && e.getValue().isJsonArray()) {
                store.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
            } else {
                store.add(e.getKey(), e.getValue());
            }
        }
    }

    private static String readSeed(String name) {
        try (InputStream in = Server.class.getResourceAsStream(name)) {
            if (in != null) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
            return new String(Files.readAllBytes(new File("stubs/server/" + name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(name + " not found (classpath server/ or stubs/server/)", e);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Request request = parse(exchange);
            synchronized (this) {
                answer = dispatch(exchange.getRequestURI().getPath(), request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = json(500, envelope(500, "服务器错误：" + e, null));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Answer dispatch(String path, Request request) {
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            return new Answer(200, "image/png", image(path.substring(5, path.length() - 4)));
        }
        Part upload = uploads.get(path.substring(1));
        if (upload != null && !"POST".equals(request.method)) {
            return new Answer(200, upload.type, upload.bytes);
        }
        Handler handler = routes.get(routeKey(path));
        if (handler == null) {
            log("404 unknown endpoint: " + request.method + " " + path + " " + request.logParams());
            return json(404, envelope(404, "接口不存在：" + path, "接口不存在：" + path));
        }
        Answer answer = handler.handle(request);
        log(request.method + " " + path + " " + request.logParams() + " -> " + answer.status
                + (answer.code != 0 ? " code " + answer.code : ""));
        return answer;
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod().toUpperCase());
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = readAll(in);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1), request);
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                into.put(name, value);
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2; // after the delimiter and its CRLF ("--" ends the body)
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headerEnd, start);
            if (next < 0 || split < 0 || split > next) {
                break;
            }
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + 4, next - 2); // the CRLF before the delimiter
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (name != null && filename == null) {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else if (name != null) {
                Matcher m = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(headers);
                request.files.put(name, new Part(filename, m.find() ? m.group(1) : "application/octet-stream", content));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- answers ----

    /** What a handler returns: the HTTP status, content type and body (code: the envelope's code, for the log). */
    public static final class Answer {
        final int status;
        final String type;
        final byte[] body;
        int code;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? null : GSON.toJsonTree(data));
        return o;
    }

    static Answer json(int status, JsonObject body) {
        Answer answer = new Answer(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        answer.code = body.has("code") ? body.get("code").getAsInt() : 0;
        return answer;
    }

    static Answer ok(Object data, String msg) {
        return json(200, envelope(200, msg, data));
    }

    static Answer fail(String msg) {
        return json(200, envelope(400, msg, msg));
    }

    static Answer html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + escape(title)
                + "</title></head><body style=\"font-family:sans-serif;margin:16px\"><h2>" + escape(title) + "</h2>"
                + body + "</body></html>";
        return new Answer(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- store ----

    /** The collection of this name (made empty if the seed has none). */
    JsonArray list(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    List<JsonObject> objects(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list(name)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    /** The items whose key equals value (compared as text). */
    List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : objects(name)) {
            if (o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsString().equals(value)) {
                items.add(o);
            }
        }
        return items;
    }

    JsonObject find(String name, String key, String value) {
        List<JsonObject> items = where(name, key, value);
        return items.isEmpty() ? null : items.get(0);
    }

    int nextId(String name, String key) {
        int max = 0;
        for (JsonObject o : objects(name)) {
            max = Math.max(max, o.has(key) ? o.get(key).getAsInt() : 0);
        }
        return max + 1;
    }

    JsonObject member(String memberId) {
        return memberId == null || memberId.isEmpty() ? null : find("members", "member_id", memberId);
    }

    /** A copy of the item without its private ("_") keys. */
    static JsonObject out(JsonObject item) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : item.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                copy.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return copy;
    }

    /** Adds the author's member_nickname and member_avatar to an item that names a member_id. */
    JsonObject withMember(JsonObject item) {
        JsonObject m = item.has("member_id") ? member(item.get("member_id").getAsString()) : null;
        if (m != null) {
            item.addProperty("member_nickname", m.get("member_nickname").getAsString());
            item.addProperty("member_avatar", m.get("member_avatar").getAsString());
        }
        return item;
    }

    /** The id list under key (made empty if absent), e.g. the members who liked an item. */
    static JsonArray ids(JsonObject item, String key) {
        if (!item.has(key)) {
            item.add(key, new JsonArray());
        }
        return item.getAsJsonArray(key);
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Adds (on) or removes (off) value in the id list. */
    static void toggle(JsonArray array, String value, boolean on) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).getAsString().equals(value)) {
                array.remove(i);
            }
        }
        if (on) {
            array.add(value);
        }
    }

    /** The page of items that the request's page (from 1) and limit (default defaultLimit) ask for. */
    static List<JsonObject> page(List<JsonObject> items, Request request, int defaultLimit) {
        int limit = Math.max(1, request.getInt("limit", defaultLimit));
        int from = (Math.max(1, request.getInt("page", 1)) - 1) * limit;
        return from >= items.size() ? new ArrayList<JsonObject>() : items.subList(from, Math.min(items.size(), from + limit));
    }

    /** Sorts by a number key (e.g. id), largest first if descending. */
    static void sortByNumber(List<JsonObject> items, final String key, final boolean descending) {
        items.sort((a, b) -> {
            double x = a.has(key) ? a.get(key).getAsDouble() : 0;
            double y = b.has(key) ? b.get(key).getAsDouble() : 0;
            return descending ? Double.compare(y, x) : Double.compare(x, y);
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Keeps a picked picture as an avatar, served at /avatar/<name>_<n>.<ext>; answers its URL. */
    String keepAvatar(Part pic, String name) {
        String file = pic.filename == null ? "" : pic.filename;
        String ext = file.matches(".*\\.\\w+") ? file.substring(file.lastIndexOf('.')).toLowerCase() : ".jpg";
        String path = "avatar/" + name + "_" + digits(6) + ext;
        route(path, g -> new Answer(200, pic.type, pic.bytes));
        return baseUrl() + "/" + path;
    }

    String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    // ---- generated images ----

    /** A solid-colour PNG whose colour follows from the name. */
    private byte[] image(String name) {
        byte[] png = images.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            png = out.toByteArray();
            images.put(name, png);
        }
        return png;
    }

    // ---- the cloud store's form upload ----

    private Answer newUploadToken() {
        String token = "upload-" + digits(24);
        uploadTokens.add(token);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return ok(data, "成功");
    }

    /** POST / with key, token, file: keeps the file under key (or its hash) and answers {key, hash}. */
    private Answer upload(Request request) {
        JsonObject body = new JsonObject();
        Part file = request.files.get("file");
        if (!"POST".equals(request.method) || file == null) {
            body.addProperty("error", "file is empty");
            return json(400, body);
        }
        if (!uploadTokens.contains(request.get("token"))) {
            body.addProperty("error", "bad token");
            return json(401, body);
        }
        String hash = etag(file.bytes);
        String key = request.params.containsKey("key") ? request.params.get("key") : hash;
        Part old = uploads.get(key);
        if (old != null && !Arrays.equals(old.bytes, file.bytes)) {
            body.addProperty("error", "file exists");
            return json(614, body);
        }
        uploads.put(key, file);
        log("stored upload " + key + " (" + file.bytes.length + " bytes), served at " + baseUrl() + "/" + key);
        body.addProperty("key", key);
        body.addProperty("hash", hash);
        return json(200, body);
    }

    /** The store's hash: URL-safe Base64 of 0x16 + SHA-1 (one 4 MB block) or 0x96 + SHA-1 of the blocks' SHA-1s. */
    static String etag(byte[] data) {
        try {
            int block = 4 << 20;
            byte[] digest;
            byte prefix;
            if (data.length <= block) {
                prefix = 0x16;
                digest = MessageDigest.getInstance("SHA-1").digest(data);
            } else {
                prefix = (byte) 0x96;
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int i = 0; i < data.length; i += block) {
                    all.update(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, i, Math.min(data.length, i + block))));
                }
                digest = all.digest();
            }
            byte[] out = new byte[digest.length + 1];
            out[0] = prefix;
            System.arraycopy(digest, 0, out, 1, digest.length);
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- requests ----

    /** One request: method, params (query, form or multipart fields) and files (multipart file parts). */
    public static final class Request {
        final String method;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();

        Request(String method) {
            this.method = method;
        }

        /** The param, trimmed; "" if absent. */
        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        int getInt(String name, int defaultValue) {
            try {
                return (int) Double.parseDouble(get(name));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** The params for the log, passwords masked. */
        String logParams() {
            Map<String, String> shown = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : params.entrySet()) {
                shown.put(e.getKey(), e.getKey().contains("password") ? "***" : e.getValue());
            }
            for (Map.Entry<String, Part> e : files.entrySet()) {
                shown.put(e.getKey(), "<file " + e.getValue().filename + ", " + e.getValue().bytes.length + " bytes>");
            }
            return shown.toString();
        }
    }

    static final class Part {
        final String filename;
        final String type;
        final byte[] bytes;

        Part(String filename, String type, byte[] bytes) {
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }
}
