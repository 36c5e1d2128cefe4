package com.telvivio.aoelailiao.ui.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.audio.AudioPlayer;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.ServiceHelper;
import com.telvivio.aoelailiao.core.local.ActivityService;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.MessageHolderBase;
import com.telvivio.aoelailiao.ui.main.view.MGProgressbar;
import com.telvivio.aoelailiao.ui.main.view.MessageOperatePopup;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.swapshop.library.log.Log;
import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity context=null;
    private LayoutInflater inflater=null;
    /**
     * Holds both MessagesInfo objects and the "history_divider_tag" string. Every scan must check
     * instanceof before casting.
     */
    private ArrayList<Object> messageList=new ArrayList<>();
    /**
     * Static, so all adapter instances share one playing path. Both null (after clearPlayingPath)
     * and "" mean nothing is playing.
     */
    private static String playingPath = "";

    private ActivityService imService;
    private ServiceHelper imServiceHelper;
    private MessageOperatePopup currentPopupView;
    private ArrayList<MessagesInfo> picMessages = new ArrayList<MessagesInfo>();

    private boolean mIsBurnTouch = false;

    private boolean mHistoryFirstAdd=true;

    private class MessageMenuClickListener implements MessageOperatePopup.OnItemClickListener{
        private MessagesInfo messages;
        private int position;

        public MessageMenuClickListener(int position){
            this.position = position;
        }
        public void setMessages(MessagesInfo info){
            messages = info;
        }

        @Override
        @SuppressLint("NewApi")
        public void onCopyClick() {
            // Any exception here, such as missing content, is logged and the copy is dropped.
            try{
                IMUIHelper.copyContentToClipborad(context, messages.getMsgContentInfo().string_content);
            }catch (Exception e){
                Log.e("MessageAdapter#onCopyClick#" + e.getMessage());
            }
        }

        @Override
        public void onResendClick() {
            try {
                // Position is the menu id given to showMenu. For ids 1, 2 and 3 the row is marked
                // 102 before the resend is sent, and other ids resend with the status unchanged.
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
            // Mode 0 switches to the earpiece; any other mode switches back to the speaker.
            if(AudioPlayer.getInstant(context).getCurrentMode() == 0){
                AudioPlayer.getInstant(context).changeToEarpieceMode();
            }else{
                AudioPlayer.getInstant(context).changeToSpeakerMode();
            }
        }
        @Override
        public void onReGetClick() {
            messages.setStatus(103);
            updateItemState(messages.getMsgId(), 103);
            // Status 103 is set and the row redrawn before the download is started.
            MessageInfoManager.getInstant().httpGetFile(messages);
        }
        /**
         * The message is fetched again by id, rather than reusing the listener's field, before
         * sending.
         */
        private void resendMessage(String msgId){
            MessagesInfo messages = getMsgInfo(msgId);
            if(messages == null){
                Log.e("chat#resend#getEncodeMsgInfo failed."+"id:"+msgId);
                return;
            }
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

    public class OtherPositionHolder extends PositionHolder
    {
        public OtherPositionHolder(View convertView)
        {
            super(convertView);
            // Inflated with a null root, so the layout params are set explicitly when the view is
            // added below.
            View contentView = inflater.inflate(R.layout.other_position_message_item, null);
            LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(contentView, contentViewParams);

            // The fill has to run after addView, because it looks up ids inside convertView, which
            // only then contains the inflated content.
            fillPositionMessageHolder(this,this.convertView);
        }
    }
    public class MyPositionHolder extends PositionHolder
    {
        public MyPositionHolder(View convertView)
        {
            super(convertView);
            View contentView = inflater.inflate(R.layout.mine_position_message_item, null);
            LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(contentView, contentViewParams);

            fillPositionMessageHolder(this,this.convertView);
        }
    }

    static class PositionHolder extends MessageHolderBase{
        public TextView mPositionName;
        public TextView mPositionDes;
        public ImageView mPositionImage;
        public LinearLayout mMessageContent;


        public PositionHolder(View convertView) {
            super(convertView);
        }
    }
    public class OtherVisitingCardHolder extends VisitingCardHolder
    {
        public OtherVisitingCardHolder(View convertView)
        {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_visiting_card_message_item, null);
            LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(contentView, contentViewParams);

            fillVisitingCardMessageHolder(this,convertView);
        }
    }
    public class MineVisitingCardHolder extends VisitingCardHolder
    {
        public MineVisitingCardHolder(View convertView)
        {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_mine_visiting_card_message_item, null);
            LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(contentView, contentViewParams);

            fillVisitingCardMessageHolder(this,convertView);
        }
    }

    public static class VisitingCardHolder extends MessageHolderBase{
        public ImageView mUserIcon;
        public TextView mUserName;
        public TextView mCardType;


        public VisitingCardHolder(View convertView) {
            super(convertView);
        }
    }
    public class OtherTransferHolder extends TransferHolder
    {
        public OtherTransferHolder(View convertView)
        {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_transfer_message_item, null);
            LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(contentView, contentViewParams);

            fillTransferMessageHolder(this,convertView);
        }
    }
    public class MyTransferHolder extends TransferHolder
    {
        public MyTransferHolder(View convertView)
        {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_mine_transfer_message_item, null);
            LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(contentView, contentViewParams);

            fillTransferMessageHolder(this,convertView);
        }
    }

    public static class TransferHolder extends MessageHolderBase{
        public LinearLayout mTransferContent;
        public TextView  mTransferAmount;
        public TextView mTransferNotice;
        public ImageView mTransferStatus;


        public TransferHolder(View convertView) {
            super(convertView);
        }
    }

    public class OtherEnvelopeHolder extends EnvelopeHolder
    {
        public OtherEnvelopeHolder(View convertView)
        {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_envelope_message_item, null);
            LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(contentView, contentViewParams);

            fillEnvelopeMessageHolder(this,convertView);
        }
    }
    public class MineEnvelopeHolder extends EnvelopeHolder
    {
        public MineEnvelopeHolder(View convertView)
        {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_mine_envelope_message_item, null);
            LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(contentView, contentViewParams);

            fillEnvelopeMessageHolder(this,convertView);
        }
    }

    public static class EnvelopeHolder extends MessageHolderBase{
        public LinearLayout envelope_content;
        public ImageView envelope_icon;
        public TextView  envelope_title;
        public TextView envelope_status;
        public TextView envelope_notice;


        public EnvelopeHolder(View convertView) {
            super(convertView);
        }
    }
    public static class InviteGroupMessageHolder extends MessageHolderBase{
        public ImageView mGroupIcon;
        public TextView mInviteTitle;
        public TextView  mInviteContent;
        public RelativeLayout message_layout;

        public InviteGroupMessageHolder(View convertView) {
            super(convertView);
        }
    }
    private void fillInviteGroupMessageHolder(final InviteGroupMessageHolder holder, View itemView){
        // The base fields are filled first, then the invite-specific views.
        fillBaseMessageHolder(holder, itemView);
        holder.message_layout= (RelativeLayout) itemView.findViewById(R.id.message_layout);
        holder.mInviteTitle = (TextView) itemView.findViewById(R.id.invite_title);
        holder.mInviteContent = (TextView) itemView.findViewById(R.id.invite_info);
        holder.mGroupIcon = (ImageView) itemView.findViewById(R.id.group_icon);
    }

	
	public void fillTransferMessageHolder(final TransferHolder holder, View itemView){

        // The base fields are filled first; message_layout is stored as the transfer content
        // container.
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
        // Here message_layout is stored as mMessageContent and cast to LinearLayout.
        holder.mMessageContent= (LinearLayout) itemView.findViewById(R.id.message_layout);
    }

    public class OtherShareImageMessageHolder extends ShareImageMessageHolder
    {
        public OtherShareImageMessageHolder(View convertView)
        {
            super(convertView);
            View contentView = inflater.inflate(R.layout.tt_other_share_image_message_item, null);
            LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(contentView, contentViewParams);

            fillShareImageMessageHolder(this,convertView);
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

    static class ShareImageMessageHolder extends MessageHolderBase{
        View message_layout;
        ImageView message_image;
        TextView  mAppName;
        ImageView mAppIcon;
        MGProgressbar image_progress;


        public ShareImageMessageHolder(View convertView) {
            super(convertView);
        }
    }

    private void showMenu(Context context, int id, View anchorView,MessagesInfo messages, View view){
        // A message counts as the user's own when its sender id equals the logged-in user id. This
        // flag and whether the status is 5 are passed to the popup to choose what it shows.
        boolean isMine = messages.getFromId() == UserCache.getInstance().getLoginUserId();
        // The listener is given the same id as the popup, so onResendClick branches on the id that
        // was shown.
        MessageMenuClickListener listener = new MessageMenuClickListener(id);
        listener.setMessages(messages);
        MessageOperatePopup popup = new MessageOperatePopup(this.context, anchorView);
        popup.setOnItemClickListener(listener);
        // Only the most recently shown popup is kept.
        currentPopupView = popup;
        popup.show(view, id, messages.getStatus() == 5, isMine);
    }

    /**
     * Persists the new status and then redraws every row.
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
     * Persists the status only. No rows are redrawn, unlike updateItemReadState.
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
     * The divider goes in at index 0 at most once per adapter. Later calls do nothing. The list
     * shifts by one without a notify call here.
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

    public static String getPlayingPath() {
        return playingPath;
    }

    public static void clearPlayingPath() {
        MessageAdapter.playingPath = null;
    }

    public boolean isAudioPlaying() {
        // TextUtils.isEmpty treats the null set by clearPlayingPath and the initial "" alike.
        return !TextUtils.isEmpty(playingPath);
    }

    /**
     * Swaps in the cached copy at the same index so the row keeps its place. Nothing is notified
     * here, so the caller has to refresh the view. If the cache returns null or the seqNo is not
     * listed, the list is left unchanged.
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
     * Returns the index of the first MessagesInfo whose seqNo matches, or -1. Non-message entries,
     * such as the history divider string, are skipped.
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
     * Redraws each row sent by that user so that changed user details show up.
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
     * Messages are matched by msgId. Each removal is reported at its own index so the RecyclerView
     * can animate it.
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
     * Messages are matched by seqNo. The same seqNo is also dropped from picMessages.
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
    static class DoubleTapListener implements View.OnTouchListener {
        int clickCount = 0;
        int firstTapTime = 0;
        int secondTapTime = 0;
        String content = null;
        private DoubleTapListener(String content){
            this.content = content;
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clickCount++;
                    if (clickCount == 1) {
                        // The millisecond clock is cut to int. The subtraction below still gives
                        // the true gap, because int arithmetic wraps the same way for both values:
                        // for example, 1000 ms apart stays 1000 even across a wrap.
                        firstTapTime = (int)System.currentTimeMillis();
                    } else if (clickCount == 2) {
                        secondTapTime = (int)System.currentTimeMillis();
                        if (secondTapTime - firstTapTime < 1000 && v.getId() == R.id.message_content) {
                        }
                        // The counter resets after every second tap, so taps pair up as 1-2, 3-4
                        // and so on. A slow pair does not carry its second tap over into a new
                        // pair.
                        clickCount = 0;
                        firstTapTime = 0;
                        secondTapTime = 0;
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own click and long-press
            // handling still run.
            return false;
        }
    }
    public void setRecyclerView(RecyclerView rcRecyclerView){
        rcRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change in scroll state clears the burn-touch flag.
                if(mIsBurnTouch){
                    mIsBurnTouch = false;
                }
            }
        });
    }
    /**
     * Same lookup as getMsgSeq: the first matching index, or -1.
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

    public  int getPlayingPosition() {
        for (int index = 0; index < messageList.size(); index++) {
            // View types 13 and 3 are the rows whose entries are cast to MessagesInfo and read for
            // voice_msg. Any other type is skipped before the cast.
            if(getItemViewType(index) == 13 || getItemViewType(index) == 3)
            {
                MessagesInfo message = (MessagesInfo) messageList.get(index);
                // equals is called on the computed path, so a null playingPath gives no match and
                // the result is -1.
                if(IMUIHelper.getVoiceFilePath(context,message.getMsgContentInfo().voice_msg.voice_url).equals(playingPath)){
                    return index;
                }
            }
        }
        return -1;
    }


    /**
     * Returns the seqNo of the earliest message that has a non-zero seqNo. Zero is returned for an
     * empty list or when none qualifies. For example, [divider, seq 0, 15, 16] gives 15.
     */
    public long getFirstMsgId(){
        if(messageList.isEmpty())
            return 0;

        for (int index = 0; index < messageList.size();++index) {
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
     * This is the mirror of getFirstMsgId, scanning from the end. The same example, [divider, seq
     * 0, 15, 16], gives 16.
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

}
