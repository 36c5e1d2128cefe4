package com.telvivio.aoelailiao.ui.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewLongClickListener;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.ForwardMsgInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.protobuf.VideoMsgInfo;
import com.telvivio.aoelailiao.ui.main.AliRedPacketDetailActivity;
import com.telvivio.aoelailiao.ui.main.EnvelopeDetailActivity;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.MessageHolderBase;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.ui.utils.LinkMovementClickMethod;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.ProtobufUtil;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity context = null;
 
    private boolean mIsBurnTouch = false;

    @SuppressLint("ClickableViewAccessibility")
    private void handleTextMessage(final TextMessageHolder holder, final MessagesInfo info, int position) {
        if (holder == null || info == null) {
            return;
        }
        setMessageAvator(info, holder, context);
        setName(holder,info);
        setSelectStatus(info,holder);
        View baseViewForMenu = getBaseViewForMenu(holder, info);
        // Status 5 shows the failed marker and status 102 the progress spinner; any other status
        // hides both.
        if (info.getStatus() == 5) {
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.VISIBLE);
            // In normal mode (0) a tap on the failed marker writes status 5 back and opens the
            // row's menu when getMenuType returns a positive type. It does not resend the message
            // here.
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
        // Drops the last two characters when the second-to-last one is '\r'. For example, "hi\r\n"
        // becomes "hi", and "abc\rX" also becomes "abc".
        if (info.getMsgContentInfo().string_content.length() > 1 && info.getMsgContentInfo().string_content.charAt(info.getMsgContentInfo().string_content.length() - 2) == '\r') {
            temp = info.getMsgContentInfo().string_content.substring(0, info.getMsgContentInfo().string_content.length() - 2);
        } else {
            temp = info.getMsgContentInfo().string_content;
        }
        long start = System.currentTimeMillis();
        // The plain text is shown at once with auto-link off, so a recycled view does not keep the
        // previous row's link mask while Linkify runs.
        holder.message_content.setAutoLinkMask(0);
        holder.message_content.setText(temp);
        final String finalString = temp;
        // Link detection runs off the main thread. The view is only touched again through
        // mHandler, and only when at least one web URL was found.
        ThreadPoolManager.getInstance().executeThread(() -> {
            SpannableString spannableString = new SpannableString(finalString);
            boolean hasLinkify = Linkify.addLinks(spannableString, Linkify.WEB_URLS);
            if (hasLinkify) {
                mHandler.post(() -> {
                    long middle = System.currentTimeMillis();
                    Log.i("TextMessage has Linkify time :" + (middle - start) + ";content :" + finalString);
                    // Setting the mask and then resetting the text lets the TextView apply its own
                    // web-URL linking on the main thread. The background SpannableString is used
                    // only to decide whether to do this.
                    holder.message_content.setAutoLinkMask(Linkify.WEB_URLS);
                    long end = System.currentTimeMillis();
                    Log.i("TextMessage has end time :" + (end - middle) + ";content :" + finalString);
                    holder.message_content.setText(finalString);
                });
            }
        });

        holder.message_content.setMovementMethod(LinkMovementClickMethod.getInstance());

        IMUIHelper.textHtmlClick(context, holder.message_content);
        // Returns false, so the long press is not consumed. The long-click callback fires only in
        // normal mode.
        holder.message_content.setOnLongClickListener((View.OnLongClickListener) view -> {
            if (mMessageMode == 0) {
                mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
            }
            return false;
        });
        // In selection mode a tap on the text only refreshes the list. The selection toggle itself
        // is on convertView.
        holder.message_content.setOnClickListener((view)->{
            if (mMessageMode == 1) {
                notifyDataSetChanged();
            }
        });

        // Built from the untrimmed content, not from temp.
        holder.message_content.setOnTouchListener(new DoubleTapListener(info.getMsgContentInfo().string_content));
        handlePortraitClick(holder, info);

    }

    // Counts taps on the message text; a second tap within a second currently triggers nothing.
    static class DoubleTapListener implements View.OnTouchListener {
        int clickCount = 0;
        int firstTapTime = 0;
        int secondTapTime = 0;
        String content = null;

        private DoubleTapListener(String content) {
            this.content = content;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN events are counted. After the second one the counter and both times
            // go back to zero.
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
            // Returns false so the link movement method and the click listeners still receive the
            // touch.
            return false;
        }
    }

    static class TextMessageHolder extends MessageHolderBase {
        EmojiconTextView message_content;

        public TextMessageHolder(View convertView) {
            super(convertView);
        }
    }

    /**
     * Sizes a media thumbnail so its long side is message_max_width and its short side keeps the
     * aspect ratio, never dropping below message_min_width.
     */
    public static void setImageLayoutParam(Context context, View thumbnail, VideoMsgInfo imageMessage) {
        float width = 1;
        float height = 1;
        // If either the weight or the height is 0, the ratio falls back to 1:1 and gives a square.
        if (!(CommonUtil.equal(imageMessage.weight, 0) || CommonUtil.equal(imageMessage.height, 0))) {
            width = imageMessage.weight;
            height = imageMessage.height;
        }

        float maxWidth = context.getResources().getDimensionPixelSize(R.dimen.message_max_width);
        float minWidth = context.getResources().getDimensionPixelSize(R.dimen.message_min_width);


        ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
        // With max 600 and min 200, a 1920x1080 image gives 600x337 and a 1080x1920 image gives
        // 337x600. A 3000x100 image gives 600x200 because of the minimum.
        if (width >= height) {

            layoutParams.width = (int) (maxWidth);
            layoutParams.height = (int) Math.max(minWidth, maxWidth * (height / width));
        } else {
            layoutParams.height = (int) (maxWidth);
            layoutParams.width = (int) Math.max(minWidth, maxWidth * (width / height));
        }
        thumbnail.setLayoutParams(layoutParams);
    }

 

    public static class EnvelopeHolder extends MessageHolderBase {
        public ImageView envelope_icon;
        public TextView envelope_notice;
        public TextView envelope_title;
        public TextView envelope_status;
        public LinearLayout envelope_content;

        public EnvelopeHolder(View convertView) {
            super(convertView);
        }
    }

    public static class BurnAfterReadHolder extends MessageHolderBase {
        public ImageView message_layout;

        public BurnAfterReadHolder(View convertView) {
            super(convertView);
        }
    }

    public class ForwardMessageHolder extends MessageHolderBase {
        public LinearLayout mContentLayout;
        public TextView mForwardMessageTitle;
        public TextView mForwardMessageContent;

        public ForwardMessageHolder(View convertView) {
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

    /**
     * Binds a forwarded-message bundle: the title plus one summary line for each forwarded
     * message.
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
                    // Unlike the text row, a tap on the failed marker sets status 102 (spinner)
                    // and resends the message directly.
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
        ForwardMsgInfo forward_msg = info.getMsgContentInfo().forward_msg;
        holder.mForwardMessageTitle.setText(forward_msg.forward_msg_title);
        StringBuilder stringBuilder = new StringBuilder();
        UserInfo userInfo;
        // Lines are joined with "\n" and formatted as sender:preview. The sender is the cached
        // nickname, or the raw from_id when the user is not in UserCache, for example
        // "nick:hello\n12345:photo".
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
            MessagesInfo temp = ProtobufUtil.getMessagesFromProtoBuf(msgInfo);
            String content = IMUIHelper.getLastContactContent(temp, context);
            stringBuilder.append(content);
        }
        holder.mForwardMessageContent.setText(stringBuilder);
        holder.mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mMessageMode == 0) {
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
                }
                return false;
            }
        });
        holder.mContentLayout.setOnClickListener((view)->{
            IMUIHelper.jumpToForwardMessage(info, context);
        });
    }

    /**
     * mMessageMode 0 is normal display. Mode 1 is multi-select, where each row shows a check mark
     * and a tap on the row toggles it in mSelectMessages.
     */
    private void setSelectStatus(MessagesInfo info, MessageHolderBase holder) {
        if (mMessageMode == 0) {
            holder.mIvSelect.setVisibility(View.GONE);
            // The row listener is cleared in normal mode because a recycled holder may still carry
            // the selection-mode listener.
            holder.convertView.setOnClickListener(null);
        } else if (mMessageMode == 1){
            holder.mIvSelect.setVisibility(View.VISIBLE);
            if (isMessageSelect(info)) {
                holder.mIvSelect.setImageResource(R.drawable.select_status_selected);
            }else {
                holder.mIvSelect.setImageResource(R.drawable.select_status_none);
            }
            holder.convertView.setOnClickListener((view)->{
                if (mMessageMode == 1) {
                    if (isMessageSelect(info)) {
                        mSelectMessages.remove(info);
                    }else {
                        mSelectMessages.add(info);
                    }
                    // The whole list is redrawn so every check mark reflects the new selection.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Selection is decided by message id, so a different MessagesInfo object with the same id
     * counts as selected.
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
     * Binds an envelope row. The spinner and failed marker are always hidden. Status 101 shows the
     * opened style, and a tap opens EnvelopeDetailActivity.
     */
    private void handleEnvelopeMessage(EnvelopeHolder holder, final MessagesInfo info, boolean isSend, int position) {
        if (holder == null || info == null) {
            return;
        }
        holder.messageFailed.setVisibility(View.GONE);
        holder.loadingProgressBar.setVisibility(View.GONE);
        setMessageAvator(info, holder, context);
        setName(holder,info);
        setSelectStatus(info,holder);

        if (info.getStatus() == 101) {
            if (isSend) {
                holder.envelope_content.setBackgroundResource(R.drawable.my_transfer_open_bg);

            } else {
                holder.envelope_content.setBackgroundResource(R.drawable.other_transfer_open_bg);
            }
            holder.envelope_icon.setImageResource(R.drawable.icon_envelope_open);
            holder.envelope_status.setText("红包已领取");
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
            holder.envelope_content.setOnClickListener((view)->{
                if (mMessageMode == 1) {
                    if (isMessageSelect(info)) {
                        mSelectMessages.remove(info);
                    }else {
                        mSelectMessages.add(info);
                    }
                    notifyDataSetChanged();
                } else {
                    // In the unopened state a tap shows a progress dialog, posts message 1009
                    // carrying the envelope id (when a handler is set), and then requests the
                    // envelope detail.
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
        holder.envelope_title.setText("零钱红包");
        Drawable iconDrawable = IMUIHelper.getDrawable(context, R.drawable.message_icon_envelope);
        // Compound drawables need explicit bounds before setCompoundDrawables, otherwise nothing
        // is drawn.
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        holder.envelope_title.setCompoundDrawables(iconDrawable, null, null, null);
        holder.envelope_title.setCompoundDrawablePadding(CommonUtil.dip2px(5, context));
        holder.envelope_content.setOnLongClickListener((view)->{
            if (mMessageMode == 0) {
                mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
            }
            return false;
        });
        handlePortraitClick(holder, info);
    }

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
            return false;
        });
        handlePortraitClick(holder, info);
    }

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


        Glide.with(context).load(info.getMsgInfo().msg_content.image_msg.image_url)
                .apply(new RequestOptions()
                        .transform(new MultiTransformation( new CenterCrop(), new RoundedCornersTransformation(CommonUtil.dip2px(10,context),0) ,new BlurTransformation()))).into(holder.message_layout);

        // Press and hold: ACTION_DOWN arms the flag and schedules a check 500 ms later. If the
        // flag is still set then, message 45 with the row's info is sent. Any other event on the
        // image clears the flag and cancels the send.
        holder.message_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // mIsBurnTouch is one adapter-wide flag, so only one hold can be pending
                    // across all rows at a time.
                    if (!mIsBurnTouch) {
                        mIsBurnTouch = true;
                        Handler handler = mHandler;
                        if (handler != null) {
                            handler.postDelayed(() -> {
                                        if (mIsBurnTouch) {
                                            Message msg = handler.obtainMessage();
                                            msg.what = 45;
                                            msg.obj = info;
                                            handler.sendMessage(msg);
                                            mIsBurnTouch = false;
                                        }
                                    }
                                    , 500);
                        }

                    }
                } else {
                    mIsBurnTouch = false;
                }
                return false;
            }
        });
        // Any ACTION_UP on the row clears the hold and sends message 47 with the row's info. This
        // fires whether or not message 45 was sent.
        holder.convertView.setOnTouchListener((view,event)->{
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mIsBurnTouch = false;
                Handler handler = mHandler;
                Message msg = handler.obtainMessage();
                msg.what = 47;
                msg.obj = info;
                handler.sendMessage(msg);
            }
           return  false;
        });
        handlePortraitClick(holder, info);
    }

    /**
     * Receives the 45, 47 and 1009 messages and the delayed Linkify updates. Callbacks run on the
     * thread that owns its looper.
     */
    private Handler mHandler;
    private RecyclerViewLongClickListener<MessagesInfo> mMessagesInfoRecyclerViewLongClickListener;

    /**
     * 0 = normal mode, 1 = multi-select mode. Listeners check it at tap time, not at bind time.
     */
    private int mMessageMode = 0;
    private ArrayList<MessagesInfo> mSelectMessages = new ArrayList<MessagesInfo>();
 
}
