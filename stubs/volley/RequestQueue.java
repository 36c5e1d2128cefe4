// Stand-in for Volley as this project carries it in the package `volley` (no artifact has that package).
// Written from this project's callers; not the library's code.
package volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests over HttpURLConnection on a few worker threads and delivers their outcome on the main thread.
 */
public class RequestQueue {

    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

    private final ExecutorService workers = Executors.newFixedThreadPool(4);
    private final Handler main = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(final Request<T> request) {
        // Runs at once with no cache lookup, unlike Volley, whose queue needs start() and checks
        // its cache first.
        workers.execute(() -> {
            Response<T> response;
            try {
                NetworkResponse network = fetch(request);
                if (network.statusCode < 200 || network.statusCode > 299) {
                    response = Response.error(new VolleyError(network));
                } else {
                    response = request.parseNetworkResponse(network);
                }
            } catch (IOException | RuntimeException e) {
                response = Response.error(new VolleyError(e));
            }
            final Response<T> outcome = response != null ? response
                    : Response.<T>error(new ParseError(new IllegalStateException("no result parsed")));
            main.post(() -> {
                if (outcome.isSuccess()) {
                    request.deliverResponse(outcome.result);
                } else {
                    request.deliverError(outcome.error);
                }
            });
        });
        return request;
    }

    private static NetworkResponse fetch(Request<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // Sends no request headers or body and never retries, unlike Volley, which sends
            // getHeaders() and getBody() and retries per the retry policy.
            connection.setRequestMethod(METHODS[request.getMethod()]);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int status = connection.getResponseCode();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            return new NetworkResponse(status, body.toByteArray(), headers);
        } finally {
            connection.disconnect();
        }
    }
}
