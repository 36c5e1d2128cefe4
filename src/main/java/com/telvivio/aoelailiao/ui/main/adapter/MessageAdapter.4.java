package com.telvivio.aoelailiao.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewLongClickListener;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.TimeTileMessage;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.MessageHolderBase;
import com.telvivio.aoelailiao.ui.main.view.MGProgressbar;
import com.telvivio.aoelailiao.ui.main.view.MessageOperatePopup;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import java.util.ArrayList;

/**
 * Adapter for a chat list whose rows are time titles, a history divider string or MessagesInfo
 * entries. getItemViewType maps each entry to a view type, with separate outgoing and incoming
 * types for most message kinds.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity context = null;
    /**
     * This list mixes entry types: TimeTileMessage, the "history_divider_tag" string and
     * MessagesInfo. Any other entry class is cast to MessagesInfo in getItemViewType, throws there
     * and is given type 11 by the catch.
     */
    private ArrayList<Object> messageList = new ArrayList<Object>();

    private RecyclerViewLongClickListener<MessagesInfo> mMessagesInfoRecyclerViewLongClickListener;

    /**
     * Taps on the failed icon and long presses on video rows act only while this is 0.
     */
    private int mMessageMode = 0;
    /**
     * hidePopup reads this field to find the popup to dismiss, and it does not clear the field
     * afterwards.
     */
    private MessageOperatePopup currentPopupView;


    // View type depends on the sender side, the display type and the content type
    @Override
    public int getItemViewType(int position) {
        int type;
        try {
            // A position past the end gets -1 instead of throwing, so it never reaches the get and
            // cast below.
            if (position >= messageList.size()) {
                type = -1;
            } else {
                Object object = messageList.get(position);

                if (object instanceof TimeTileMessage) {
                    type = 0;
                } else if (object instanceof String && object.equals("history_divider_tag")) {
                    type = 23;
                } else {
                    // Anything not matched above is assumed to be a MessagesInfo. A different
                    // class throws ClassCastException here and ends up as type 11.
                    MessagesInfo messageinfo = (MessagesInfo) object;
                    // Display types 101 and 24 are checked before the sender test, so each maps to
                    // a single type for both outgoing and incoming rows.
                    if (messageinfo.getDisplayType() == 101) {
                        type = 21;
                    } else if (messageinfo.getDisplayType() == 24) {
                        type = 55;
                    } else {

                        int displayType = messageinfo.getDisplayType();
                        // Types 1-8, 25 and 27 are outgoing rows and 11-18, 26 and 28 are incoming
                        // rows. Types 21, 22, 24, 31 and 46 are shared by both sides.
                        if (messageinfo.getFromId() == UserCache.getInstance().getLoginUserId()) {
                            switch (displayType) {
                                case 1:
                                    type = 1;
                                    break;
                                case 2:
                                case 102:
                                    type = 2;
                                    break;
                                case 3:
                                case 103:
                                    type = 3;
                                    break;
                                case 4:
                                case 104:
                                    type = 4;
                                    break;
                                case 101:
                                    type = 21;
                                    break;
                                case 105:
                                case 5:
                                    type = 22;
                                    break;
                                case 201:
                                    type = 6;
                                    break;
                                case 202:
                                    type = 7;
                                    break;
                                case 203:
                                    type = 8;
                                    break;
                                case 106:
                                    type = 24;
                                    break;
                                case 6:
                                    type = 25;
                                    break;
                                default:
                                    // Content types are tested before display type 11. A display
                                    // type 11 message with content type 7, 8, 9 or 10 therefore
                                    // gets the content-based type, not 38. A null
                                    // getMsgContentInfo() throws here and the catch returns 11.
                                    if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 7)) {
                                        type = 29;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 8)) {
                                        type = 31;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 9)) {
                                        type = 33;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 10)) {
                                        // Share type 3 gets its own layout. For content type 10,
                                        // share_user_custom_info must be set; otherwise the catch
                                        // applies.
                                        if (CommonUtil.equal(messageinfo.getMsgContentInfo().share_user_custom_info.share_type, 3)){
                                            type = 37;
                                        }else {
                                            type = 35;
                                        }
                                    } else if (displayType == 11) {
                                        type = 38;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 15)) {
                                        type = 41;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 13)) {
                                        type = 43;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 14)) {
                                        type = 45;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 8)) {
                                        type = 31;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 12)) {
                                        type = 46;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 18)) {
                                        type = 48;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 17)) {
                                        type = 50;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 19)) {
                                        type = 51;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 23)) {
                                        // On the outgoing side, content types 23 and 24 both map
                                        // to 53.
                                        type = 53;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 24)) {
                                        type = 53;
                                    } else {
                                        // Fallback for outgoing messages whose display and content
                                        // types match nothing above.
                                        type = 27;
                                    }
                            }
                        } else {
                            switch (displayType) {
                                case 1:
                                    type = 11;
                                    break;
                                case 2:
                                case 102:
                                    type = 12;
                                    break;
                                case 3:
                                case 103:
                                    type = 13;
                                    break;
                                case 4:
                                case 104:
                                    type = 14;
                                    break;
                                case 101:
                                    type = 21;
                                    break;
                                case 105:
                                case 5:
                                    type = 22;
                                    break;
                                case 201:
                                    type = 16;
                                    break;
                                case 202:
                                    type = 17;
                                    break;
                                case 203:
                                    type = 18;
                                    break;
                                case 106:
                                    type = 24;
                                    break;
                                case 6:
                                    type = 26;
                                    break;
                                default:
                                    // Same order of content-type tests as the outgoing side, with
                                    // incoming type numbers.
                                    if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 7)) {
                                        type = 30;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 8)) {
                                        type = 31;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 9)) {
                                        type = 32;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 10)) {
                                        if (CommonUtil.equal(messageinfo.getMsgContentInfo().share_user_custom_info.share_type, 3)){
                                            type = 36;
                                        }else {
                                            type = 34;
                                        }

                                    } else if (displayType == 11) {
                                        type = 39;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 15)) {
                                        type = 40;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 13)) {
                                        type = 42;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 14)) {
                                        type = 44;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 8)) {
                                        type = 31;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 12)) {
                                        type = 46;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 18)) {
                                        type = 47;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 17)) {
                                        type = 49;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 19)) {
                                        type = 52;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 23)) {
                                        // Here only content type 23 is listed, so an incoming
                                        // content type 24 lands on 28.
                                        type = 54;
                                    } else {
                                        // Fallback for incoming messages whose display and content
                                        // types match nothing above.
                                        type = 28;
                                    }
                                    break;
                            }
                        }
                    }

                }

            }
        } catch (Exception e) {
            // Any failure while classifying becomes type 11, the incoming display-type-1 row. This
            // includes a wrong entry class, missing content info or missing share info.
            Log.e("MessageAdapter#getItemViewType#" + e.getMessage());
            type = 11;
        }
        return type;
    }


    /**
     * Menu type by display type: 1 for display types 101 and 1, 3 for 3 and 103, else 2.
     */
    private int getMenuType(MessagesInfo messageinfo) {
        int menuType = 2;
        if (messageinfo.getDisplayType() == 101
                || messageinfo.getDisplayType() == 1) {
            menuType = 1;
        } else if (messageinfo.getDisplayType() != 2 && messageinfo.getDisplayType() != 102
                && (messageinfo.getDisplayType() == 3 || messageinfo.getDisplayType() == 103)) {
            menuType = 3;
        }

        return menuType;
    }

    /**
     * Picks the view that a message menu is anchored to. The casts assume the holder was built for
     * the same display type; a holder of another class throws ClassCastException.
     */
    private View getBaseViewForMenu(MessageHolderBase holder, MessagesInfo messagesInfo) {
        View view;
        if (messagesInfo.getDisplayType() == 101
                || messagesInfo.getDisplayType() == 1) {
            TextMessageHolder textHoldere = (TextMessageHolder) holder;
            view = textHoldere.message_content;
        } else if (messagesInfo.getDisplayType() == 2
                || messagesInfo.getDisplayType() == 102) {
            ImageMessageHolder imageHolder = (ImageMessageHolder) holder;
            view = imageHolder.message_layout;
        } else if (messagesInfo.getDisplayType() == 3
                || messagesInfo.getDisplayType() == 103) {
            AudioMessageHolder audioHolder = (AudioMessageHolder) holder;
            view = audioHolder.message_layout;
        } else if (messagesInfo.getDisplayType() == 11) {
            PositionHolder positionHolder = (PositionHolder) holder;
            view = positionHolder.mMessageContent;
        } else {
            // Every other display type anchors on the base holder's layout.
            view = holder.mMessageLayout;
        }
        return view;
    }

    /**
     * Does nothing until a popup has been assigned.
     */
    public void hidePopup() {
        if (currentPopupView != null) {
            currentPopupView.dismiss();
        }
    }


    /**
     * This is an inner class, not a static one, so each instance holds a reference to this adapter
     * and can only be created through one.
     */
    public class VideoMessageHolder extends MessageHolderBase {
        FrameLayout mVideoLayout;
        ImageView mVideoShowState;
        ImageView mVideoFirstFrame;
        TextView mVideoInfo;

        public VideoMessageHolder(View itemView) {
            super(itemView);
        }
    }

    private static class AliRedPacketHolder extends MessageHolderBase {

        public View message_layout;
        public TextView red_packet_title;
        public TextView red_packet_notice;

        public AliRedPacketHolder(View itemView) {
            super(itemView);
        }
    }

    static class FileInfoHolder extends MessageHolderBase {
        public ImageView mFileIcon;
        public TextView mFileName;
        public TextView mFileSize;
        public TextView mFileType;
        public LinearLayout message_layout;

        public FileInfoHolder(View itemView) {
            super(itemView);
        }
    }

    static class ImageMessageHolder extends MessageHolderBase {

        ImageView message_image;
        MGProgressbar image_progress;
        View message_layout;

        public ImageMessageHolder(View itemView) {
            super(itemView);
        }
    }

    public static class AudioMessageHolder extends MessageHolderBase {
        public View message_layout;
        public View audio_antt_view;
        public TextView audio_duration;
        public View audio_unread_notify;

        public AudioMessageHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BurnAfterReadTextHolder extends MessageHolderBase {
        public TextView message_layout;

        public BurnAfterReadTextHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BurnAfterReadHolder extends MessageHolderBase {
        public ImageView message_layout;

        public BurnAfterReadHolder(View itemView) {
            super(itemView);
        }
    }

    static class TextMessageHolder extends MessageHolderBase {
        EmojiconTextView message_content;

        public TextMessageHolder(View itemView) {
            super(itemView);
        }
    }

    static class VideoCallMessageHolder extends MessageHolderBase {
        EmojiconTextView message_content;
        ImageView videoType;
        LinearLayout message_layout;

        public VideoCallMessageHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ShareMessageHolder extends MessageHolderBase {

        public ImageView mShareIcon;
        public TextView mShareTitle;
        public TextView mShareContent;
        public ImageView mAppIcon;
        public TextView mAppName;
        public LinearLayout mMsgLayout;

        public ShareMessageHolder(View itemView) {
            super(itemView);
        }
    }

    static class PositionHolder extends MessageHolderBase {

        public ImageView mPositionImage;
        public TextView mPositionName;
        public TextView mPositionDes;
        public LinearLayout mMessageContent;

        public PositionHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Like VideoMessageHolder, this is an inner class tied to an adapter instance.
     */
    public class ForwardMessageHolder extends MessageHolderBase {

        public TextView mForwardMessageTitle;
        public TextView mForwardMessageContent;
        public LinearLayout mContentLayout;

        public ForwardMessageHolder(View itemView) {
            super(itemView);
        }
    }


    private void fillTextMessageHolder(TextMessageHolder holder, View rowView) {
        fillBaseMessageHolder(holder, rowView);
        // The cast throws if the layout's message_content view is not an EmojiconTextView.
        holder.message_content = (EmojiconTextView) rowView.findViewById(R.id.message_content);

    }

    private void fillVideoCallMessageHolder(VideoCallMessageHolder holder, View rowView) {
        fillBaseMessageHolder(holder, rowView);
        holder.message_content = (EmojiconTextView) rowView.findViewById(R.id.message_content);
        holder.videoType = (ImageView) rowView.findViewById(R.id.video_msg_type);
        holder.message_layout = (LinearLayout) rowView.findViewById(R.id.message_layout);

    }

    /**
     * Every row layout passed here is expected to define these four IDs. findViewById returns null
     * for an absent ID. handleVideoMessage calls setVisibility on loadingProgressBar and
     * messageFailed without a null check.
     */
    private void fillBaseMessageHolder(MessageHolderBase holder, View messagesInfo) {
        holder.portrait = (ImageView) messagesInfo.findViewById(R.id.user_portrait);
        holder.messageFailed = (ImageView) messagesInfo.findViewById(R.id.message_state_failed);
        holder.loadingProgressBar = (ProgressBar) messagesInfo.findViewById(R.id.progressBar1);
        holder.name = (TextView) messagesInfo.findViewById(R.id.name);
    }

    private void fillImageMessageHolder(ImageMessageHolder holder, View messagesInfo) {
        fillBaseMessageHolder(holder, messagesInfo);
        holder.message_layout = messagesInfo.findViewById(R.id.message_layout);
        holder.message_image = (ImageView) messagesInfo.findViewById(R.id.message_image);
        holder.image_progress = (MGProgressbar) messagesInfo.findViewById(R.id.tt_image_progress);
        // This runs right after the lookup, so the layout must contain tt_image_progress or this
        // line throws NullPointerException.
        holder.image_progress.setShowText(false);
    }

    private void fillAudioMessageHolder(AudioMessageHolder holder, View messagesInfo) {
        fillBaseMessageHolder(holder, messagesInfo);
        holder.message_layout = messagesInfo.findViewById(R.id.message_layout);
        holder.audio_antt_view = messagesInfo.findViewById(R.id.audio_antt_view);
        holder.audio_duration = (TextView) messagesInfo.findViewById(R.id.audio_duration);
        holder.audio_unread_notify = messagesInfo.findViewById(R.id.audio_unread_notify);
    }

    private void fillAliRedPacketMessageHolder(AliRedPacketHolder holder, View messagesInfo) {
        fillBaseMessageHolder(holder, messagesInfo);
        holder.message_layout = messagesInfo.findViewById(R.id.message_layout);
        holder.red_packet_title = (TextView) messagesInfo.findViewById(R.id.ali_red_packet_title);
        holder.red_packet_notice = (TextView) messagesInfo.findViewById(R.id.ali_red_packet_notice);

    }

    private void fillBurnAfterReadMessageHolder(BurnAfterReadHolder holder, View messagesInfo) {
        fillBaseMessageHolder(holder, messagesInfo);
        // This layout's message_layout must be an ImageView. The file, share, forward and video
        // call holders cast the same ID to LinearLayout.
        holder.message_layout = (ImageView) messagesInfo.findViewById(R.id.message_layout);
    }

    private void fillBurnAfterReadTextMessageHolder(BurnAfterReadTextHolder holder, View messagesInfo) {
        fillBaseMessageHolder(holder, messagesInfo);
        // The field is named message_layout but is bound to R.id.message_content, which must be a
        // TextView.
        holder.message_layout = (TextView) messagesInfo.findViewById(R.id.message_content);
    }

    private void fillFileMessageHolder(FileInfoHolder holder, View messagesInfo) {
        fillBaseMessageHolder(holder, messagesInfo);
        holder.mFileIcon = (ImageView) messagesInfo.findViewById(R.id.file_icon);
        holder.mFileName = (TextView) messagesInfo.findViewById(R.id.file_name);
        holder.mFileSize = (TextView) messagesInfo.findViewById(R.id.file_size);
        holder.mFileType = (TextView) messagesInfo.findViewById(R.id.file_type);
        holder.message_layout = (LinearLayout) messagesInfo.findViewById(R.id.message_layout);

    }

    private void fillShareMessageHolder(ShareMessageHolder holder, View view) {
        fillBaseMessageHolder(holder, view);
        holder.mShareTitle = (TextView) view.findViewById(R.id.share_title);
        holder.mShareIcon = (ImageView) view.findViewById(R.id.share_icon);
        holder.mShareContent = (TextView) view.findViewById(R.id.share_content);
        holder.mAppIcon = (ImageView) view.findViewById(R.id.app_icon);
        holder.mAppName = (TextView) view.findViewById(R.id.app_name);
        holder.mMsgLayout = (LinearLayout) view.findViewById(R.id.message_layout);
    }

    private void fillForwardMessageHolder(ForwardMessageHolder holder, View view) {
        fillBaseMessageHolder(holder, view);
        holder.mForwardMessageTitle = (TextView) view.findViewById(R.id.forward_message_title);
        holder.mForwardMessageContent = (TextView) view.findViewById(R.id.forward_message_content);
        holder.mContentLayout = (LinearLayout) view.findViewById(R.id.message_layout);

    }

    // Binds a video message: send state, first frame, size and click handlers
    private void handleVideoMessage(VideoMessageHolder holder, MessagesInfo messageInfo, int position, boolean refresh) {
        // A null holder or message leaves the row showing whatever was last bound to it.
        if (holder != null && messageInfo != null) {
            setMessageAvator(messageInfo, holder, context);
            setName(holder, messageInfo);
            setSelectStatus(messageInfo, holder);
            View baseViewForMenu = getBaseViewForMenu(holder, messageInfo);
            // Both indicators are set on every branch because holders are recycled and may still
            // show another message's state.
            if (messageInfo.getStatus() == 5) {
                holder.loadingProgressBar.setVisibility(View.GONE);
                holder.messageFailed.setVisibility(View.VISIBLE);
                // In mode 0, a tap calls updateItemState with the message id and status 5. It then
                // shows the menu against the row's parent and the view picked by
                // getBaseViewForMenu.
                holder.messageFailed.setOnClickListener(failedView -> {
                    if (mMessageMode == 0) {
                        updateItemState(messageInfo.getMsgId(), 5);
                        int menuType = getMenuType(messageInfo);
                        if (menuType > 0) {
                            showMenu(context, menuType, (View) holder.convertView.getParent(), messageInfo, baseViewForMenu);
                        }
                    }
                });
            } else if (messageInfo.getStatus() == 102) {
                // Status 102 shows only the progress spinner.
                holder.loadingProgressBar.setVisibility(View.VISIBLE);
                holder.messageFailed.setVisibility(View.GONE);
            } else {
                holder.loadingProgressBar.setVisibility(View.GONE);
                holder.messageFailed.setVisibility(View.GONE);
            }
            // The frame and the first-frame image are both sized from the same video_msg_info.
            setImageLayoutParam(context, holder.mVideoLayout, messageInfo.getMsgContentInfo().video_msg_info);
            setImageLayoutParam(context, holder.mVideoFirstFrame, messageInfo.getMsgContentInfo().video_msg_info);
            // Without a separate image_url, the first frame is loaded from the video url itself.
            // Both paths round the corners by 4dp converted to pixels.
            if (TextUtils.isEmpty(messageInfo.getMsgContentInfo().video_msg_info.image_url)) {
                ImageLoadManager.getInstant().loadBitmap(context, messageInfo.getMsgContentInfo().video_msg_info.url, 0,
                        holder.mVideoFirstFrame, new RoundedCorners(CommonUtil.dip2px(4.0F, context)));
            } else {
                ImageLoadManager.getInstant().loadBitmap(context, messageInfo.getMsgContentInfo().video_msg_info.image_url, 0,
                        holder.mVideoFirstFrame, new RoundedCorners(CommonUtil.dip2px(4.0F, context)));
            }
            // size must be non-null, since intValue() is called on it directly.
            holder.mVideoInfo.setText(FileUtil.FormetFileSize(messageInfo.getMsgContentInfo().video_msg_info.size.intValue()));
            // position is the value at bind time and changes only when the row is bound again.
            holder.mVideoLayout.setOnLongClickListener(view -> {
                if (mMessageMode == 0) {
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(messageInfo, position);
                }
                // Returning false leaves the long press unconsumed, so the click listener below
                // can also fire when the finger lifts.
                return false;
            });
            // Playback uses video_msg_info.url, the same url the thumbnail falls back to.
            holder.mVideoLayout.setOnClickListener(view -> CommonUtil.playVideo(context,
                    messageInfo.getMsgContentInfo().video_msg_info.url));
        }
    }

}
