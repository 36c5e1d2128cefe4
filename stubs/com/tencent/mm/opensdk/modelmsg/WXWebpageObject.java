// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), the WeChat share host; see IWXAPI.
// Plain stand-in written from this project's callers.
package com.tencent.mm.opensdk.modelmsg;

/**
 * A web page to share.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
