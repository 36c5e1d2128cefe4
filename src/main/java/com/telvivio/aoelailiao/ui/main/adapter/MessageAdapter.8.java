package com.telvivio.aoelailiao.ui.main.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.audio.AudioPlayer;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewLongClickListener;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.task.TaskCallback;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.ui.main.UserInfoActivity;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.MessageHolderBase;
import com.telvivio.aoelailiao.ui.main.view.MGProgressbar;
import com.telvivio.aoelailiao.ui.main.view.OtherMessageOperatePopup;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;

import java.io.File;
import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity context = null;
    private RecentContact session;
    OtherMessageOperatePopup popup;
    private Handler mHandler;
    private int mMessageType;
    private ArrayList<Object> messageList = new ArrayList<>();

    private ArrayList<MessagesInfo> picMessages = new ArrayList<>();
    private ArrayList<MessagesInfo> mPlayAudioMessage = new ArrayList<>();
    private RecyclerViewLongClickListener<MessagesInfo> mMessagesInfoRecyclerViewLongClickListener;
    private boolean mIsBurnTouch = false;

    /**
     * Static, so it is shared by every adapter instance; an empty string means nothing is playing.
     */
    private static String playingPath = "";// 正在播放的语音名称
    private int mMessageMode = 0;
    private ArrayList<MessagesInfo> mSelectMessages = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    private void handleBurnAfterReadTextMessage(final BurnAfterReadTextHolder holder, final MessagesInfo info, boolean isMine) {

        if (holder == null || info == null) {
            return;
        }

        holder.messageFailed.setVisibility(View.GONE);
        holder.loadingProgressBar.setVisibility(View.GONE);
        setMessageAvator(info, holder, context);
        setName(holder, info);
        setSelectStatus(info, holder);

        holder.message_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!mIsBurnTouch) {
                        mIsBurnTouch = true;
                        final Handler handler = mHandler;
                        if(handler != null){
                            // The delayed runnable fires only if the finger is still down after
                            // 500 ms; any other touch action clears mIsBurnTouch first, so a
                            // shorter press sends nothing. The handler is captured in a local so
                            // the runnable posts to the same handler it was scheduled on.
                            handler.postDelayed(() -> {
                                if (mIsBurnTouch) {
                                    Message message = handler.obtainMessage();
                                    message.what = 45;
                                    message.obj = info;
                                    handler.sendMessage(message);
                                    mIsBurnTouch = false;
                                }
                            }, 500);
                        }
                    }

                } else {
                    mIsBurnTouch = false;
                }

                // Returning false leaves the event unconsumed, so click and long-click handling on
                // the same view still run.
                return false;
            }
        });

        holder.convertView.setOnTouchListener((v, event) -> {

            // Any release or cancel anywhere on the row clears the press flag, cancelling a
            // pending 500 ms message, and sends what=47 for this message.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mIsBurnTouch = false;


                    final Handler handler = mHandler;
                    Message message = handler.obtainMessage();
                    message.what = 47;
                    message.obj = info;
                    handler.sendMessage(message);


            }


            return false;
        });

        handlePortraitClick(holder, info);

    }

    /**
     * Lets the owner clear the press flag from outside, which cancels a pending 500 ms long-press
     * message.
     */
    public void setIsBurnTouch(boolean isTouch){
        mIsBurnTouch = isTouch;
    }

    private void handlePortraitClick(final MessageHolderBase holder, final MessagesInfo info) {

        // With mMessageType 5 no portrait listeners are attached at all.
        if (holder == null || info == null || holder.portrait == null || 5 == mMessageType) {
            return;
        }

        holder.portrait.setOnClickListener(v -> {
           // In mode 1 taps on the portrait are ignored; in that mode a tap on the failed
           // indicator toggles selection instead.
           if (mMessageMode == 1){
                return;
            }
            if (session.getRecentContactType() == 1) {
                // 群消息
                GroupInfo ptGroupInfo = UserCache.getInstance().getGroupInfo(session.getContactId());
                if (ptGroupInfo != null) {
                    // With member split on, only roles 1 and 2 may open a non-friend's profile;
                    // everyone else may open only friends' profiles.
                    int role = IMUIHelper.getGroupRole(ptGroupInfo);
                    // 开启成员隔离时，角色不是 1/2 的成员只能查看好友的资料
                    if (ptGroupInfo.group_attach_info != null && CommonUtil.equal(ptGroupInfo.group_attach_info.group_member_split, 1)
                            && role != 1
                            && role != 2 && !IMUIHelper.isFriend(info.getFromId())) {
                        return;
                    }
                }

            }
            // The own avatar never opens a profile, and neither do ids of 99999 or less; for
            // example 100000 opens and 99999 does not.
            if (info.getFromId() != UserCache.getInstance().getLoginUserId() && info.getFromId() > 99999) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("user_id", info.getFromId());
                context.startActivity(intent);
            }

        });

        holder.portrait.setOnLongClickListener(v -> {
            if (mMessageMode == 1){
                return false;
            }
            // What=1008 carrying the sender id is sent only in group sessions and only for other
            // senders; the long press is consumed either way, except in mode 1.
            if (session.getRecentContactType() == 1) {
                // 群消息
                if (info.getFromId() != UserCache.getInstance().getLoginUserId()) {
                    Handler handler = mHandler;
                    Message message = handler.obtainMessage();
                    message.what = 1008;
                    message.obj = info.getFromId();
                    handler.sendMessage(message);
                }
            }

            return true;
        });
    }


    /**
     * A non-static inner class, so every instance holds a reference to its adapter.
     */
    public class VideoMessageHolder extends MessageHolderBase {

        ImageView mVideoFirstFrame;
        ImageView mVideoShowState;
        TextView mVideoInfo;
        FrameLayout mVideoLayout;

        public VideoMessageHolder(View convertView) {
            super(convertView);
        }

    }

    public static class AudioMessageHolder extends MessageHolderBase {

        public View audio_antt_view;
        public TextView audio_duration;
        public View audio_unread_notify;
        public View message_layout;

        public AudioMessageHolder(View baseView) {
            super(baseView);
        }
    }

    static class ImageMessageHolder extends MessageHolderBase {

        MGProgressbar image_progress;
        ImageView message_image;
        View message_layout;

        public ImageMessageHolder(View baseView) {
            super(baseView);
        }
    }

    public static class BurnAfterReadTextHolder extends MessageHolderBase {

        public TextView message_layout;

        public BurnAfterReadTextHolder(View baseView) {
            super(baseView);
        }
    }

    protected void showReGetMenu(int menuType, MessagesInfo info, View parentView, View maskView){
        // Each call builds a new popup and listener, replacing the previous popup reference.
        MessageMenuClickListener messageMenuClickListener = new MessageMenuClickListener(menuType);
        messageMenuClickListener.setMessages(info);
        popup = new OtherMessageOperatePopup(context, parentView);
        popup.setOnItemClickListener(messageMenuClickListener);
        popup.show(maskView);
    }

    private void handleImageMessage(final ImageMessageHolder holder, final MessagesInfo info, final int position, boolean isMine) {

        setMessageAvator(info, holder, context);
        setName(holder, info);
        setSelectStatus(info, holder);
        final View maskView = getBaseViewForMenu(holder, info);
        if (info.getStatus() == 5) {
            holder.messageFailed.setVisibility(View.VISIBLE);
            holder.messageFailed.setOnClickListener(v -> {
                if (mMessageMode == 1){
                    // Selection is kept by list membership, and the whole list is redrawn because
                    // the change can affect any visible row.
                    if (isMessageSelect(info)){
                        mSelectMessages.remove(info);
                    }else {
                        mSelectMessages.add(info);
                    }
                    notifyDataSetChanged();
                }else {
                    updateItemState(info.getMsgId(), 5);
                    final int menuType = getMenuType(info);
                    if (menuType > 0) {
                        showMenu(context, menuType, (View) holder.convertView.getParent(), info, maskView);
                    }
                }
            });
        } else {
            holder.messageFailed.setVisibility(View.GONE);
        }

        handlePortraitClick(holder, info);

        if (holder == null || info == null) {
            return;
        }
        try {
            holder.message_image.setOnClickListener(new ImageClickListener(info, isMine));
            int sessionId = info.getSessionId();
            // Every status starts the same load with the same fallback image and differs only in
            // the callback; any exception, including missing content info, is only logged.
            switch (info.getStatus()) {
                case 5: {
                    holder.image_progress.showProgress();
                    ImageLoadManager.getInstant().displayPictureMessageImageView(
                            context, holder.message_image, info.getMsgContentInfo().image_msg,
                            R.drawable.tt_load_false_mine, info.getIsGroup(), sessionId, 0, 0
                            , bitmap -> holder.image_progress.hideProgress());
                    holder.messageFailed.setVisibility(View.VISIBLE);
                }
                break;
                case 7:
                    holder.image_progress.showProgress();
                    ImageLoadManager.getInstant().displayPictureMessageImageView(
                            context, holder.message_image, info.getMsgContentInfo().image_msg,
                            R.drawable.tt_load_false_mine, info.getIsGroup(), sessionId, 0, 0
                            , bitmap -> holder.image_progress.hideProgress());
                    break;
                case 100:
                    holder.image_progress.showProgress();
                    ImageLoadManager.getInstant().displayPictureMessageImageView(
                            context, holder.message_image, info.getMsgContentInfo().image_msg,
                            R.drawable.tt_load_false_mine, info.getIsGroup(), sessionId, 0, 0
                            , bitmap -> holder.image_progress.hideProgress());
                    break;
                case 101: {
                    holder.image_progress.showProgress();
                    ImageLoadManager.getInstant().displayPictureMessageImageView(
                            context, holder.message_image, info.getMsgContentInfo().image_msg,
                            R.drawable.tt_load_false_mine, info.getIsGroup(), sessionId, 0, 0
                            , bitmap -> holder.image_progress.hideProgress());
                    break;
                }
                case 102: {
                    holder.image_progress.showProgress();
                    ImageLoadManager.getInstant().displayPictureMessageImageView(
                            context, holder.message_image, info.getMsgContentInfo().image_msg,
                            R.drawable.tt_load_false_mine, info.getIsGroup(), sessionId, 0, 0
                            , bitmap -> {});
                    break;
                }
                case 103: {
                    holder.image_progress.showProgress();
                    ImageLoadManager.getInstant().displayPictureMessageImageView(
                            context, holder.message_image, info.getMsgContentInfo().image_msg,
                            R.drawable.tt_load_false_mine, info.getIsGroup(), sessionId, 0, 0
                            , bitmap -> holder.image_progress.hideProgress());
                }
                break;
                default: {
                    holder.image_progress.showProgress();
                    ImageLoadManager.getInstant().displayPictureMessageImageView(
                            context, holder.message_image, info.getMsgContentInfo().image_msg,
                            R.drawable.tt_load_false_mine, info.getIsGroup(), sessionId, 0, 0
                            , bitmap -> holder.image_progress.hideProgress());
                }
                break;
            }

            holder.message_image.setOnLongClickListener(v -> {
                // Long press is forwarded only in mode 0 and is not consumed, so other long-click
                // handling on the view can still run.
                if (mMessageMode == 0) {
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
                }
                return false;
            });
        } catch (Exception e) {
            Log.e("MessageAdapter#handleImageMessage#" + e.getMessage());
        }

    }

    private void handleAudioMessage(final AudioMessageHolder holder, final MessagesInfo info, boolean isMine,
                                    final int position) {
        try {
            setMessageAvator(info, holder, context);
            setName(holder, info);
            setSelectStatus(info, holder);
            final View maskView = getBaseViewForMenu(holder, info);
            // 显示状态指示， 如转圈
            if (info.getStatus() == 5) {
                holder.messageFailed.setVisibility(View.VISIBLE);
                holder.messageFailed.setOnClickListener(v -> {
                    updateItemState(info.getMsgId(), 5);
                    final int menuType = getMenuType(info);
                    if (menuType > 0) {
                        showMenu(context, menuType, (View) holder.convertView.getParent(), info, maskView);
                    }
                });
            } else {
                holder.messageFailed.setVisibility(View.GONE);
            }

            handlePortraitClick(holder, info);

            holder.message_layout.setOnClickListener(new AudioClickListener(info, holder, isMine, position));
            // Holders are recycled, so the icon is reset first and the animation is started again
            // only when this row's file is the one playing.
            stopAudioAnimation(holder, isMine);
            if (info.getMsgContentInfo().voice_msg != null) {
                final String voiceFilePath = IMUIHelper.getVoiceFilePath(context,
                        info.getMsgContentInfo().voice_msg.voice_url);
                if (null != playingPath && playingPath.equals(voiceFilePath)) {
                    if (isMine) {
                        holder.audio_antt_view.setBackgroundResource(R.drawable.tt_voice_play_mine);
                    } else {
                        holder.audio_antt_view.setBackgroundResource(R.drawable.tt_voice_play_other);
                    }
                    // The cast holds only while the tt_voice_play_* resources are animation
                    // drawables; any other drawable type throws here and lands in the catch below.
                    AnimationDrawable animationDrawable = (AnimationDrawable) holder.audio_antt_view.getBackground();
                    animationDrawable.start();
                } else {
                    stopAudioAnimation(holder, isMine);
                    Log.i("audio play holder Animation end position " + position);

                }

                if (!new File(voiceFilePath).exists() && !isMine) {
                    if (info.getStatus() == 7) {
                        holder.audio_unread_notify.setVisibility(View.GONE);
                        holder.messageFailed.setVisibility(View.VISIBLE);
                        // A zero duration hides the duration text instead of showing 0".
                        if (info.getMsgContentInfo().voice_msg.voice_time == 0) {
                            holder.audio_duration.setVisibility(View.GONE);
                        }
                    } else {
                        holder.audio_unread_notify.setVisibility(View.GONE);
                        holder.messageFailed.setVisibility(View.GONE);
                        if (info.getMsgContentInfo().voice_msg.voice_time == 0) {
                            holder.audio_duration.setVisibility(View.GONE);
                        }
                        holder.loadingProgressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if ((info.getStatus() != 101) && (!isMine)) {
                        holder.audio_unread_notify.setVisibility(View.VISIBLE);
                        holder.audio_antt_view.setBackgroundResource(R.drawable.tt_voice_node_other_unread);
                    } else {
                        // 音频文件已播放
                        if (!isMine && null != playingPath && !playingPath.equals(voiceFilePath)) {
                            holder.audio_antt_view.setBackgroundResource(R.drawable.tt_voice_node_other);
                        }
                        holder.audio_unread_notify.setVisibility(View.GONE);
                    }
                    holder.audio_duration.setVisibility(View.VISIBLE);
                }
                // This runs after the download branch, so it sets the spinner's final visibility:
                // shown only for status 102 or 103.
                if (info.getStatus() == 102
                        || info.getStatus() == 103) {
                    holder.loadingProgressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.loadingProgressBar.setVisibility(View.GONE);
                }
                holder.audio_duration.setText(info.getMsgContentInfo().voice_msg.voice_time + "\"");
                // The bubble width is derived from the clip duration, so longer clips get wider
                // bubbles.
                holder.message_layout.getLayoutParams().width = CommonUtil.getAudioPxSize(info.getMsgContentInfo().voice_msg.voice_time, context);
            }

            // 长按 操作
            holder.message_layout.setOnLongClickListener(v -> {
                if (mMessageMode == 0) {
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
                }
                return false;
            });
        } catch (Exception e) {
            Log.e("MessageAdapter#handleAudioMessage#" + e.getMessage());
        }
    }

    private void stopAudioAnimation(final AudioMessageHolder holder, boolean isMine) {
        if (isMine) {
            holder.audio_antt_view.setBackgroundResource(R.drawable.tt_voice_node_mine);
        } else {
            holder.audio_antt_view.setBackgroundResource(R.drawable.tt_voice_node_other);
        }
    }

    private void playAudioMessage() {
        // An empty queue ends a chained run by resetting the player's play mode.
        if (mPlayAudioMessage == null || mPlayAudioMessage.isEmpty()) {
            AudioPlayer.getInstant(context).resetPlayMode();
        } else {
            try {
                // The head of the queue is removed before playing, so each message is played at
                // most once per collection.
                final MessagesInfo audioMessage = mPlayAudioMessage.remove(0);
                int position = getMessagePosition(audioMessage.getSeqNo());
                final String voiceFilePath = IMUIHelper.getVoiceFilePath(context,
                        audioMessage.getMsgContentInfo().voice_msg.voice_url);
                if (!AudioPlayer.getInstant(context).isPlaying()) {
                    updateAudioReadState(audioMessage, 101);
                    Log.i("audio play start position " + position);
                    notifyItemChanged(position);
                    // playingPath is set after notifyItemChanged, but the rebind happens later, so
                    // the row still sees the new path and starts its animation.
                    playingPath = voiceFilePath;
                } else {
                    // stopPlayer(true) here stops the previous clip before a different one starts.
                    AudioPlayer.getInstant(context).stopPlayer(true);
                    if (null != mHandler) {
                        mHandler.sendEmptyMessage(2001);
                    }
                    // Starting the clip that is already playing acts as a toggle: playback stops,
                    // playingPath is cleared and nothing new starts.
                    if (playingPath.equals(voiceFilePath)) {
                        playingPath = "";
                        return;
                    }
                    updateAudioReadState(audioMessage, 101);
                    Log.i("audio play start position " + position);
                    notifyItemChanged(position);
                    playingPath = voiceFilePath;
                }

                Thread t = new Thread() {
                    @Override
                    public void run() {
                        try {
                            AudioPlayer.getInstant(context).setHandler(mHandler);
                            AudioPlayer.getInstant(context).startPlayer(voiceFilePath, new TaskCallback() {
                                @Override
                                public void startCallback(Object result) {

                                }

                                @Override
                                public void callback(Object result) {
                                    final Handler handler = mHandler;
                                    if (null == handler)
                                        return;
                                    // Completion is handed to the handler, so the rest runs
                                    // through its message queue. The position is looked up again
                                    // by sequence number because rows may have moved while the
                                    // clip played. Clearing playingPath before notifyItemChanged
                                    // lets the rebind stop the animation; the recursive call then
                                    // plays the next queued message, or resets play mode when the
                                    // queue is empty.
                                    handler.post(() -> {
                                        int position = getMessagePosition(audioMessage.getSeqNo());
                                        playingPath = "";
                                        notifyItemChanged(position);
                                        Log.i("audio play end position " + position);
                                        AudioPlayer.getInstant(context).stopPlayer(false);
                                        playAudioMessage();
                                    });
                                }

                                @Override
                                public void stopCallback(Object result) {
                                    // On a stop, the row animation is stopped for this file and
                                    // what=2001 is sent; without a handler only an error is
                                    // logged.
                                    stopVoicePlayAnim(voiceFilePath, false);
                                    AudioPlayer.getInstant(context).stopPlayer(false);
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessage(2001);
                                    } else {
                                        Log.e("can not get message activity msgHandler");
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("MessageAdapter#playAudio#" + e.toString());
                        }
                    }
                };
                // Calling run() directly executes the body on the calling thread; no new thread is
                // started, so startPlayer is entered synchronously from here.
                t.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getUnreadAudioMessage(int position) {
        // Collects messages from the tapped position forward into the play queue. Only type 13
        // rows are examined, and other rows are skipped without ending the scan. The scan stops at
        // the first status 101 message or the first file not yet on disk. Example: audio
        // (downloaded), text, audio (downloaded), audio with status 101 queues two messages.
        for (int i = position; i < messageList.size(); i++) {
            int type = getItemViewType(i);
            if (type == 13) {
                MessagesInfo msg = (MessagesInfo) (messageList.get(i));
                final String voiceFilePath = IMUIHelper.getVoiceFilePath(context,
                        msg.getMsgContentInfo().voice_msg.voice_url);
                // 收集连续的未读且已下载的语音消息
                if (msg.getStatus() == 101) {
                    break;
                }
                if (new File(voiceFilePath).exists()) {
                    mPlayAudioMessage.add(msg);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Matches by message id. A message not in the list returns 0, which cannot be told apart from
     * the first picture.
     */
    public int getPicMessageIndex(MessagesInfo info) {
        for (int i = 0; i < picMessages.size(); i++) {
            if (picMessages.get(i).getMsgId().equals(info.getMsgId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Base fields are filled first, then the video-specific views from the same item view.
     */
    private void fillVideoMessageHolder(VideoMessageHolder holder, View convertView) {
        fillBaseMessageHolder(holder, convertView);
        holder.mVideoFirstFrame = (ImageView) convertView.findViewById(R.id.video_first_frame);
        holder.mVideoShowState = (ImageView) convertView.findViewById(R.id.video_show_state);
        holder.mVideoInfo = (TextView) convertView.findViewById(R.id.video_info);
        // The video layout is looked up under the shared message_layout id.
        holder.mVideoLayout = (FrameLayout) convertView.findViewById(R.id.message_layout);
    }

}
