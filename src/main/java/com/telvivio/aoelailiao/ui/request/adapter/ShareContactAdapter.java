/*
 * Shows RecentContact rows in a RecyclerView that supports header views, with each row's avatar
 * and display name looked up in UserCache and row taps passed to the adapter's item listener. Rows
 * reuse FriendInfoAdapter's holder and the tt_item_user layout, with its first-letter label
 * hidden. bindItemViewHolder fills a row from adapterItems. updateContact lets callers redraw the
 * rows for one contact after its cached info changes.
 */
package com.telvivio.aoelailiao.ui.request.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.FriendInfoAdapter;
import com.telvivio.aoelailiao.ui.main.adapter.WithHeaderViewRecyclerViewAdapter;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

public class ShareContactAdapter extends WithHeaderViewRecyclerViewAdapter<RecentContact> {

    public ShareContactAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public RecyclerView.ViewHolder initItemViewHolder(ViewGroup viewGroup, int itemType) {
        // Every row is built the same way because getItemType always returns 0. Inflating with
        // attachToRoot false leaves attaching the view to RecyclerView.
        return new FriendInfoAdapter.FriendInfoHolder(LayoutInflater.from(mContext).inflate(R.layout.tt_item_user, viewGroup,
                false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position, int itemType) {

        FriendInfoAdapter.FriendInfoHolder friendViewHolder = (FriendInfoAdapter.FriendInfoHolder) viewHolder;
        // The shared holder has a first-letter label that this list does not use, so it is hidden
        // on every bind.
        friendViewHolder.mFirstWord.setVisibility(View.GONE);

        final RecentContact contact = adapterItems.get(position);
        // Type 0 is resolved through the user cache and type 1 through the group cache. Any other
        // type, or a cache miss, leaves the row with no name and the default icon.
        ImageLoadManager.getInstant().displayHeadImageView(mContext, friendViewHolder.mIcon, null, 0, false);
        // Both views are reset before the lookup so that a recycled holder does not keep the
        // previous contact's icon or name.
        friendViewHolder.mNickname.setText("");
        if (CommonUtil.equal(Integer.valueOf(contact.getRecentContactType()), Integer.valueOf(0))) {
            UserInfo userInfo = UserCache.getInstance().getUserInfo(contact.getContactId());
            if (userInfo != null) {
                ImageLoadManager.getInstant().displayHeadImageView(mContext, friendViewHolder.mIcon, userInfo.icon, 0, isScrolling());
                friendViewHolder.mNickname.setText(IMUIHelper.getUserShowName(userInfo, ""));
            }
        } else if (contact.getRecentContactType() == 1) {
            GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(contact.getContactId());
            if (groupInfo != null) {
                ImageLoadManager.getInstant().displayHeadImageView(mContext, friendViewHolder.mIcon, groupInfo.group_icon, 0, isScrolling());
                friendViewHolder.mNickname.setText(IMUIHelper.getGroupShowName(groupInfo, ""));
            }
        }

        // The handler captures the position and contact from this bind. A tap does nothing while
        // no listener is set.
        friendViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, position, contact);
                }
            }
        });
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    /**
     * Walks the adapter positions, maps each one through getRealPosition to an index into
     * adapterItems, and passes the adapter position i to notifyItemChanged. A row matches only
     * when both id and type agree, so a user and a group with the same id stay apart. Every
     * matching row is refreshed, and no match does nothing.
     */
    public void updateContact(int recentContactType, int contactId) {

        for (int i = 0; i < getItemCount(); i++) {
            int realPosition = getRealPosition(i);
            RecentContact contact = adapterItems.get(realPosition);
            if (contact.getContactId() == contactId && contact.getRecentContactType() == recentContactType) {
                notifyItemChanged(i);
            }
        }
    }
}
