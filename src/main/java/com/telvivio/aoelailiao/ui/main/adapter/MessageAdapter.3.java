package com.telvivio.aoelailiao.ui.main.adapter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.TimeTileMessage;
import com.telvivio.aoelailiao.protobuf.ReplaceMsgInfo;
import com.telvivio.aoelailiao.protobuf.UserOperateEventDescInfo;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.ServerMessageHolder;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.ServerReplaceMessageHolder;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.TimeTitleMessageHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;
import com.telvivio.swapshop.library.log.Log;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import java.util.ArrayList;

/**
 * Binds chat rows by integer view type. Each branch casts the holder to one concrete class, so the
 * holder built for a type must match the cast here, or the bind fails inside the catch below.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity context = null;

    /**
     * Holds mixed entries. Type 0 rows are TimeTileMessage time separators; every other type is
     * read as MessagesInfo.
     */
    private ArrayList<Object> messageList = new ArrayList<>();

    /**
     * Every bubble holder below follows the same steps: inflate a side-specific layout, add it
     * into the base holder's mMessageLayout, then look up its child views.
     */
    public class OtherPositionHolder extends PositionHolder {

        public OtherPositionHolder(View convertView) {
            super(convertView);
            // Inflated with a null root, so the layout params on the XML root are dropped; the
            // explicit full-width, wrap-height params below replace them.
            View view = inflater.inflate(R.layout.other_position_message_item, null);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(view, layoutParams);
            // Must run after addView: the lookups start from the item root, which only contains
            // the bubble's views once they are attached.
            fillPositionMessageHolder(this, this.convertView);
        }
    }

    public class MyPositionHolder extends PositionHolder {

        public MyPositionHolder(View convertView) {
            super(convertView);
            View view = inflater.inflate(R.layout.mine_position_message_item, null);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(view, layoutParams);
            fillPositionMessageHolder(this, this.convertView);
        }
    }

    /**
     * Same inflate, attach, then look up order as the position holders; only the layout differs
     * between mine and other.
     */
    public class OtherVisitingCardHolder extends VisitingCardHolder {

        public OtherVisitingCardHolder(View convertView) {
            super(convertView);
            View view = inflater.inflate(R.layout.tt_other_visiting_card_message_item, null);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(view, layoutParams);
            fillVisitingCardMessageHolder(this, convertView);
        }
    }

    public class MineVisitingCardHolder extends VisitingCardHolder {

        public MineVisitingCardHolder(View convertView) {
            super(convertView);
            View view = inflater.inflate(R.layout.tt_mine_visiting_card_message_item, null);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(view, layoutParams);
            fillVisitingCardMessageHolder(this, convertView);
        }
    }

    public class OtherTransferHolder extends TransferHolder {

        public OtherTransferHolder(View convertView) {
            super(convertView);
            View view = inflater.inflate(R.layout.tt_other_transfer_message_item, null);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(view, layoutParams);
            fillTransferMessageHolder(this, convertView);
        }
    }

    public class MyTransferHolder extends TransferHolder {

        public MyTransferHolder(View convertView) {
            super(convertView);
            View view = inflater.inflate(R.layout.tt_mine_transfer_message_item, null);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(view, layoutParams);
            fillTransferMessageHolder(this, convertView);
        }
    }

    public class OtherEnvelopeHolder extends EnvelopeHolder {

        public OtherEnvelopeHolder(View convertView) {
            super(convertView);
            View view = inflater.inflate(R.layout.tt_other_envelope_message_item, null);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(view, layoutParams);
            fillEnvelopeMessageHolder(this, convertView);
        }
    }

    public class MineEnvelopeHolder extends EnvelopeHolder {

        public MineEnvelopeHolder(View convertView) {
            super(convertView);
            View view = inflater.inflate(R.layout.tt_mine_envelope_message_item, null);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(view, layoutParams);
            fillEnvelopeMessageHolder(this, convertView);
        }
    }

    public class OtherShareImageMessageHolder extends ShareImageMessageHolder {

        public OtherShareImageMessageHolder(View convertView) {
            super(convertView);
            View view = inflater.inflate(R.layout.tt_other_share_image_message_item, null);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mMessageLayout.addView(view, layoutParams);
            fillShareImageMessageHolder(this, convertView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // Any exception while binding, such as a failed cast or a null content field, is logged
        // and swallowed. The list keeps scrolling, but that row keeps whatever a recycled holder
        // last showed.
        try {
            int type = getItemViewType(position);
            // Mine and other variants mostly differ by 10 in the low range (1/11, 2/12, 3/13,
            // 4/14, 6/16, 7/17, 8/18). From 25 up they come in adjacent pairs instead, with no
            // fixed order of mine and other.
            if (type == 0) {
                TimeTitleMessageHolder holder = (TimeTitleMessageHolder) baseHolder;
                TimeTileMessage messagesInfo = (TimeTileMessage) messageList.get(position);
                // Shows the time as a relative description rather than a raw timestamp.
                holder.time_title.setText(DateUtil.getTimeDiffDesc(messagesInfo.getTime()));
            } else if (type == 21) {
                ServerMessageHolder holder = (ServerMessageHolder) baseHolder;
                MessagesInfo messagesInfo = (MessagesInfo) messageList.get(position);
                // Reads the plain string_content of the content info. A null content info throws,
                // which ends up in the catch.
                String msg_content = messagesInfo.getMsgContentInfo().string_content;
                holder.server_msg.setText(msg_content);
            } else if (type == 55) {
                ServerMessageHolder holder = (ServerMessageHolder) baseHolder;
                MessagesInfo messagesInfo = (MessagesInfo) messageList.get(position);
                // Text comes from clean_info, not from the top-level string_content.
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
                // Only operate_type 1 produces text; any other type sets an empty string. A null
                // info leaves the text view untouched.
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
                // System notify info is turned into spanned text that may contain clickable parts.
                ReplaceMsgInfo replaceMsgInfo = IMUIHelper.getShowReplaceInfo(messagesInfo.getMsgContentInfo().system_notify_info);
                CharSequence replaceSpanned = IMUIHelper.getReplaceMsgContent(replaceMsgInfo, context);
                serverReplaceMessageHolder.server_msg.setText(replaceSpanned);
                // Without LinkMovementMethod the clickable spans in the text would not react to
                // taps.
                serverReplaceMessageHolder.server_msg.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight keeps a tapped link from flashing a background color.
                serverReplaceMessageHolder.server_msg.setHighlightColor(0);
                // Clears any icon left on a recycled holder before the optional asynchronous load
                // below. Rows without an icon rely on this to stay blank.
                serverReplaceMessageHolder.server_msg.setCompoundDrawables(null, null, null, null);
                // drawable_direction 0 means no icon. An icon is only requested when a direction
                // and a URL are both present.
                if (!CommonUtil.equal(messagesInfo.getMsgContentInfo().system_notify_info.drawable_direction, 0)
                        && !TextUtils.isEmpty(messagesInfo.getMsgContentInfo().system_notify_info.drawable_url)) {
                    // Loads as a Bitmap so it can be wrapped in a BitmapDrawable and placed beside
                    // the text. The callback runs later, after this bind has returned.
                    Glide.with(context).asBitmap()
                            .load(messagesInfo.getMsgContentInfo().system_notify_info.drawable_url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    // The 5dp gap is only applied once an icon actually arrives.
                                    serverReplaceMessageHolder.server_msg.setCompoundDrawablePadding(CommonUtil.dip2px(5, context));
                                    Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                    // 这一步必须要做,否则不会显示.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    // setCompoundDrawables takes (left, top, right, bottom). So
                                    // direction 1 means top, 2 left, 3 bottom and 4 right. Any
                                    // other nonzero value sets the padding but places no icon.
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
                // Replace messages reuse the plain text holders and fill them through
                // handleReplaceMessage.
                handleReplaceMessage((OtherTextMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), position);
            } else if (type == 25) {
                handleReplaceMessage((MyTextMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), position);
            } else if (type == 30) {
                // At-mentions also reuse the plain text holders.
                handleAtMessage((OtherTextMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), position);
            } else if (type == 29) {
                handleAtMessage((MyTextMessageHolder) baseHolder, (MessagesInfo) messageList.get(position), position);
            } else if (type == 28) {
                // Types 27/28 and the final else show a fixed "unsupported message type" text
                // instead of the content, keeping avatar, name and selection state.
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
                // Revoke notices read their text from revoke_info. A missing revoke_info throws
                // into the catch.
                ServerMessageHolder holder = (ServerMessageHolder) baseHolder;
                MessagesInfo messagesInfo = (MessagesInfo) messageList.get(position);
                String msg_content = messagesInfo.getMsgContentInfo().revoke_info.string_content;
                holder.server_msg.setText(msg_content);
            } else if (type == 33) {
                // Video call rows: the flag is true on the mine side and false on the other side.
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
                // Position messages use the position holders defined above, 39 for the other side
                // and 38 for mine.
                handlePositionMessage((OtherPositionHolder) baseHolder, (MessagesInfo) messageList.get(position), position);
            } else if (type == 38) {
                handlePositionMessage((MyPositionHolder) baseHolder, (MessagesInfo) messageList.get(position), position);
            } else if (type == 40) {
                handleVisitingCardMessage((OtherVisitingCardHolder) baseHolder, (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 41) {
                handleVisitingCardMessage((MineVisitingCardHolder) baseHolder, (MessagesInfo) messageList.get(position), false, position);
            } else if (type == 42) {
                // Transfer and envelope rows pass true for the mine side, false for the other
                // side.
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
                // Apply messages are drawn in the server-notice holder rather than a bubble.
                handleApplyMessage((ServerMessageHolder) baseHolder,
                        (MessagesInfo) messageList.get(position), position);

            } else if (type == 48) {
                // Forward and invite-group rows come in mine/other pairs: 48/47 and 50/49.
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
                // Video messages take the mine flag last, after the position, unlike most handlers
                // here.
                handleVideoMessage((OtherVideoMessageHolder) baseHolder,
                        (MessagesInfo) messageList.get(position), position, false);
            } else if (type == 53) {
                handleVideoMessage((MyVideoMessageHolder) baseHolder,
                        (MessagesInfo) messageList.get(position), position, true);
            } else {
                // Every unlisted type lands here and is cast to OtherTextMessageHolder, so unknown
                // types must be given that holder when created.
                OtherTextMessageHolder holder = (OtherTextMessageHolder) baseHolder;
                MessagesInfo messagesInfo = (MessagesInfo) messageList.get(position);
                setMessageAvator(messagesInfo, holder, context);
                setName(holder, messagesInfo);
                setSelectStatus(messagesInfo, holder);
                holder.message_content.setText("新消息类型暂不支持查看");
            }
        } catch (Exception e) {
            Log.e(e.toString());
        }
    }



}
