package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewLongClickListener;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberListInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 最近会话界面的代码
 */
public class RecentContactAdapter extends ScrollNotDownloadImageRecycleViewAdapter<RecentContact> {

    private RecyclerViewLongClickListener<RecentContact> mRecyclerViewLongClickListener;

    /**
     * Pinned contacts are shown ahead of adapterItems. Positions 0 to size-1 are pinned, and each
     * later position p maps to adapterItems at p - size.
     */
    private List<RecentContact> mSetTopRecent;

    /**
     * Types 3 and 4 share one layout and differ only in background. Types 1 and 2 inflate separate
     * layouts with nothing bound.
     */
    public static final int RECENT_CONTACT_TYPE_SET_TOP_TITLE = 1;

    public static final int RECENT_CONTACT_TYPE_SET_TOP_END = 2;

    public static final int RECENT_CONTACT_TYPE_SET_TOP_ITEM = 3;

    public static final int RECENT_CONTACT_TYPE_ITEM = 4;

    public void setRecyclerViewLongClickListener(RecyclerViewLongClickListener<RecentContact> recyclerViewLongClickListener) {
        mRecyclerViewLongClickListener = recyclerViewLongClickListener;
    }

    public void setSetTopRecent(List<RecentContact> setTopRecent) {
        mSetTopRecent = setTopRecent;
    }

    public RecentContactAdapter(RecyclerView listView, Context context) {
        super(listView, context);
    }

