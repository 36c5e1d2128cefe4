/*
 * Callback for video-call events keyed by int user id: channel joined, first remote frame decoded,
 * video toggled or muted, user offline.
 */
package com.telvivio.aoelailiao.callback;

public interface OnAgoraEngineInterface {


    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserEnableVideo(int uid, boolean enabled);

    void onUserMuteVideo(int uid, boolean muted);

}
