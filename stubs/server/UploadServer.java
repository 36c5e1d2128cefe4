package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in IM server (not part of the app): the file upload endpoint, an HTTP server on
 * 127.0.0.1 that ImServer starts on its own port + 1. A POST (any path) carries one file as
 * multipart/form-data, as the app's uploader sends it (the first part with a filename); the
 * reply's first line is JSON {"path":..,"url":..}, and a GET of that url serves the file back
 * byte for byte. Files are kept in memory.
 * It also answers the app's nearby queries, JSON POSTs to /nearby/user and /nearby/group
 * ({uid, latitude, longitude, local_uid / local_gid}): each query keeps the asker's position, and
 * the answer lists the other users, or the groups (a group stands where its owner last asked
 * from), within NEARBY_METERS of it, nearest first, each with its distance.
 */
public class UploadServer {

    /**
     * How far away a user or a group still counts as nearby.
     */
    static final double NEARBY_METERS = 10000;

    private static final int MAX_UPLOAD = 64 * 1024 * 1024;
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final AtomicInteger lastId = new AtomicInteger();
    private final ServerState state;
    /**
     * uid -> {latitude, longitude} of the user's last nearby query.
     */
    private final Map<Integer, double[]> positions = new ConcurrentHashMap<Integer, double[]>();

    private UploadServer(HttpServer httpServer, ExecutorService executor, ServerState state) {
        this.httpServer = httpServer;
        this.executor = executor;
        this.state = state;
    }

    /**
     * Listens on 127.0.0.1:port (a BindException when the port is taken).
     */
    static UploadServer start(int port, ServerState state) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "im-server-upload");
                thread.setDaemon(true);
                return thread;
            }
        });
        final UploadServer server = new UploadServer(httpServer, executor, state);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    String path = exchange.getRequestURI().getPath();
                    if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("/nearby/")) {
                        server.nearby(exchange, path);
                    } else if ("POST".equals(exchange.getRequestMethod())) {
                        server.upload(exchange);
                    } else if ("GET".equals(exchange.getRequestMethod())) {
                        server.download(exchange);
                    } else {
                        reply(exchange, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        httpServer.setExecutor(executor);
        httpServer.start();
        return server;
    }

    int getPort() {
        return httpServer.getAddress().getPort();
    }

    void stop() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    private void upload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = BOUNDARY.matcher(contentType == null ? "" : contentType);
        byte[] body = readAll(exchange.getRequestBody());
        if (!boundary.find() || body == null) {
            reply(exchange, 400, "text/plain", "expected one file as multipart/form-data, up to 64 MB".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int partStart = indexOf(body, delimiter, 0);
        while (partStart >= 0) {
            int headersStart = partStart + delimiter.length + 2;
            int headersEnd = indexOf(body, headerEnd, headersStart);
            if (headersEnd < 0) {
                break;
            }
            int contentStart = headersEnd + headerEnd.length;
            int nextPart = indexOf(body, ("\r\n" + new String(delimiter, StandardCharsets.ISO_8859_1))
                    .getBytes(StandardCharsets.ISO_8859_1), contentStart);
            if (nextPart < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (fileName.find()) {
                byte[] content = new byte[nextPart - contentStart];
                System.arraycopy(body, contentStart, content, 0, content.length);
                String path = "files/" + lastId.incrementAndGet() + "_" + fileName.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(path, content);
                String url = "http://127.0.0.1:" + getPort() + "/" + path;
                ImServer.log("upload " + url + " (" + content.length + " bytes)");
                reply(exchange, 200, "application/json",
                        ("{\"path\":\"" + path + "\",\"url\":\"" + url + "\"}\n").getBytes(StandardCharsets.UTF_8));
                return;
            }
            partStart = nextPart + 2;
        }
        reply(exchange, 400, "text/plain", "no file part in the upload".getBytes(StandardCharsets.UTF_8));
    }

    private void nearby(HttpExchange exchange, String path) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        JsonObject answer = new JsonObject();
        JsonObject req;
        double latitude;
        double longitude;
        try {
            req = new JsonParser().parse(new String(body == null ? new byte[0] : body, StandardCharsets.UTF_8)).getAsJsonObject();
            latitude = Double.parseDouble(req.get("latitude").getAsString());
            longitude = Double.parseDouble(req.get("longitude").getAsString());
        } catch (RuntimeException e) {
            answer.addProperty("result_code", ContactHandlers.RC_BAD_REQUEST);
            answer.addProperty("result_string", "位置信息错误");
            reply(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        int uid = req.has("uid") ? req.get("uid").getAsInt() : 0;
        boolean groups = "/nearby/group".equals(path);
        Set<Integer> known = new HashSet<Integer>();
        JsonElement local = req.get(groups ? "local_gid" : "local_uid");
        if (local != null && local.isJsonArray()) {
            for (JsonElement id : local.getAsJsonArray()) {
                known.add(id.getAsInt());
            }
        }
        // distance in meters -> the entry, nearest first
        List<Object[]> found = new ArrayList<Object[]>();
        synchronized (state) {
            if (state.getUser(uid) == null) {
                answer.addProperty("result_code", ContactHandlers.RC_NO_USER);
                answer.addProperty("result_string", "用户不存在");
                reply(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            positions.put(uid, new double[]{latitude, longitude});
            if (groups) {
                for (GroupState.Group group : state.groups.groups.values()) {
                    double[] where = positions.get(group.owner);
                    if (group.dissolved || group.encrypt || where == null || known.contains(group.id)) {
                        continue;
                    }
                    JsonObject entry = new JsonObject();
                    entry.addProperty("group_id", group.id);
                    entry.addProperty("group_name", group.name);
                    entry.addProperty("group_icon", group.icon);
                    found.add(new Object[]{distance(latitude, longitude, where[0], where[1]), entry});
                }
            } else {
                for (Map.Entry<Integer, double[]> position : positions.entrySet()) {
                    User user = state.getUser(position.getKey());
                    if (user == null || user.uid == uid || known.contains(user.uid)) {
                        continue;
                    }
                    JsonObject entry = new JsonObject();
                    entry.addProperty("uid", user.uid);
                    entry.addProperty("nickname", user.nickname);
                    entry.addProperty("icon", user.icon);
                    entry.addProperty("profile", user.sign);
                    found.add(new Object[]{distance(latitude, longitude, position.getValue()[0], position.getValue()[1]), entry});
                }
            }
        }
        found.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        JsonArray list = new JsonArray();
        for (Object[] item : found) {
            double meters = (Double) item[0];
            if (meters <= NEARBY_METERS) {
                JsonObject entry = (JsonObject) item[1];
                entry.addProperty("distance", meters < 1000 ? Math.round(meters) + "米"
                        : String.format(Locale.US, "%.1f公里", meters / 1000));
                list.add(entry);
            }
        }
        answer.addProperty("result_code", 0);
        answer.addProperty("result_string", "");
        answer.add(groups ? "nearby_groups" : "nearby_users", list);
        ImServer.log("nearby " + (groups ? "groups" : "users") + " of uid " + uid + ": " + list.size());
        reply(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Meters between two points on the earth (haversine).
     */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private void download(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] content = path.length() > 1 ? files.get(path.substring(1)) : null;
        if (content == null) {
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(path);
        reply(exchange, 200, type == null ? "application/octet-stream" : type, content);
    }

    private static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * The whole stream, or null when it is longer than MAX_UPLOAD.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            if (out.size() > MAX_UPLOAD) {
                return null;
            }
        }
        return out.toByteArray();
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
}
