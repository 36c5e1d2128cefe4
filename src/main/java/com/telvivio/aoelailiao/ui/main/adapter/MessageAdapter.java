/*
 * Feeds a RecyclerView chat screen from one mixed list holding time titles, a history divider
 * string and message records. Each message's sender, display type and content type become a view
 * type, which picks a holder class and a per-kind bind method. Messages enter through addItem or
 * addMessageRecord, which also insert time-title rows and keep a separate list of image messages
 * that serves as the gallery for image taps. Status updates, removals and lookups scan the same
 * list by msg id or sequence number and notify the rows they touch. Voice playback queues runs of
 * unread audio and chains them through the player's completion callback, while a static playing
 * path marks which row animates. A mode flag switches taps between normal actions and toggling
 * membership in a selection list.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.audio.AudioPlayer;
import com.telvivio.aoelailiao.cache.LocalCache;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewLongClickListener;
import com.telvivio.aoelailiao.config.HandlerConstant;
import com.telvivio.aoelailiao.core.ServiceHelper;
import com.telvivio.aoelailiao.core.local.ActivityService;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.core.task.TaskCallback;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.entity.TimeTileMessage;
import com.telvivio.aoelailiao.protobuf.AppInfoInOpenPlatform;
import com.telvivio.aoelailiao.protobuf.FileInfo;
import com.telvivio.aoelailiao.protobuf.ForwardMsgInfo;
import com.telvivio.aoelailiao.protobuf.GpsMsgInfo;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.GroupUserInviteMsgInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice;
import com.telvivio.aoelailiao.protobuf.ReplaceMsgInfo;
import com.telvivio.aoelailiao.protobuf.ShareUserCustomInfo;
import com.telvivio.aoelailiao.protobuf.TransferAccountsDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.protobuf.UserOperateEventDescInfo;
import com.telvivio.aoelailiao.protobuf.VideoCallMsgInfo;
import com.telvivio.aoelailiao.protobuf.VideoMsgInfo;
import com.telvivio.aoelailiao.protobuf.VisitingCard;
import com.telvivio.aoelailiao.ui.main.AliRedPacketDetailActivity;
import com.telvivio.aoelailiao.ui.main.EnvelopeDetailActivity;
import com.telvivio.aoelailiao.ui.main.FileInfoActivity;
import com.telvivio.aoelailiao.ui.main.PicListShowActivity;
import com.telvivio.aoelailiao.ui.main.PreviewLocationActivity;
import com.telvivio.aoelailiao.ui.main.ShareMessageDetailActivity;
import com.telvivio.aoelailiao.ui.main.TransferDetailActivity;
import com.telvivio.aoelailiao.ui.main.UserInfoActivity;
import com.telvivio.aoelailiao.ui.main.VideoCallActivity;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.MessageHolderBase;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.ServerMessageHolder;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.ServerReplaceMessageHolder;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.TimeTitleMessageHolder;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.main.view.MGProgressbar;
import com.telvivio.aoelailiao.ui.main.view.MessageOperatePopup;
import com.telvivio.aoelailiao.ui.main.view.OtherMessageOperatePopup;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.ui.utils.LinkMovementClickMethod;
import com.telvivio.aoelailiao.ui.utils.MessageClickableSpan;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.aoelailiao.util.ProtobufUtil;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 消息适配器
 */
