// Stand-in for Volley as this project carries it in the package `volley` (no artifact has that package).
// Written from this project's callers; not the library's code.
package volley.toolbox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import volley.Cache;
import volley.NetworkResponse;

public class HttpHeaderParser {

    private HttpHeaderParser() {
    }

    /**
     * The cache entry the response's headers allow: fresh for Cache-Control max-age seconds, else until
     * Expires. Null when Cache-Control says no-cache or no-store.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        Map<String, String> headers = response.headers;
        long now = System.currentTimeMillis();
        long serverDate = parseDate(headers.get("Date"));
        long ttl = 0;
        String cacheControl = headers.get("Cache-Control");
        boolean maxAgeGiven = false;
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                }
                if (token.startsWith("max-age=")) {
                    try {
                        ttl = now + Long.parseLong(token.substring(8)) * 1000;
                        maxAgeGiven = true;
                    } catch (NumberFormatException ignored) {
                        // an unreadable max-age counts as none
                    }
                }
            }
        }
        long expires = parseDate(headers.get("Expires"));
        if (!maxAgeGiven && serverDate > 0 && expires >= serverDate) {
            ttl = now + (expires - serverDate);
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.serverDate = serverDate;
        entry.ttl = ttl;
        entry.responseHeaders = headers;
        return entry;
    }

    private static long parseDate(String value) {
        if (value == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
