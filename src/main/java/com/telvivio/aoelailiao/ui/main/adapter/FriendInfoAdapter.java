/*
 * Shows a contact list in a RecyclerView as one header row, one row per friend and a footer row
 * with the friend count. getItemCount and getItemViewType map adapter positions onto the inherited
 * adapterItems list, shifted by one for the header. onCreateViewHolder and onBindViewHolder then
 * pick the matching holder for each type. The header wires five entry points that each start an
 * activity, and it shows a badge from UserCache's count of applications not yet dealt with. Friend
 * rows are grouped by the first letter of each entry's pinyin, so each letter heading appears only
 * once when adapterItems is ordered by pinyin.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.entity.PinyinInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.label.UserLabelActivity;
import com.telvivio.aoelailiao.ui.main.AddFriendActivity;
import com.telvivio.aoelailiao.ui.main.GroupListActivity;
import com.telvivio.aoelailiao.ui.main.PhoneContactActivity;
import com.telvivio.aoelailiao.ui.main.SearchContactActivity;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.main.view.SearchView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FriendInfoAdapter extends ScrollNotDownloadImageRecycleViewAdapter<PinyinInfo<UserInfo>> {

    /**
     * View-type ids returned by getItemViewType. GroupInfoAdapter declares its own constants with
     * the same values 1 and 2 for its rows and footer.
     */
    public static final int FRIEND_HEADER_ADD = 0;
    public static final int FRIEND_INFO = 1;
    public static final int FRIEND_COUNT = 2;

    public FriendInfoAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates the layout for one of the three types and wraps it in its holder;
        // any other viewType gets null.
        if (viewType == FRIEND_INFO) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.tt_item_user, parent, false);
            return new FriendInfoHolder(view);
        } else if (viewType == FRIEND_HEADER_ADD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.tt_item_user_add, parent, false);
            return new FriendAddHolder(view);
        } else if (viewType == FRIEND_COUNT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.tt_item_friend_count, parent, false);
            return new FriendCountHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With n friends, position 0 is the header, positions 1 to n show adapterItems[position -
        // 1], and position n + 1 is the footer. For n = 3 that gives positions 0 to 4, with the
        // footer at 4.
        if (position == 0) {
            FriendAddHolder friendAddHolder = (FriendAddHolder) holder;
            // The header's icons, labels and listeners are set again on every bind. Each listener
            // only starts its activity from mContext, with no extras.
            friendAddHolder.mAddUserIcon.setImageResource(R.drawable.icon_add_friend);
            friendAddHolder.mAddUserNickname.setText("添加好友/群");
            friendAddHolder.mAddUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddFriendActivity.class);
                    mContext.startActivity(intent);
                }
            });

            // group
            friendAddHolder.mGroupIcon.setImageResource(R.drawable.icon_group_list);
            friendAddHolder.mGroupName.setText("已保存的群聊列表");
            friendAddHolder.mGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GroupListActivity.class);
                    mContext.startActivity(intent);
                }
            });

            // phone
            friendAddHolder.mPhoneContactIcon.setImageResource(R.drawable.icon_phone_contact);
            friendAddHolder.mPhoneContactName.setText("手机通讯录匹配");
            friendAddHolder.mPhoneContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhoneContactActivity.class);
                    mContext.startActivity(intent);
                }
            });

            // search
            friendAddHolder.mSearchView.setSearchFriendContent("搜索相关联系人");
            friendAddHolder.mSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SearchContactActivity.class);
                    mContext.startActivity(intent);
                }
            });

            // label
            friendAddHolder.mLabelIcon.setImageResource(R.drawable.ic_contact_label);
            friendAddHolder.mLabelName.setText("保存的标签");
            friendAddHolder.mLabel.setOnClickListener(view -> {
                mContext.startActivity(new Intent(mContext, UserLabelActivity.class));
            });

            // A count of 0 hides the badge, and 1 to 99 is shown as the number. Anything above 99
            // is capped, so 150 appears as 99+.
            int apply_not_deal = UserCache.getInstance().getApplyNotDealCount();
            if (apply_not_deal == 0) {
                friendAddHolder.mAddUserCount.setVisibility(View.GONE);
            } else {
                friendAddHolder.mAddUserCount.setVisibility(View.VISIBLE);
                String count = "";
                if (apply_not_deal > 99) {
                    count = "99+";
                } else {
                    count = Integer.toString(apply_not_deal);
                }
                friendAddHolder.mAddUserCount.setText(count);
            }

        } else if (position > 0 && position <= adapterItems.size()) {
            FriendInfoHolder friendInfoHolder = (FriendInfoHolder) holder;
            // The minus one skips the header, so position 1 reads adapterItems[0].
            PinyinInfo<UserInfo> pinyinInfo = adapterItems.get(position - 1);
            final UserInfo userInfo = pinyinInfo.getInfo();
            // The heading letter is the uppercased first character of the pinyin. With pinyins an,
            // bo and bai, rows 1 and 2 show A and B, and row 3 hides its heading because B matches
            // the row above.
            String word = pinyinInfo.getPinYin().toUpperCase().charAt(0) + "";
            // Position 1 has no friend row above it, so it always shows its letter; later rows
            // compare with adapterItems[position - 2], the entry drawn just above. Visibility is
            // set in every branch because holders are recycled and would otherwise keep the
            // previous row's state.
            if (position > 1) {
                String beforeWord = adapterItems.get(position - 2).getPinYin().toUpperCase().charAt(0) + "";
                if (word.equals(beforeWord)) {
                    friendInfoHolder.mFirstWord.setVisibility(View.GONE);
                } else {
                    friendInfoHolder.mFirstWord.setVisibility(View.VISIBLE);
                    friendInfoHolder.mFirstWord.setText(word);
                }
            } else {
                friendInfoHolder.mFirstWord.setVisibility(View.VISIBLE);
                friendInfoHolder.mFirstWord.setText(word);
            }
            // The avatar gets 4 dp rounded corners, converted to pixels for this context.
            ImageLoadManager.getInstant().displayHeadImageView(mContext, friendInfoHolder.mIcon, userInfo.icon, 0,
                    new RoundedCornersTransformation(CommonUtil.dip2px(4.0F, mContext), 0));
            friendInfoHolder.mNickname.setText(IMUIHelper.getUserShowName(userInfo, ""));
            // The listener captures this row's userInfo, so a tap hands that user's uid, together
            // with 1, to IMUIHelper.jumpToUserInfo.
            friendInfoHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMUIHelper.jumpToUserInfo(mContext, userInfo.uid, 1);
                }
            });
        } else {
            // Only position n + 1 reaches here. The footer shows the number of friends, not the
            // total item count.
            FriendCountHolder friendCountHolder = (FriendCountHolder) holder;
            friendCountHolder.mFriendCount.setText(adapterItems.size() + "位联系人");
        }

    }

    @Override
    public int getItemCount() {
        // The header and footer are always counted, so an empty or null list still yields 2 rows.
        if (adapterItems != null) {
            return adapterItems.size() + 2;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This must stay consistent with onBindViewHolder's position ranges, because the bind
        // casts the holder to the class chosen here.
        if (position == 0) {
            return FRIEND_HEADER_ADD;
        } else if (position > 0 && position <= adapterItems.size()) {
            return FRIEND_INFO;
        } else {
            return FRIEND_COUNT;
        }
    }

    /**
     * Public so GroupInfoAdapter can reuse it for its group rows. The child views are looked up
     * once per inflated view.
     */
    public static class FriendInfoHolder extends BaseRecyclerViewHolder {
        public ImageView mIcon;
        public TextView mFirstWord;
        public EmojiconTextView mNickname;

        public FriendInfoHolder(View v) {
            super(v);
            mFirstWord = (TextView) v.findViewById(R.id.first_word);
            mIcon = (ImageView) v.findViewById(R.id.icon);
            mNickname = (EmojiconTextView) v.findViewById(R.id.nickname);
        }
    }

    /**
     * Every header entry is a container whose children share the ids icon and nickname, so each
     * lookup is scoped to its own container.
     */
    static class FriendAddHolder extends BaseRecyclerViewHolder {
        ImageView mAddUserIcon;
        EmojiconTextView mAddUserNickname;
        TextView mAddUserCount;
        View mAddUser;

        ImageView mGroupIcon;
        EmojiconTextView mGroupName;
        View mGroup;

        ImageView mPhoneContactIcon;
        EmojiconTextView mPhoneContactName;
        View mPhoneContact;

        SearchView mSearchView;

        ImageView mLabelIcon;
        EmojiconTextView mLabelName;
        View mLabel;
        FriendAddHolder(View itemView) {
            super(itemView);

            mAddUser = itemView.findViewById(R.id.item_add_user);
            mAddUserIcon = (ImageView) mAddUser.findViewById(R.id.icon);
            mAddUserNickname = (EmojiconTextView)  mAddUser.findViewById(R.id.nickname);
            mAddUserCount = (TextView)  mAddUser.findViewById(R.id.unread_notify);

            mGroup = itemView.findViewById(R.id.item_group);
            mGroupIcon = (ImageView) mGroup.findViewById(R.id.icon);
            mGroupName = (EmojiconTextView)  mGroup.findViewById(R.id.nickname);

            mPhoneContact = itemView.findViewById(R.id.item_phone_contact);
            mPhoneContactIcon = (ImageView) mPhoneContact.findViewById(R.id.icon);
            mPhoneContactName = (EmojiconTextView)  mPhoneContact.findViewById(R.id.nickname);

            mSearchView = (SearchView) itemView.findViewById(R.id.search_friend);

            mLabel = itemView.findViewById(R.id.item_label);
            mLabelIcon = (ImageView) mLabel.findViewById(R.id.icon);
            mLabelName = (EmojiconTextView)  mLabel.findViewById(R.id.nickname);

        }
    }

    /**
     * GroupInfoAdapter also reuses this holder for its footer.
     */
    static class FriendCountHolder extends BaseRecyclerViewHolder {
        TextView mFriendCount;
        FriendCountHolder(View v) {
            super(v);
            mFriendCount = (TextView)v.findViewById(R.id.friend_count);
        }
    }

    /**
     * Scans the whole list instead of stopping at the first match, so every entry with this uid is
     * notified. A uid that is not in the list changes nothing.
     */
    public void updateUser(int uid) {
        for (int i = 0; i < adapterItems.size(); i++) {
            UserInfo userInfo = adapterItems.get(i).getInfo();
            if (CommonUtil.equal(userInfo.uid, Integer.valueOf(uid))) {
                // friend rows start after the header row
                notifyItemChanged(i + 1);
            }
        }
    }
}
