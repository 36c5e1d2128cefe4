// Stand-in for Router (com.chenenyu.router.RouteResult), which no registry serves.
// Written from this project's callers; not the library's code.
package com.chenenyu.router;

public enum RouteResult {
    /** The matching activity was started. */
    SUCCEED,
    /** No activity is routed to the URL, or it could not be started. */
    FAILED
}
