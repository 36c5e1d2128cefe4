/*
 * Shows a group's members as tiles, each with an avatar, a display name and an owner or admin
 * badge. Outside encrypted mode it adds an add tile after the members, and also a delete tile when
 * that is enabled. The owner id, admin list, delete flag and click listeners are plain setters the
 * caller sets before binding. Only setEncrypt refreshes the list itself, so after changing the
 * others the caller must notify the adapter. getItemCount and onBindViewHolder use the same
 * position arithmetic, so the extra tiles always take the last one or two positions.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GroupMemberAdapter extends ScrollNotDownloadImageRecycleViewAdapter<GroupMemberUserInfo>{

    private int mGroupOwnerId;
    private boolean needShowDelete = false;
    private View.OnClickListener mAddClick;
    private View.OnClickListener mDeleteClick;
    private List<Integer> mGroupAdmin;
    /**
     * When true, tapping any member opens that member's profile; when false, only friends and the
     * logged-in user can be opened.
     */
    private boolean isIconClick = false;
    /**
     * Encrypted mode shows members only: no add or delete tiles and no owner or admin badges.
     */
    private boolean isEncrypt = false;

    public GroupMemberAdapter(RecyclerView listView, Context context) {
        super(listView, context);
    }

    public void setGroupOwnerId(int groupOwnerId) {
        this.mGroupOwnerId = groupOwnerId;
    }

    public void setAddClick(View.OnClickListener addClick) {
        this.mAddClick = addClick;
    }

    public void setNeedShowDelete(boolean needShowDelete) {
        this.needShowDelete = needShowDelete;
    }

    public void setDeleteClick(View.OnClickListener deleteClick) {
        this.mDeleteClick = deleteClick;
    }

    public void setIconClick(boolean isIconClick) {
        this.isIconClick = isIconClick;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(adapterItems == null){
            return 0;
        }else if (isEncrypt) {
            return adapterItems.size();
        }else {
            if (!needShowDelete) {
                return adapterItems.size() + 1;
            }else {
                return adapterItems.size() + 2;
            }
        }
    }

    public void setGroupAdmin(List<Integer> mGroupAdmin) {
        this.mGroupAdmin = mGroupAdmin;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupMemberHolder(LayoutInflater.from(mContext).inflate(R.layout.tt_item_group_member, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
        GroupMemberHolder groupMemberHolder = (GroupMemberHolder)viewHolder;
        // The add tile is at the last position, or second to last when the delete tile follows it.
        // These checks must run before adapterItems.get, because outside encrypted mode those
        // positions lie past the end of the member list.
        if ( !isEncrypt && ((position == this.getItemCount() - 1 && !needShowDelete)
                ||(position == this.getItemCount() - 2 && needShowDelete))) {
            groupMemberHolder.mGroupOwnerStatus.setVisibility(View.GONE);
            groupMemberHolder.mGroupMemberIcon.setImageResource(R.drawable.icon_add_user);
            groupMemberHolder.mGroupMemberName.setText("");
            groupMemberHolder.mGroupMemberName.setTextColor(Color.parseColor("#5f35fb"));
            groupMemberHolder.convertView.setOnClickListener(mAddClick);
            return;
        }
        if (!isEncrypt && needShowDelete && position == this.getItemCount() - 1) {
            groupMemberHolder.mGroupOwnerStatus.setVisibility(View.GONE);
            groupMemberHolder.mGroupMemberIcon.setImageResource(R.drawable.icon_delete_user);
            groupMemberHolder.mGroupMemberName.setText("");
            groupMemberHolder.convertView.setOnClickListener(mDeleteClick);
            groupMemberHolder.mGroupMemberName.setTextColor(Color.parseColor("#ff666666"));
            return;
        }

        // Holders are recycled, so the colour is reset here in case this holder last showed the
        // purple add tile.
        groupMemberHolder.mGroupMemberName.setTextColor(Color.parseColor("#ff666666"));
        final GroupMemberUserInfo member = adapterItems.get(position);
        // The owner check comes first, so an owner who is also in the admin list shows only the
        // owner badge.
        if (!isEncrypt && CommonUtil.equal(member.member_uid, mGroupOwnerId)) {
            groupMemberHolder.mGroupOwnerStatus.setVisibility(View.VISIBLE);
            groupMemberHolder.mGroupOwnerStatus.setImageResource(R.drawable.icon_group_owner);
        }else if (!isEncrypt && isAdmin(member.member_uid)){
            groupMemberHolder.mGroupOwnerStatus.setVisibility(View.VISIBLE);
            groupMemberHolder.mGroupOwnerStatus.setImageResource(R.drawable.icon_group_admin);
        }else {
            groupMemberHolder.mGroupOwnerStatus.setVisibility(View.GONE);
        }
        // A user missing from the cache gets a null icon and no rounded corners; a cached user's
        // avatar is rounded by 4dp.
        UserInfo userInfo = UserCache.getInstance().getUserInfo(member.member_uid);
        groupMemberHolder.mGroupMemberName.setText(IMUIHelper.getGroupMemberShowName(member));
        if (userInfo != null) {
            ImageLoadManager.getInstant().displayHeadImageView(mContext, groupMemberHolder.mGroupMemberIcon, userInfo.icon, 0, new RoundedCornersTransformation(CommonUtil.dip2px(4, mContext), 0));
        } else {
            ImageLoadManager.getInstant().displayHeadImageView(mContext, groupMemberHolder.mGroupMemberIcon, null, 0, false);
        }
        // A new listener is set on every bind, so a recycled tile never keeps the add or delete
        // action or a previous member.
        groupMemberHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isIconClick and friendship are checked when the tap happens, not at bind time.
                if (!isIconClick && !IMUIHelper.isFriend(member.member_uid) && !CommonUtil.equal(member.member_uid, UserCache.getInstance().getLoginUserId())) {
                    return;
                }
                IMUIHelper.jumpToUserInfo(mContext, member.member_uid, 1);
            }
        });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the admin ids one by one using CommonUtil.equal; a null admin list means nobody is an
     * admin.
     */
    private boolean isAdmin(Integer uid){
        if (mGroupAdmin != null) {
            for (Integer admin : mGroupAdmin) {
                if (CommonUtil.equal(admin, uid)) {
                    return true;
                }
            }
        }
        return false;
    }


    static class GroupMemberHolder extends  BaseRecyclerViewHolder {
        ImageView mGroupMemberIcon;
        EmojiconTextView mGroupMemberName;
        ImageView mGroupOwnerStatus;

        GroupMemberHolder(View convertView)
        {
            super(convertView);
            mGroupMemberIcon = convertView.findViewById(R.id.group_member_icon);
            mGroupMemberName = convertView.findViewById(R.id.group_member_name);
            mGroupOwnerStatus = convertView.findViewById(R.id.group_owner_icon);
        }
    }
}
