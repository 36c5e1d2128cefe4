// Stand-in for Volley as this project carries it in the package `volley` (no artifact has that package).
// Written from this project's callers; not the library's code.
package volley;

import java.util.Map;

/** Holds Entry, what HttpHeaderParser reads from a response's caching headers. */
public interface Cache {

    class Entry {
        public byte[] data;
        public String etag;
        /** Date of the response by the server's clock, in ms; 0 when absent. */
        public long serverDate;
        /** Until when (local ms) the data may be used without asking the server. */
        public long ttl;
        public Map<String, String> responseHeaders;
    }
}
