// Stand-in for Volley as this project carries it in the package `volley` (no artifact has that package).
// Written from this project's callers; not the library's code.
package volley;

/**
 * Why a request failed. networkResponse is set when the server answered with an error status.
 */
public class VolleyError extends Exception {

    private static final long serialVersionUID = 1L;

    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse response) {
        super("HTTP " + response.statusCode);
        networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
