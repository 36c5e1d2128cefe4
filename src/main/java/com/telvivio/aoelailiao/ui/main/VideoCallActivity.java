/*
 * Runs the call screen for either side of a call. onLayoutReady reads the call details and makes a
 * new channel name when none was passed in. initData draws the peer and, for an outgoing call,
 * reports it and sends the Agora invite. While the screen is in front, the callback set in
 * onResume reacts to the peer accepting, refusing or ending the call, or to the invite failing on
 * this channel. Answering starts the timer, and hangUp either refuses an unanswered incoming call
 * or ends any other before closing.
 */
package com.telvivio.aoelailiao.ui.main;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.BaseApplication;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import io.agora.AgoraAPIOnlySignal;
import io.agora.NativeAgoraAPI;

/**
 * A voice ("call_type" 1) or video (2) call with "session_id". "call_receive_type" 1: I call,
 * inviting the peer over Agora signalling into a new channel; 0: I was invited into
 * "video_channel_id" (BaseActivity already reported it as action 2) and may answer or refuse.
 * Each step is reported to the server as 2009: 1 call, 3 answer, 4 refuse, 5 hang up.
 */
public class VideoCallActivity extends BaseActivity {

    private int sessionId;
    private int callType;
    private int callReceiveType;
    /**
     * The channel name identifies the call; each signalling call uses it, and each callback checks
     * it.
     */
    private String channelId;
    private AgoraAPIOnlySignal agoraSignal;
    private TextView stateText;
    private Chronometer callTime;
    private View answerButton;
    private boolean connected = false;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        sessionId = getIntent().getIntExtra("session_id", 0);
        callType = getIntent().getIntExtra("call_type", 1);
        // Without extras, the call is voice (type 1) and outgoing (receive type 1).
        callReceiveType = getIntent().getIntExtra("call_receive_type", 1);
        channelId = getIntent().getStringExtra("video_channel_id");
        if (channelId == null) {
            // Example: login user 7 calling session 12 at millisecond time t gets "call_7_12_t".
            // The timestamp keeps repeated calls between the same pair on separate channels.
            channelId = "call_" + UserCache.getInstance().getLoginUserId() + "_" + sessionId + "_" + System.currentTimeMillis();
        }
        // The signalling client comes from the application object, not from this screen.
        agoraSignal = BaseApplication.the().getmAgoraAPI();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        headerView.setTitle(callType == 2 ? "视频通话" : "语音通话");
        LayoutInflater.from(this).inflate(R.layout.activity_video_call, contentLayout);
        stateText = (TextView) findViewById(R.id.call_state);
        callTime = (Chronometer) findViewById(R.id.call_time);
        answerButton = findViewById(R.id.call_answer);
        answerButton.setOnClickListener(this);
        findViewById(R.id.call_hang_up).setOnClickListener(this);
        UserInfo userInfo = UserCache.getInstance().getUserInfo(sessionId);
        ((TextView) findViewById(R.id.call_user_name)).setText(IMUIHelper.getUserShowName(userInfo, "" + sessionId));
        ImageLoadManager.getInstant().displayHeadImageView(this, (ImageView) findViewById(R.id.call_user_icon), userInfo == null ? "" : userInfo.icon, 0, false);
        if (callReceiveType == 1) {
            answerButton.setVisibility(View.GONE);
            stateText.setText("正在等待对方接受邀请...");
            // The call is reported as action 1 before the invite goes out. The extra JSON carries
            // the call type, so the invite says whether this is voice or video.
            MessageInfoManager.getInstant().uploadVideoCallAction(1, callType, sessionId);
            agoraSignal.channelInviteUser2(channelId, "" + sessionId, "{\"call_type\":" + callType + "}");
        } else {
            stateText.setText(callType == 2 ? "邀请你视频通话" : "邀请你语音通话");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the invite handling BaseActivity registers, for as long as the call is in front.
        agoraSignal.callbackSet(new NativeAgoraAPI.CallBack() {
            @Override
            public void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra) {
                // Events for other channels are ignored. View changes are posted to the UI thread
                // with runOnUiThread.
                if (channelId.equals(channelID)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startTalking();
                        }
                    });
                }
            }

            @Override
            public void onInviteRefusedByPeer(String channelID, String account, int uid, String extra) {
                endByPeer(channelID, "对方已拒绝");
            }

            @Override
            public void onInviteEndByPeer(String channelID, String account, int uid, String extra) {
                endByPeer(channelID, "通话已结束");
            }

            @Override
            public void onInviteFailed(String channelID, String account, int uid, int code, String extra) {
                endByPeer(channelID, "呼叫失败");
            }
        });
    }

    private void startTalking() {
        // hangUp uses this flag to tell ending a call from refusing an invite that was never
        // answered.
        connected = true;
        stateText.setText("通话中");
        answerButton.setVisibility(View.GONE);
        // The timer counts from the moment talking starts; Chronometer bases are in
        // elapsedRealtime.
        callTime.setBase(SystemClock.elapsedRealtime());
        callTime.start();
    }

    private void endByPeer(String channelID, final String notice) {
        if (!channelId.equals(channelID)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IMUIHelper.showToast(VideoCallActivity.this, notice);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.call_answer == id) {
            // Accepts the invitation and reports action 3. The timer then starts right away,
            // without waiting for any callback.
            agoraSignal.channelInviteAccept(channelId, "" + sessionId, 0, null);
            MessageInfoManager.getInstant().uploadVideoCallAction(3, callType, sessionId);
            startTalking();
        } else if (R.id.call_hang_up == id) {
            hangUp();
        }
    }

    private void hangUp() {
        // An incoming call not yet answered is refused and reported as 4. An outgoing call,
        // answered or not, or an answered incoming call is ended and reported as 5.
        if (callReceiveType == 0 && !connected) {
            agoraSignal.channelInviteRefuse(channelId, "" + sessionId, 0, null);
            MessageInfoManager.getInstant().uploadVideoCallAction(4, callType, sessionId);
        } else {
            agoraSignal.channelInviteEnd(channelId, "" + sessionId, 0);
            MessageInfoManager.getInstant().uploadVideoCallAction(5, callType, sessionId);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving by back goes through the same path, so the peer is told and the server gets the
        // action.
        hangUp();
    }

    @Override
    protected void onDestroy() {
        // Stops the chronometer before the activity goes away.
        callTime.stop();
        super.onDestroy();
    }

    @Override
    public void onIMServiceConnected() {
    }

    @Override
    protected String getBarTitle() {
        return "通话";
    }
}
