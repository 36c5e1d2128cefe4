// Stand-in for Router (com.chenenyu.router.RouteCallback), which no registry serves.
// Written from this project's callers; not the library's code.
package com.chenenyu.router;

import android.net.Uri;

public interface RouteCallback {

    void callback(RouteResult result, Uri uri, String message);
}