// Adapter that shows chat messages.
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids produced by getItemViewType. Mine-side kinds use 1 to 8 and the matching
     * other-side kinds use 11 to 18. Shared and later kinds start at 21, mostly in mine/other
     * pairs. The adapter's own dispatch code compares against the literal numbers, not these
     * constants, so changing a constant's value alone does not change how rows are built or bound.
     */
    public static final int MESSAGE_TYPE_TIME_TITLE = 0;
    public static final int MESSAGE_TYPE_MINE_TEXT = 1;
    public static final int MESSAGE_TYPE_MINE_IMAGE = 2;
    public static final int MESSAGE_TYPE_MINE_AUDIO = 3;
    public static final int MESSAGE_TYPE_MINE_ALI_RED_PACKET = 4;
    public static final int MESSAGE_TYPE_MINE_ACTION = 5;
    public static final int MESSAGE_TYPE_MINE_TEXT_BURN_AFTER_READ = 6;
    public static final int MESSAGE_TYPE_MINE_IMAGE_BURN_AFTER_READ = 7;
    public static final int MESSAGE_TYPE_MINE_AUDIO_BURN_AFTER_READ = 8;

    public static final int MESSAGE_TYPE_OTHER_TEXT = 11;
    public static final int MESSAGE_TYPE_OTHER_IMAGE = 12;
    public static final int MESSAGE_TYPE_OTHER_AUDIO = 13;
    public static final int MESSAGE_TYPE_OTHER_ALI_RED_PACKET = 14;
    public static final int MESSAGE_TYPE_OTHER_ACTION = 15;
    public static final int MESSAGE_TYPE_OTHER_TEXT_BURN_AFTER_READ = 16;
    public static final int MESSAGE_TYPE_OTHER_IMAGE_BURN_AFTER_READ = 17;
    public static final int MESSAGE_TYPE_OTHER_AUDIO_BURN_AFTER_READ = 18;

    /**
     * Types 21 and 22 are produced for both senders. Messages that resolve to them are drawn with
     * the centered server layout, not as a bubble.
     */
    public static final int MESSAGE_TYPE_SERVER_TEXT = 21;
    public static final int MESSAGE_TYPE_SERVER_ACTION = 22;
    public static final int MESSAGE_TYPE_HISTORY_DIVIDER = 23;
    public static final int MESSAGE_TYPE_REPLACE_MESSAGE_NOTICE = 24;
    public static final int MESSAGE_TYPE_MINE_REPLACE = 25;
    public static final int MESSAGE_TYPE_OTHER_REPLACE = 26;
    public static final int MESSAGE_TYPE_MINE_ERROR = 27;
    public static final int MESSAGE_TYPE_OTHER_ERROR = 28;
    public static final int MESSAGE_TYPE_MINE_AT = 29;
    public static final int MESSAGE_TYPE_OTHER_AT = 30;
    public static final int MESSAGE_TYPE_REVOKE = 31;//自己撤回
    public static final int MESSAGE_TYPE_OTHER_VIDEO_CALL = 32;
    public static final int MESSAGE_TYPE_MINE_VIDEO_CALL = 33;
    public static final int MESSAGE_TYPE_OTHER_SHARE = 34;//别人分享
    public static final int MESSAGE_TYPE_MINE_SHARE = 35;//自己分享
    public static final int MESSAGE_TYPE_OTHER_SHARE_IMAGE = 36;//别人分享图片
    public static final int MESSAGE_TYPE_MINE_SHARE_IMAGE = 37;  //自己分享图片

    public static final int MESSAGE_TYPE_MINE_POSITION = 38; //位置 自己
    public static final int MESSAGE_TYPE_OTHER_POSITION = 39; //位置 别人
    public static final int MESSAGE_TYPE_OTHER_VISITING_CARD = 40; //别人名片
    public static final int MESSAGE_TYPE_MINE_VISITING_CARD = 41; //自己名片
    public static final int MESSAGE_TYPE_OTHER_TRANSFER = 42; //别人转钱
    public static final int MESSAGE_TYPE_MINE_TRANSFER = 43; //自己转钱

    public static final int MESSAGE_TYPE_OTHER_ENVELOPE = 44; //别人红包
    public static final int MESSAGE_TYPE_MINE_ENVELOPE = 45; //自己红包
    public static final int MESSAGE_TYPE_APPLY_INFO = 46; //申请处理信息

    public static final int MESSAGE_TYPE_OTHER_FORWARD = 47; //别人合并转发消息
    public static final int MESSAGE_TYPE_MINE_FORWARD = 48; //自己合并转发消息
    public static final int MESSAGE_TYPE_OTHER_INVITE = 49; //别人群邀请消息
    public static final int MESSAGE_TYPE_MINE_INVITE = 50; //自己群邀请消息

    public static final int MESSAGE_TYPE_MINE_FILE = 51; //自己文件
    public static final int MESSAGE_TYPE_OTHER_FILE = 52; //别人文件

    public static final int MESSAGE_TYPE_MINE_VIDEO = 53; //自己视频
    public static final int MESSAGE_TYPE_OTHER_VIDEO = 54; //别人视频

    public static final int MESSAGE_TYPE_CLEAR_HISTORY = 55; //清除历史记录

    /**
     * getItemViewType and addHistoryDivideTag use an equal literal. The check is String.equals, so
     * any list entry equal to this text becomes view type 23.
     */
    public static final String HISTORY_DIVIDER_TAG = "history_divider_tag";


    /**
     * Returned by getItemViewType for positions at or past the end of the list. onCreateViewHolder
     * has no branch for it, so it would fall through to the other-side text holder.
     */
    public static final int MESSAGE_TYPE_INVALID = -1;

    /**
     * Used for inflation, starting activities, overridePendingTransition and showDialog, which is
     * why it is typed as BaseActivity rather than Context. updateMessageState returns early while
     * it is null.
     */
    private BaseActivity context = null;
    private LayoutInflater inflater = null;
    /**
     * Receives what codes for red packet taps, burn-after-read press and release, portrait long
     * presses and audio stop. The burn-after-read release handlers and the portrait long-press
     * handler read it without a null check, so it must be set before those rows can be touched.
     */
    private Handler mHandler;
    /**
     * Holds mixed entries. Type 0 rows are TimeTileMessage time separators; every other type is
     * read as MessagesInfo.
     * This list mixes entry types: TimeTileMessage, the "history_divider_tag" string and
     * MessagesInfo. Any other entry class is cast to MessagesInfo in getItemViewType, throws there
     * and is given type 11 by the catch.
     * Holds both MessagesInfo objects and the "history_divider_tag" string. Every scan must check
     * instanceof before casting.
     */
    private ArrayList<Object> messageList = new ArrayList<>();
    /**
     * Set through setMessageType. Its only read is in handlePortraitClick, where a value of 5
     * leaves portraits without any click or long-press handler.
     */
    private int mMessageType;

    /**
     * Static, so the selected position and playing path are shared by every MessageAdapter
     * instance, not kept per screen.
     * Static, so all adapter instances share one playing path. Both null (after clearPlayingPath)
     * and "" mean nothing is playing.
     */
    private static int selectedPosition = -1;
    /**
     * At bind time each audio row compares its local voice file path to this value with equals to
     * decide whether its icon animates.
     */
    private static String playingPath = "";
    private AnimationDrawable currentAnimationDrawable = null;

    /**
     * Image messages with display types 2 and 102, kept in display order and deduplicated by
     * seqNo, preSeqNo and msg id. ImageClickListener turns them into the URL list for the viewer,
     * and getPicMessageIndex picks the start index.
     */
    private ArrayList<MessagesInfo> picMessages = new ArrayList<>();
    /**
     * Queue of voice messages to play back to back. AudioClickListener fills it, playAudioMessage
     * removes from the front, and the player's completion callback calls playAudioMessage again to
     * take the next one.
     */
    private ArrayList<MessagesInfo> mPlayAudioMessage = new ArrayList<>();

    /**
     * The last popup opened by showMenu, kept so hidePopup can dismiss it. Popups from
     * showReGetMenu are stored in the popup field instead.
     */
    private MessageOperatePopup currentPopupView;
    private ActivityService imService;
    private ServiceHelper imServiceHelper;
    /**
     * Assigned only by showReGetMenu. hidePopup does not dismiss it.
     */
    OtherMessageOperatePopup popup;

    public static final int MESSAGE_MODE_SHOW = 0;
    public static final int MESSAGE_MODE_EDIT = 1;
    /**
     * Makes addHistoryDivideTag insert the divider at most once until clearMsgIndexMap sets it
     * back to true.
     */
    private boolean mHistoryFirstAdd = true;
    /**
     * True while a press on a burn-after-read bubble is still pending. It is cleared by any touch
     * action other than down, by a touch up on the row, by scroll state changes, by setIsBurnTouch
     * and by the delayed check once it fires.
     */
    private boolean mIsBurnTouch = false;
    /**
     * Incremented on every new press. The delayed check captures the value at press time, so a
     * check left over from an earlier press finds a newer number and does nothing.
     */
    private int mBurnTouchSeq = 0;
    /**
     * 0 = normal mode, 1 = multi-select mode. Listeners check it at tap time, not at bind time.
     * Mode 1 is selection mode: taps toggle membership in mSelectMessages instead of opening or
     * playing content. 0 is the default.
     * 0 enables retry and long-click callbacks. Any other value makes those handlers do nothing.
     * Taps on the failed icon and long presses on video rows act only while this is 0.
     */
    private int mMessageMode = MESSAGE_MODE_SHOW;
    /**
     * Entries are added by reference and matched by msg id in isMessageSelect. getDeleteMsg hands
     * this same list out, and setMessageMode empties it.
     */
    private ArrayList<MessagesInfo> mSelectMessages = new ArrayList<>(); //选择的消息
    /**
     * Called for long presses while the mode is 0. Every handler invokes it directly, so it must
     * be set before any row can be long-pressed in that mode.
     */
    private RecyclerViewLongClickListener<MessagesInfo> mMessagesInfoRecyclerViewLongClickListener;

    public void setMessagesInfoRecyclerViewLongClickListener(RecyclerViewLongClickListener<MessagesInfo> messagesInfoRecyclerViewLongClickListener) {
        this.mMessagesInfoRecyclerViewLongClickListener = messagesInfoRecyclerViewLongClickListener;
    }

    /**
     * The handler can be replaced later through setHandler. With a null context the inflater stays
     * null, and every holder constructor would then fail when it inflates.
     */
    public MessageAdapter(BaseActivity context, Handler handler) {
        this.mHandler = handler;
        this.context = context;
        if (null != this.context) {
            inflater = context.getLayoutInflater();
        }
    }


    /**
     * Clears the selection before switching, so every mode change starts with nothing selected. It
     * then rebinds every row, so setSelectStatus shows or hides the check marks and swaps the row
     * click listener.
     */
    public void setMessageMode(int messageMode) {
        mSelectMessages.clear(); //清除所有
        this.mMessageMode = messageMode;
        notifyDataSetChanged();

    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }


    public int getMessageMode() {
        return mMessageMode;
    }

    /**
     * Returns the live selection list, not a copy. Its contents change as rows are toggled, and
     * the next setMessageMode empties it.
     */
    public ArrayList<MessagesInfo> getDeleteMsg() {
        return mSelectMessages;
    }

    public void setIMServiceHelper(ServiceHelper imServiceHelper) {
        this.imServiceHelper = imServiceHelper;
    }

    /**
     * Only sets mHistoryFirstAdd back to true, so the next addHistoryDivideTag inserts the divider
     * again. The message list itself is untouched.
     */
    public void clearMsgIndexMap() {
        mHistoryFirstAdd = true;
    }

    /**
     * A null path does nothing at all. Otherwise any held animation is stopped and rewound to
     * frame 0, and playingPath is cleared only when isStatusChange is true. The player's stop
     * callback passes false, so the path survives that call.
     */
    public void stopVoicePlayAnim(String path, boolean isStatusChange) {
        if (null != path) {
            if (null != currentAnimationDrawable) {
                currentAnimationDrawable.stop();
                currentAnimationDrawable.selectDrawable(0);
                currentAnimationDrawable = null;
            }
            if (isStatusChange) {
                playingPath = "";
            }
        }
    }


    /**
     * Ids are positions, so an entry's id changes whenever titles or messages are inserted above
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // messageList is assigned at declaration and never reassigned in this class, so the null
        // branch returns 0 only as a guard.
        return null == messageList ? 0 : messageList.size();
    }

    /**
     * Empties the row list only. picMessages, the audio queue and the selection keep their
     * entries.
     */
    public void clearItem() {
        messageList.clear();
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        MessageAdapter.selectedPosition = selectedPosition;
    }

    /**
     * Prepends (top) or appends a batch, then inserts time titles inside the new range. Image
     * messages go to picMessages first through addPic, which keeps them in the same top/bottom
     * order. Any exception is logged and swallowed, leaving whatever was inserted before it.
     */
    public void addItem(boolean top, List<MessagesInfo> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        List<MessagesInfo> morePic = new ArrayList<MessagesInfo>();

        int index = 0;
        for (MessagesInfo info : messages) {
            if (info.getDisplayType() == 2 || info.getDisplayType() == 102) {
                morePic.add(info);
            }

            index++;
        }

        // A top batch is added at the front of picMessages and a bottom batch at the end, matching
        // the order of the rows.
        addPic(morePic, top);

        try {
            // Index of the batch's first element, taken before insertion. Prepending uses 0 and
            // appending uses the current size.
            int start = top ? 0 : messageList.size();
            messageList.addAll(start, messages);
            int msgIndex = messages.size();

            for (int i = 0; i < messages.size(); i++) {
                MessagesInfo messagesInfo = messages.get(i);
                if (messagesInfo == null) {
                    continue;
                }
            }

            // walk backwards and insert a time title where the gap to the previous message needs one
            int size = msgIndex;
            // Walking from the end keeps the lower indices still to be visited valid, because
            // inserting a title at j only shifts entries at j and after. Only the msgIndex slots
            // from start on are examined, which hold the new batch.
            for (int j = start + size - 1; j >= start; j--) {
                MessagesInfo messagesInfo;

                // Example: appending three messages to a list of five gives start 5, so j visits
                // 7, 6 and 5. If the message at 6 needs a title, the title takes index 6 and the
                // message moves to 7. Index 5 still holds the first message of the batch when the
                // loop reaches it.
                Object object = messageList.get(j);
                if (!(object instanceof MessagesInfo)) {
                    continue;
                }

                // Looks back past titles and the divider to the nearest real message. For the
                // first message of a top batch, or in an empty list, there is none, so messageTime
                // stays 0.
                MessagesInfo preInfo = null;
                for (int k = j - 1; k >= 0; k--) {
                    if (messageList.get(k) instanceof MessagesInfo) {
                        preInfo = (MessagesInfo) messageList.get(k);
                        break;
                    }
                }

                messagesInfo = (MessagesInfo) object;

                long messageTime = 0;
                if (null != preInfo) {
                    messageTime = preInfo.getCreateTime();
                }

                long currentMessageTime = messagesInfo.getCreateTime();
                // DateUtil.needDisplayTime decides from the previous and the current create time.
                // When no earlier message exists, its first argument is 0.
                boolean aBoolean = DateUtil.needDisplayTime(messageTime, currentMessageTime);
                if (aBoolean  && !(messageList.get(j) instanceof TimeTileMessage)) {
                    TimeTileMessage timeTileMessage = new TimeTileMessage();
                    timeTileMessage.setTime(messagesInfo.getCreateTime());
                    // The title is placed at j, directly above its message, and takes that
                    // message's create time.
                    messageList.add(j, timeTileMessage);
                }
            }
            // A full refresh is used because the number of titles added to the batch is not
            // counted.
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("MessageAdapter#addItem#history:" + e.toString());
        }
    }


    /**
     * Like the batch addItem, but every record gets its own time title, without asking
     * needDisplayTime. The outer catch covers the empty check and the picture step, and the inner
     * catch covers insertion.
     */
    public void addMessageRecord(boolean top, List<MessagesInfo> messages) {
        try {
            if (messages == null || messages.isEmpty()) {
                return;
            }

            List<MessagesInfo> morePic = new ArrayList<MessagesInfo>();
            for (MessagesInfo info : messages) {
                if (info.getDisplayType() == 2 || info.getDisplayType() == 102) {
                    morePic.add(info);
                }
            }
            addPic(morePic, top);

            try {
                // Starts at the batch start. After each title insert the next record sits two
                // slots further on. Example: appending two records to a list of four puts them at
                // 4 and 5. The first title at 4 moves them to 5 and 6, then index 6 puts the
                // second title there, giving title, record, title, record at 4 to 7.
                int index = top ? 0 : messageList.size();
                messageList.addAll(top ? 0 : messageList.size(), messages);

                // every record gets its own time title in front of it
                for (MessagesInfo messagesInfo : messages) {
                    TimeTileMessage timeTileMessage = new TimeTileMessage();
                    timeTileMessage.setTime(messagesInfo.getCreateTime());
                    messageList.add(index, timeTileMessage);
                    index += 2;
                }
                notifyDataSetChanged();
                notifyItemRangeInserted(top ? 0 : messageList.size(), messages.size() * 2);
            } catch (Exception e) {
                Log.e("MessageAdapter#addItem#history:" + e.toString());
            }
        } catch (Exception e) {
            Log.e("MessageAdapter#addItem#history:" + e.toString());
        }
    }

    /**
     * Drops entries already in picMessages, then inserts the rest as one block at the front (top)
     * or end, keeping their relative order. The i-- after each removal makes the loop look again
     * at the element that moved into slot i. The caller's list is changed in place.
     */
    private void addPic(List<MessagesInfo> morePic, boolean top) {
        for (int i = 0; i < morePic.size(); i++) {
            if (isPicMessageExit(morePic.get(i))) {
                morePic.remove(i);
                i--;
            }
        }
        picMessages.addAll(top ? 0 : picMessages.size(), morePic);
    }

    /**
     * A match needs all three fields to agree: seqNo, preSeqNo and msg id. The id comparison uses
     * TextUtils.equals, so two null ids count as equal.
     */
    private boolean isPicMessageExit(MessagesInfo messagesInfo) {
        for (MessagesInfo info : picMessages) {
            if (info.getSeqNo() == messagesInfo.getSeqNo()
                    && info.preSeqNo == messagesInfo.preSeqNo
                    && TextUtils.equals(messagesInfo.getMsgId(), info.getMsgId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Single-item variant used by the live addItem. It adds at the front or the back only when no
     * matching entry exists.
     */
    private void addPicMessage(MessagesInfo messagesInfo, boolean top) {
        if (!isPicMessageExit(messagesInfo)) {
            if (top) {
                picMessages.add(0, messagesInfo);
            } else {
                picMessages.add(messagesInfo);
            }
        }
    }

    /**
     * Read by setName and handlePortraitClick without a null check, so setSession must run before
     * any message row is bound or any portrait is tapped.
     */
    private RecentContact session;

    public void setSession(RecentContact session) {
        this.session = session;
    }

    /**
     * Appends one live message and, when needDisplayTime asks for it, a time title directly before
     * it. A message already in the list, judged by MessagesInfo.equals through contains, is
     * ignored, as is null.
     */
    public void addItem(MessagesInfo messagesInfo) {
        try {
            // Duplicate detection here uses MessagesInfo.equals through contains. Display types
            // 2 and 102 are added to picMessages on this path.
            if (messagesInfo != null && !messageList.contains(messagesInfo)) {
                // Display types 2 and 102 are also appended to picMessages unless an entry with
                // the same seqNo, preSeqNo and id is already there.
                if (messagesInfo.getDisplayType() == 2 || messagesInfo.getDisplayType() == 102) {
                    addPicMessage(messagesInfo, false);
                }

                messageList.add(messagesInfo);

                // j is the size after appending, so the new message sits at j-1 and the search for
                // the previous message starts at j-2.
                int j = messageList.size();

                MessagesInfo preInfo = null;
                for (int k = j - 2; k >= 0; k--) {
                    if (messageList.get(k) instanceof MessagesInfo) {
                        preInfo = (MessagesInfo) messageList.get(k);
                        break;
                    }
                }


                long messageTime = 0;
                if (null != preInfo) {
                    messageTime = preInfo.getCreateTime();
                }

                // With no earlier message in the list, the previous time passed is 0.
                boolean aBoolean = DateUtil.needDisplayTime(messageTime, messagesInfo.getCreateTime());

                if (aBoolean) {
                    TimeTileMessage timeTileMessage = new TimeTileMessage();
                    timeTileMessage.setTime(messagesInfo.getCreateTime());
                    // Example: a list of 10 grows to 11 when the message is added, so j is 11 and
                    // the message is at 10. The title is inserted at 10 and the message moves to
                    // 11.
                    messageList.add(j - 1, timeTileMessage);
                }

                // A full refresh, although only one or two rows were added at the end.
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("MessageAdapter#addItem#" + e.getMessage());
        }
    }

    /**
     * Returns the first MessagesInfo whose msg id equals uuid, skipping titles and the divider, or
     * null when nothing matches.
     */
    private MessagesInfo getMsgInfo(String uuid) {
        for (Object object : messageList) {
            if (object instanceof MessagesInfo) {
                MessagesInfo info = (MessagesInfo) object;
                if (info.getMsgId().equals(uuid)) {
                    return info;
                }
            }

        }
        return null;
    }

    /**
     * Only messages with content type 4 or 14 are considered. The first one whose red packet
     * envelope id equals the argument is returned, or null.
     */
    private MessagesInfo getRedPacketInfo(int envelope_id) {
        for (Object object : messageList) {
            if (object instanceof MessagesInfo) {
                MessagesInfo info = (MessagesInfo) object;
                // For these two content types red_packet_info is read without a null check.
                if (CommonUtil.equal(info.getMsgContentInfo().msg_content_type, Integer.valueOf(4))) {
                    if (info.getMsgContentInfo().red_packet_info.envelope_id.intValue() == envelope_id) {
                        return info;
                    }
                } else if (CommonUtil.equal(info.getMsgContentInfo().msg_content_type, Integer.valueOf(14))) {
                    if (info.getMsgContentInfo().red_packet_info.envelope_id.intValue() == envelope_id) {
                        return info;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Looks the message up by id, so the argument may be a different instance with the same id.
     * Only the list's instance gets the new status. Nothing is persisted here, unlike
     * updateItemState.
     */
    public void updateMessageState(MessagesInfo messagesInfo, int status) {
        try {
            if (messagesInfo == null || context == null) {
                return;
            }

            String msgId = messagesInfo.getMsgId();

            MessagesInfo info = getMsgInfo(msgId);
            if (info == null) {
                Log.e("chat#error can't find msgInfo:" + msgId);
                return;
            }

            // The whole list is rebound afterwards because the entry's position is not tracked.
            info.setStatus(status);

            notifyDataSetChanged();


        } catch (Exception e) {
            Log.e("MessageAdapter#updateMessageState#" + e.getMessage());
        }
    }

    /**
     * Does not stop at the first match. Every entry with this id gets the status, is written
     * through UserDbManager and is rebound at its own position.
     */
    public void updateItemState(String id, int status) {
        try {
            for (int i = 0; i < messageList.size(); i++) {
                Object obj = messageList.get(i);
                if (obj instanceof MessagesInfo) {
                    MessagesInfo info = (MessagesInfo) obj;
                    if(info.getMsgId().equals(id)){
                        info.setStatus(status);

                        // The status is persisted before the row is rebound, so a later reload
                        // from the database shows the same state.
                        UserDbManager.getInstant().updateMessageStatus(info);
                        notifyItemChanged(i);
                    }
                }
            }

        } catch (Exception e) {
            Log.e("MessageAdapter#updateItemState#" + e.getMessage());
        }
    }

    /**
     * The status is persisted before a full refresh. An unknown envelope id only logs.
     */
    public void updateRedPacketState(int envelope_id, int status) {
        try {

            MessagesInfo info = getRedPacketInfo(envelope_id);
            if (info == null) {
                Log.e("chat#error can't find RedPacket:" + envelope_id);
                return;
            }

            info.setStatus(status);

            UserDbManager.getInstant().updateMessageStatus(info);

            notifyDataSetChanged();


        } catch (Exception e) {
            Log.e("MessageAdapter#updateRedPacketState#" + e.getMessage());
        }
    }

    /**
     * Compares by msg id only. isPicMessageExit also requires seqNo and preSeqNo to match.
     */
    public boolean isMessageExit(MessagesInfo messagesInfo) {
        boolean isExit = false;
        for (int i = 0; i < messageList.size(); i++) {
            Object object = messageList.get(i);
            if (object instanceof MessagesInfo) {
                MessagesInfo info = (MessagesInfo) object;
                if (info.getMsgId().equals(messagesInfo.getMsgId())) {
                    isExit = true;
                    break;
                }

            }
        }
        return isExit;
    }


    /**
     * Only rebinds matching rows. handleApplyMessage reloads the apply record from UserDbManager
     * on every bind, so a state stored there shows once this is called.
     */
    public void updateApplyInfo(int apply_id) {
        for (int i = 0; i < messageList.size(); i++) {
            Object object = messageList.get(i);
            if (object instanceof MessagesInfo) {
                MessagesInfo info = (MessagesInfo) object;
                if(CommonUtil.equal(info.getMsgContentInfo().msg_content_type,Integer.valueOf(12))){
                    if(CommonUtil.equal(info.getMsgContentInfo().new_friends_apply_notice.apply_id,Integer.valueOf(apply_id))){
                        notifyItemChanged(i);
                    }

                }
            }


        }
    }

    /**
     * Only rebinds matching rows. handleTransferMessage prefers the detail held in LocalCache, so
     * a new transfer state appears once it has been cached there.
     */
    public void updateTransferInfo(int transfer_id) {
        for (int i = 0; i < messageList.size(); i++) {
            Object object = messageList.get(i);
            if (object instanceof MessagesInfo) {
                MessagesInfo info = (MessagesInfo) object;
                if(CommonUtil.equal(info.getMsgContentInfo().msg_content_type,Integer.valueOf(13))){
                    if(CommonUtil.equal(info.getMsgContentInfo().user_wallet_transfer_accounts.transfer_detail_info.transfer_id,Integer.valueOf(transfer_id))){
                        notifyItemChanged(i);
                    }

                }
            }


        }
    }
    public void setMessageType(int messageType) {
        this.mMessageType = messageType;
    }

    /**
     * Returns msg ids in list order, skipping time titles and the divider string.
     */
    public List<String> getMessageUUid() {
        List<String> uuids = new ArrayList<>();
        for (Object object : messageList) {
            if (object instanceof MessagesInfo) {
                uuids.add(((MessagesInfo) object).getMsgId());
            }
        }
        return uuids;
    }

    /**
     * Installs the portrait handlers first, then loads the sender's icon only when UserCache
     * already holds that user. The context parameter is not read; the adapter's own activity is
     * passed to the loader.
     */
    private void setMessageAvator(final MessagesInfo messagesInfo, MessageHolderBase holder, Context context) {
        if (holder.portrait != null) {
            handlePortraitClick(holder, messagesInfo);
            int from_user_id = messagesInfo.getFromId();

            // A cache miss loads no image at all.
            final UserInfo userInfo = UserCache.getInstance().getUserInfo(from_user_id);
            if (null != userInfo) {
                ImageLoadManager.getInstant().displayHeadImageView(
                        this.context,
                        holder.portrait,
                        userInfo.icon,
                        0,
                        new RoundedCornersTransformation(0, 0));
            }

        }

    }

    /**
     * Does nothing when the layout has no name view.
     */
    private void setName(MessageHolderBase holder, MessagesInfo messagesInfo) {
        if (null != holder.name) {
            // Contact type 1 is treated as a group session here. The label prefers the member's
            // group show name, then the user's show name, then the plain numeric sender id.
            if (session.getRecentContactType() == 1) {
                holder.name.setVisibility(View.VISIBLE);
                GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(session.getContactId());
                if (null != groupInfo) {
                    GroupMemberUserInfo groupMemberUserInfo = IMUIHelper.getGroupMemberUserInfo(groupInfo, messagesInfo.getFromId());
                    if (null != groupMemberUserInfo) {

                        String name = IMUIHelper.getGroupMemberShowName(groupMemberUserInfo);
                        holder.name.setText(name);
                    } else {
                        UserInfo userInfo = UserCache.getInstance().getUserInfo(messagesInfo.getFromId());
                        if (null != userInfo) {
                            String name = IMUIHelper.getUserShowName(userInfo, "");
                            holder.name.setText(name);
                        } else {
                            holder.name.setText(String.valueOf(messagesInfo.getFromId()));
                        }
                    }

                } else {
                    // Without cached group info only the numeric sender id is shown.
                    holder.name.setText("" + messagesInfo.getFromId());
                }
            } else {
                // Outside group sessions the label is still filled but hidden. The fallback name
                // passed in is the numeric sender id.
                holder.name.setVisibility(View.GONE);
                UserInfo userInfo = UserCache.getInstance().getUserInfo(messagesInfo.getFromId());
                String name = IMUIHelper.getUserShowName(userInfo, "" + messagesInfo.getFromId());
                holder.name.setText(name);
            }

        }
    }



    /**
     * Each mine/other holder pair below inflates its own inner layout into the shared item's
     * mMessageLayout and then looks up its views. The two sides differ only in the layout they
     * inflate.
     */
    public class OtherPositionHolder extends PositionHolder {
        public OtherPositionHolder(View view) {
            super(view);
            // Inflated with no parent, so the inner layout's root parameters are dropped and
            // replaced by the ones passed to addView.
            View innerView = inflater.inflate(R.layout.other_position_message_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(innerView, layoutParams);
            // Views are looked up from the outer row view, which contains the inner layout after
            // addView.
            fillPositionMessageHolder(this, convertView);
        }
    }

    public class MyPositionHolder extends PositionHolder {
        public MyPositionHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.mine_position_message_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(innerView, layoutParams);
            fillPositionMessageHolder(this, convertView);
        }
    }

    public class OtherVisitingCardHolder extends VisitingCardHolder {
        public OtherVisitingCardHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.tt_other_visiting_card_message_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(innerView, layoutParams);
            fillVisitingCardMessageHolder(this, view);

        }
    }

    public class MineVisitingCardHolder extends VisitingCardHolder {
        public MineVisitingCardHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.tt_mine_visiting_card_message_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(innerView, layoutParams);
            fillVisitingCardMessageHolder(this, view);

        }
    }

    public class OtherTransferHolder extends TransferHolder {
        public OtherTransferHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.tt_other_transfer_message_item, null);
            mMessageLayout.addView(innerView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            fillTransferMessageHolder(this, view);
        }
    }

    public class MyTransferHolder extends TransferHolder {
        public MyTransferHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.tt_mine_transfer_message_item, null);
            mMessageLayout.addView(innerView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            fillTransferMessageHolder(this, view);
        }
    }

    public class OtherEnvelopeHolder extends EnvelopeHolder {
        public OtherEnvelopeHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.tt_other_envelope_message_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(innerView, layoutParams);
            fillEnvelopeMessageHolder(this, view);
        }
    }

    public class MineEnvelopeHolder extends EnvelopeHolder {
        public MineEnvelopeHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.tt_mine_envelope_message_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(innerView, layoutParams);
            fillEnvelopeMessageHolder(this, view);
        }
    }

    public class OtherShareImageMessageHolder extends ShareImageMessageHolder {
        public OtherShareImageMessageHolder(View view) {
            super(view);
            View innerView = inflater.inflate(R.layout.tt_other_share_image_message_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(innerView, layoutParams);
            fillShareImageMessageHolder(this, view);

        }
    }

    public class MineShareImageMessageHolder extends ShareImageMessageHolder
    {
        public MineShareImageMessageHolder(View convertView)
        {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_mine_share_image_message_item, null);
            LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(contentView, contentViewParams);

            fillShareImageMessageHolder(this,convertView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // picks the holder for each view type; unknown types fall back to the other-side text holder
        if (viewType == 0) {
            // Time titles have their own layout and a holder with a single text view.
            View view = inflater.inflate(R.layout.tt_message_title_time, parent, false);
            TimeTitleMessageHolder holder = new TimeTitleMessageHolder(view);
            return holder;
        }

        // 21 and 55 share the server layout. At bind time 55 reads its text from clean_info
        // instead of string_content.
        if (viewType == 21 || viewType == 55) {
            View view = inflater.inflate(R.layout.tt_message_server, parent, false);
            ServerMessageHolder holder = new ServerMessageHolder(view);
            return holder;
        } else if (viewType == 1) {
            // Most bubble kinds inflate the same item_message_content frame and differ only by
            // holder class. Each holder adds its kind-specific inner layout in its constructor.
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyTextMessageHolder holder = new MyTextMessageHolder(view);
            return holder;
        } else if (viewType == 11) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherTextMessageHolder holder = new OtherTextMessageHolder(view);
            return holder;
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyImageMessageHolder holder = new MyImageMessageHolder(view);
            return holder;
        } else if (viewType == 12) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherImageMessageHolder holder = new OtherImageMessageHolder(view);
            return holder;
        } else if (viewType == 13) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherAudioMessageHolder holder = new OtherAudioMessageHolder(view);
            return holder;
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyAudioMessageHolder holder = new MyAudioMessageHolder(view);
            return holder;
        } else if (viewType == 23) {
            // The divider row gets a plain holder with nothing to bind.
            View view = inflater.inflate(R.layout.tt_history_divider_item, parent, false);
            BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
            return holder;
        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyAliRedPacketHolder holder = new MyAliRedPacketHolder(view);
            return holder;
        } else if (viewType == 14) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherAliRedPacketHolder holder = new OtherAliRedPacketHolder(view);
            return holder;
        } else if (viewType == 22) {
            View view = inflater.inflate(R.layout.tt_message_server, parent, false);
            ServerMessageHolder holder = new ServerMessageHolder(view);
            return holder;
        } else if (viewType == 16 || viewType == 18) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherBurnAfterReadTextHolder holder = new OtherBurnAfterReadTextHolder(view);
            return holder;
        } else if (viewType == 17) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherBurnAfterReadHolder holder = new OtherBurnAfterReadHolder(view);
            return holder;
        } else if (viewType == 6 || viewType == 8) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MineBurnAfterReadTextHolder holder = new MineBurnAfterReadTextHolder(view);
            return holder;
        } else if (viewType == 7) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MineBurnAfterReadHolder holder = new MineBurnAfterReadHolder(view);
            return holder;
        } else if (viewType == 24) {
            View view = inflater.inflate(R.layout.tt_message_replace_server, parent, false);
            ServerReplaceMessageHolder holder = new ServerReplaceMessageHolder(view);
            return holder;
        } else if (viewType == 25) {
            // Replace (25/26), error (27/28) and at (29/30) kinds reuse the plain text holders.
            // Only the bind method differs.
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyTextMessageHolder holder = new MyTextMessageHolder(view);
            return holder;
        } else if (viewType == 26) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherTextMessageHolder holder = new OtherTextMessageHolder(view);
            return holder;
        } else if (viewType == 28) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherTextMessageHolder holder = new OtherTextMessageHolder(view);
            return holder;
        } else if (viewType == 27) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyTextMessageHolder holder = new MyTextMessageHolder(view);
            return holder;
        } else if (viewType == 29) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyTextMessageHolder holder = new MyTextMessageHolder(view);
            return holder;
        } else if (viewType == 30) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherTextMessageHolder holder = new OtherTextMessageHolder(view);
            return holder;
        } else if (viewType == 31) {
            View view = inflater.inflate(R.layout.tt_message_server, parent, false);
            ServerMessageHolder holder = new ServerMessageHolder(view);
            return holder;
        } else if (viewType == 33) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyVideoCallHolder holder = new MyVideoCallHolder(view);
            return holder;
        } else if (viewType == 32) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherVideoCallHolder holder = new OtherVideoCallHolder(view);
            return holder;
        } else if (viewType == 35) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MineShareMessageHolder holder = new MineShareMessageHolder(view);
            return holder;
        } else if (viewType == 34) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherShareMessageHolder holder = new OtherShareMessageHolder(view);
            return holder;
        } else if (viewType == 37) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MineShareImageMessageHolder holder = new MineShareImageMessageHolder(view);
            return holder;
        } else if (viewType == 36) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherShareImageMessageHolder holder = new OtherShareImageMessageHolder(view);
            return holder;
        } else if (viewType == 39) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherPositionHolder holder = new OtherPositionHolder(view);
            return holder;
        } else if (viewType == 38) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyPositionHolder holder = new MyPositionHolder(view);
            return holder;
        } else if (viewType == 40) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherVisitingCardHolder holder = new OtherVisitingCardHolder(view);
            return holder;
        } else if (viewType == 41) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MineVisitingCardHolder holder = new MineVisitingCardHolder(view);
            return holder;
        } else if (viewType == 42) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherTransferHolder holder = new OtherTransferHolder(view);
            return holder;
        } else if (viewType == 43) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyTransferHolder holder = new MyTransferHolder(view);
            return holder;
        } else if (viewType == 44) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherEnvelopeHolder holder = new OtherEnvelopeHolder(view);
            return holder;
        } else if (viewType == 45) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MineEnvelopeHolder holder = new MineEnvelopeHolder(view);
            return holder;
        } else if (viewType == 31) {
            View view = inflater.inflate(R.layout.tt_message_server, parent, false);
            ServerMessageHolder holder = new ServerMessageHolder(view);
            return holder;
        } else if (viewType == 46) {
            View view = inflater.inflate(R.layout.tt_message_server, parent, false);
            ServerMessageHolder holder = new ServerMessageHolder(view);
            return holder;
        } else if (viewType == 47) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherForwardMessageHolder holder = new OtherForwardMessageHolder(view);
            return holder;
        } else if (viewType == 48) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MineForwardMessageHolder holder = new MineForwardMessageHolder(view);
            return holder;
        } else if (viewType == 49) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherInviteGroupMessageHolder holder = new OtherInviteGroupMessageHolder(view);
            return holder;
        } else if (viewType == 50) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyInviteGroupMessageHolder holder = new MyInviteGroupMessageHolder(view);
            return holder;
        } else if (viewType == 51) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyFileInfoHolder holder = new MyFileInfoHolder(view);
            return holder;
        } else if (viewType == 52) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherFileInfoHolder holder = new OtherFileInfoHolder(view);
            return holder;
        } else if (viewType == 54) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherVideoMessageHolder holder = new OtherVideoMessageHolder(view);
            return holder;
        } else if (viewType == 53) {
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            MyVideoMessageHolder holder = new MyVideoMessageHolder(view);
            return holder;
        } else {
            // Unknown types, including -1, get the other-side text holder.
            View view = inflater.inflate(R.layout.item_message_content, parent, false);
            OtherTextMessageHolder holder = new OtherTextMessageHolder(view);
            return holder;
        }
    }


    /**
     * Recomputes the view type for the position and dispatches to the matching bind code. Any
     * exception, including a holder that does not match the type, is logged, and the row keeps
     * whatever it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        try {
            // The type is derived again from the current entry, so it has to agree with the type
            // the holder was created for.
            int type = getItemViewType(position);
            if (type == 0) {
                TimeTitleMessageHolder holder = (TimeTitleMessageHolder) baseHolder;
                // Only the time is bound. DateUtil.getTimeDiffDesc formats it each time the row
                // binds.
                TimeTileMessage messagesInfo = (TimeTileMessage) messageList.get(position);
                holder.time_title.setText(DateUtil.getTimeDiffDesc(messagesInfo.getTime()));
            } else if (type == 21) {
                ServerMessageHolder holder = (ServerMessageHolder) baseHolder;
                MessagesInfo messagesInfo = (MessagesInfo) messageList.get(position);
                // Type 21 shows string_content as plain text.
                String msg_content = messagesInfo.getMsgContentInfo().string_content;
                holder.server_msg.setText(msg_content);
            } else if (type == 55) {
                ServerMessageHolder holder = (ServerMessageHolder) baseHolder;
                MessagesInfo messagesInfo = (MessagesInfo) messageList.get(position);
                // Type 55 takes its text from clean_info.
                String msg_content = messagesInfo.getMsgContentInfo().clean_info.string_content;
                holder.server_msg.setText(msg_content);
            } else if (type == 1) {
                handleTextMessage((MyTextMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), position);
            } else if (type == 11) {
                handleTextMessage((OtherTextMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), position);
            } else if (type == 2) {
                handleImageMessage((MyImageMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), position, true);
            } else if (type == 12) {
                handleImageMessage((OtherImageMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), position, false);
            } else if (type == 3) {
                handleAudioMessage((MyAudioMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), true, position);
            } else if (type == 13) {
                handleAudioMessage((OtherAudioMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 4) {
                handleRedPacketMessage((MyAliRedPacketHolder) baseHolder, (MessagesInfo) messageList.get(position), true, position);
            } else if (type == 14) {
                handleRedPacketMessage((OtherAliRedPacketHolder) baseHolder, (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 22) {
                ServerMessageHolder holder = (ServerMessageHolder) baseHolder;
                MessagesInfo messagesInfo = (MessagesInfo) messageList.get(position);
                // Only operate type 1 produces a label. Other operate types set an empty text, and
                // a null info leaves the view unchanged.
                UserOperateEventDescInfo userOperateEventDescInfo = messagesInfo.getMsgContentInfo().user_operate_event_desc_info;
                String receiveFriendKey = "";
                String type_value = "";
                if (userOperateEventDescInfo != null) {
                    if (CommonUtil.equal(userOperateEventDescInfo.operate_type, 1)) {
                        type_value = "请求添加";
                    }
                    receiveFriendKey += type_value;
                    holder.server_msg.setText(receiveFriendKey);
                }
            } else if (type == 16 || type == 18) {//other阅后即焚文本消息
                handleBurnAfterReadTextMessage((OtherBurnAfterReadTextHolder) baseHolder, (MessagesInfo) messageList.get(position), false);
            } else if (type == 17) {//other阅后即焚普通消息
                handleBurnAfterReadMessage((OtherBurnAfterReadHolder) baseHolder, (MessagesInfo) messageList.get(position), false);
            } else if (type == 6 || type == 8) {
                handleBurnAfterReadTextMessage((MineBurnAfterReadTextHolder) baseHolder, (MessagesInfo) messageList.get(position), true);
            } else if (type == 7) {
                handleBurnAfterReadMessage((MineBurnAfterReadHolder) baseHolder, (MessagesInfo) messageList.get(position), true);
            } else if (type == 24) {

                final ServerReplaceMessageHolder serverReplaceMessageHolder = (ServerReplaceMessageHolder) baseHolder;
                final MessagesInfo messagesInfo = (MessagesInfo) messageList.get(position);
                // The notify info is reduced to a replace info and rendered as text with clickable
                // spans. LinkMovementMethod makes those spans react to taps, and a zero highlight
                // color hides the pressed background.
                ReplaceMsgInfo replaceMsgInfo = IMUIHelper.getShowReplaceInfo(messagesInfo.getMsgContentInfo().system_notify_info);
                CharSequence replaceSpanned = IMUIHelper.getReplaceMsgContent(replaceMsgInfo, context);
                serverReplaceMessageHolder.server_msg.setText(replaceSpanned);
                serverReplaceMessageHolder.server_msg.setMovementMethod(LinkMovementMethod.getInstance());
                serverReplaceMessageHolder.server_msg.setHighlightColor(0);
                // Compound drawables are cleared first so a recycled row does not keep an icon
                // from another message. One is added back only when both a direction and a URL are
                // present.
                serverReplaceMessageHolder.server_msg.setCompoundDrawables(null, null, null, null);
                if (!CommonUtil.equal(messagesInfo.getMsgContentInfo().system_notify_info.drawable_direction, 0)
                        && !TextUtils.isEmpty(messagesInfo.getMsgContentInfo().system_notify_info.drawable_url)) {
                    // Loaded as a bitmap into a SimpleTarget so it can be attached as a compound
                    // drawable rather than shown in an ImageView.
                    Glide.with(context).asBitmap()
                            .load(messagesInfo.getMsgContentInfo().system_notify_info.drawable_url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    serverReplaceMessageHolder.server_msg.setCompoundDrawablePadding(CommonUtil.dip2px(5, context));
                                    Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                    // 这一步必须要做,否则不会显示.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    // Direction 1 puts the icon on top, 2 on the left, 3 at the
                                    // bottom and 4 on the right, following
                                    // setCompoundDrawables(left, top, right, bottom). Any other
                                    // direction attaches nothing.
                                    if (CommonUtil.equal(messagesInfo.getMsgContentInfo().system_notify_info.drawable_direction, 1)) {
                                        serverReplaceMessageHolder.server_msg.setCompoundDrawables(null, drawable, null, null);
                                    } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().system_notify_info.drawable_direction, 2)) {
                                        serverReplaceMessageHolder.server_msg.setCompoundDrawables(drawable, null, null, null);
                                    } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().system_notify_info.drawable_direction, 3)) {
                                        serverReplaceMessageHolder.server_msg.setCompoundDrawables(null, null, null, drawable);
                                    } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().system_notify_info.drawable_direction, 4)) {
                                        serverReplaceMessageHolder.server_msg.setCompoundDrawables(null, null, drawable, null);
                                    }

                                }
                            });
                }
            } else if (type == 26) {
                handleReplaceMessage((OtherTextMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), position);
            } else if (type == 25) {
                handleReplaceMessage((MyTextMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), position);
            } else if (type == 30) {
                handleAtMessage((OtherTextMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), position);
            } else if (type == 29) {
                handleAtMessage((MyTextMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), position);
            } else if (type == 28) {
                // Other-side error rows show avatar, name and selection state, with a fixed
                // placeholder text in place of the content.
                OtherTextMessageHolder holder = (OtherTextMessageHolder) baseHolder;
                MessagesInfo messagesInfo = (MessagesInfo) messageList.get(position);
                setMessageAvator(messagesInfo, holder, context);
                setName(holder, messagesInfo);
                setSelectStatus(messagesInfo, holder);
                holder.message_content.setText("新消息类型暂不支持查看");
            } else if (type == 27) {
                MyTextMessageHolder holder = (MyTextMessageHolder) baseHolder;
                MessagesInfo messagesInfo = (MessagesInfo) messageList.get(position);
                setMessageAvator(messagesInfo, holder, context);
                setName(holder, messagesInfo);
                setSelectStatus(messagesInfo, holder);
                holder.message_content.setText("新消息类型暂不支持查看");
            } else if (31 == type) {
                ServerMessageHolder holder = (ServerMessageHolder) baseHolder;
                MessagesInfo messagesInfo = (MessagesInfo) messageList.get(position);
                String msg_content = messagesInfo.getMsgContentInfo().revoke_info.string_content;
                holder.server_msg.setText(msg_content);
            } else if (type == 33) {
                handleVideoCallMessage((MyVideoCallHolder) baseHolder, (MessagesInfo) messageList.get(position), true, position);
            } else if (type == 32) {
                handleVideoCallMessage((OtherVideoCallHolder) baseHolder, (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 35) {
                handleShareMessage((MineShareMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 34) {
                handleShareMessage((OtherShareMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 37) {
                handleShareImageMessage((MineShareImageMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 36) {
                handleShareImageMessage((OtherShareImageMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 39) {
                handlePositionMessage((OtherPositionHolder) baseHolder, (MessagesInfo) messageList.get(position), position);
            } else if (type == 38) {
                handlePositionMessage((MyPositionHolder) baseHolder, (MessagesInfo) messageList.get(position), position);
            } else if (type == 40) {
                handleVisitingCardMessage((OtherVisitingCardHolder) baseHolder, (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 41) {
                handleVisitingCardMessage((MineVisitingCardHolder) baseHolder, (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 42) {
                handleTransferMessage((OtherTransferHolder) baseHolder, (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 43) {
                handleTransferMessage((MyTransferHolder) baseHolder, (MessagesInfo) messageList.get(position), true, position);
            } else if (type == 44) {
                handleEnvelopeMessage((OtherEnvelopeHolder) baseHolder, (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 45) {
                handleEnvelopeMessage((MineEnvelopeHolder) baseHolder, (MessagesInfo) messageList.get(position), true, position);
            } else if (type == 31) {
                ServerMessageHolder holder = (ServerMessageHolder) baseHolder;
                MessagesInfo messagesInfo = (MessagesInfo) messageList.get(position);
                String msg_content = messagesInfo.getMsgContentInfo().revoke_info.string_content;
                holder.server_msg.setText(msg_content);
            } else if (type == 46) {
                handleApplyMessage((ServerMessageHolder) baseHolder,
                        (MessagesInfo) messageList.get(position), position);

            } else if (type == 48) {
                handleForwardMessage((MineForwardMessageHolder) baseHolder,
                        (MessagesInfo) messageList.get(position), true, position);
            } else if (type == 47) {
                handleForwardMessage((OtherForwardMessageHolder) baseHolder,
                        (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 50) {
                handleInviteGroupMessage((MyInviteGroupMessageHolder) baseHolder,
                        (MessagesInfo) messageList.get(position), true, position);
            } else if (type == 49) {
                handleInviteGroupMessage((OtherInviteGroupMessageHolder) baseHolder,
                        (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 51) {
                handleFileMessage((MyFileInfoHolder) baseHolder,
                        (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 52) {
                handleFileMessage((OtherFileInfoHolder) baseHolder,
                        (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 54) {
                handleVideoMessage((OtherVideoMessageHolder) baseHolder,
                        (MessagesInfo) messageList.get(position), position, false);
            } else if (type == 53) {
                handleVideoMessage((MyVideoMessageHolder) baseHolder,
                        (MessagesInfo) messageList.get(position), position, true);
            } else {
                OtherTextMessageHolder holder = (OtherTextMessageHolder) baseHolder;
                MessagesInfo messagesInfo = (MessagesInfo) messageList.get(position);
                setMessageAvator(messagesInfo, holder, context);
                setName(holder, messagesInfo);
                setSelectStatus(messagesInfo, holder);
                holder.message_content.setText("新消息类型暂不支持查看");
            }
        } catch (Exception e) {
            // Only the exception text is logged; the position and type are not included.
            Log.e(e.toString());
        }
    }




    // View type depends on the sender side, the display type and the content type
    @Override
    public int getItemViewType(int position) {
        int type;
        try {
            // Positions at or beyond the end give -1.
            if (position >= messageList.size()) {
                type = -1;
            } else {
                Object object = messageList.get(position);

                // Titles and the divider are recognized by class and value before the cast to
                // MessagesInfo is tried.
                if (object instanceof TimeTileMessage) {
                    type = 0;
                } else if (object instanceof String && object.equals("history_divider_tag")) {
                    type = 23;
                } else {
                    // Any other entry type throws ClassCastException here, and the catch turns it
                    // into 11.
                    MessagesInfo messageinfo = (MessagesInfo) object;
                    // Display types 101 and 24 become server rows before the sender is checked, so
                    // both sides render them the same way.
                    if (messageinfo.getDisplayType() == 101) {
                        type = 21;
                    } else if (messageinfo.getDisplayType() == 24) {
                        type = 55;
                    } else {

                        int displayType = messageinfo.getDisplayType();
                        // The sender id is compared with the logged-in user id. Example: a display
                        // type 3 message from the logged-in user gives 3, and the same message
                        // from anyone else gives 13.
                        if (messageinfo.getFromId() == UserCache.getInstance().getLoginUserId()) {
                            switch (displayType) {
                                case 1:
                                    type = 1;
                                    break;
                                // The 1xx display types pair with their single-digit counterparts:
                                // 102 behaves like 2, 103 like 3 and 104 like 4.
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
                                // Display types 201, 202 and 203 select the mine-side
                                // burn-after-read kinds 6, 7 and 8.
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
                                // Display types not listed above fall back to the content type.
                                // The first test that matches wins, and the display type 11 check
                                // sits between content types 10 and 15. Example: an unlisted
                                // display type with content type 13 from the logged-in user gives
                                // 43.
                                default:
                                    if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 7)) {
                                        type = 29;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 8)) {
                                        type = 31;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 9)) {
                                        type = 33;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 10)) {
                                        // Content type 10 splits on share type. Share type 3 picks
                                        // the image share layout and any other share type picks
                                        // the card layout.
                                        if (CommonUtil.equal(messageinfo.getMsgContentInfo().share_user_custom_info.share_type, 3)){
                                            type = 37;
                                        }else {
                                            type = 35;
                                        }
                                    } else if (displayType == 11) {
                                        // Display type 11 is tested here rather than in the
                                        // switch, so content types 7 to 10 take precedence over
                                        // it.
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
                                        // Both content types 23 and 24 map to the mine-side video
                                        // type 53.
                                        type = 53;
                                    } else if (CommonUtil.equal(messageinfo.getMsgContentInfo().msg_content_type, 24)) {
                                        type = 53;
                                    } else {
                                        // Unrecognized mine-side content ends at 27, which binds a
                                        // fixed placeholder text.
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
                                // The other side mirrors the mine-side content checks, choosing
                                // the other-side member of each pair. Unrecognized content ends at
                                // 28.
                                default:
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
                                        type = 54;
                                    } else {
                                        type = 28;
                                    }
                                    break;
                            }
                        }
                    }

                }

            }
        } catch (Exception e) {
            // Any failure, such as a non-message entry or missing content info, gives 11 so the
            // row still receives a text holder.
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
     * Picks the inner view that the operation menu popup masks. It casts the holder by display
     * type, so it must receive the holder built for that type, or the cast throws. Every other
     * kind uses the base holder's mMessageLayout.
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
            view = holder.mMessageLayout;
        }
        return view;
    }

    /**
     * Only the popup remembered from showMenu is dismissed. The reference is kept afterwards.
     */
    public void hidePopup() {
        if (currentPopupView != null) {
            currentPopupView.dismiss();
        }
    }


    /**
     * Fields are filled by fillVideoMessageHolder from the mine or other subclass constructor,
     * after the inner layout has been added.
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

    /**
     * Shared by the two packet holder subclasses. message_layout is both the tap target and the
     * background that switches between the opened and unopened drawables.
     */
    private static class AliRedPacketHolder extends MessageHolderBase {

        public View message_layout;
        public TextView red_packet_title;
        public TextView red_packet_notice;

        public AliRedPacketHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The layout's message_layout view is cast to LinearLayout here, so the file layouts must use
     * that class for it.
     */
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

    /**
     * image_progress is an MGProgressbar whose text is turned off when the holder is filled.
     */
    static class ImageMessageHolder extends MessageHolderBase {

        ImageView message_image;
        MGProgressbar image_progress;
        View message_layout;

        public ImageMessageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * audio_antt_view carries the voice icon as its background, which is swapped between idle,
     * unread and animated drawables.
     */
    public static class AudioMessageHolder extends MessageHolderBase {
        public View message_layout;
        public View audio_antt_view;
        public TextView audio_duration;
        public View audio_unread_notify;

        public AudioMessageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * message_layout here is the text view with id message_content, not a layout.
     */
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

    /**
     * message_content is an EmojiconTextView shared by the text, replace, at and placeholder
     * kinds.
     */
    static class TextMessageHolder extends MessageHolderBase {
        EmojiconTextView message_content;

        public TextMessageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * message_layout is the tap target that opens the call screen; videoType shows the voice or
     * video icon.
     */
    static class VideoCallMessageHolder extends MessageHolderBase {
        EmojiconTextView message_content;
        ImageView videoType;
        LinearLayout message_layout;

        public VideoCallMessageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * mMsgLayout is the tap target that routes by share type.
     */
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

    /**
     * mMessageContent is both the tap target and the popup anchor returned by getBaseViewForMenu
     * for display type 11.
     */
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
     * Declared as an inner (non-static) class, unlike most of the base holders.
     */
    public class ForwardMessageHolder extends MessageHolderBase {

        public TextView mForwardMessageTitle;
        public TextView mForwardMessageContent;
        public LinearLayout mContentLayout;

        public ForwardMessageHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Each fill method first binds the four shared views through fillBaseMessageHolder and then
     * its own views by id. A view missing from the inflated layout leaves its field null.
     */
    private void fillTextMessageHolder(TextMessageHolder holder, View rowView) {
        fillBaseMessageHolder(holder, rowView);
        holder.message_content = (EmojiconTextView) rowView.findViewById(R.id.message_content);

    }

    private void fillVideoCallMessageHolder(VideoCallMessageHolder holder, View rowView) {
        fillBaseMessageHolder(holder, rowView);
        holder.message_content = (EmojiconTextView) rowView.findViewById(R.id.message_content);
        holder.videoType = (ImageView) rowView.findViewById(R.id.video_msg_type);
        holder.message_layout = (LinearLayout) rowView.findViewById(R.id.message_layout);

    }

    /**
     * Looks up the portrait, failure icon, progress bar and name label that the bubble layouts
     * share. The parameter is the row view.
     */
    private void fillBaseMessageHolder(MessageHolderBase holder, View messagesInfo) {
        holder.portrait = (ImageView) messagesInfo.findViewById(R.id.user_portrait);
        holder.messageFailed = (ImageView) messagesInfo.findViewById(R.id.message_state_failed);
        holder.loadingProgressBar = (ProgressBar) messagesInfo.findViewById(R.id.progressBar1);
        holder.name = (TextView) messagesInfo.findViewById(R.id.name);
    }

    /**
     * Also turns off the progress bar's text.
     */
    private void fillImageMessageHolder(ImageMessageHolder holder, View messagesInfo) {
        fillBaseMessageHolder(holder, messagesInfo);
        holder.message_layout = messagesInfo.findViewById(R.id.message_layout);
        holder.message_image = (ImageView) messagesInfo.findViewById(R.id.message_image);
        holder.image_progress = (MGProgressbar) messagesInfo.findViewById(R.id.tt_image_progress);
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
        holder.message_layout = (ImageView) messagesInfo.findViewById(R.id.message_layout);
    }

    private void fillBurnAfterReadTextMessageHolder(BurnAfterReadTextHolder holder, View messagesInfo) {
        fillBaseMessageHolder(holder, messagesInfo);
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
        if (holder != null && messageInfo != null) {
            setMessageAvator(messageInfo, holder, context);
            setName(holder, messageInfo);
            setSelectStatus(messageInfo, holder);
            View baseViewForMenu = getBaseViewForMenu(holder, messageInfo);
            // On failure, tapping the icon does not resend directly. It stores status 5 again and
            // opens the operation menu anchored on the parent, whose resend entry does the
            // sending.
            if (messageInfo.getStatus() == 5) {
                holder.loadingProgressBar.setVisibility(View.GONE);
                holder.messageFailed.setVisibility(View.VISIBLE);
                // The listener is set only in the failure case, so a recycled icon may still carry
                // an older listener while hidden.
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
                holder.loadingProgressBar.setVisibility(View.VISIBLE);
                holder.messageFailed.setVisibility(View.GONE);
            } else {
                holder.loadingProgressBar.setVisibility(View.GONE);
                holder.messageFailed.setVisibility(View.GONE);
            }
            // The frame and the first-frame image both take the size computed from the video's
            // stored dimensions.
            setImageLayoutParam(context, holder.mVideoLayout, messageInfo.getMsgContentInfo().video_msg_info);
            setImageLayoutParam(context, holder.mVideoFirstFrame, messageInfo.getMsgContentInfo().video_msg_info);
            // Without a thumbnail URL, the video URL itself is handed to the image loader.
            if (TextUtils.isEmpty(messageInfo.getMsgContentInfo().video_msg_info.image_url)) {
                ImageLoadManager.getInstant().loadBitmap(context, messageInfo.getMsgContentInfo().video_msg_info.url, 0,
                        holder.mVideoFirstFrame, new RoundedCorners(CommonUtil.dip2px(4.0F, context)));
            } else {
                ImageLoadManager.getInstant().loadBitmap(context, messageInfo.getMsgContentInfo().video_msg_info.image_url, 0,
                        holder.mVideoFirstFrame, new RoundedCorners(CommonUtil.dip2px(4.0F, context)));
            }
            // The size shown is the file size formatted by FileUtil, not the length of the video.
            holder.mVideoInfo.setText(FileUtil.FormetFileSize(messageInfo.getMsgContentInfo().video_msg_info.size.intValue()));
            // Returning true consumes the long press, so no click follows it.
            holder.mVideoLayout.setOnLongClickListener(view -> {
                if (mMessageMode == 0) {
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(messageInfo, position);
                }
                return true;
            });
            holder.mVideoLayout.setOnClickListener(view -> CommonUtil.playVideo(context,
                    messageInfo.getMsgContentInfo().video_msg_info.url));
        }
    }


    /**
     * Renders the replace notice inside an ordinary text bubble with tappable spans. No send-state
     * handling is done here.
     */
    private void handleReplaceMessage(final TextMessageHolder holder, final MessagesInfo info, final int position) {
        if (holder == null || info == null) {
            return;
        }
        setMessageAvator(info, holder, context);
        setName(holder, info);
        setSelectStatus(info, holder);
        ReplaceMsgInfo showReplaceInfo = IMUIHelper.getShowReplaceInfo(info.getMsgContentInfo().system_notify_info);
        holder.message_content.setText(IMUIHelper.getReplaceMsgContent(showReplaceInfo, context));
        holder.message_content.setMovementMethod(LinkMovementMethod.getInstance());
        holder.message_content.setHighlightColor(0x00000000);
        // Returning false lets a click still follow the long press.
        holder.message_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mMessageMode == 0) {
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
                }
                return false;
            }
        });
    }

    /**
     * Binds the group-at text with its link handling. Unlike handleTextMessage, tapping the
     * failure icon resends at once: the row is marked 102, persisted and rebound, and the message
     * goes to MessageInfoManager.sendMessage.
     */
    private void handleAtMessage(final TextMessageHolder holder, final MessagesInfo info, final int position) {
        if (holder == null || info == null) {
            return;
        }
        setMessageAvator(info, holder, context);
        setName(holder, info);
        setSelectStatus(info, holder);
        holder.message_content.setText((info.getMsgContentInfo().group_at_info.string_content));
        IMUIHelper.textHtmlClick(context, holder.message_content);
        holder.message_content.setHighlightColor(0x00000000);
        holder.message_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mMessageMode == 0) {
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
                }
                return false;
            }
        });
        int messageStatus = info.getStatus();
        if (messageStatus == 5) { // 发送失败
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.VISIBLE);
            // Only active in mode 0; in selection mode the tap does nothing.
            holder.messageFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mMessageMode == 0) {
                        updateItemState(info.getMsgId(), 102);
                        MessageInfoManager.getInstant().sendMessage(info);
                    }
                }
            });

        } else if (messageStatus == 102) { // 正在发送
            holder.loadingProgressBar.setVisibility(View.VISIBLE);
            holder.messageFailed.setVisibility(View.GONE);
        } else {
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.GONE);
        }
    }


    /**
     * 申请
     */
    private void handleApplyMessage(final ServerMessageHolder holder, final MessagesInfo info, final int position) {
        // Returns without touching the view when the message has no apply notice, so a recycled
        // row keeps its previous text.
        if (holder == null || info == null) {
            return;
        }
        NewFriendsApplyNotice new_friends_apply_notice = info.getMsgContentInfo().new_friends_apply_notice;
        if (new_friends_apply_notice == null) {
            return;
        }
        // The stored apply record wins over the copy embedded in the message, so later state
        // changes appear when updateApplyInfo rebinds the row.
        NewFriendsApplyNotice applyInfo = UserDbManager.getInstant().getApplyInfo(new_friends_apply_notice.apply_id, new_friends_apply_notice.apply_type);
        if (applyInfo == null) {
            applyInfo = new_friends_apply_notice;
        }
        Drawable lockDrawable = IMUIHelper.getDrawable(context, R.drawable.message_icon_group_apply);
        lockDrawable.setBounds(0, 0, lockDrawable.getMinimumWidth(), lockDrawable.getMinimumHeight());
        holder.server_msg.setCompoundDrawables(lockDrawable, null, null, null);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The nick name is wrapped in quotes and becomes a span that opens the applicant's profile
        // through an in-app link carrying the uid.
        String name = "\"" + new_friends_apply_notice.nick_name + "\"";
        SpannableString nameSp = new SpannableString(name);
        nameSp.setSpan(new MessageClickableSpan("aoelailiao://platformapi/userInfo?uid=" + new_friends_apply_notice.uid, IMUIHelper.getColor(context,R.color.apply_message_color), context),
                0, nameSp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(nameSp);
        // Users not in admin_uids get status text only. Admins, and every user when admin_uids is
        // null, also get a confirm link while the request is active.
        if (new_friends_apply_notice.admin_uids != null && !new_friends_apply_notice.admin_uids.contains(UserCache.getInstance().getLoginUserId())) {
            // Only apply type 2 appends status text. For other apply types the row shows just the
            // quoted name.
            if (CommonUtil.equal(applyInfo.apply_type, 2)) {
                if (CommonUtil.equal(applyInfo.apply_state, 1)) {
                    if (DateUtil.isActivity(applyInfo.end_time)) {
                        stringBuilder.append("申请加入群聊");
                    } else {
                        stringBuilder.append("申请已过期");
                    }
                } else if (CommonUtil.equal(applyInfo.apply_state, 2)) {
                    stringBuilder.append("申请已同意");
                } else if (CommonUtil.equal(applyInfo.apply_state, 3)) {
                    stringBuilder.append("申请已拒绝");
                } else if (CommonUtil.equal(applyInfo.apply_state, 4)) {
                    stringBuilder.append("申请已过期");
                }
            }
        } else {
            // State 1 checks end_time through DateUtil.isActivity. Once it has passed, the row
            // shows the expired text even though the stored state is still 1.
            if (CommonUtil.equal(applyInfo.apply_type, 2)) {
                if (CommonUtil.equal(applyInfo.apply_state, 1)) {
                    if (DateUtil.isActivity(applyInfo.end_time)) {
                        stringBuilder.append("申请加入群聊");
                        // The confirm span carries the apply id in its link.
                        SpannableString textSp = new SpannableString("去确认");
                        textSp.setSpan(new MessageClickableSpan("aoelailiao://platformapi/applyGroupInfo?applyId="+new_friends_apply_notice.apply_id, IMUIHelper.getColor(context,R.color.apply_message_color), context),
                                0, textSp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilder.append(textSp);
                    } else {
                        stringBuilder.append("申请已过期");
                    }
                } else if (CommonUtil.equal(applyInfo.apply_state, 2)) {
                    stringBuilder.append("申请已同意");
                } else if (CommonUtil.equal(applyInfo.apply_state, 3)) {
                    stringBuilder.append("申请已拒绝");
                } else if (CommonUtil.equal(applyInfo.apply_state, 4)) {
                    stringBuilder.append("申请已过期");
                }
            }
        }

        // LinkMovementMethod is what makes the two spans respond to taps.
        holder.server_msg.setText(stringBuilder);
        holder.server_msg.setMovementMethod(LinkMovementMethod.getInstance());
        // 高亮色设置成透明
        holder.server_msg.setHighlightColor(0x00000000);
    }

    /**
     * Same view set as an image bubble plus the app icon and name from the share info.
     */
    static class ShareImageMessageHolder extends MessageHolderBase {
        View message_layout;
        ImageView message_image;
        MGProgressbar image_progress;

        ImageView mAppIcon;
        TextView mAppName;

        public ShareImageMessageHolder(View convertView) {
            super(convertView);
        }
    }

    private void fillShareImageMessageHolder(ShareImageMessageHolder holder, View convertView) {
        fillBaseMessageHolder(holder, convertView);
        holder.message_layout = convertView.findViewById(R.id.message_layout);
        holder.message_image = (ImageView) convertView.findViewById(R.id.message_image);
        holder.image_progress = (MGProgressbar) convertView.findViewById(R.id.tt_image_progress);
        holder.image_progress.setShowText(false);
        holder.mAppIcon = (ImageView) convertView.findViewById(R.id.app_icon);
        holder.mAppName = (TextView) convertView.findViewById(R.id.app_name);
    }

    /**
     * envelope_content is the tap target and the background that switches between opened and
     * unopened drawables.
     */
    public static class EnvelopeHolder extends MessageHolderBase {
        public LinearLayout envelope_content;
        public TextView envelope_title;
        public TextView envelope_notice;
        public ImageView envelope_icon;
        public TextView envelope_status;

        public EnvelopeHolder(View convertView) {
            super(convertView);
        }
    }

    private void fillEnvelopeMessageHolder(EnvelopeHolder holder, View convertView) {
        fillBaseMessageHolder(holder, convertView);
        holder.envelope_content = (LinearLayout) convertView.findViewById(R.id.message_layout);
        holder.envelope_icon = (ImageView) convertView.findViewById(R.id.envelope_icon);
        holder.envelope_notice = (TextView) convertView.findViewById(R.id.envelope_notice);
        holder.envelope_status = (TextView) convertView.findViewById(R.id.envelope_status);
        holder.envelope_title = (TextView) convertView.findViewById(R.id.envelope_title);
    }


    /**
     * Binds a location bubble: place name, detail text and a map image.
     */
    private void handlePositionMessage(final PositionHolder holder, final MessagesInfo info, final int position) {
        if (holder == null || info == null) {
            return;
        }
        setMessageAvator(info, holder, context);
        setName(holder, info);
        setSelectStatus(info, holder);

        // gps_msg_info is read without a null check.
        final GpsMsgInfo gps_msg_info = info.getMsgContentInfo().gps_msg_info;
        holder.mPositionDes.setText(gps_msg_info.position_detail);
        holder.mPositionName.setText(gps_msg_info.position_name);

        // The map image gets rounded corners on the bottom only.
        ImageLoadManager.getInstant().loadBitmap(context,gps_msg_info.map_url,
                0,holder.mPositionImage,
                new RoundedCornersTransformation(CommonUtil.dip2px(10f,context),0, RoundedCornersTransformation.CornerType.BOTTOM));
        // Tapping opens the location preview with the whole gps info as an extra.
        holder.mMessageContent.setOnClickListener(v -> {
            Intent intent = new Intent(context, PreviewLocationActivity.class);
            intent.putExtra("gps_msg_info", gps_msg_info);
            context.startActivity(intent);
        });
        holder.mMessageContent.setOnLongClickListener(v -> {
            if (mMessageMode == 0) {
                mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
            }
            return true;
        });
        final View baseViewForMenu = getBaseViewForMenu(holder, info);
        int messageStatus = info.getStatus();
        if (messageStatus == 5) { // 发送失败
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.VISIBLE);
            // Here the failure icon does both things: it marks the row 102 and resends, then also
            // opens the operation menu.
            holder.messageFailed.setOnClickListener(v -> {
                if (mMessageMode == 0) {
                    updateItemState(info.getMsgId(), 102);
                    MessageInfoManager.getInstant().sendMessage(info);
                    int menuType = getMenuType(info);
                    if (menuType > 0) {
                        showMenu(context, menuType, (View) holder.convertView.getParent(), info, baseViewForMenu);
                    }
                }
            });

        } else if (messageStatus == 102) { // 正在发送
            holder.loadingProgressBar.setVisibility(View.VISIBLE);
            holder.messageFailed.setVisibility(View.GONE);
        } else {
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.GONE);
        }
    }

    /**
     * Filled by fillVisitingCardMessageHolder with the user icon, user name and card type views.
     */
    public static class VisitingCardHolder extends MessageHolderBase {
        public ImageView mUserIcon;
        public TextView mUserName;
        public TextView mCardType;

        public VisitingCardHolder(View convertView) {
            super(convertView);
        }
    }

    /**
     * The boolean side parameter is not read.
     */
    private void handleVisitingCardMessage(final VisitingCardHolder visitingCardHolder,
                                           final MessagesInfo messagesInfo, boolean b, final int position) {
        if (visitingCardHolder == null || messagesInfo == null) {
            return;
        }
        setMessageAvator(messagesInfo, visitingCardHolder, context);
        setName(visitingCardHolder, messagesInfo);
        setSelectStatus(messagesInfo, visitingCardHolder);

        // Status 5 shows the failure icon with a direct resend on tap, and 102 shows the progress
        // bar.
        int messageStatus = messagesInfo.getStatus();
        if (messageStatus == 5) { // 发送失败
            visitingCardHolder.loadingProgressBar.setVisibility(View.GONE);
            visitingCardHolder.messageFailed.setVisibility(View.VISIBLE);
            visitingCardHolder.messageFailed.setOnClickListener(v -> {
                if (mMessageMode == 0) {
                    updateItemState(messagesInfo.getMsgId(), 102);
                    MessageInfoManager.getInstant().sendMessage(messagesInfo);
                }
            });

        } else if (messageStatus == 102) { // 正在发送
            visitingCardHolder.loadingProgressBar.setVisibility(View.VISIBLE);
            visitingCardHolder.messageFailed.setVisibility(View.GONE);
        } else {
            visitingCardHolder.loadingProgressBar.setVisibility(View.GONE);
            visitingCardHolder.messageFailed.setVisibility(View.GONE);
        }
        // Without card data only avatar, name and status are bound.
        VisitingCard card = messagesInfo.getMsgContentInfo().visiting_card;
        if (card != null) {
            Glide.with(context).load(card.icon).into(visitingCardHolder.mUserIcon);
            visitingCardHolder.mUserName.setText(card.name);
            visitingCardHolder.mCardType.setText(card.show_content);
            // The whole row is the tap target. Only card type 0 opens the user's profile; other
            // card types do nothing.
            visitingCardHolder.convertView.setOnClickListener(v -> {
                if (CommonUtil.equal(card.type, 0)) {
                    IMUIHelper.jumpToUserInfo(context, card.uid, 3);
                }
            });
        }
    }


    // 转账
    private void handleTransferMessage(final TransferHolder vh, final MessagesInfo info, boolean isSelf, int position) {
        // Binds a transfer bubble whose look follows the transfer state, not the message status.
        if (vh == null || info == null) {
            return;
        }
        setMessageAvator(info, vh, context);
        setName(vh, info);
        setSelectStatus(info, vh);
        if (info.getStatus() == 5) {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.VISIBLE);
            vh.messageFailed.setOnClickListener(v -> {
                if (mMessageMode == 0) {
                    updateItemState(info.getMsgId(), 102);
                    MessageInfoManager.getInstant().sendMessage(info);
                }
            });
        } else if (info.getStatus() == 102) {
            vh.loadingProgressBar.setVisibility(View.VISIBLE);
            vh.messageFailed.setVisibility(View.GONE);
        } else {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.GONE);
        }

        // Rows without transfer details stop after the send-status indicators.
        if (info.getMsgContentInfo().user_wallet_transfer_accounts == null) {
            return;
        }
        if (info.getMsgContentInfo().user_wallet_transfer_accounts.transfer_detail_info == null) {
            return;
        }
        // The cached detail is preferred over the copy in the message, so a state known locally
        // overrides the state the message was sent with.
        TransferAccountsDetailInfo transfer_detail_info = LocalCache.getInstance().getTransferAccountsDetailInfo(info.getMsgContentInfo().user_wallet_transfer_accounts.transfer_detail_info.transfer_id);
        if (transfer_detail_info == null) {
            transfer_detail_info = info.getMsgContentInfo().user_wallet_transfer_accounts.transfer_detail_info;
        }

        vh.mTransferAmount.setText(com.telvivio.swapshop.library.utils.TextUtils.getPrice(transfer_detail_info.transfer_amount));
        // State 1 uses the closed background; every other state uses the open one.
        if (!CommonUtil.equal(transfer_detail_info.transfer_state, 1)) {
            if (isSelf) {
                vh.mTransferContent.setBackgroundResource(R.drawable.my_transfer_open_bg);
            } else {
                vh.mTransferContent.setBackgroundResource(R.drawable.other_transfer_open_bg);
            }
        } else {
            if (isSelf) {
                vh.mTransferContent.setBackgroundResource(R.drawable.my_transfer_bg);
            } else {
                vh.mTransferContent.setBackgroundResource(R.drawable.other_transfer_bg);
            }
        }

        // State 1 shows the description, or a fixed line when there is none. States 2 and 3 show a
        // fixed label, joined to the description with a dash when one exists. Other states leave
        // the notice unchanged.
        if (CommonUtil.equal(transfer_detail_info.transfer_state, 1)) {

            if (TextUtils.isEmpty(transfer_detail_info.transfer_desc)) {
                // The receiving side gets a generic line. The sending side names the recipient
                // using to_uid_nickname.
                if (!isSelf) {
                    vh.mTransferNotice.setText("转账给你");
                } else {
                    vh.mTransferNotice.setText("转账给" + transfer_detail_info.to_uid_nickname);
                }
            } else {
                vh.mTransferNotice.setText(transfer_detail_info.transfer_desc);
            }
            vh.mTransferStatus.setImageResource(R.drawable.icon_message_transfer);

        } else if (CommonUtil.equal(transfer_detail_info.transfer_state, 2)) {
            // 已收钱
            if (CommonUtil.equal(transfer_detail_info.transfer_from_uid, info.getFromId())) {//已被领取
                // The label depends on whether the transfer's from uid equals this message's
                // sender.
                if (TextUtils.isEmpty(transfer_detail_info.transfer_desc)) {
                    vh.mTransferNotice.setText("已被领取");
                } else {
                    vh.mTransferNotice.setText("已被领取-" + transfer_detail_info.transfer_desc);
                }
            } else {
                if (TextUtils.isEmpty(transfer_detail_info.transfer_desc)) {
                    vh.mTransferNotice.setText("已收钱");
                } else {
                    vh.mTransferNotice.setText("已收钱-" + transfer_detail_info.transfer_desc);
                }
            }

            vh.mTransferStatus.setImageResource(R.drawable.icon_message_transfer_ok);
        } else if (CommonUtil.equal(transfer_detail_info.transfer_state, 3)) {
            if (TextUtils.isEmpty(transfer_detail_info.transfer_desc)) {
                vh.mTransferNotice.setText("已退还");
            } else {
                vh.mTransferNotice.setText("已退还-" + transfer_detail_info.transfer_desc);
            }
            vh.mTransferStatus.setImageResource(R.drawable.icon_message_transfer_back);
        }

        vh.mTransferContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TransferDetailActivity.class);
                // The id comes from the message's own detail. The cached detail was looked up by
                // that same id.
                intent.putExtra("transfer_id", info.getMsgContentInfo().user_wallet_transfer_accounts.transfer_detail_info.transfer_id);
                context.startActivity(intent);
            }
        });
    }

    // 视频
    private void handleVideoCallMessage(final VideoCallMessageHolder vh, final MessagesInfo info, boolean isSelf, int position) {
        // Binds a call record bubble: its text, icon and tap target.
        if (vh == null || info == null) {
            return;
        }
        setMessageAvator(info, vh, context);
        setName(vh, info);
        setSelectStatus(info, vh);
        VideoCallMsgInfo video_call_info = info.getMsgContentInfo().video_call_info;
        // The text comes from send_show_msg. The call duration is appended only when
        // need_show_time is 0 and call_time is present.
        String message = IMUIHelper.getShowTextInfo(video_call_info.send_show_msg);

        if (CommonUtil.equal(video_call_info.need_show_time, 0) && video_call_info.call_time != null)
            message += DateUtil.getLastTime(video_call_info.call_time);
        vh.message_content.setText(message);
        vh.message_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mMessageMode == 0) {
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
                }

                return false;
            }
        });
        vh.message_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping opens the call screen for this session with the recorded call's
                // video_type and a receive type of 1.
                Intent intent = new Intent(context, VideoCallActivity.class);
                intent.putExtra("session_id", info.getSessionId());
                intent.putExtra("call_type", info.getMsgContentInfo().video_call_info.video_type);
                intent.putExtra("call_receive_type", 1);
                context.startActivity(intent);

            }
        });
        // Video types 1 and 2 pick different icons for each side. Other values set no icon.
        if (isSelf) {
            if (CommonUtil.equal(video_call_info.video_type, 1)) {
                vh.videoType.setImageResource(R.drawable.mine_voice);
            } else if (CommonUtil.equal(video_call_info.video_type, 2)) {
                vh.videoType.setImageResource(R.drawable.mine_video);
            }
        } else {
            if (CommonUtil.equal(video_call_info.video_type, 1)) {
                vh.videoType.setImageResource(R.drawable.other_voice);
            } else if (CommonUtil.equal(video_call_info.video_type, 2)) {
                vh.videoType.setImageResource(R.drawable.other_video);
            }
        }
    }

    // 处理图像
    private void handleShareImageMessage(final ShareImageMessageHolder vh, final MessagesInfo info, boolean isSelf, int position) {
        // Binds a shared image bubble: the share image, the app icon and name, and send status.
        if (vh == null || info == null) {
            return;
        }
        setMessageAvator(info, vh, context);
        setName(vh, info);
        setSelectStatus(info, vh);
        if (info.getStatus() == 5) {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.VISIBLE);
            vh.messageFailed.setOnClickListener(v -> {
                if (mMessageMode == 0) {
                    updateItemState(info.getMsgId(), 102);
                    MessageInfoManager.getInstant().sendMessage(info);
                }
            });
        } else if (info.getStatus() == 102) {
            vh.loadingProgressBar.setVisibility(View.VISIBLE);
            vh.messageFailed.setVisibility(View.GONE);
        } else {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.GONE);
        }

        // share_user_custom_info is read without a null check.
        final ShareUserCustomInfo shareCustomInfo = info.getMsgContentInfo().share_user_custom_info;
        ImageLoadManager.getInstant().loadBitmap(context, shareCustomInfo.share_image, 0, vh.message_image,
                new RoundedCornersTransformation(CommonUtil.dip2px(5, context), 0));

        AppInfoInOpenPlatform appInfo = shareCustomInfo.share_app_info;
        if (appInfo != null) {

            ImageLoadManager.getInstant().loadBitmap(context, appInfo.app_icon, 0, vh.mAppIcon,
                    new RoundedCornersTransformation(CommonUtil.dip2px(5, context), 0));
            vh.mAppName.setText(appInfo.app_name);
        }

        // The progress indicator is always hidden for shared images.
        vh.image_progress.setVisibility(View.GONE);

        // Opens the picture viewer with only this share image at index 0, independent of
        // picMessages.
        vh.message_image.setOnClickListener(v -> {
            ArrayList<String> pictureList = new ArrayList<String>();
            pictureList.add(info.getMsgContentInfo().share_user_custom_info.share_image);


            Intent picIntent = new Intent(context, PicListShowActivity.class);
            picIntent.putStringArrayListExtra("pic_md5", pictureList);
            picIntent.putExtra("position", 0);
            context.startActivity(picIntent);
            context.overridePendingTransition(R.anim.zoom_enter, 0);

        });
    }

    // 邀请
    private void handleInviteGroupMessage(final InviteGroupMessageHolder vh, final MessagesInfo info, boolean isSelf, int position) {
        // Binds a group invite card with title, description and group icon.
        if (vh == null || info == null) {
            return;
        }
        setMessageAvator(info, vh, context);
        setName(vh, info);
        setSelectStatus(info, vh);
        if (info.getStatus() == 5) {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.VISIBLE);
            vh.messageFailed.setOnClickListener(v -> {
                if (mMessageMode == 0) {
                    updateItemState(info.getMsgId(), 102);
                    MessageInfoManager.getInstant().sendMessage(info);
                }
            });
        } else if (info.getStatus() == 102) {
            vh.loadingProgressBar.setVisibility(View.VISIBLE);
            vh.messageFailed.setVisibility(View.GONE);
        } else {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.GONE);
        }

        // group_user_invite_info is read without a null check.
        final GroupUserInviteMsgInfo userInviteInfo = info.getMsgContentInfo().group_user_invite_info;

        vh.mInviteTitle.setText(userInviteInfo.invite_title);
        vh.mInviteContent.setText(userInviteInfo.invite_desc);

        // The group icon loads without a transformation, unlike the share icons.
        ImageLoadManager.getInstant().loadBitmap(context, userInviteInfo.invite_group_icon_url, 0, vh.mGroupIcon);

        vh.message_layout.setOnLongClickListener(v -> {
            if (mMessageMode == 0) {
                mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
            }
            return true;
        });

        // The whole message is handed to IMUIHelper.jumpToInviteGroupMessage.
        vh.message_layout.setOnClickListener(v ->
        {
            IMUIHelper.jumpToInviteGroupMessage(info, context);
        });

    }

    // 文件
    private void handleFileMessage(final FileInfoHolder vh, final MessagesInfo info, boolean isSelf, int position) {
        // Binds a file card: name, formatted size and a fixed icon and type label.
        if (vh == null || info == null) {
            return;
        }
        setMessageAvator(info, vh, context);
        setName(vh, info);
        setSelectStatus(info, vh);
        if (info.getStatus() == 5) {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.VISIBLE);
            vh.messageFailed.setOnClickListener(v -> {
                if (mMessageMode == 0) {
                    updateItemState(info.getMsgId(), 102);
                    MessageInfoManager.getInstant().sendMessage(info);
                }
            });
        } else if (info.getStatus() == 102) {
            vh.loadingProgressBar.setVisibility(View.VISIBLE);
            vh.messageFailed.setVisibility(View.GONE);
        } else {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.GONE);
        }

        // The icon is the same for every file type.
        vh.mFileIcon.setImageResource(R.drawable.icon_file_message);

        final FileInfo fileInfo = info.getMsgContentInfo().file_info;
        // file_info is read without a null check.
        vh.mFileName.setText(fileInfo.file_name);
        vh.mFileSize.setText(FileUtil.FormetFileSize(fileInfo.file_size));
        vh.mFileType.setText("文件");
        // Returning true consumes the long press, so the click that opens the file screen does not
        // follow.
        vh.message_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mMessageMode == 0) {
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
                }

                return true;
            }
        });
        // FileInfoActivity receives both the file info and the whole message as extras.
        vh.message_layout.setOnClickListener(v ->
        {
            Intent intent = new Intent(context, FileInfoActivity.class);
            intent.putExtra("file_info", fileInfo);
            intent.putExtra("message_info", info);
            context.startActivity(intent);
        });
    }

    // 分享
    private void handleShareMessage(final ShareMessageHolder vh, final MessagesInfo info, boolean isSelf, int position) {
        // Binds a share card with title, content, share image and the source app when present.
        if (vh == null || info == null) {
            return;
        }
        setMessageAvator(info, vh, context);
        setName(vh, info);
        setSelectStatus(info, vh);
        if (info.getStatus() == 5) {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.VISIBLE);
            vh.messageFailed.setOnClickListener(v -> {
                if (mMessageMode == 0) {
                    updateItemState(info.getMsgId(), 102);
                    MessageInfoManager.getInstant().sendMessage(info);
                }
            });
        } else if (info.getStatus() == 102) {
            vh.loadingProgressBar.setVisibility(View.VISIBLE);
            vh.messageFailed.setVisibility(View.GONE);
        } else {
            vh.loadingProgressBar.setVisibility(View.GONE);
            vh.messageFailed.setVisibility(View.GONE);
        }

        // share_user_custom_info is read without a null check.
        final ShareUserCustomInfo shareInfo = info.getMsgContentInfo().share_user_custom_info;
        vh.mShareContent.setText(shareInfo.share_content);
        vh.mShareTitle.setText(shareInfo.share_title);
        ImageLoadManager.getInstant().loadBitmap(context, shareInfo.share_image, 0, vh.mShareIcon,
                new RoundedCornersTransformation(CommonUtil.dip2px(5, context), 0));
        AppInfoInOpenPlatform appInfo = shareInfo.share_app_info;
        if (appInfo != null) {

            ImageLoadManager.getInstant().loadBitmap(context, appInfo.app_icon, 0, vh.mAppIcon,
                    new RoundedCornersTransformation(CommonUtil.dip2px(5, context), 0));
            vh.mAppName.setText(appInfo.app_name);
        }


        // The card routes by share type at tap time.
        vh.mMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share type 1 opens share_http_url in a web view and type 2 opens the detail
                // screen with the share info. Other types do nothing on tap.
                if (CommonUtil.equal(shareInfo.share_type, 1)) {
                    IMUIHelper.jumpToWebview(context, shareInfo.share_http_url);
                } else if (CommonUtil.equal(shareInfo.share_type, 2)) {
                    Intent intent = new Intent(context, ShareMessageDetailActivity.class);
                    intent.putExtra("share_message_info", shareInfo);
                    context.startActivity(intent);
                }
            }
        });
    }


    /**
     * message_layout is a RelativeLayout in the invite layouts and is both the tap and the
     * long-press target.
     */
    public static class InviteGroupMessageHolder extends MessageHolderBase {
        public ImageView mGroupIcon;
        public RelativeLayout message_layout;
        public TextView mInviteTitle;
        public TextView mInviteContent;

        public InviteGroupMessageHolder(View itemView) {
            super(itemView);

        }
    }


    /**
     * mTransferContent carries the state-dependent background and is the tap target that opens the
     * transfer details.
     */
    public static class TransferHolder extends MessageHolderBase {

        public TextView mTransferAmount;
        public TextView mTransferNotice;
        public ImageView mTransferStatus;
        public LinearLayout mTransferContent;

        public TransferHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Binds a text bubble, detecting web links on a worker thread and re-setting the text with
     * auto-link only when links exist.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void handleTextMessage(final TextMessageHolder holder, final MessagesInfo info, int position) {
        if (holder == null || info == null) {
            return;
        }
        setMessageAvator(info, holder, context);
        setName(holder,info);
        setSelectStatus(info,holder);
        View baseViewForMenu = getBaseViewForMenu(holder, info);
        // On failure the icon opens the operation menu instead of resending. The status is
        // persisted again as 5 first.
        if (info.getStatus() == 5) {
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.VISIBLE);
            holder.messageFailed.setOnClickListener((view)->{
                if (mMessageMode == 0) {
                    updateItemState(info.getMsgId(), 5);
                    int menuType = getMenuType(info);
                    if (menuType > 0) {
                        View parent = (View) holder.convertView.getParent();
                        showMenu(context, menuType, parent, info, baseViewForMenu);
                    }
                }
            });

        } else if (info.getStatus() == 102) {
            holder.loadingProgressBar.setVisibility(View.VISIBLE);
            holder.messageFailed.setVisibility(View.GONE);
        } else {
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.GONE);
        }
        final String temp;
        // Removes the last two characters when the second-to-last one is a carriage return.
        // Example: the text hi followed by CR and LF has length 4 with CR at index 2, so hi is
        // shown. Texts shorter than two characters are shown unchanged.
        if (info.getMsgContentInfo().string_content.length() > 1 && info.getMsgContentInfo().string_content.charAt(info.getMsgContentInfo().string_content.length() - 2) == '\r') {
            temp = info.getMsgContentInfo().string_content.substring(0, info.getMsgContentInfo().string_content.length() - 2);
        } else {
            temp = info.getMsgContentInfo().string_content;
        }
        long start = System.currentTimeMillis();
        // Auto-link is cleared and plain text set first, so a recycled view never shows links from
        // a previous message while detection runs.
        holder.message_content.setAutoLinkMask(0);
        holder.message_content.setText(temp);
        // The tag records which message the view currently shows. The posted update compares
        // against it by identity before touching the view.
        holder.message_content.setTag(R.id.message_content, info);
        final String finalString = temp;
        // Link detection runs off the main thread. The view is only touched again through
        // mHandler, only when at least one web URL was found, and only while the view still
        // shows this message.
        ThreadPoolManager.getInstance().executeThread(() -> {
            SpannableString spannableString = new SpannableString(finalString);
            boolean hasLinkify = Linkify.addLinks(spannableString, Linkify.WEB_URLS);
            if (hasLinkify) {
                mHandler.post(() -> {
                    // A rebind for another message changes the tag, so a late result is dropped
                    // here.
                    if (holder.message_content.getTag(R.id.message_content) != info) {
                        return;
                    }
                    long middle = System.currentTimeMillis();
                    Log.i("TextMessage has Linkify time :" + (middle - start) + ";content :" + finalString);
                    // Setting the mask before setText makes the TextView run its own web-link
                    // detection on the text it is given.
                    holder.message_content.setAutoLinkMask(Linkify.WEB_URLS);
                    long end = System.currentTimeMillis();
                    Log.i("TextMessage has end time :" + (end - middle) + ";content :" + finalString);
                    holder.message_content.setText(finalString);
                });
            }
        });

        holder.message_content.setMovementMethod(LinkMovementClickMethod.getInstance());

        IMUIHelper.textHtmlClick(context, holder.message_content);
        holder.message_content.setOnLongClickListener((View.OnLongClickListener) view -> {
            if (mMessageMode == 0) {
                mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
            }
            return false;
        });
        // In selection mode a tap on the text only triggers a full rebind; the text view takes the
        // click instead of the row.
        holder.message_content.setOnClickListener((view)->{
            if (mMessageMode == 1) {
                notifyDataSetChanged();
            }
        });

        // A new listener is made on each bind, so the tap count starts over whenever the row is
        // bound.
        holder.message_content.setOnTouchListener(new DoubleTapListener(info.getMsgContentInfo().string_content));
        handlePortraitClick(holder, info);

    }

    // Counts taps on the message text; a second tap within a second currently triggers nothing.
    static class DoubleTapListener implements View.OnTouchListener {
        /**
         * Counts downs in pairs: the second down compares its time with the first and then resets
         * both counters.
         */
        int clickCount = 0;
        /**
         * Times are the low 32 bits of currentTimeMillis. The difference of two such values is
         * still exact when they are close, because int subtraction wraps the same way the cast
         * does.
         */
        int firstTapTime = 0;
        int secondTapTime = 0;
        String content = null;

        private DoubleTapListener(String content) {
            this.content = content;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN is counted, so moves and ups do not affect the pairing.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clickCount++;
                if (clickCount == 1) {
                    firstTapTime = (int) System.currentTimeMillis();
                } else if (clickCount == 2) {
                    secondTapTime = (int) System.currentTimeMillis();
                    if (secondTapTime - firstTapTime < 1000 && v.getId() == R.id.message_content) {
                    }
                    clickCount = 0;
                    firstTapTime = 0;
                    secondTapTime = 0;
                }
            }
            // Returns false so the text view still receives the touch for links, clicks and long
            // presses.
            return false;
        }
    }


    /**
     * The longer side gets message_max_width and the shorter side scales by the aspect ratio,
     * never below message_min_width. The weight field serves as the width. Example with max 600 px
     * and min 200 px: 1920 by 1080 gives width 600 and height max(200, 337.5), cast to 337; 100 by
     * 1000 gives height 600 and width max(200, 60) = 200.
     */
    public static void setImageLayoutParam(Context context, View thumbnail, VideoMsgInfo imageMessage) {
        float width = 1;
        float height = 1;
        // When either dimension is 0 both stay 1, giving a square at the maximum width.
        if (!(CommonUtil.equal(imageMessage.weight, 0) || CommonUtil.equal(imageMessage.height, 0))) {
            width = imageMessage.weight;
            height = imageMessage.height;
        }

        float maxWidth = context.getResources().getDimensionPixelSize(R.dimen.message_max_width);
        float minWidth = context.getResources().getDimensionPixelSize(R.dimen.message_min_width);


        ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
        // Equal sides count as landscape, so a square gets the full width.
        if (width >= height) {

            layoutParams.width = (int) (maxWidth);
            layoutParams.height = (int) Math.max(minWidth, maxWidth * (height / width));
        } else {
            layoutParams.height = (int) (maxWidth);
            layoutParams.width = (int) Math.max(minWidth, maxWidth * (width / height));
        }
        thumbnail.setLayoutParams(layoutParams);
    }

 
    /**
     * Binds a merged forward card: title, a summary line per forwarded message, and taps that open
     * the forward view.
     */
    private void handleForwardMessage(ForwardMessageHolder holder, final MessagesInfo info, boolean isSend, int position) {
        if (holder == null || info == null) {
            return;
        }
        setMessageAvator(info, holder, context);
        setName(holder,info);
        setSelectStatus(info,holder);
 
        if (info.getStatus() == 5) {
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.VISIBLE);
            holder.messageFailed.setOnClickListener((view)->{
                if (mMessageMode == 0) {
                    updateItemState(info.getMsgId(), 102);
                    MessageInfoManager.getInstant().sendMessage(info);
                }
            });

        } else if (info.getStatus() == 102) {
            holder.loadingProgressBar.setVisibility(View.VISIBLE);
            holder.messageFailed.setVisibility(View.GONE);
        } else {
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.GONE);
        }
        // forward_msg and its list are read without null checks.
        ForwardMsgInfo forward_msg = info.getMsgContentInfo().forward_msg;
        holder.mForwardMessageTitle.setText(forward_msg.forward_msg_title);
        StringBuilder stringBuilder = new StringBuilder();
        UserInfo userInfo;
        // Builds one line per forwarded message in the form sender:content, naming the sender by
        // cached nickname or else the numeric from_id. Example: two entries, the first from a
        // cached user and the second from uncached id 123456, give nickname:content, then a
        // newline, then 123456:content.
        for (int i = 0; i < forward_msg.forward_msg_infos.size(); i++) {
            if (i != 0) {
                stringBuilder.append("\n");
            }
            MsgInfo msgInfo = forward_msg.forward_msg_infos.get(i);
            userInfo = UserCache.getInstance().getUserInfo(msgInfo.from_id);
            if (userInfo != null) {
                stringBuilder.append(userInfo.nickname);
            } else {
                stringBuilder.append(msgInfo.from_id);
            }
            stringBuilder.append(":");
            // Each entry is converted from its protobuf form to a MessagesInfo so the
            // recent-contact summary text can be reused.
            MessagesInfo temp = ProtobufUtil.getMessagesFromProtoBuf(msgInfo);
            String content = IMUIHelper.getLastContactContent(temp, context);
            stringBuilder.append(content);
        }
        holder.mForwardMessageContent.setText(stringBuilder);
        // Returning true consumes the long press, so the click that opens the forward view does
        // not follow.
        holder.mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mMessageMode == 0) {
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
                }
                return true;
            }
        });
        holder.mContentLayout.setOnClickListener((view)->{
            IMUIHelper.jumpToForwardMessage(info, context);
        });
    }

    /**
     * Mode 0 hides the check mark and removes the row click listener. Mode 1 shows the mark and
     * makes a row click toggle membership and rebind. Any other mode value leaves both as they
     * were bound.
     */
    private void setSelectStatus(MessagesInfo info, MessageHolderBase holder) {
        // Clearing the row listener matters because holders are recycled between modes.
        if (mMessageMode == 0) {
            holder.mIvSelect.setVisibility(View.GONE);
            holder.convertView.setOnClickListener(null);
        } else if (mMessageMode == 1){
            holder.mIvSelect.setVisibility(View.VISIBLE);
            if (isMessageSelect(info)) {
                holder.mIvSelect.setImageResource(R.drawable.select_status_selected);
            }else {
                holder.mIvSelect.setImageResource(R.drawable.select_status_none);
            }
            // The listener checks the mode again at tap time, since the mode may change after
            // binding.
            holder.convertView.setOnClickListener((view)->{
                if (mMessageMode == 1) {
                    if (isMessageSelect(info)) {
                        mSelectMessages.remove(info);
                    }else {
                        mSelectMessages.add(info);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * A linear scan by msg id, so a different instance with the same id counts as selected.
     */
    private boolean isMessageSelect(MessagesInfo info) {
        for (MessagesInfo messagesInfo : mSelectMessages) {
            if (messagesInfo.getMsgId().equals(info.getMsgId())) {
                return true;
            }
        }
        return  false;
    }

    /**
     * Binds a wallet envelope bubble whose look and tap action follow the message status.
     */
    private void handleEnvelopeMessage(EnvelopeHolder holder, final MessagesInfo info, boolean isSend, int position) {
        if (holder == null || info == null) {
            return;
        }
        // Send-status indicators are always hidden for envelopes.
        holder.messageFailed.setVisibility(View.GONE);
        holder.loadingProgressBar.setVisibility(View.GONE);
        setMessageAvator(info, holder, context);
        setName(holder,info);
        setSelectStatus(info,holder);

        // Status 101 shows the opened look, and a tap opens the envelope details. Any other status
        // shows the unopened look, and a tap asks for the packet detail.
        if (info.getStatus() == 101) {
            if (isSend) {
                holder.envelope_content.setBackgroundResource(R.drawable.my_transfer_open_bg);

            } else {
                holder.envelope_content.setBackgroundResource(R.drawable.other_transfer_open_bg);
            }
            holder.envelope_icon.setImageResource(R.drawable.icon_envelope_open);
            holder.envelope_status.setText("红包已领取");
            // In selection mode the envelope itself toggles membership, because it takes the click
            // instead of the row.
            holder.envelope_content.setOnClickListener((view)->{
                if (mMessageMode == 1) {
                    if (isMessageSelect(info)) {
                        mSelectMessages.remove(info);
                    }else {
                        mSelectMessages.add(info);
                    }
                    notifyDataSetChanged();
                }else {
                    Intent intent = new Intent(context, EnvelopeDetailActivity.class);
                    intent.putExtra("red_packet_id", info.getMsgContentInfo().red_packet_info.envelope_id);
                    context.startActivity(intent);
                }
            });
        } else {
            if (isSend) {
                holder.envelope_content.setBackgroundResource(R.drawable.my_transfer_bg);

            } else {
                holder.envelope_content.setBackgroundResource(R.drawable.other_transfer_bg);
            }
            holder.envelope_icon.setImageResource(R.drawable.icon_envelope_open_normal);
            holder.envelope_status.setText("领取红包");
            // Same selection toggle as the opened branch.
            holder.envelope_content.setOnClickListener((view)->{
                if (mMessageMode == 1) {
                    if (isMessageSelect(info)) {
                        mSelectMessages.remove(info);
                    }else {
                        mSelectMessages.add(info);
                    }
                    notifyDataSetChanged();
                } else {
                    // Shows a dialog, sends what 1009 to mHandler with the envelope id as obj,
                    // then requests the packet detail from MessageInfoManager. The message is
                    // skipped when no handler is set, but the request is still made.
                    context.showDialog("", "", false);
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1009;
                        msg.obj = info.getMsgContentInfo().red_packet_info.envelope_id;
                        mHandler.sendMessage(msg);
                    }
                    MessageInfoManager.getInstant().getRedPacketDetail(info.getMsgContentInfo().red_packet_info.envelope_id);
                }
            });
        }
        holder.envelope_notice.setText(info.getMsgContentInfo().red_packet_info.envelope_desc);
        // The title is fixed, with an icon drawn to its left and padded by 5 dp.
        holder.envelope_title.setText("零钱红包");
        Drawable iconDrawable = IMUIHelper.getDrawable(context, R.drawable.message_icon_envelope);
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        holder.envelope_title.setCompoundDrawables(iconDrawable, null, null, null);
        holder.envelope_title.setCompoundDrawablePadding(CommonUtil.dip2px(5, context));
        // Returning true consumes the long press, so the tap action does not follow.
        holder.envelope_content.setOnLongClickListener((view)->{
            if (mMessageMode == 0) {
                mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
            }
            return true;
        });
        handlePortraitClick(holder, info);
    }

    /**
     * Mirrors handleEnvelopeMessage with the packet layouts. Status 101 opens
     * AliRedPacketDetailActivity; any other status runs the same dialog, handler message and
     * detail request.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void handleRedPacketMessage(AliRedPacketHolder holder, final MessagesInfo info, boolean isSend, int position) {
        if (holder == null || info == null) {
            return;
        }
        holder.messageFailed.setVisibility(View.GONE);
        holder.loadingProgressBar.setVisibility(View.GONE);
        setMessageAvator(info, holder, context);
        setName(holder,info);
        setSelectStatus(info,holder);

        // Status 101 shows the opened background and fixed text; the tap opens the detail screen
        // outside selection mode.
        if (info.getStatus() == 101) {
            if (isSend) {
                holder.message_layout.setBackgroundResource(R.drawable.message_ali_red_packet_me_open);
            } else {
                holder.message_layout.setBackgroundResource(R.drawable.message_ali_red_packet_other_open);
            }
            holder.red_packet_notice.setText("红包已领取");
            holder.message_layout.setOnClickListener((view)->{
                if (mMessageMode == 1) {
                    if (isMessageSelect(info)) {
                        mSelectMessages.remove(info);
                    }else {
                        mSelectMessages.add(info);
                    }
                    notifyDataSetChanged();
                }else {
                    Intent intent = new Intent(context, AliRedPacketDetailActivity.class);
                    intent.putExtra("red_packet_id", info.getMsgContentInfo().red_packet_info.envelope_id);
                    context.startActivity(intent);
                }
            });
        } else {
            if (isSend) {
                holder.message_layout.setBackgroundResource(R.drawable.message_ali_red_packet_me);
            } else {
                holder.message_layout.setBackgroundResource(R.drawable.message_ali_red_packet_other);
            }
            holder.red_packet_notice.setText("领取红包");
            // An unopened packet sends what 1009 with the envelope id and requests the detail, as
            // envelopes do.
            holder.message_layout.setOnClickListener((view)->{
                if (mMessageMode == 1) {
                    if (isMessageSelect(info)) {
                        mSelectMessages.remove(info);
                    }else {
                        mSelectMessages.add(info);
                    }
                    notifyDataSetChanged();
                } else {
                    context.showDialog("", "", false);
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1009;
                        msg.obj = info.getMsgContentInfo().red_packet_info.envelope_id;
                        mHandler.sendMessage(msg);
                    }
                    MessageInfoManager.getInstant().getRedPacketDetail(info.getMsgContentInfo().red_packet_info.envelope_id);
                }
            });
        }
        holder.red_packet_title.setText(info.getMsgContentInfo().red_packet_info.envelope_desc);
        holder.message_layout.setOnLongClickListener((view)->{
            if (mMessageMode == 0) {
                mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
            }
            return true;
        });
        handlePortraitClick(holder, info);
    }

    /**
     * Binds a burn-after-read image bubble. The image is only ever shown blurred here, and a held
     * press is reported to mHandler.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void handleBurnAfterReadMessage(final BurnAfterReadHolder holder, final MessagesInfo info, boolean isSend) {
        if (holder == null || info == null) {
            return;
        }
        holder.messageFailed.setVisibility(View.GONE);
        holder.loadingProgressBar.setVisibility(View.GONE);
        setMessageAvator(info, holder, context);
        setName(holder,info);

        setSelectStatus(info,holder);

        int itemViewType = info.getMsgContentInfo().msg_content_type;


        // The image is center-cropped, rounded and blurred, so the bubble never shows it sharply.
        Glide.with(context).load(info.getMsgInfo().msg_content.image_msg.image_url)
                .apply(new RequestOptions()
                        .transform(new MultiTransformation( new CenterCrop(), new RoundedCornersTransformation(CommonUtil.dip2px(10,context),0) ,new BlurTransformation()))).into(holder.message_layout);

        // Detects a held press. ACTION_DOWN sets mIsBurnTouch, increments mBurnTouchSeq and posts
        // a check 500 ms later. The check sends HANDLER_BURN_AFTER_READ_MESSAGE_CLICK only if the
        // flag is still set and no newer press has started, then clears the flag. Example: down at
        // 0 ms and a move at 100 ms clear the flag, so the check at 500 ms sends nothing.
        holder.message_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A second down while a press is pending neither restarts the timer nor
                    // changes the sequence number.
                    if (!mIsBurnTouch) {
                        mIsBurnTouch = true;
                        final int seq = ++mBurnTouchSeq;
                        Handler handler = mHandler;
                        if (handler != null) {
                            handler.postDelayed(() -> {
                                        // The sequence test stops a check posted by an older press
                                        // from firing during a newer press.
                                        if (mIsBurnTouch && seq == mBurnTouchSeq) {
                                            Message msg = handler.obtainMessage();
                                            msg.what = HandlerConstant.HANDLER_BURN_AFTER_READ_MESSAGE_CLICK;
                                            msg.obj = info;
                                            handler.sendMessage(msg);
                                            mIsBurnTouch = false;
                                        }
                                    }
                                    , 500);
                        }

                    }
                } else {
                    // Any other action, moves included, clears the flag, which cancels the pending
                    // check in effect.
                    mIsBurnTouch = false;
                }
                return false;
            }
        });
        // A touch up anywhere on the row clears the flag and sends
        // HANDLER_BURN_AFTER_READ_MESSAGE_UP with the message. Returning false leaves the event to
        // the views.
        holder.convertView.setOnTouchListener((view,event)->{
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsBurnTouch = false;
                Handler handler = mHandler;
                Message msg = handler.obtainMessage();
                msg.what = HandlerConstant.HANDLER_BURN_AFTER_READ_MESSAGE_UP;
                msg.obj = info;
                handler.sendMessage(msg);
            }
           return  false;
        });
        handlePortraitClick(holder, info);
    }


    /**
     * Same press logic as handleBurnAfterReadMessage, applied to the text view. Here ACTION_CANCEL
     * on the row also sends the up message.
     */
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

        // Down arms a 500 ms check guarded by the flag and the sequence number; every other action
        // clears the flag.
        holder.message_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!mIsBurnTouch) {
                        mIsBurnTouch = true;
                        final int seq = ++mBurnTouchSeq;
                        final Handler handler = mHandler;
                        if(handler != null){
                            handler.postDelayed(() -> {
                                if (mIsBurnTouch && seq == mBurnTouchSeq) {
                                    Message message = handler.obtainMessage();
                                    message.what = HandlerConstant.HANDLER_BURN_AFTER_READ_MESSAGE_CLICK;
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

                return false;
            }
        });

        // Both up and cancel clear the flag and send HANDLER_BURN_AFTER_READ_MESSAGE_UP.
        holder.convertView.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mIsBurnTouch = false;


                    final Handler handler = mHandler;
                    Message message = handler.obtainMessage();
                    message.what = HandlerConstant.HANDLER_BURN_AFTER_READ_MESSAGE_UP;
                    message.obj = info;
                    handler.sendMessage(message);


            }


            return false;
        });

        handlePortraitClick(holder, info);

    }

    /**
     * Setting false from outside cancels a pending press check, since the delayed callback tests
     * this flag.
     */
    public void setIsBurnTouch(boolean isTouch){
        mIsBurnTouch = isTouch;
    }

    /**
     * Installs the portrait tap, which opens a profile, and the long press, which reports the
     * sender to mHandler in group sessions.
     */
    private void handlePortraitClick(final MessageHolderBase holder, final MessagesInfo info) {

        // No handlers are installed when the layout has no portrait or mMessageType is 5.
        if (holder == null || info == null || holder.portrait == null || 5 == mMessageType) {
            return;
        }

        holder.portrait.setOnClickListener(v -> {
           if (mMessageMode == 1){
                return;
            }
            if (session.getRecentContactType() == 1) {
                // 群消息
                GroupInfo ptGroupInfo = UserCache.getInstance().getGroupInfo(session.getContactId());
                // Without cached group info the isolation check is skipped and the profile can
                // open.
                if (ptGroupInfo != null) {
                    int role = IMUIHelper.getGroupRole(ptGroupInfo);
                    // 开启成员隔离时，角色不是 1/2 的成员只能查看好友的资料
                    if (ptGroupInfo.group_attach_info != null && CommonUtil.equal(ptGroupInfo.group_attach_info.group_member_split, 1)
                            && role != 1
                            && role != 2 && !IMUIHelper.isFriend(info.getFromId())) {
                        return;
                    }
                }

            }
            // Own messages and sender ids of 99999 or less open nothing. Example: id 100000 opens
            // UserInfoActivity, id 99999 does not.
            if (info.getFromId() != UserCache.getInstance().getLoginUserId() && info.getFromId() > 99999) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("user_id", info.getFromId());
                context.startActivity(intent);
            }

        });

        // In normal mode a long press returns true even when nothing is sent, so no click follows.
        // In selection mode it returns false.
        holder.portrait.setOnLongClickListener(v -> {
            if (mMessageMode == 1){
                return false;
            }
            // Only in group sessions, and only for another user's message, is what 1008 sent with
            // that sender's id.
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
     * Builds the other-message popup with a menu listener whose menu type also selects the resend
     * branch. The popup is kept in the popup field.
     */
    protected void showReGetMenu(int menuType, MessagesInfo info, View parentView, View maskView){
        MessageMenuClickListener messageMenuClickListener = new MessageMenuClickListener(menuType);
        messageMenuClickListener.setMessages(info);
        popup = new OtherMessageOperatePopup(context, parentView);
        popup.setOnItemClickListener(messageMenuClickListener);
        popup.show(maskView);
    }

    /**
     * Binds an image bubble. The failure icon and the progress overlay follow the status, and a
     * tap opens the gallery built from picMessages.
     */
    private void handleImageMessage(final ImageMessageHolder holder, final MessagesInfo info, final int position, boolean isMine) {

        setMessageAvator(info, holder, context);
        setName(holder, info);
        setSelectStatus(info, holder);
        final View maskView = getBaseViewForMenu(holder, info);
        // In selection mode the failure icon toggles selection. Otherwise it stores status 5 again
        // and opens the operation menu.
        if (info.getStatus() == 5) {
            holder.messageFailed.setVisibility(View.VISIBLE);
            holder.messageFailed.setOnClickListener(v -> {
                if (mMessageMode == 1){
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
            // The click listener builds its URL list at tap time, so images added later are
            // included.
            holder.message_image.setOnClickListener(new ImageClickListener(info, isMine));
            int sessionId = info.getSessionId();
            // Every status loads the image the same way, with the progress overlay hidden once the
            // bitmap arrives. Status 102 keeps the overlay visible because its callback is empty,
            // and status 5 also shows the failure icon.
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
                // The empty callback is the only difference from the other cases.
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

            // Returning false lets the tap that opens the gallery still follow a long press.
            holder.message_image.setOnLongClickListener(v -> {
                if (mMessageMode == 0) {
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
                }
                return false;
            });
        } catch (Exception e) {
            Log.e("MessageAdapter#handleImageMessage#" + e.getMessage());
        }

    }

    /**
     * Binds a voice bubble: the animation when this row is playing, the unread dot, download
     * state, duration and a width that follows the duration.
     */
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

            // The click listener captures the holder, side and position, which playback uses to
            // queue the following unread messages.
            holder.message_layout.setOnClickListener(new AudioClickListener(info, holder, isMine, position));
            // The icon is reset to idle first, so a recycled row never keeps a running animation.
            stopAudioAnimation(holder, isMine);
            if (info.getMsgContentInfo().voice_msg != null) {
                final String voiceFilePath = IMUIHelper.getVoiceFilePath(context,
                        info.getMsgContentInfo().voice_msg.voice_url);
                // A row animates when its local voice file path equals the static playingPath. The
                // play drawable is expected to be an AnimationDrawable and is started here.
                if (null != playingPath && playingPath.equals(voiceFilePath)) {
                    if (isMine) {
                        holder.audio_antt_view.setBackgroundResource(R.drawable.tt_voice_play_mine);
                    } else {
                        holder.audio_antt_view.setBackgroundResource(R.drawable.tt_voice_play_other);
                    }
                    AnimationDrawable animationDrawable = (AnimationDrawable) holder.audio_antt_view.getBackground();
                    animationDrawable.start();
                } else {
                    stopAudioAnimation(holder, isMine);
                    Log.i("audio play holder Animation end position " + position);

                }

                // Incoming voice whose file is missing: status 7 shows the failure icon, any other
                // status shows the progress bar. A zero duration hides the duration text.
                if (!new File(voiceFilePath).exists() && !isMine) {
                    if (info.getStatus() == 7) {
                        holder.audio_unread_notify.setVisibility(View.GONE);
                        holder.messageFailed.setVisibility(View.VISIBLE);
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
                    // With the file present, incoming voice not at status 101 shows the unread dot
                    // and the unread icon, which replaces the animation set above.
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
                // Statuses 102 and 103 show the progress bar. Every other status hides it,
                // overriding the earlier choice.
                if (info.getStatus() == 102
                        || info.getStatus() == 103) {
                    holder.loadingProgressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.loadingProgressBar.setVisibility(View.GONE);
                }
                // Duration is shown in seconds with a trailing double quote, for example 12".
                holder.audio_duration.setText(info.getMsgContentInfo().voice_msg.voice_time + "\"");
                // Width grows with the duration through CommonUtil.getAudioPxSize. The change is
                // written straight into the existing layout params.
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

    /**
     * Replacing the background with the side's idle drawable also discards any running animation.
     */
    private void stopAudioAnimation(final AudioMessageHolder holder, boolean isMine) {
        if (isMine) {
            holder.audio_antt_view.setBackgroundResource(R.drawable.tt_voice_node_mine);
        } else {
            holder.audio_antt_view.setBackgroundResource(R.drawable.tt_voice_node_other);
        }
    }

    /**
     * Plays the head of mPlayAudioMessage. An empty queue resets the player mode and ends the
     * chain. Exceptions are printed and swallowed, leaving the queue as it was after the removal.
     */
    private void playAudioMessage() {
        if (mPlayAudioMessage == null || mPlayAudioMessage.isEmpty()) {
            AudioPlayer.getInstant(context).resetPlayMode();
        } else {
            try {
                // The head is removed before playing, so a completion that recurses takes the next
                // entry.
                final MessagesInfo audioMessage = mPlayAudioMessage.remove(0);
                // The position is looked up by seqNo at play time, since rows may have shifted
                // since the tap.
                int position = getMessagePosition(audioMessage.getSeqNo());
                final String voiceFilePath = IMUIHelper.getVoiceFilePath(context,
                        audioMessage.getMsgContentInfo().voice_msg.voice_url);
                // If nothing is playing, the message is persisted as 101 and its row rebound. If
                // something is playing it is stopped first and 2001 is sent; when the head is the
                // file already playing, the call stops it and starts nothing new.
                if (!AudioPlayer.getInstant(context).isPlaying()) {
                    updateAudioReadState(audioMessage, 101);
                    Log.i("audio play start position " + position);
                    notifyItemChanged(position);
                    playingPath = voiceFilePath;
                } else {
                    // Passing true to stopPlayer here is the one place that differs from the
                    // completion and stop callbacks, which pass false.
                    AudioPlayer.getInstant(context).stopPlayer(true);
                    if (null != mHandler) {
                        mHandler.sendEmptyMessage(2001);
                    }
                    // Stopping the same file acts as a toggle: the path is cleared and the method
                    // returns before anything new starts.
                    if (playingPath.equals(voiceFilePath)) {
                        playingPath = "";
                        return;
                    }
                    updateAudioReadState(audioMessage, 101);
                    Log.i("audio play start position " + position);
                    notifyItemChanged(position);
                    playingPath = voiceFilePath;
                }

                // The player start is wrapped in a Thread object but invoked through run, so it
                // executes on the calling thread before this method returns.
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The player receives mHandler before starting so it can deliver its
                            // own events.
                            AudioPlayer.getInstant(context).setHandler(mHandler);
                            AudioPlayer.getInstant(context).startPlayer(voiceFilePath, new TaskCallback() {
                                @Override
                                public void startCallback(Object result) {

                                }

                                // On completion the work is posted to mHandler: it clears the
                                // path, rebinds the finished row, stops the player and calls
                                // playAudioMessage for the next queued item. Without a handler the
                                // chain stops here.
                                @Override
                                public void callback(Object result) {
                                    final Handler handler = mHandler;
                                    if (null == handler)
                                        return;
                                    // The position is looked up again because rows may have moved
                                    // while the audio played.
                                    handler.post(() -> {
                                        int position = getMessagePosition(audioMessage.getSeqNo());
                                        playingPath = "";
                                        notifyItemChanged(position);
                                        Log.i("audio play end position " + position);
                                        AudioPlayer.getInstant(context).stopPlayer(false);
                                        playAudioMessage();
                                    });
                                }

                                // A stop keeps playingPath, because stopVoicePlayAnim receives
                                // false, and notifies 2001 through mHandler.
                                @Override
                                public void stopCallback(Object result) {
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
                t.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects, from position onward, every incoming voice row (type 13) that is not yet at 101
     * and whose file exists. The first such row at 101, or with a missing file, ends the run.
     * Other row types in between are passed over. Example: unread voice at 5, a title at 6, unread
     * voice at 7 and read voice at 8 queue 5 and 7.
     */
    private void getUnreadAudioMessage(int position) {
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
                // An unread voice whose file is missing ends the run too, so playback never waits
                // on a download.
                if (new File(voiceFilePath).exists()) {
                    mPlayAudioMessage.add(msg);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Matches by msg id. Returns 0 when no entry matches, so the viewer then opens at the first
     * picture.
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
     * The video layouts must use a FrameLayout for message_layout, since it is cast to that class.
     */
    private void fillVideoMessageHolder(VideoMessageHolder holder, View convertView) {
        fillBaseMessageHolder(holder, convertView);
        holder.mVideoFirstFrame = (ImageView) convertView.findViewById(R.id.video_first_frame);
        holder.mVideoShowState = (ImageView) convertView.findViewById(R.id.video_show_state);
        holder.mVideoInfo = (TextView) convertView.findViewById(R.id.video_info);
        holder.mVideoLayout = (FrameLayout) convertView.findViewById(R.id.message_layout);
    }


    /**
     * Handles the operation menu entries: copy, resend, speaker toggle and re-download.
     */
    private class MessageMenuClickListener implements MessageOperatePopup.OnItemClickListener{
        private MessagesInfo messages;
        private int position;

        /**
         * Despite the field name, the value stored is the menu type from getMenuType (1, 2 or 3).
         */
        public MessageMenuClickListener(int position){
            this.position = position;
        }
        public void setMessages(MessagesInfo info){
            messages = info;
        }

        @Override
        @SuppressLint("NewApi")
        public void onCopyClick() {
            try{
                IMUIHelper.copyContentToClipborad(context, messages.getMsgContentInfo().string_content);
            }catch (Exception e){
                Log.e("MessageAdapter#onCopyClick#" + e.getMessage());
            }
        }

        /**
         * Menu types 1, 2 and 3 all mark the message 102, persist it and rebind it before the
         * resend. Any exception is logged only.
         */
        @Override
        public void onResendClick() {
            try {
                if (position == 1 || position == 3)
                {
                    messages.setStatus(102);
                    updateItemState(messages.getMsgId(), 102);
                } else if (position == 2)
                {
                    Log.d("pic#resend");
                    messages.setStatus(102);
                    updateItemState(messages.getMsgId(), 102);
                }
                resendMessage(messages.getMsgId());
            } catch (Exception e) {
                Log.e("chat#exception:" + e.toString());
            }
        }

        @Override
        public void onSpeakerClick() {
            // Mode 0 switches to the earpiece; any other mode switches to the speaker.
            if(AudioPlayer.getInstant(context).getCurrentMode() == 0){
                AudioPlayer.getInstant(context).changeToEarpieceMode();
            }else{
                AudioPlayer.getInstant(context).changeToSpeakerMode();
            }
        }
        /**
         * Marks the message 103, persists it and asks MessageInfoManager to download its file
         * again.
         */
        @Override
        public void onReGetClick() {
            messages.setStatus(103);
            updateItemState(messages.getMsgId(), 103);
            MessageInfoManager.getInstant().httpGetFile(messages);
        }
        /**
         * Resends the list's instance for the id rather than the menu's reference. An unknown id
         * only logs.
         */
        private void resendMessage(String msgId){
            MessagesInfo messages = getMsgInfo(msgId);
            if(messages == null){
                Log.e("chat#resend#getEncodeMsgInfo failed."+"id:"+msgId);
                return;
            }
            // setIMServiceHelper must have run before any resend. When the service is not
            // available, nothing is sent and the 102 status set by the caller remains.
            imService = imServiceHelper.getService();
            if(imService != null) {
                // content types 2, 3 and 23 are sent as files
                if(messages.getMsgContentInfo().msg_content_type==2 || messages.getMsgContentInfo().msg_content_type==3||
                        messages.getMsgContentInfo().msg_content_type==23) {
                    imService.getMessageInfoManager().sendFileImage(messages);
                } else{
                    imService.getMessageInfoManager().sendMessage(messages);
                }
            }
        }
    }


    /**
     * The invite layouts must use a RelativeLayout for message_layout, since it is cast to that
     * class.
     */
    private void fillInviteGroupMessageHolder(final InviteGroupMessageHolder holder, View itemView){
        fillBaseMessageHolder(holder, itemView);
        holder.message_layout= (RelativeLayout) itemView.findViewById(R.id.message_layout);
        holder.mInviteTitle = (TextView) itemView.findViewById(R.id.invite_title);
        holder.mInviteContent = (TextView) itemView.findViewById(R.id.invite_info);
        holder.mGroupIcon = (ImageView) itemView.findViewById(R.id.group_icon);
    }

	
	/**
	 * Public, unlike most fill methods. The transfer layouts must use a LinearLayout for
	 * message_layout.
	 */
	public void fillTransferMessageHolder(final TransferHolder holder, View itemView){

        fillBaseMessageHolder(holder, itemView);
        holder.mTransferContent= (LinearLayout) itemView.findViewById(R.id.message_layout);
        holder.mTransferAmount = (TextView) itemView.findViewById(R.id.transfer_amount);
        holder.mTransferNotice = (TextView) itemView.findViewById(R.id.transfer_notice);
        holder.mTransferStatus=(ImageView) itemView.findViewById(R.id.transfer_status);
    }
    public void fillVisitingCardMessageHolder(final VisitingCardHolder holder, View itemView){

        fillBaseMessageHolder(holder, itemView);
        holder.mUserIcon=(ImageView) itemView.findViewById(R.id.user_icon);
        holder.mUserName = (TextView) itemView.findViewById(R.id.user_name);
        holder.mCardType = (TextView) itemView.findViewById(R.id.card_type);
    }
    private void fillPositionMessageHolder(final PositionHolder holder, View itemView){
        fillBaseMessageHolder(holder, itemView);
        holder.mPositionName = (TextView) itemView.findViewById(R.id.position_name);
        holder.mPositionDes = (TextView) itemView.findViewById(R.id.position_des);
        holder.mPositionImage = (ImageView) itemView.findViewById(R.id.position_image);
        holder.mMessageContent= (LinearLayout) itemView.findViewById(R.id.message_layout);
    }


    /**
     * Builds the popup on the adapter's own activity and remembers it for hidePopup. show receives
     * the menu type, whether the message is at status 5 and whether the logged-in user sent it.
     */
    private void showMenu(Context context, int id, View anchorView,MessagesInfo messages, View view){
        boolean isMine = messages.getFromId() == UserCache.getInstance().getLoginUserId();
        MessageMenuClickListener listener = new MessageMenuClickListener(id);
        listener.setMessages(messages);
        MessageOperatePopup popup = new MessageOperatePopup(this.context, anchorView);
        popup.setOnItemClickListener(listener);
        currentPopupView = popup;
        popup.show(view, id, messages.getStatus() == 5, isMine);
    }

    /**
     * Sets and persists the status, then rebinds every row. The message need not be in the list.
     */
    public void updateItemReadState(MessagesInfo msg,int id) {
        try{
                if (msg != null) {
                    msg.setStatus(id);
                    UserDbManager.getInstant().updateMessageStatus(msg);
                    notifyDataSetChanged();
                }
        }catch (Exception e){
            Log.e("MessageAdapter#updateItemReadState#" + e.getMessage());
        }
    }

    /**
     * Sets and persists the status without any notify. The caller rebinds the row itself, as
     * playAudioMessage does with notifyItemChanged.
     */
    public void updateAudioReadState(MessagesInfo msg, int id) {
        try{
            if (msg != null) {
                msg.setStatus(id);
                UserDbManager.getInstant().updateMessageStatus(msg);
            }
        }catch (Exception e){
            Log.e("MessageAdapter#updateItemReadState#" + e.getMessage());
        }
    }

    /**
     * Inserts the divider at the top only once until re-armed. No notify is sent, so it shows with
     * the next refresh.
     */
    public void addHistoryDivideTag(){
        try{
            if(mHistoryFirstAdd)
            {

                mHistoryFirstAdd=false;
                messageList.add(0,"history_divider_tag");
            }
        }catch (Exception e){
            Log.e("MessageAdapter#addHistoryDivideTag#" + e.getMessage());
        }
    }

    /**
     * Returns null after clearPlayingPath and an empty string while idle otherwise.
     */
    public static String getPlayingPath() {
        return playingPath;
    }

    /**
     * Sets null rather than the empty string. isAudioPlaying and the bind-time comparison treat
     * null like empty.
     */
    public static void clearPlayingPath() {
        MessageAdapter.playingPath = null;
    }

    /**
     * Both null and empty count as not playing.
     */
    public boolean isAudioPlaying() {
        return !TextUtils.isEmpty(playingPath);
    }

    /**
     * Replaces the entry with this seqNo by the instance MessageCache returns for the state
     * change. No notify is sent, so the row updates on its next bind, and picMessages keeps the
     * old instance.
     */
    public void updateMessage(long seqNo, int oldState, int newState){
        MessagesInfo msg = MessageCache.getInstant().getChangeMessage(seqNo, newState, oldState);
        int position = -1;
        if(msg != null){
            position = getMsgSeq(seqNo);
            if(position != -1){
                messageList.remove(position);
                messageList.add(position, msg);
            }
        }

    }

    /**
     * Matches by sequence number and returns the first index, or -1 when no message has it.
     */
    private int getMsgSeq(long msgId) {
        for (int index = 0; index < messageList.size(); ++index) {
            Object object = messageList.get(index);
            if (object instanceof MessagesInfo) {
                MessagesInfo msg = (MessagesInfo) object;
                if (msg.getSeqNo() == msgId){
                    return index;
                }
            }
        }
        return -1;
    }
    /**
     * Rebinds each row sent by this user so the avatar and name reload from UserCache.
     */
    public void updateUserInfo(int userId) {
        for (int index = 0; index < messageList.size();++index) {
            Object object = messageList.get(index);
            if (object instanceof MessagesInfo) {
                MessagesInfo msg = (MessagesInfo) object;
                if (msg.getFromId()==userId){
                    notifyItemChanged(index);
                }
            }
        }
    }


    /**
     * Removes entries with the same msg id, notifying each removal. The time titles around a
     * removed message stay, and picMessages is left unchanged.
     */
    public void removeMessageItem(MessagesInfo messages) {
        try{
            for (int index = 0; index < messageList.size(); ++index) {
                Object msg = messageList.get(index);
                if(msg instanceof MessagesInfo)
                {
                    if (((MessagesInfo)msg).getMsgId().equals(messages.getMsgId())) {
                        messageList.remove(index);
                        notifyItemRemoved(index);
                    }
                }
            }
        }catch (Exception e) {
            Log.e("removeMessageItem error :" + e.toString());
        }
    }
    /**
     * Removes entries by seqNo from the rows, then prunes picMessages by seqNo so the gallery no
     * longer includes them.
     */
    public void removeMessageItem(long seqNo){
        try {
            for (int index = 0; index < messageList.size();++index) {
                Object msg = messageList.get(index);
                if(msg instanceof MessagesInfo)
                {
                    if (((MessagesInfo)msg).getSeqNo()==seqNo) {
                        messageList.remove(index);
                        notifyItemRemoved(index);
                    }
                }
            }
            // Nothing is inserted into picMessages here, only removed.
            for(int i=0;i<picMessages.size();i++)
            {
                if(picMessages.get(i).getSeqNo()==seqNo)
                {
                    picMessages.remove(i);
                }
            }
        } catch (Exception e) {
            Log.e("removeMessageItem error :"+e.toString());
        }
    }
    /**
     * Any scroll state change clears mIsBurnTouch, cancelling a pending burn-after-read press.
     */
    public void setRecyclerView(RecyclerView rcRecyclerView){
        rcRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // onScrolled only calls super; only state changes affect the flag.
                if(mIsBurnTouch){
                    mIsBurnTouch = false;
                }
            }
        });
    }
    /**
     * First index holding a message with this seqNo, or -1.
     */
    public int getMessagePosition(long seqNo){
        for (int index = 0; index < messageList.size(); ++index) {
            Object object = messageList.get(index);
            if(object instanceof MessagesInfo){
                MessagesInfo messages = (MessagesInfo)object;
                if(messages.getSeqNo() == seqNo){
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Finds the voice row (type 3 or 13) whose local file path equals playingPath. Returns -1 when
     * none matches, including while playingPath is empty or null.
     */
    public  int getPlayingPosition() {
        for (int index = 0; index < messageList.size(); index++) {
            if(getItemViewType(index) == 13 || getItemViewType(index) == 3)
            {
                MessagesInfo message = (MessagesInfo) messageList.get(index);
                if(IMUIHelper.getVoiceFilePath(context,message.getMsgContentInfo().voice_msg.voice_url).equals(playingPath)){
                    return index;
                }
            }
        }
        return -1;
    }


    /**
     * Skips titles, the divider and messages with seqNo 0, returning the first nonzero seqNo from
     * the top, or 0 when there is none.
     */
    public long getFirstMsgId(){
        if(messageList.isEmpty())
            return 0;

        for (int index = 0; index < messageList.size();++index) {
            Object object = messageList.get(index);
            if(object instanceof MessagesInfo)
            {
                MessagesInfo messages = (MessagesInfo)object;
                // Messages with seqNo 0 are passed over, so their position at the top does not
                // count.
                if(messages.getSeqNo()!=0) {
                    return messages.getSeqNo();
                }
            }
        }
        return 0;
    }

    /**
     * Mirror of getFirstMsgId scanning from the bottom: the last nonzero seqNo, or 0.
     */
    public long getLastMsgId(){
        if(messageList.isEmpty())
            return 0;

        for (int index = messageList.size()-1; index > -1;index--) {
            Object object = messageList.get(index);
            if(object instanceof MessagesInfo)
            {
                MessagesInfo messages = (MessagesInfo)object;
                if(messages.getSeqNo()!=0) {
                    return messages.getSeqNo();
                }
            }
        }
        return 0;
    }


    /**
     * Share card holders for each side. Inner layout params use -2, which is WRAP_CONTENT.
     */
    public class OtherShareMessageHolder extends ShareMessageHolder {

        public OtherShareMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_share_message_item, null);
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
     * Burn-after-read image holders. Their message_layout is the ImageView that receives the
     * blurred image.
     */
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


    /**
     * Packet holders for each side. Their layouts supply the title and notice views the bind
     * method writes to.
     */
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

    /**
     * Voice holders for each side. Each side's layout must provide the animation view, duration,
     * unread dot and message_layout ids.
     */
    public class OtherAudioMessageHolder extends AudioMessageHolder {

        public OtherAudioMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_audio_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            // this.convertView is the base holder's row view, which contains the inner layout
            // after addView.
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


    /**
     * Image holders for each side, filled through fillImageMessageHolder, which also turns off the
     * progress text.
     */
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


    /**
     * Text holders for each side, also used for replace, error and at kinds.
     */
    public class OtherTextMessageHolder extends TextMessageHolder {
        public OtherTextMessageHolder(View convertView) {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_text_message_item, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            mMessageLayout.addView(contentView, param);
            fillTextMessageHolder(this, this.convertView);
            // textHtmlClick runs once when the holder is created; handleTextMessage and
            // handleAtMessage call it again on every bind.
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


    /**
     * Video holders for each side, filled with the first frame, state icon, size text and frame
     * layout.
     */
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


    /**
     * 他人视频通话
     */
    public class OtherVideoCallHolder extends VideoCallMessageHolder {
        /**
         * Call record holder for the other side, with its own inner layout.
         */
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


    /**
     * Opens the picture viewer over every image in picMessages, starting at this message's index.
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
                // Selection mode ignores the tap entirely.
                if (mMessageMode == 1) {//选择模式
                    return;
                }
                if (context != null) {
                    ArrayList<String> picUrlList = new ArrayList<>();
                    // image_msg is read from each entry without a null check.
                    for (MessagesInfo msg : picMessages) {
                        picUrlList.add(msg.getMsgContentInfo().image_msg.image_url);
                    }
                    Intent intent = new Intent(context, PicListShowActivity.class);
                    intent.putStringArrayListExtra("pic_md5", picUrlList);
                    // The start index is 0 when the message is not in picMessages.
                    intent.putExtra("position", getPicMessageIndex(message));
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.zoom_enter, 0);

                }

            } catch (Exception ex) {
                Log.e("MessageAdapter#BtnListener#" + ex.getMessage());
            }
        }
    }

    /**
     * Plays, stops or downloads a voice message depending on whether its file exists and whether
     * it is the one currently playing.
     */
    class AudioClickListener implements View.OnClickListener {

        private MessagesInfo message = null;
        private boolean isMine = false;
        private AudioMessageHolder audioHolder = null;
        private boolean isUnread = false;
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
                // In selection mode the bubble toggles membership, since it takes the click
                // instead of the row.
                if (mMessageMode == 1) {//选择
                    if (isMessageSelect(message)) {
                        mSelectMessages.remove(message);
                    } else {
                        mSelectMessages.add(message);
                    }
                    notifyDataSetChanged();
                    return;
                }
                // Three cases follow. A missing file starts a download at status 103. A different
                // file stops the current row's animation and starts a new queue. The file already
                // playing is stopped.
                String audioPath = IMUIHelper.getVoiceFilePath(context, message.getMsgContentInfo().voice_msg.voice_url);
                File fileInfo = new File(audioPath);
                // Downloading marks the message 103 in memory and in the database before the
                // request.
                if (!fileInfo.exists()) {
                    // voice file not downloaded yet
                    message.setStatus(103);
                    updateItemState(message.getMsgId(), 103);
                    MessageInfoManager.getInstant().httpGetFile(message);
                } else if (!audioPath.equals(playingPath)) {
                    // The old row's position is found by its path before the path is cleared, so
                    // that row rebinds as idle.
                    if (!TextUtils.isEmpty(playingPath)) {
                        int playPosition = getPlayingPosition();
                        playingPath = "";
                        notifyItemChanged(playPosition);
                    }
                    // Unread incoming voice queues the run of consecutive unread messages from
                    // this row; otherwise only this message is queued.
                    if (message.getStatus() != 101 && !isMine) {
                        isUnread = true;
                    }

                    // The queue is emptied first so entries from an earlier run cannot play after
                    // this one.
                    mPlayAudioMessage.clear();
                    if (isUnread) {//播放未读语音
                        getUnreadAudioMessage(position);
                    } else {//单条语音播放（已读）
                        mPlayAudioMessage.add(message);
                    }
                    playAudioMessage();
                } else {
                    // The path and the queue are cleared before the player is told to stop, so
                    // playAudioMessage has nothing left to chain to.
                    playingPath = "";
                    stopAudioAnimation(audioHolder, isMine);
                    mPlayAudioMessage.clear();
                    AudioPlayer.getInstant(context).stopPlayer(false);
                }
            } catch (Exception ex) {
                Log.e("MessageAdapter#BtnListener#" + ex.getMessage());
            }
        }
    }
}
