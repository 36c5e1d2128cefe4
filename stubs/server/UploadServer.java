package server;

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
import java.util.Map;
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
 */
public class UploadServer {

    private static final int MAX_UPLOAD = 64 * 1024 * 1024;
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final AtomicInteger lastId = new AtomicInteger();

    private UploadServer(HttpServer httpServer, ExecutorService executor) {
        this.httpServer = httpServer;
        this.executor = executor;
    }

    /**
     * Listens on 127.0.0.1:port (a BindException when the port is taken).
     */
    static UploadServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "im-server-upload");
                thread.setDaemon(true);
                return thread;
            }
        });
        final UploadServer server = new UploadServer(httpServer, executor);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    if ("POST".equals(exchange.getRequestMethod())) {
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
