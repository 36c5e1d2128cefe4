// Stand-in for Router (com.chenenyu.router.Router), which no registry serves.
// Written from this project's callers; not the library's code.
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.chenenyu.router.annotation.Route;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens activities by URL. The routes are the @Route values of the activities the package's manifest
 * declares, read once. The URL's query parameters become string extras of the intent.
 *
 * <pre>Router.build("app://host/path?id=1").requestCode(5).with(bundle).go(context, callback);</pre>
 */
public class Router {

    private static Map<String, Class<?>> routes;

    private final Uri uri;
    private int requestCode = -1;
    private final Bundle extras = new Bundle();

    private Router(Uri uri) {
        this.uri = uri;
    }

    public static Router build(String url) {
        return new Router(Uri.parse(url == null ? "" : url));
    }

    /** When not negative and go() is given an Activity, the target is started for a result with this code. */
    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Router with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public void go(Context context) {
        go(context, null);
    }

    public void go(Context context, RouteCallback callback) {
        Class<?> target = routesOf(context).get(key(uri));
        if (target == null) {
            report(callback, RouteResult.FAILED, "no route for " + uri);
            return;
        }
        Intent intent = new Intent(context, target);
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        intent.putExtras(extras);
        try {
            if (context instanceof Activity) {
                if (requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (RuntimeException e) {
            report(callback, RouteResult.FAILED, e.toString());
            return;
        }
        report(callback, RouteResult.SUCCEED, null);
    }

    private void report(RouteCallback callback, RouteResult result, String message) {
        if (callback != null) {
            callback.callback(result, uri, message);
        }
    }

    /**
     * Fills the @InjectParam fields of target through its generated X$$Router$$ParamInjector, looked up
     * for the target's class and then its superclasses. Nothing happens when none exists.
     */
    public static void injectParams(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Class<?> injector;
            try {
                injector = Class.forName(c.getName() + "$$Router$$ParamInjector", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ((ParamInjector) injector.newInstance()).inject(target);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create " + injector.getName(), e);
            }
            return;
        }
    }

    /** scheme://host/path, without query, fragment or trailing slash. */
    private static String key(Uri u) {
        String path = u.getPath() == null ? "" : u.getPath();
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return u.getScheme() + "://" + u.getAuthority() + path;
    }

    private static synchronized Map<String, Class<?>> routesOf(Context context) {
        if (routes != null) {
            return routes;
        }
        Map<String, Class<?>> found = new HashMap<>();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    Class<?> c;
                    try {
                        c = Class.forName(activity.name, false, context.getClassLoader());
                    } catch (ClassNotFoundException | LinkageError e) {
                        continue;
                    }
                    Route route = c.getAnnotation(Route.class);
                    if (route != null) {
                        for (String url : route.value()) {
                            found.put(key(Uri.parse(url)), c);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no manifest entries: no routes
        }
        routes = found;
        return routes;
    }
}
