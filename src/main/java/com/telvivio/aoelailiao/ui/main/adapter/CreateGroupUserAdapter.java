/*
 * Shows GroupMemberUserInfo candidates with a select mark and keeps two lists beside adapterItems:
 * mInUserInfo, members that stay checked and cannot be toggled, and mSelectUser, the current
 * picks. Rows are matched to both lists by member_uid through indexOf rather than by object
 * identity, so a fresh copy of the same member still counts as checked. Each tap edits
 * mSelectUser, rebinds that row and, when a handler is set, posts message 1000 so the screen can
 * read getSelectUser.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Candidates with a check box, for creating a group or adding or picking members. Members already
 * in (setInUserInfo) stay checked; a tap on another toggles it and sends 1000.
 */
public class CreateGroupUserAdapter extends ScrollNotDownloadImageRecycleViewAdapter<GroupMemberUserInfo> {

    /**
     * Holds picks in tap order; setSelectUser replaces its contents wholesale, while onClick adds
     * or removes one entry at a time.
     */
    private ArrayList<GroupMemberUserInfo> mSelectUser = new ArrayList<>();
    private List<GroupMemberUserInfo> mInUserInfo = new ArrayList<>();
    /**
     * Optional; without it, toggles still update the list and the row but nothing else is told.
     */
    private Handler uiHandler;

    public CreateGroupUserAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    /**
     * Copies the list; null is empty.
     */
    public void setSelectUser(List<GroupMemberUserInfo> list) {
        mSelectUser.clear();
        if (list != null) {
            mSelectUser.addAll(list);
        }
    }

    /**
     * Members already in; null is empty.
     */
    public void setInUserInfo(List<GroupMemberUserInfo> list) {
        mInUserInfo.clear();
        if (list != null) {
            mInUserInfo.addAll(list);
        }
    }

    /**
     * The list itself, not a copy.
     */
    public ArrayList<GroupMemberUserInfo> getSelectUser() {
        // Callers that change this list change which rows show as checked on their next bind.
        return mSelectUser;
    }

    public void setUiHandler(Handler handler) {
        uiHandler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tt_item_create_group_user, parent, false);
        return new CreateGroupUserHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CreateGroupUserHolder userHolder = (CreateGroupUserHolder) holder;
        final GroupMemberUserInfo memberInfo = adapterItems.get(position);
        // A row is checked when its member_uid appears in either list, so a uid present in both
        // still shows simply as checked.
        boolean checked = indexOf(mInUserInfo, memberInfo) >= 0 || indexOf(mSelectUser, memberInfo) >= 0;
        userHolder.mCreateGroupSelectStatus.setImageResource(checked ? R.drawable.select_group_selected : R.drawable.select_group_none);

        UserInfo userInfo = memberInfo.member_uid == null ? null : UserCache.getInstance().getUserInfo(memberInfo.member_uid);
        // Without a cached user the uid string is the fallback name, e.g. "2048"; a non-empty
        // remark_name then overrides whichever name was chosen.
        String showName = IMUIHelper.getUserShowName(userInfo, memberInfo.member_uid == null ? "" : String.valueOf(memberInfo.member_uid));
        if (!TextUtils.isEmpty(memberInfo.remark_name)) {
            showName = memberInfo.remark_name;
        }
        userHolder.mCreateGroupUserName.setText(showName);
        // A null icon is passed on when no cached user exists; corners are rounded by 5dp
        // converted to pixels.
        ImageLoadManager.getInstant().displayHeadImageView(mContext, userHolder.mCreateGroupUserIcon,
                userInfo == null ? null : userInfo.icon, 0, new RoundedCornersTransformation(CommonUtil.dip2px(5.0F, mContext), 0));

        userHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Members already in can't be unchecked.
                if (indexOf(mInUserInfo, memberInfo) >= 0) {
                    return;
                }
                // Toggling works by uid: a second tap finds the entry the first tap added and
                // removes it, so the selection flips on each tap.
                int index = indexOf(mSelectUser, memberInfo);
                if (index >= 0) {
                    mSelectUser.remove(index);
                } else {
                    mSelectUser.add(memberInfo);
                }
                // Only this row is redrawn, because only its checked state changed.
                notifyItemChanged(position);
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(1000);
                }
            }
        });
    }

    /**
     * Linear scan returning the first index whose member_uid matches, or -1; the cost grows with
     * the list size for every bound row.
     */
    private static int indexOf(List<GroupMemberUserInfo> list, GroupMemberUserInfo memberInfo) {
        for (int i = 0; i < list.size(); i++) {
            if (CommonUtil.equal(list.get(i).member_uid, memberInfo.member_uid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Redraws the rows of uid.
     */
    public void updateUser(int uid) {
        for (int i = 0; i < adapterItems.size(); i++) {
            if (CommonUtil.equal(adapterItems.get(i).member_uid, Integer.valueOf(uid))) {
                // No header offset here, since this adapter's positions equal adapterItems
                // indexes.
                notifyItemChanged(i);
            }
        }
    }

    static class CreateGroupUserHolder extends BaseRecyclerViewHolder {
        ImageView mCreateGroupSelectStatus;
        ImageView mCreateGroupUserIcon;
        EmojiconTextView mCreateGroupUserName;

        CreateGroupUserHolder(View itemView) {
            super(itemView);
            mCreateGroupSelectStatus = (ImageView) itemView.findViewById(R.id.create_group_select_status);
            mCreateGroupUserIcon = (ImageView) itemView.findViewById(R.id.create_group_user_icon);
            mCreateGroupUserName = (EmojiconTextView) itemView.findViewById(R.id.create_group_user_name);
        }
    }
}
