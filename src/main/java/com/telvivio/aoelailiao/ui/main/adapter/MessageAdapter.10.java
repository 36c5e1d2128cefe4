package com.telvivio.aoelailiao.ui.main.adapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.audio.AudioPlayer;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.ui.main.PicListShowActivity;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.MessageHolderBase;
import com.telvivio.aoelailiao.ui.main.view.MGProgressbar;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

import java.io.File;
import java.util.ArrayList;

/**
 * RecyclerView adapter for chat rows. Each message kind has a base holder that only declares its
 * views, plus a "mine" and an "other" subclass that inflate their own layout into mMessageLayout.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity context = null;
    private LayoutInflater inflater;
    private ArrayList<MessagesInfo> picMessages = new ArrayList<>();
    /**
     * Static, so every MessageAdapter instance shares one playing path. An empty string means no
     * voice message is playing.
     */
    private static String playingPath = "";
    private ArrayList<MessagesInfo> mPlayAudioMessage = new ArrayList<>();
    /**
     * Mode 1 is selection mode: taps toggle membership in mSelectMessages instead of opening or
     * playing content. 0 is the default.
     */
    private int mMessageMode = 0;
    /**
     * Membership is tested with remove/contains semantics, so it depends on how MessagesInfo
     * defines equality.
     */
    private ArrayList<MessagesInfo> mSelectMessages = new ArrayList<>();//正在选中的消息


    /**
     * The mine/other holders are inner (non-static) classes because they use the adapter's
     * inflater and context. The static base classes only hold view fields.
     */
    public class OtherShareMessageHolder extends ShareMessageHolder {

        public OtherShareMessageHolder(View convertView) {
            super(convertView);
            // Inflating with a null root drops the layout params from the XML root, so explicit
            // params are supplied when adding the view.
            View contentView = inflater.inflate(R.layout.tt_other_share_message_item, null);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT: full width, height sized to the content.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillShareMessageHolder(this, convertView);
        }
    }

    public class MineShareMessageHolder extends ShareMessageHolder {

        public MineShareMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_mine_share_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillShareMessageHolder(this, convertView);
        }
    }

    /**
     * Holds only view references. The subclass constructors populate them through
     * fillShareMessageHolder after adding the inflated content.
     */
    public static class ShareMessageHolder extends MessageHolderBase {
        public ImageView mAppIcon;
        public TextView mAppName;
        public ImageView mShareIcon;
        public TextView mShareTitle;
        public TextView mShareContent;
        public LinearLayout mMsgLayout;

        public ShareMessageHolder(View convertView) {
            super(convertView);
        }
    }


    public class OtherBurnAfterReadHolder extends BurnAfterReadHolder {

        public OtherBurnAfterReadHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_burn_after_read_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillBurnAfterReadMessageHolder(this, convertView);
        }
    }
    public class MineBurnAfterReadHolder extends BurnAfterReadHolder {

        public MineBurnAfterReadHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_mine_burn_after_read_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillBurnAfterReadMessageHolder(this, convertView);
        }
    }

    public static class BurnAfterReadHolder extends MessageHolderBase {
        public ImageView message_layout;

        public BurnAfterReadHolder(View convertView) {
            super(convertView);
        }
    }




    public class OtherBurnAfterReadTextHolder extends BurnAfterReadTextHolder {

        public OtherBurnAfterReadTextHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_burn_text_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillBurnAfterReadTextMessageHolder(this, convertView);
        }
    }
    public class MineBurnAfterReadTextHolder extends BurnAfterReadTextHolder {

        public MineBurnAfterReadTextHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_mine_burn_text_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillBurnAfterReadTextMessageHolder(this, convertView);
        }
    }

    public static class BurnAfterReadTextHolder extends MessageHolderBase {
        public TextView message_layout;

        public BurnAfterReadTextHolder(View convertView) {
            super(convertView);
        }
    }

    private static class AliRedPacketHolder extends MessageHolderBase {
        public View message_layout;
        public TextView red_packet_title;
        public TextView red_packet_notice;

        public AliRedPacketHolder(View convertView) {
            super(convertView);
        }
    }

    private class MyAliRedPacketHolder extends AliRedPacketHolder {

        public MyAliRedPacketHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_mine_ali_red_packet_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillAliRedPacketMessageHolder(this, convertView);
        }
    }

    private class OtherAliRedPacketHolder extends AliRedPacketHolder {

        public OtherAliRedPacketHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_ali_red_packet_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillAliRedPacketMessageHolder(this, convertView);
        }
    }

    public class OtherAudioMessageHolder extends AudioMessageHolder {

        public OtherAudioMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_audio_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillAudioMessageHolder(this, this.convertView);
        }
    }

    public class MyAudioMessageHolder extends AudioMessageHolder {

        public MyAudioMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_mine_audio_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillAudioMessageHolder(this, this.convertView);
        }
    }

    public static class AudioMessageHolder extends MessageHolderBase {
        public View message_layout;
        public TextView audio_duration;
        public View audio_antt_view;
        public View audio_unread_notify;

        public AudioMessageHolder(View convertView) {
            super(convertView);

        }
    }

    //组合群消息体
    public class OtherInviteGroupMessageHolder extends InviteGroupMessageHolder {
        public OtherInviteGroupMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_invite_group, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillInviteGroupMessageHolder(this, this.convertView);
        }
    }

    public class MyInviteGroupMessageHolder extends InviteGroupMessageHolder {
        public MyInviteGroupMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_mine_invite_group, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillInviteGroupMessageHolder(this, this.convertView);
        }
    }

    public static class InviteGroupMessageHolder extends MessageHolderBase {
        public RelativeLayout message_layout;
        public ImageView mGroupIcon;
        public TextView mInviteTitle;
        public TextView mInviteContent;

        public InviteGroupMessageHolder(View convertView) {
            super(convertView);
        }
    }

    public class OtherImageMessageHolder extends ImageMessageHolder {
        public OtherImageMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_image_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillImageMessageHolder(this, this.convertView);
        }
    }

    public class MyImageMessageHolder extends ImageMessageHolder {

        public MyImageMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_mine_image_message_item, null);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillImageMessageHolder(this, this.convertView);
        }
    }

    static class ImageMessageHolder extends MessageHolderBase {
        View message_layout;
        ImageView message_image;
        MGProgressbar image_progress;


        public ImageMessageHolder(View convertView) {
            super(convertView);

        }
    }

    public class OtherFileInfoHolder extends FileInfoHolder {
        public OtherFileInfoHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_file_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);

            mMessageLayout.addView(contentView, param);
            fillFileMessageHolder(this, this.convertView);
        }
    }

    public class MyFileInfoHolder extends FileInfoHolder {

        public MyFileInfoHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_mine_file_message_item, null);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillFileMessageHolder(this, this.convertView);
        }
    }

    static class FileInfoHolder extends MessageHolderBase {
        public LinearLayout message_layout;
        public ImageView mFileIcon;
        public TextView mFileName;
        public TextView mFileSize;
        public TextView mFileType;

        public FileInfoHolder(View convertView) {
            super(convertView);
        }
    }

    public class OtherTextMessageHolder extends TextMessageHolder {
        public OtherTextMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_text_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillTextMessageHolder(this, this.convertView);
            IMUIHelper.textHtmlClick(context, message_content);
        }
    }

    public class MyTextMessageHolder extends TextMessageHolder {

        public MyTextMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_mine_text_message_item, null);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillTextMessageHolder(this, this.convertView);
            IMUIHelper.textHtmlClick(context, message_content);
        }
    }

    static class TextMessageHolder extends MessageHolderBase {
        EmojiconTextView message_content;

        public TextMessageHolder(View convertView) {
            super(convertView);

        }
    }

    public class OtherForwardMessageHolder extends ForwardMessageHolder {
        public OtherForwardMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_forward_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillForwardMessageHolder(this, this.convertView);
        }
    }

    public class MineForwardMessageHolder extends ForwardMessageHolder {
        public MineForwardMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_mine_forward_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillForwardMessageHolder(this, this.convertView);
        }
    }

    public class ForwardMessageHolder extends MessageHolderBase {

        public TextView mForwardMessageTitle;
        public TextView mForwardMessageContent;
        public LinearLayout mContentLayout;

        public ForwardMessageHolder(View convertView) {
            super(convertView);
        }
    }

    public class OtherVideoMessageHolder extends VideoMessageHolder {
        public OtherVideoMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.other_video_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillVideoMessageHolder(this, this.convertView);
        }
    }

    public class MyVideoMessageHolder extends VideoMessageHolder {
        public MyVideoMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.mine_video_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillVideoMessageHolder(this, this.convertView);
        }
    }

    public class VideoMessageHolder extends MessageHolderBase {

        ImageView mVideoFirstFrame;
        TextView mVideoInfo;
        ImageView mVideoShowState;
        FrameLayout mVideoLayout;

        public VideoMessageHolder(View convertView) {
            super(convertView);

        }
    }

    /**
     * 他人视频通话
     */
    public class OtherVideoCallHolder extends VideoCallMessageHolder {
        public OtherVideoCallHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_video_call, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillVideoCallMessageHolder(this, this.convertView);
        }
    }

    /**
     * 我的视频通话
     */
    public class MyVideoCallHolder extends VideoCallMessageHolder {
        public MyVideoCallHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_mine_video_call, null);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillVideoCallMessageHolder(this, this.convertView);
        }
    }

    static class VideoCallMessageHolder extends MessageHolderBase {
        LinearLayout message_layout;
        ImageView videoType;
        EmojiconTextView message_content;

        public VideoCallMessageHolder(View convertView) {
            super(convertView);
        }
    }


    /**
     * Opens the full-screen picture viewer with every image in picMessages, positioned at the
     * tapped one.
     */
    class ImageClickListener implements View.OnClickListener {

        private MessagesInfo message = null;
        private boolean isMine = false;
        private boolean isFlagged = false;

        public ImageClickListener(MessagesInfo message, boolean isMine) {
            this.message = message;
            this.isMine = isMine;

        }

        @Override
        public void onClick(View v) {
            try {
                // Image taps are ignored in selection mode; they neither open the viewer nor
                // toggle selection.
                if (mMessageMode == 1) {//选择模式
                    return;
                }
                if (context != null) {
                    // The URL list follows the order of picMessages, so the index from
                    // getPicMessageIndex must refer to that same list.
                    ArrayList<String> picUrlList = new ArrayList<>();
                    for (MessagesInfo msg : picMessages) {
                        // If a message has no content info, this throws. The catch below logs it,
                        // and the viewer is not opened.
                        picUrlList.add(msg.getMsgContentInfo().image_msg.image_url);
                    }
                    Intent intent = new Intent(context, PicListShowActivity.class);
                    intent.putStringArrayListExtra("pic_md5", picUrlList);
                    intent.putExtra("position", getPicMessageIndex(message));
                    context.startActivity(intent);
                    // 0 means the outgoing activity gets no exit animation; only the zoom-in enter
                    // animation plays.
                    context.overridePendingTransition(R.anim.zoom_enter, 0);

                }

            } catch (Exception ex) {
                // Any failure while opening the viewer is logged and otherwise ignored, so the tap
                // does nothing.
                Log.e("MessageAdapter#BtnListener#" + ex.getMessage());
            }
        }
    }

    /**
     * A tap on a voice message does one of four things. It toggles selection, starts a download,
     * starts playback, or stops the current playback.
     */
    class AudioClickListener implements View.OnClickListener {

        private MessagesInfo message = null;
        private boolean isMine = false;
        private AudioMessageHolder audioHolder = null;
        /**
         * Set only when the tapped message is someone else's and its status is not 101. Nothing in
         * this class resets it to false for this listener.
         */
        private boolean isUnread = false;
        /**
         * Adapter position captured when the listener was created; it is used to collect the
         * unread voice messages that follow.
         */
        private int position;

        public AudioClickListener(MessagesInfo message, AudioMessageHolder audioHolder, boolean isMine, int position) {
            this.message = message;
            this.audioHolder = audioHolder;
            this.isMine = isMine;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            try {
                // Selection mode is checked first, so no file lookup or playback happens while
                // selecting.
                if (mMessageMode == 1) {//选择
                    if (isMessageSelect(message)) {
                        mSelectMessages.remove(message);
                    } else {
                        mSelectMessages.add(message);
                    }
                    // All rows are redrawn, not just this one, so every row reflects the current
                    // selection state.
                    notifyDataSetChanged();
                    return;
                }
                // The local path is derived from voice_url, so a missing file means it has not
                // been fetched yet.
                String audioPath = IMUIHelper.getVoiceFilePath(context, message.getMsgContentInfo().voice_msg.voice_url);
                File fileInfo = new File(audioPath);
                if (!fileInfo.exists()) {
                    // voice file not downloaded yet
                    message.setStatus(103);
                    // Status 103 is set on both the message object and its row before the download
                    // request, so the row updates at once.
                    updateItemState(message.getMsgId(), 103);
                    MessageInfoManager.getInstant().httpGetFile(message);
                } else if (!audioPath.equals(playingPath)) {
                    // The previously playing row is redrawn only if something was actually
                    // playing.
                    if (!TextUtils.isEmpty(playingPath)) {
                        // The position is looked up while playingPath still holds the old path.
                        // Clearing it first would lose the previous row.
                        int playPosition = getPlayingPosition();
                        // playingPath is emptied before notifyItemChanged, so the old row is
                        // re-bound as not playing.
                        playingPath = "";
                        notifyItemChanged(playPosition);
                    }
                    if (message.getStatus() != 101 && !isMine) {
                        isUnread = true;
                    }

                    // The play queue is rebuilt on every start, so it never mixes entries from an
                    // earlier tap.
                    mPlayAudioMessage.clear();
                    if (isUnread) {//播放未读语音
                        // For an unread message, the queue is filled starting from this position
                        // instead of holding only this message.
                        getUnreadAudioMessage(position);
                    } else {//单条语音播放（已读）
                        // Already read or sent by this user: only this one message is queued.
                        mPlayAudioMessage.add(message);
                    }
                    playAudioMessage();
                } else {
                    // Same path as the one playing, so the tap acts as stop. State is cleared and
                    // the animation ends before the player is stopped.
                    playingPath = "";
                    stopAudioAnimation(audioHolder, isMine);
                    mPlayAudioMessage.clear();
                    AudioPlayer.getInstant(context).stopPlayer(false);
                }
            } catch (Exception ex) {
                // Exceptions in the tap handler, such as a message without voice content, are
                // logged and swallowed, so the row just does nothing.
                Log.e("MessageAdapter#BtnListener#" + ex.getMessage());
            }
        }
    }
}
