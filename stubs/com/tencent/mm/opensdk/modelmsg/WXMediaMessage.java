// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), the WeChat share host; see IWXAPI.
// Plain stand-in written from this project's callers.
package com.tencent.mm.opensdk.modelmsg;

/**
 * A shared message: its title and what it shows (a web page...).
 */
public final class WXMediaMessage {

    /** What a shared message shows. */
    public interface IMediaObject {
    }

    public String title;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
