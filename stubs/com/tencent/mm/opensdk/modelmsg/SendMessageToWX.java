// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), the WeChat share host; see IWXAPI.
// Plain stand-in written from this project's callers.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {

    /**
     * Shares a message to a WeChat chat (WXSceneSession) or to the moments (WXSceneTimeline).
     */
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
