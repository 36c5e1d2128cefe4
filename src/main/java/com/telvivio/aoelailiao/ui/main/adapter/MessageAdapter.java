package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewLongClickListener;
import com.telvivio.aoelailiao.core.ServiceHelper;
import com.telvivio.aoelailiao.core.local.ActivityService;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.entity.TimeTileMessage;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.MessageHolderBase;
import com.telvivio.aoelailiao.ui.main.view.MessageOperatePopup;
import com.telvivio.aoelailiao.ui.main.view.OtherMessageOperatePopup;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;
import com.telvivio.swapshop.library.log.Log;
import java.util.ArrayList;
import java.util.List;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mine and other variants of types 1 to 8 and 11 to 18 differ by exactly 10, for example
     * MINE_TEXT 1 and OTHER_TEXT 11. From 25 on, pairs are adjacent numbers in no fixed order.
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
     * Entries in messageList are MessagesInfo or TimeTileMessage. Lookups below check the type
     * before casting.
     */
    public static final String HISTORY_DIVIDER_TAG = "history_divider_tag";


    public static final int MESSAGE_TYPE_INVALID = -1;

    private BaseActivity context = null;
    private LayoutInflater inflater = null;
    private Handler mHandler;
    private ArrayList<Object> messageList = new ArrayList<>();
    private int mMessageType;

    /**
     * Static, so the selected position and playing path are shared by every MessageAdapter
     * instance, not kept per screen.
     */
    private static int selectedPosition = -1;
    private static String playingPath = "";
    private AnimationDrawable currentAnimationDrawable = null;

    private ArrayList<MessagesInfo> picMessages = new ArrayList<>();
    private ArrayList<MessagesInfo> mPlayAudioMessage = new ArrayList<>();

    private MessageOperatePopup currentPopupView;
    private ActivityService imService;
    private ServiceHelper imServiceHelper;
    OtherMessageOperatePopup popup;

    public static final int MESSAGE_MODE_SHOW = 0;
    public static final int MESSAGE_MODE_EDIT = 1;
    private boolean mHistoryFirstAdd = true;
    private boolean mIsBurnTouch = false;
    private int mMessageMode = MESSAGE_MODE_SHOW;
    private ArrayList<MessagesInfo> mSelectMessages = new ArrayList<>(); //选择的消息
    private RecyclerViewLongClickListener<MessagesInfo> mMessagesInfoRecyclerViewLongClickListener;

    public void setMessagesInfoRecyclerViewLongClickListener(RecyclerViewLongClickListener<MessagesInfo> messagesInfoRecyclerViewLongClickListener) {
        this.mMessagesInfoRecyclerViewLongClickListener = messagesInfoRecyclerViewLongClickListener;
    }

    public MessageAdapter(BaseActivity context, Handler handler) {
        this.mHandler = handler;
        this.context = context;
        if (null != this.context) {
            inflater = context.getLayoutInflater();
        }
    }


    /**
     * The selection is cleared before the mode switches, so selected messages never carry over
     * between show and edit mode.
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
     * Returns the live selection list. Changes by the caller affect the adapter.
     */
    public ArrayList<MessagesInfo> getDeleteMsg() {
        return mSelectMessages;
    }

    public void setIMServiceHelper(ServiceHelper imServiceHelper) {
        this.imServiceHelper = imServiceHelper;
    }

    /**
     * Only resets mHistoryFirstAdd; the message list is left as is.
     */
    public void clearMsgIndexMap() {
        mHistoryFirstAdd = true;
    }

    /**
     * Nothing happens when path is null. The animation is reset to its first frame before being
     * dropped. playingPath is cleared only when isStatusChange is true.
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


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return null == messageList ? 0 : messageList.size();
    }

    public void clearItem() {
        messageList.clear();
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        MessageAdapter.selectedPosition = selectedPosition;
    }

    /**
     * A null or empty list is ignored, with no refresh.
     */
    public void addItem(boolean top, List<MessagesInfo> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        List<MessagesInfo> morePic = new ArrayList<MessagesInfo>();

        int index = 0;
        for (MessagesInfo info : messages) {
            // Display types 2 and 102 are both kept in picMessages.
            if (info.getDisplayType() == 2 || info.getDisplayType() == 102) {
                morePic.add(info);
            }

            index++;
        }

        addPic(morePic, top);

        try {
            messageList.addAll(top ? 0 : messageList.size(), messages);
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
            // inserting a title at j only shifts entries at j and after. Only the first msgIndex
            // slots of messageList are examined, which holds the new batch when top is true.
            for (int j = size - 1; j >= 0; j--) {
                MessagesInfo messagesInfo;

                Object object = messageList.get(j);
                if (!(object instanceof MessagesInfo)) {
                    continue;
                }

                MessagesInfo preInfo = null;
                // The nearest earlier MessagesInfo is the comparison point, skipping titles
                // already in the list. With none before it, time 0 is passed to needDisplayTime.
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
                boolean aBoolean = DateUtil.needDisplayTime(messageTime, currentMessageTime);
                if (aBoolean  && !(messageList.get(j) instanceof TimeTileMessage)) {
                    TimeTileMessage timeTileMessage = new TimeTileMessage();
                    timeTileMessage.setTime(messagesInfo.getCreateTime());
                    messageList.add(j, timeTileMessage);
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("MessageAdapter#addItem#history:" + e.toString());
        }
    }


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
                // The range starts at 0 for top, else at the list size taken after both the
                // messages and titles were inserted.
                notifyItemRangeInserted(top ? 0 : messageList.size(), messages.size() * 2);
            } catch (Exception e) {
                Log.e("MessageAdapter#addItem#history:" + e.toString());
            }
        } catch (Exception e) {
            Log.e("MessageAdapter#addItem#history:" + e.toString());
        }
    }

    /**
     * Drops entries already in picMessages before merging. The i-- re-checks the element that
     * moved into the removed slot. picMessages is prepended or appended in the same direction as
     * messageList.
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

    private boolean isPicMessageExit(MessagesInfo messagesInfo) {
        for (MessagesInfo info : picMessages) {
            // A picture counts as present only when seqNo, preSeqNo and msgId all match.
            // TextUtils.equals treats two null ids as equal.
            if (info.getSeqNo() == messagesInfo.getSeqNo()
                    && info.preSeqNo == messagesInfo.preSeqNo
                    && TextUtils.equals(messagesInfo.getMsgId(), info.getMsgId())) {
                return true;
            }
        }
        return false;
    }

    private void addPicMessage(MessagesInfo messagesInfo, boolean top) {
        if (!isPicMessageExit(messagesInfo)) {
            if (top) {
                picMessages.add(0, messagesInfo);
            } else {
                picMessages.add(messagesInfo);
            }
        }
    }

    private RecentContact session;

    public void setSession(RecentContact session) {
        this.session = session;
    }

    public void addItem(MessagesInfo messagesInfo) {
        try {
            // Duplicate detection here uses MessagesInfo.equals through contains. Only display
            // type 2 is added to picMessages on this path, not 102.
            if (messagesInfo != null && !messageList.contains(messagesInfo)) {
                if (messagesInfo.getDisplayType() == 2) {
                    addPicMessage(messagesInfo, false);
                }

                messageList.add(messagesInfo);

                // After the add the new message is at j-1. The scan for its predecessor starts at
                // j-2, and the title is inserted at j-1, which pushes the message to j.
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

                boolean aBoolean = DateUtil.needDisplayTime(messageTime, messagesInfo.getCreateTime());

                if (aBoolean) {
                    TimeTileMessage timeTileMessage = new TimeTileMessage();
                    timeTileMessage.setTime(messagesInfo.getCreateTime());
                    messageList.add(j - 1, timeTileMessage);
                }

                notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("MessageAdapter#addItem#" + e.getMessage());
        }
    }

    /**
     * Returns the first MessagesInfo whose msgId equals uuid. Every listed message needs a
     * non-null msgId, because equals is called on it.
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
     * Content types 4 and 14 are both read through red_packet_info. The first message with a
     * matching envelope_id wins.
     */
    private MessagesInfo getRedPacketInfo(int envelope_id) {
        for (Object object : messageList) {
            if (object instanceof MessagesInfo) {
                MessagesInfo info = (MessagesInfo) object;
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
     * Only the in-memory copy found by msgId gets the new status. Nothing is written to the
     * database here. It returns early while context is null.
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

            info.setStatus(status);

            notifyDataSetChanged();


        } catch (Exception e) {
            Log.e("MessageAdapter#updateMessageState#" + e.getMessage());
        }
    }

    /**
     * Every entry with this id is updated, persisted and refreshed at its own position, since the
     * loop does not stop at the first match.
     */
    public void updateItemState(String id, int status) {
        try {
            for (int i = 0; i < messageList.size(); i++) {
                Object obj = messageList.get(i);
                if (obj instanceof MessagesInfo) {
                    MessagesInfo info = (MessagesInfo) obj;
                    if(info.getMsgId().equals(id)){
                        info.setStatus(status);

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
     * Unlike updateMessageState, this also writes the new status through UserDbManager.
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
     * Presence is decided by msgId alone. Time titles are skipped.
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
     * Only content type 12 items with a matching apply_id are refreshed. The message data itself
     * is not changed here.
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
     * Only content type 13 items with a matching transfer_id are refreshed.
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
     * Ids come back in list order, with time titles left out.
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
     * The avatar is loaded only when the sender is in UserCache. Otherwise this method leaves the
     * portrait image unchanged.
     */
    private void setMessageAvator(final MessagesInfo messagesInfo, MessageHolderBase holder, Context context) {
        if (holder.portrait != null) {
            handlePortraitClick(holder, messagesInfo);
            int from_user_id = messagesInfo.getFromId();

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
     * session must be set through setSession before binding, since it is read without a null
     * check.
     */
    private void setName(MessageHolderBase holder, MessagesInfo messagesInfo) {
        if (null != holder.name) {
            // For contact type 1 the sender's name is shown. The name comes from the group member
            // entry, else the cached user, else the raw sender id.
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
                    holder.name.setText("" + messagesInfo.getFromId());
                }
            } else {
                // The name view is hidden, but its text is still set, falling back to the sender
                // id.
                holder.name.setVisibility(View.GONE);
                UserInfo userInfo = UserCache.getInstance().getUserInfo(messagesInfo.getFromId());
                String name = IMUIHelper.getUserShowName(userInfo, "" + messagesInfo.getFromId());
                holder.name.setText(name);
            }

        }
    }

}
