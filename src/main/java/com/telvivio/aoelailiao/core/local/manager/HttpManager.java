/*
 * Runs each nearby-users or nearby-groups request on the shared thread pool. The request is turned
 * into JSON with Gson and POSTed to the server's HTTP port. The reply is parsed into the answer
 * type and copied into an Intent that IMUIHelper.sendEvent posts. A network failure, an HTTP error
 * status or unreadable JSON sets result_code to -1, and the event is still posted, so a listener
 * hears back on failure too.
 */
package com.telvivio.aoelailiao.core.local.manager;

import android.content.Intent;

import com.google.gson.Gson;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.NearbyGroupAns;
import com.telvivio.aoelailiao.entity.NearbyGroupReq;
import com.telvivio.aoelailiao.entity.NearbyUserAns;
import com.telvivio.aoelailiao.entity.NearbyUserReq;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.swapshop.library.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * HTTP JSON requests to the server (nearby people and groups); ActivityService wires it like the
 * other managers. Results are posted as IntentEvents.
 */
public class HttpManager extends BaseManager {

    private static HttpManager instance;
    /**
     * One Gson instance serves every pool thread; Gson keeps no state between calls.
     */
    private final Gson gson = new Gson();

    private HttpManager() {
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * The request is only held by reference and is serialized later on the worker thread, so
     * changes made to it after this call can still reach the server.
     */
    public void getNearbyUser(final NearbyUserReq req) {
        ThreadPoolManager.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("com.telvivio.swapshop.action.get.nearby.user");
                try {
                    // An empty reply body makes fromJson return null, so the getter throws and the
                    // catch reports -1.
                    NearbyUserAns ans = gson.fromJson(post("/nearby/user", gson.toJson(req)), NearbyUserAns.class);
                    intent.putExtra("result_code", ans.getResult_code());
                    intent.putExtra("result_string", ans.getResult_string());
                    if (ans.getNearby_users() != null) {
                        // When the answer has no list, nearby_user is left out of the intent
                        // instead of being set to null.
                        intent.putExtra("nearby_user", new ArrayList<>(ans.getNearby_users()));
                    }
                } catch (Exception e) {
                    Log.e("getNearbyUser " + e);
                    // On failure, result_string and the list are not set; listeners must check
                    // result_code first.
                    intent.putExtra("result_code", -1);
                }
                IMUIHelper.sendEvent(intent, context);
            }
        });
    }

    public void getNearbyGroup(final NearbyGroupReq req) {
        ThreadPoolManager.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("com.telvivio.swapshop.action.get.nearby.group");
                try {
                    NearbyGroupAns ans = gson.fromJson(post("/nearby/group", gson.toJson(req)), NearbyGroupAns.class);
                    intent.putExtra("result_code", ans.getResult_code());
                    intent.putExtra("result_string", ans.getResult_string());
                    if (ans.getNearby_groups() != null) {
                        intent.putExtra("nearby_group", new ArrayList<>(ans.getNearby_groups()));
                    }
                } catch (Exception e) {
                    Log.e("getNearbyGroup " + e);
                    intent.putExtra("result_code", -1);
                }
                IMUIHelper.sendEvent(intent, context);
            }
        });
    }

    private String post(String path, String json) throws Exception {
        URL url = new URL("http://" + ConnectManager.getServerHost() + ":" + ConnectManager.getServerHttpPort() + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // Both waits are 10 s: one for opening the connection and one for each read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            // The body is encoded in UTF-8 to match the charset named in Content-Type.
            out.write(json.getBytes("UTF-8"));
            out.close();
            // For an error status, HttpURLConnection throws here, so an error body is never read;
            // the exception reaches the caller's catch.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            // The reply is decoded as UTF-8 whatever charset the response declares.
            return buffer.toString("UTF-8");
        } finally {
            // Runs on success and on any exception, so the connection is released either way.
            connection.disconnect();
        }
    }

    /**
     * The manager holds no per-user state, so there is nothing to clear.
     */
    @Override
    public void reset() {
    }
}
