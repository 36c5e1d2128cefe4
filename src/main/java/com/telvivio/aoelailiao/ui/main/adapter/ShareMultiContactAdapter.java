/*
 * Lets the user pick several recent contacts, users or groups, in a header-capable RecyclerView.
 * Each row shows avatar and name from UserCache and a check icon read from mForwardContacts. A tap
 * only reports the row to the inherited mListener. The selection changes when updateCheckedState
 * is called, which toggles the contact in the map and rebinds that row. getForwardContacts exposes
 * the live map, and updateContact rebinds every row showing a given contact.
 */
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
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShareMultiContactAdapter extends WithHeaderViewRecyclerViewAdapter<RecentContact> {

    /**
     * Selected contacts keyed by contact id alone, so a user and a group with the same id share
     * one entry; ConcurrentHashMap rejects null keys and values.
     */
    private Map<Integer, RecentContact> mForwardContacts = new ConcurrentHashMap<Integer, RecentContact>();

    public ShareMultiContactAdapter(RecyclerView parentView, Context context) {
        super(parentView, context);
    }

    @Override
    public int getItemType(int position) {
        // One item view type, so viewType is always 0 in bindItemViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder initItemViewHolder(ViewGroup parent, int viewType) {
        View lableView = LayoutInflater.from(mContext).inflate(R.layout.item_label_node_p, parent, false);
        ShareUserChooseHolder holder = new ShareUserChooseHolder(lableView);
        return holder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, final int viewType) {
        final ShareUserChooseHolder chooseHolder = (ShareUserChooseHolder) holder;
        chooseHolder.mImgCheck.setVisibility(View.VISIBLE);
        final RecentContact contact = adapterItems.get(position);
        // Type 0 is looked up as a user and type 1 as a group. A contact of any other type keeps
        // whatever avatar and name the recycled holder last showed. Contacts missing from the
        // cache get the default-user drawable and an empty name.
        if (CommonUtil.equal(contact.getRecentContactType(), 0)) {
            UserInfo userInfo = UserCache.getInstance().getUserInfo(contact.getContactId());
            if (userInfo != null) {
                ImageLoadManager.getInstant().displayHeadImageView(mContext, chooseHolder.mImgAvatar, userInfo.icon, 0, false);
                chooseHolder.mUserName.setText(IMUIHelper.getUserShowName(userInfo, ""));
            } else {
                ImageLoadManager.getInstant().displayHeadImageView(mContext, chooseHolder.mImgAvatar, "", R.drawable.tt_default_user, false);
                chooseHolder.mUserName.setText("");
            }
        } else if (contact.getRecentContactType() == 1) {
            GroupInfo group = UserCache.getInstance().getGroupInfo(contact.getContactId());
            if (group != null) {
                ImageLoadManager.getInstant().displayHeadImageView(mContext, chooseHolder.mImgAvatar, group.group_icon, 0, isScrolling());
                chooseHolder.mUserName.setText(IMUIHelper.getGroupShowName(group, ""));
            } else {
                ImageLoadManager.getInstant().displayHeadImageView(mContext, chooseHolder.mImgAvatar, "", R.drawable.tt_default_user, false);
                chooseHolder.mUserName.setText("");
            }
        }

        int currentId = contact.getContactId();
        // The check icon is derived from the map on every bind, so it stays right after recycling
        // and after the notifyItemChanged in updateCheckedState.
        if (mForwardContacts.get(currentId) != null) {
            chooseHolder.mImgCheck.setImageResource(R.drawable.select_status_selected);
        } else {
            chooseHolder.mImgCheck.setImageResource(R.drawable.select_status_none);
        }

        chooseHolder.convertView.setOnClickListener((view) -> {
            if (mListener != null) {
                mListener.onItemClick(view, position, contact);
            }
        });

    }

    /**
     * Toggles the selection, so a second call for the same id removes it; position must be the
     * adapter position of the row, since it goes straight to notifyItemChanged.
     */
    public void updateCheckedState(int position, RecentContact contact) {
        int currentId = contact.getContactId();
        if (mForwardContacts.get(currentId) != null) {
            mForwardContacts.remove(currentId);
        } else {
            mForwardContacts.put(currentId, contact);
        }
        notifyItemChanged(position);
    }

    /**
     * Returns the map itself, not a copy, so callers see later toggles and any change they make
     * alters the selection.
     */
    public Map<Integer, RecentContact> getForwardContacts() {
        return mForwardContacts;
    }

    public static class ShareUserChooseHolder extends BaseRecyclerViewHolder {

        ImageView mImgCheck;
        ImageView mImgAvatar;
        TextView mUserName;

        public ShareUserChooseHolder(View convertView) {
            super(convertView);
            mImgCheck = (ImageView) convertView.findViewById(R.id.label_check);
            mImgAvatar = (ImageView) convertView.findViewById(R.id.label_icon);
            mUserName = (TextView) convertView.findViewById(R.id.label_text);
        }
    }

    /**
     * Each adapter position is mapped through getRealPosition to an index in adapterItems. When
     * both type and id match, that adapter position is notified, so every row showing the contact
     * is rebound.
     */
    public void updateContact(int type, int contactId) {
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            int position = getRealPosition(i);
            RecentContact contact = adapterItems.get(position);
            if (contact.getContactId() == contactId && contact.getRecentContactType() == type) {
                notifyItemChanged(i);
            }
        }
    }
}