    /**
     * The count is pinned plus regular rows, for example 2 pinned and 5 regular give 7. With no
     * pinned rows it defers to the base count.
     */
    @Override
    public int getItemCount() {
        if (mSetTopRecent != null && !mSetTopRecent.isEmpty()) { // 说明有置顶
            if (adapterItems != null) {
                return mSetTopRecent.size() + adapterItems.size();
            }
            return mSetTopRecent.size();
        } else { // 没有置顶
            return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 pinned, positions 0 and 1 are pinned, and position 2 is adapterItems[0].
        if (mSetTopRecent != null && !mSetTopRecent.isEmpty() && position < mSetTopRecent.size()) {// 说明有置顶
            return RECENT_CONTACT_TYPE_SET_TOP_ITEM;
        } else {// 非置顶
            return RECENT_CONTACT_TYPE_ITEM;
        }
    }

    /**
     * This does a linear scan and refreshes only the first row whose id and type both match. A
     * contact in both lists refreshes only its pinned row.
     */
    public void updateRecentContact(int contactType, int contactId) {
        for (int i = 0; i < getItemCount(); i++) {
            int viewType = getItemViewType(i);
            if (viewType == RECENT_CONTACT_TYPE_SET_TOP_ITEM) {
                RecentContact recentContact = mSetTopRecent.get(i);
                if (recentContact.getContactId() == contactId && recentContact.getRecentContactType() == contactType) {
                    notifyItemChanged(i);
                    break;
                }
            } else if (viewType == RECENT_CONTACT_TYPE_ITEM) {
                RecentContact recentContact = null;
                if (mSetTopRecent != null && !mSetTopRecent.isEmpty()) {
                    // The same offset as onBindViewHolder, so the index found here is the adapter
                    // position that gets notified.
                    recentContact = adapterItems.get(i - mSetTopRecent.size());
                } else {
                    recentContact = adapterItems.get(i);
                }
                if (recentContact.getContactId() == contactId && recentContact.getRecentContactType() == contactType) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == RECENT_CONTACT_TYPE_ITEM) {
            return new RecentContactHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.tt_item_recent_contact, parent, false));
        } else if (viewType == RECENT_CONTACT_TYPE_SET_TOP_ITEM) {
            return new RecentContactHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.tt_item_recent_contact, parent, false));
        } else if (viewType == RECENT_CONTACT_TYPE_SET_TOP_TITLE) {
            return new BaseRecyclerViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_recent_contact_set_top_title, parent, false));
        } else if (viewType == RECENT_CONTACT_TYPE_SET_TOP_END) {
            return new BaseRecyclerViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_recent_contact_set_top_end, parent, false));
        }
        // An unknown view type gets no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == RECENT_CONTACT_TYPE_SET_TOP_TITLE) {

        } else if (viewType == RECENT_CONTACT_TYPE_SET_TOP_END) {

        } else if (viewType == RECENT_CONTACT_TYPE_SET_TOP_ITEM) {// 置顶
            RecentContactHolder recentContactHolder = (RecentContactHolder) viewHolder;
            final RecentContact recentContact = mSetTopRecent.get(position);
            initRecentContactHolder(recentContact, recentContactHolder, position);
            // Pinned rows get a flat colour and regular rows a pressed-state drawable. Both are
            // set on every bind so a reused holder does not keep the other look.
            recentContactHolder.convertView.setBackgroundColor(IMUIHelper.getColor(mContext, R.color.white_c11));
        } else if (viewType == RECENT_CONTACT_TYPE_ITEM) {// 非置顶
            RecentContactHolder recentContactHolder = (RecentContactHolder) viewHolder;
            final RecentContact recentContact;
            if (mSetTopRecent != null && !mSetTopRecent.isEmpty()) {
                recentContact = adapterItems.get(position - mSetTopRecent.size());
            } else {
                recentContact = adapterItems.get(position);
            }
            initRecentContactHolder(recentContact, recentContactHolder, position);
            recentContactHolder.convertView.setBackgroundResource(R.drawable.tt_white_press_bg);
        }
    }

    /**
     * All status icons are hidden first and the badge background reset. The type branches below
     * only turn things on, so recycled rows start from a known state.
     */
    private void initRecentContactHolder(final RecentContact recentContact, RecentContactHolder recentContactHolder, final int position) {
        recentContactHolder.mRecentContactContent.setText(recentContact.getLastMessageContent());
        recentContactHolder.mRecentContactTime.setText(DateUtil.getMsgNoticeDisplay(DateUtil.getDate(recentContact.getLastMessageTime())));
        if (recentContact.getUnreadCnt() == 0) {
            recentContactHolder.mRecentContactNotify.setVisibility(View.GONE);
        } else {
            recentContactHolder.mRecentContactNotify.setVisibility(View.VISIBLE);
            int unreadCnt = recentContact.getUnreadCnt();
            // The badge is capped: 150 shows "99+", and 99 shows "99".
            String unReadCntStr = unreadCnt > 99 ? "99+" : Integer.toString(unreadCnt);
            recentContactHolder.mRecentContactNotify.setText(unReadCntStr);
        }
        recentContactHolder.mRecentContactNotify.setBackgroundResource(R.drawable.tt_count_tips_bg);
        recentContactHolder.mSetMuteStatus.setVisibility(View.GONE);
        recentContactHolder.mReadBurnStatus.setVisibility(View.GONE);
        recentContactHolder.mRecentContactAt.setVisibility(View.GONE);
        recentContactHolder.mSecretStatus.setVisibility(View.GONE);
        // Type 0 is single chat and 1 is group chat. Other types fall through, and only type 5 is
        // handled below.
        if (recentContact.getRecentContactType() == 0) {// 单聊
            recentContactHolder.mRecentContactNotify.setBackgroundResource(R.drawable.recent_user_unread_bg);
            UserInfo userInfo = UserCache.getInstance().getUserInfo(recentContact.getContactId());
            // A pending @-mention replaces the last-message text with the mention label.
            if (UserCache.getInstance().getUserAtNotify(recentContact.getContactId()) != 0) {
                recentContactHolder.mRecentContactAt.setVisibility(View.VISIBLE);
                recentContactHolder.mRecentContactAt.setText("@[有提到你的消息]");
                recentContactHolder.mRecentContactContent.setText("");
            }
            if (userInfo != null) {
                ImageLoadManager.getInstant().displayHeadImageView(mContext, recentContactHolder.mRecentContactIcon, userInfo.icon,
                        R.drawable.tt_default_user, new RoundedCornersTransformation(CommonUtil.dip2px(5, mContext), 0));
                recentContactHolder.mRecentContactName.setText(IMUIHelper.getUserShowName(userInfo, ""));
                if (userInfo.user_attach_info != null && CommonUtil.equal(userInfo.user_attach_info.destory_readed, 1)) {
                    recentContactHolder.mReadBurnStatus.setVisibility(View.VISIBLE);
                }
                if (userInfo.user_attach_info != null && CommonUtil.equal(userInfo.user_attach_info.msg_mute, 1)) {
                    recentContactHolder.mSetMuteStatus.setVisibility(View.VISIBLE);
                    // The muted badge background is set after the per-type one, so mute wins.
                    recentContactHolder.mRecentContactNotify.setBackgroundResource(R.drawable.tt_mute_count_tips_bg);
                }
            } else {
                recentContactHolder.mRecentContactName.setText("");
                recentContactHolder.mRecentContactIcon.setImageResource(R.drawable.tt_default_user);
            }
        } else if (recentContact.getRecentContactType() == 1) {// 群聊
            recentContactHolder.mRecentContactNotify.setBackgroundResource(R.drawable.recent_group_unread_bg);
            GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(recentContact.getContactId());
            if (UserCache.getInstance().getGroupAtNotify(recentContact.getContactId()) != 0) {
                recentContactHolder.mRecentContactAt.setVisibility(View.VISIBLE);
                recentContactHolder.mRecentContactAt.setText("@[有提到你的消息]");
                recentContactHolder.mRecentContactContent.setText("");
            }
            if (groupInfo != null) {
                // An encrypted group shows the first member who is not the logged-in user. otherId
                // staying 0 means no such member, and the default group icon is used.
                if (CommonUtil.equal(groupInfo.is_encrypt, 1)) {
                    GroupMemberListInfo groupMemberListInfo = groupInfo.group_member_lists;
                    if (groupMemberListInfo != null && groupMemberListInfo.member_user_infos != null && !groupMemberListInfo.member_user_infos.isEmpty()) {
                        int otherId = 0;
                        for (GroupMemberUserInfo user : groupMemberListInfo.member_user_infos) {
                            if (!CommonUtil.equal(user.member_uid, UserCache.getInstance().getLoginUserId())) {
                                otherId = user.member_uid;
                                break;
                            }
                        }
                        if (otherId == 0) {
                            recentContactHolder.mRecentContactName.setText("");
                            recentContactHolder.mRecentContactIcon.setImageResource(R.drawable.tt_default_group);
                        } else {
                            UserInfo userInfo = UserCache.getInstance().getUserInfo(otherId);
                            recentContactHolder.mRecentContactName.setText(IMUIHelper.getUserName(userInfo));
                            ImageLoadManager.getInstant().displayHeadImageView(mContext, recentContactHolder.mRecentContactIcon, userInfo.icon,
                                    0, false);
                        }
                    } else {
                        recentContactHolder.mRecentContactName.setText("");
                        recentContactHolder.mRecentContactIcon.setImageResource(R.drawable.tt_default_group);
                    }
                    // The secret marker shows for every encrypted group, whether or not another
                    // member was found.
                    recentContactHolder.mSecretStatus.setVisibility(View.VISIBLE);
                } else {
                    ImageLoadManager.getInstant().displayHeadImageView(mContext, recentContactHolder.mRecentContactIcon, groupInfo.group_icon,
                            R.drawable.tt_default_group, new RoundedCornersTransformation(CommonUtil.dip2px(5, mContext), 0));
                    recentContactHolder.mRecentContactName.setText(IMUIHelper.getGroupShowName(groupInfo, ""));
                }
                if (groupInfo.group_attach_info != null && CommonUtil.equal(groupInfo.group_attach_info.group_destory_readed, 1)) {
                    recentContactHolder.mReadBurnStatus.setVisibility(View.VISIBLE);
                }
                if (groupInfo.group_attach_info != null && CommonUtil.equal(groupInfo.group_attach_info.group_msg_mute, 1)) {
                    recentContactHolder.mSetMuteStatus.setVisibility(View.VISIBLE);
                    recentContactHolder.mRecentContactNotify.setBackgroundResource(R.drawable.tt_mute_count_tips_bg);
                }
            } else {
                recentContactHolder.mRecentContactName.setText("");
                recentContactHolder.mRecentContactIcon.setImageResource(R.drawable.tt_default_group);
            }
        } else if (recentContact.getRecentContactType() == 5) {
            UserInfo userInfo = UserCache.getInstance().getUserInfo(recentContact.getContactId());
            if (userInfo != null) {
                // This branch passes the scroll state to the loader, unlike the chat branches
                // above.
                ImageLoadManager.getInstant().displayHeadImageView(mContext, recentContactHolder.mRecentContactIcon, userInfo.icon,
                        0, isScrolling());
                recentContactHolder.mRecentContactName.setText(IMUIHelper.getUserShowName(userInfo, ""));
                if (userInfo.user_attach_info != null && CommonUtil.equal(userInfo.user_attach_info.destory_readed, 1)) {
                    recentContactHolder.mReadBurnStatus.setVisibility(View.VISIBLE);
                }
                if (userInfo.user_attach_info != null && CommonUtil.equal(userInfo.user_attach_info.msg_mute, 1)) {
                    recentContactHolder.mSetMuteStatus.setVisibility(View.VISIBLE);
                    recentContactHolder.mRecentContactNotify.setBackgroundResource(R.drawable.tt_mute_count_tips_bg);
                }
            } else {
                recentContactHolder.mRecentContactName.setText("");
                recentContactHolder.mRecentContactIcon.setImageResource(R.drawable.tt_default_user);
            }
        }
        // The tap opens the chat by contact id and type.
        recentContactHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMUIHelper.jumpToMessage(mContext, recentContact.getContactId(), recentContact.getRecentContactType());
            }
        });
        recentContactHolder.convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The long-click listener must be set before any long press. Returning true
                // consumes the press, so Android does not also deliver the click on release.
                mRecyclerViewLongClickListener.onLongClickListener(recentContact, position);
                return true;
            }
        });
    }

    /**
     * The result is an index into adapterItems, not an adapter position, so pinned rows are not
     * added. It returns 0 both when row 0 is unread and when nothing is unread.
     */
    public int getFirstUnreadIndex() {
        for (int i = 0; i < adapterItems.size(); i++) {
            if (adapterItems.get(i).getUnreadCnt() > 0) {
                return i;
            }
        }
        return 0;
    }

    public static final class RecentContactHolder extends BaseRecyclerViewHolder {
        public ImageView mRecentContactIcon;
        public EmojiconTextView mRecentContactName;
        public EmojiconTextView mRecentContactContent;
        public EmojiconTextView mRecentContactTime;
        public EmojiconTextView mRecentContactNotify;
        public ImageView mReadBurnStatus;
        public ImageView mSecretStatus;
        public ImageView mSetMuteStatus;
        public TextView mRecentContactAt;

        public RecentContactHolder(View convertView) {
            super(convertView);
            mRecentContactIcon = (ImageView) convertView.findViewById(R.id.recent_contact_icon);
            mRecentContactName = (EmojiconTextView) convertView.findViewById(R.id.recent_contact_name);
            mRecentContactContent = (EmojiconTextView) convertView.findViewById(R.id.recent_contact_content);
            mRecentContactTime = (EmojiconTextView) convertView.findViewById(R.id.recent_contact_time);
            mRecentContactNotify = (EmojiconTextView) convertView.findViewById(R.id.recent_contact_notify);
            mReadBurnStatus = (ImageView) convertView.findViewById(R.id.recent_contact_read_burn);
            mSecretStatus = (ImageView) convertView.findViewById(R.id.recent_contact_secret);
            mSetMuteStatus = (ImageView) convertView.findViewById(R.id.recent_contact_set_mute);
            mRecentContactAt = (TextView) convertView.findViewById(R.id.recent_contact_at);
        }
    }
}
