// Stand-in for the Agora Signaling SDK (io.agora.NativeAgoraAPI), a host that is not rebuilt.
// Plain stand-in written from this project's callers: it accepts the calls and has no network.
package io.agora;

/**
 * The signalling client. This stand-in reaches no Agora server: login2 is accepted and remembered, and no
 * invite ever arrives, so the callback set here is kept but not called.
 */
public class NativeAgoraAPI {

    /** Signalling events; override the ones wanted. */
    public static class CallBack {

        public void onLogout(int ecode) {
        }

        public void onLoginFailed(int ecode) {
        }

        public void onInviteReceived(String channelID, String account, int uid, String extra) {
        }

        public void onInviteReceivedByPeer(String channelID, String account, int uid) {
        }

        public void onInviteFailed(String channelID, String account, int uid, int ecode, String extra) {
        }

        public void onError(String name, int ecode, String desc) {
        }

        public void onQueryUserStatusResult(String name, String status) {
        }

        public void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra) {
        }

        public void onInviteRefusedByPeer(String channelID, String account, int uid, String extra) {
        }

        public void onInviteEndByPeer(String channelID, String account, int uid, String extra) {
        }
    }

    private CallBack callBack;
    private String account;

    public void callbackSet(CallBack callBack) {
        this.callBack = callBack;
    }

    public void login2(String appId, String account, String token, int uid, String deviceID, int retryTimeInS,
                       int retryCount) {
        this.account = account;
    }

    /** Invites and their answers are accepted; with no Agora server, no peer ever hears of them. */
    public void channelInviteUser2(String channelID, String account, String extra) {
    }

    public void channelInviteAccept(String channelID, String account, int uid, String extra) {
    }

    public void channelInviteRefuse(String channelID, String account, int uid, String extra) {
    }

    public void channelInviteEnd(String channelID, String account, int uid) {
    }
}
