/*
 * Lists groups followed by one footer row with the group count, reusing FriendInfoAdapter's row
 * and footer layouts and holders. getItemCount adds the footer only when the list is non-empty,
 * and getItemViewType and onBindViewHolder both split positions at adapterItems.size(). A tap on a
 * group row passes the group's id to IMUIHelper.jumpToMessage. A long press is forwarded, with the
 * group and position, to the listener set through setRecyclerViewLongClickListener.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewLongClickListener;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GroupInfoAdapter extends ScrollNotDownloadImageRecycleViewAdapter<GroupInfo> {

    public static final int FRIEND_INFO = 1;
    public static final int FRIEND_COUNT = 2;
    private RecyclerViewLongClickListener<GroupInfo> mRecyclerViewLongClickListener;

    public GroupInfoAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public int getItemCount() {
        // With 4 groups the count is 5: positions 0 to 3 are groups and position 4 is the footer.
        // An empty or null list defers to the inherited count, so no footer is added for it.
        if (adapterItems != null && !adapterItems.isEmpty()) {
            return adapterItems.size() + 1;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike FriendInfoAdapter there is no header row, so positions map straight onto
        // adapterItems indices.
        if (position < adapterItems.size()) {
            return FRIEND_INFO;
        } else {
            return FRIEND_COUNT;
        }
    }

    public void setRecyclerViewLongClickListener(RecyclerViewLongClickListener<GroupInfo> recyclerViewLongClickListener) {
        mRecyclerViewLongClickListener = recyclerViewLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than FRIEND_INFO also gets a footer holder rather than null.
        if (viewType == FRIEND_INFO) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.tt_item_user, parent, false);
            return new FriendInfoAdapter.FriendInfoHolder(view);
        } else if (viewType == FRIEND_COUNT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.tt_item_friend_count, parent, false);
            return new FriendInfoAdapter.FriendCountHolder(view);
        }
        return new FriendInfoAdapter.FriendCountHolder(LayoutInflater.from(mContext).inflate(R.layout.tt_item_friend_count, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position < adapterItems.size()) {
            FriendInfoAdapter.FriendInfoHolder friendInfoHolder = (FriendInfoAdapter.FriendInfoHolder) holder;
            final GroupInfo groupInfo = adapterItems.get(position);
            // Uses the group's icon with the same 4 dp rounded corners as the friend rows.
            ImageLoadManager.getInstant().displayHeadImageView(mContext, friendInfoHolder.mIcon, groupInfo.group_icon, 0,
                    new RoundedCornersTransformation(CommonUtil.dip2px(4.0F, mContext), 0));
            friendInfoHolder.mNickname.setText(IMUIHelper.getGroupShowName(groupInfo,""));
            friendInfoHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group id is unboxed to an int and passed together with 1.
                    IMUIHelper.jumpToMessage(mContext, groupInfo.group_id.intValue(), 1);
                }
            });

            // The long-click listener must be set before a long press. Returning true consumes the
            // press, so Android does not also deliver the click on release.
            friendInfoHolder.convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position passed here is the one captured at bind time, not the holder's
                    // current adapter position.
                    mRecyclerViewLongClickListener.onLongClickListener(groupInfo, position);
                    return true;
                }
            });
        } else {
            FriendInfoAdapter.FriendCountHolder friendCountHolder = (FriendInfoAdapter.FriendCountHolder) holder;
            // The footer shows the number of groups, adapterItems.size(), not the total item
            // count.
            friendCountHolder.mFriendCount.setText(adapterItems.size() + "个群聊");
        }

    }
}
