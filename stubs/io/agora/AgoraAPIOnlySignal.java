// Stand-in for the Agora Signaling SDK (io.agora.AgoraAPIOnlySignal), a host that is not rebuilt.
// Plain stand-in written from this project's callers: it accepts the calls and has no network.
package io.agora;

import android.content.Context;

/** The signalling-only client; one per process. */
public class AgoraAPIOnlySignal extends NativeAgoraAPI {

    private static AgoraAPIOnlySignal instance;

    private AgoraAPIOnlySignal() {
    }

    public static synchronized AgoraAPIOnlySignal getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new AgoraAPIOnlySignal();
        }
        return instance;
    }
}
