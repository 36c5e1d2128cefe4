// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), the WeChat pay and share host; see
// IWXAPI. Plain stand-in written from this project's callers.
package com.tencent.mm.opensdk.modelbase;

/**
 * A request handed to WeChat.
 */
public abstract class BaseReq {

    /** The caller's id of the request, echoed in WeChat's response. */
    public String transaction;
}
