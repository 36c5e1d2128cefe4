// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), the WeChat pay and share host. The
// served SDK (wechat-sdk-android-without-mta) cannot be loaded on a JVM (its classes carry no stack
// map frames), so it is not on the classpath. Plain stand-in written from this project's callers.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * The app's handle on WeChat: register the app id, then hand WeChat a request (pay, share).
 */
public interface IWXAPI {

    /** False when WeChat is not there to register with. */
    boolean registerApp(String appId);

    /** False when the request could not be handed to WeChat. */
    boolean sendReq(BaseReq req);
}
