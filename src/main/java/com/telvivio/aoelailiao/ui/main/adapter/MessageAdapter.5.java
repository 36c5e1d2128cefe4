package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewLongClickListener;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.GpsMsgInfo;
import com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice;
import com.telvivio.aoelailiao.protobuf.ReplaceMsgInfo;
import com.telvivio.aoelailiao.protobuf.VisitingCard;
import com.telvivio.aoelailiao.ui.main.PreviewLocationActivity;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.MessageHolderBase;
import com.telvivio.aoelailiao.ui.main.adapter.messageHolder.ServerMessageHolder;
import com.telvivio.aoelailiao.ui.main.view.MGProgressbar;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.ui.utils.MessageClickableSpan;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;
import com.bumptech.glide.Glide;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

// Adapter that shows chat messages.
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity context = null;
    private RecyclerViewLongClickListener<MessagesInfo> mMessagesInfoRecyclerViewLongClickListener;
    private int mMessageMode = 0;

    /**
     * Binds a replace message. Avatar, name and selection state are set first, then the text built
     * from the replace info inside system_notify_info. Null holder or info leaves the row
     * untouched.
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
        // Without LinkMovementMethod the clickable spans in the replace text would not receive
        // taps.
        holder.message_content.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a tapped link from painting a coloured background.
        holder.message_content.setHighlightColor(0x00000000);
        holder.message_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long presses reach the listener only while mMessageMode is 0; in any other mode
                // they are ignored.
                if (mMessageMode == 0) {
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
                }
                // Returning false leaves the long press unconsumed, so the view handles the event
                // as if no listener had taken it.
                return false;
            }
        });
    }

    /**
     * Binds an @ message. Unlike the replace handler, it also reflects the send status: 5 shows
     * the retry icon, 102 shows the spinner, and anything else hides both.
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
            holder.messageFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mMessageMode == 0) {
                        // The item is switched to the sending status 102 before sendMessage, so
                        // the row shows the spinner instead of the retry icon. Retry works only in
                        // mode 0.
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
     * Holder shared by the replace and @ handlers, which write their text into message_content.
     */
    static class TextMessageHolder extends MessageHolderBase {
        EmojiconTextView message_content;

        public TextMessageHolder(View convertView) {
            super(convertView);
        }


    }

    /**
     * 申请
     */
    private void handleApplyMessage(final ServerMessageHolder holder, final MessagesInfo info, final int position) {
        if (holder == null || info == null) {
            return;
        }
        NewFriendsApplyNotice new_friends_apply_notice = info.getMsgContentInfo().new_friends_apply_notice;
        if (new_friends_apply_notice == null) {
            return;
        }
        // The stored apply record, when one exists, supplies the type, state and end time. The
        // notice in the message is only the fallback, while the name and link targets always come
        // from the notice.
        NewFriendsApplyNotice applyInfo = UserDbManager.getInstant().getApplyInfo(new_friends_apply_notice.apply_id, new_friends_apply_notice.apply_type);
        if (applyInfo == null) {
            applyInfo = new_friends_apply_notice;
        }
        Drawable lockDrawable = IMUIHelper.getDrawable(context, R.drawable.message_icon_group_apply);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        lockDrawable.setBounds(0, 0, lockDrawable.getMinimumWidth(), lockDrawable.getMinimumHeight());
        holder.server_msg.setCompoundDrawables(lockDrawable, null, null, null);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The quotes belong to the linked span. A null nick_name shows up as the text "null"
        // through string concatenation.
        String name = "\"" + new_friends_apply_notice.nick_name + "\"";
        SpannableString nameSp = new SpannableString(name);
        // EXCLUSIVE_EXCLUSIVE keeps the status text appended after the name from joining the name
        // link.
        nameSp.setSpan(new MessageClickableSpan("aoelailiao://platformapi/userInfo?uid=" + new_friends_apply_notice.uid, IMUIHelper.getColor(context,R.color.apply_message_color), context),
                0, nameSp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(nameSp);
        // Viewers not listed in admin_uids see only the status. Listed viewers get the confirm
        // link, and so does every viewer when admin_uids is null, because that case falls to the
        // else branch.
        if (new_friends_apply_notice.admin_uids != null && !new_friends_apply_notice.admin_uids.contains(UserCache.getInstance().getLoginUserId())) {
            // Only apply type 2 adds text. For any other type, or a state outside 1 to 4, the row
            // shows just the quoted name.
            if (CommonUtil.equal(applyInfo.apply_type, 2)) {
                if (CommonUtil.equal(applyInfo.apply_state, 1)) {
                    // State 1 past its end_time reads the same as state 4.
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
            if (CommonUtil.equal(applyInfo.apply_type, 2)) {
                if (CommonUtil.equal(applyInfo.apply_state, 1)) {
                    if (DateUtil.isActivity(applyInfo.end_time)) {
                        stringBuilder.append("申请加入群聊");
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

        holder.server_msg.setText(stringBuilder);
        holder.server_msg.setMovementMethod(LinkMovementMethod.getInstance());
        // 高亮色设置成透明
        holder.server_msg.setHighlightColor(0x00000000);
    }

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

    /**
     * Base holder fields are bound first, then the share-image views by id. The progress bar is
     * set to hide its text.
     */
    private void fillShareImageMessageHolder(ShareImageMessageHolder holder, View convertView) {
        fillBaseMessageHolder(holder, convertView);
        holder.message_layout = convertView.findViewById(R.id.message_layout);
        holder.message_image = (ImageView) convertView.findViewById(R.id.message_image);
        holder.image_progress = (MGProgressbar) convertView.findViewById(R.id.tt_image_progress);
        holder.image_progress.setShowText(false);
        holder.mAppIcon = (ImageView) convertView.findViewById(R.id.app_icon);
        holder.mAppName = (TextView) convertView.findViewById(R.id.app_name);
    }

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

    /**
     * The envelope container reuses the R.id.message_layout id that the share-image layout also
     * uses.
     */
    private void fillEnvelopeMessageHolder(EnvelopeHolder holder, View convertView) {
        fillBaseMessageHolder(holder, convertView);
        holder.envelope_content = (LinearLayout) convertView.findViewById(R.id.message_layout);
        holder.envelope_icon = (ImageView) convertView.findViewById(R.id.envelope_icon);
        holder.envelope_notice = (TextView) convertView.findViewById(R.id.envelope_notice);
        holder.envelope_status = (TextView) convertView.findViewById(R.id.envelope_status);
        holder.envelope_title = (TextView) convertView.findViewById(R.id.envelope_title);
    }

    static class PositionHolder extends MessageHolderBase {
        public ImageView mPositionImage;
        public TextView mPositionDes;
        public TextView mPositionName;
        public LinearLayout mMessageContent;

        public PositionHolder(View convertView) {
            super(convertView);
        }
    }

    /**
     * Binds a location message. Tapping opens the location preview, and a long press follows the
     * same mode-0 rule as the text messages.
     */
    private void handlePositionMessage(final PositionHolder holder, final MessagesInfo info, final int position) {
        if (holder == null || info == null) {
            return;
        }
        setMessageAvator(info, holder, context);
        setName(holder, info);
        setSelectStatus(info, holder);

        final GpsMsgInfo gps_msg_info = info.getMsgContentInfo().gps_msg_info;
        holder.mPositionDes.setText(gps_msg_info.position_detail);
        holder.mPositionName.setText(gps_msg_info.position_name);

        // Only the bottom corners are rounded, with a 10dp radius converted to pixels and a margin
        // of 0.
        ImageLoadManager.getInstant().loadBitmap(context,gps_msg_info.map_url,
                0,holder.mPositionImage,
                new RoundedCornersTransformation(CommonUtil.dip2px(10f,context),0, RoundedCornersTransformation.CornerType.BOTTOM));
        holder.mMessageContent.setOnClickListener(v -> {
            Intent intent = new Intent(context, PreviewLocationActivity.class);
            // This key has to match the one PreviewLocationActivity reads the location from.
            intent.putExtra("gps_msg_info", gps_msg_info);
            context.startActivity(intent);
        });
        holder.mMessageContent.setOnLongClickListener(v -> {
            if (mMessageMode == 0) {
                mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(info, position);
            }
            return false;
        });
        // The menu anchor is taken at bind time and captured, so the retry handler uses the view
        // from this binding.
        final View baseViewForMenu = getBaseViewForMenu(holder, info);
        int messageStatus = info.getStatus();
        if (messageStatus == 5) { // 发送失败
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.VISIBLE);
            holder.messageFailed.setOnClickListener(v -> {
                if (mMessageMode == 0) {
                    updateItemState(info.getMsgId(), 102);
                    MessageInfoManager.getInstant().sendMessage(info);
                    // After a retry, location messages also reopen the menu when getMenuType
                    // returns a positive value. The other handlers only resend.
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

    public static class VisitingCardHolder extends MessageHolderBase {
        public ImageView mUserIcon;
        public TextView mUserName;
        public TextView mCardType;

        public VisitingCardHolder(View convertView) {
            super(convertView);
        }
    }

    /**
     * Binds a visiting card message: avatar, name, selection, send status, then the card contents.
     */
    private void handleVisitingCardMessage(final VisitingCardHolder visitingCardHolder,
                                           final MessagesInfo messagesInfo, boolean b, final int position) {
        if (visitingCardHolder == null || messagesInfo == null) {
            return;
        }
        setMessageAvator(messagesInfo, visitingCardHolder, context);
        setName(visitingCardHolder, messagesInfo);
        setSelectStatus(messagesInfo, visitingCardHolder);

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
        VisitingCard card = messagesInfo.getMsgContentInfo().visiting_card;
        // With no card, the icon, texts and click listener stay as the recycled holder last showed
        // them.
        if (card != null) {
            Glide.with(context).load(card.icon).into(visitingCardHolder.mUserIcon);
            visitingCardHolder.mUserName.setText(card.name);
            visitingCardHolder.mCardType.setText(card.show_content);
            visitingCardHolder.convertView.setOnClickListener(v -> {
                // Only cards of type 0 open the user page; taps on other types do nothing.
                if (CommonUtil.equal(card.type, 0)) {
                    IMUIHelper.jumpToUserInfo(context, card.uid, 3);
                }
            });
        }
    }
}
