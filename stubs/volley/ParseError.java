// Stand-in for Volley as this project carries it in the package `volley` (no artifact has that package).
// Written from this project's callers; not the library's code.
package volley;

/** The response could not be turned into the request's result. */
public class ParseError extends VolleyError {

    private static final long serialVersionUID = 1L;

    public ParseError(Throwable cause) {
        super(cause);
    }
}
