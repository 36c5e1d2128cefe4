/*
 * Lists group members, each with a button for changing the member's forbidden-talking state. A
 * row's avatar comes from UserCache by member uid, its name from the member record and its button
 * label from the member's forbidden_talking_set. A button click changes nothing in the adapter. It
 * forwards the member, the button and the row's position to the listener registered through
 * setOnItemViewClickListener. updateUser rebinds the rows of one member after that member's data
 * changes.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.callback.OnItemViewClickListener;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.GroupMemberForbiddenTalkingSet;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GroupForbiddenAdapter extends ScrollNotDownloadImageRecycleViewAdapter<GroupMemberUserInfo> {
    /**
     * Optional; a click while it is null does nothing.
     */
    private OnItemViewClickListener<GroupMemberUserInfo> mOnItemViewClickListener;
    private ArrayList<GroupMemberUserInfo> mInUserInfo = new ArrayList<>();

    public GroupForbiddenAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tt_item_group_forbidden, parent, false);
        return new CreateGroupUserHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CreateGroupUserHolder createGroupUserHolder = (CreateGroupUserHolder) holder;
        final GroupMemberUserInfo groupMemberUserInfo = adapterItems.get(position);
        // The avatar, name and button label are set from UserCache's UserInfo for this member;
        // without it the default avatar and the member's group name are shown.
        UserInfo userInfo = UserCache.getInstance().getUserInfo(groupMemberUserInfo.member_uid);

        if (userInfo != null) {
            ImageLoadManager.getInstant().displayHeadImageView(mContext, createGroupUserHolder
                    .mCreateGroupUserIcon, userInfo.icon, 0, new RoundedCornersTransformation
                    (CommonUtil.dip2px(5.0F, mContext), 0));
            createGroupUserHolder.mCreateGroupUserName.setText(IMUIHelper.getGroupMemberShowName(groupMemberUserInfo));
            // A set whose is_forbidden_talking equals 1 shows 解禁. Any other value, or no set at
            // all, shows 禁言.
            GroupMemberForbiddenTalkingSet forbiddenTalkingSet = groupMemberUserInfo.forbidden_talking_set;
            if (forbiddenTalkingSet != null) {
                if (forbiddenTalkingSet.is_forbidden_talking.intValue() == 1) {
                    createGroupUserHolder.mBtnForbidden.setText("解禁");
                } else {
                    createGroupUserHolder.mBtnForbidden.setText("禁言");
                }
            } else {
                createGroupUserHolder.mBtnForbidden.setText("禁言");
            }
        } else {
            // Passes a null icon and false where the cached branch passes the user's icon and a 5
            // dp rounded-corner transformation.
            ImageLoadManager.getInstant().displayHeadImageView(mContext, createGroupUserHolder.mCreateGroupUserIcon, null, 0, false);
            createGroupUserHolder.mCreateGroupUserName.setText(IMUIHelper.getGroupMemberShowName(groupMemberUserInfo));
        }

        // The click handler is attached even when the user is not cached. It reports the holder's
        // current position.
        createGroupUserHolder.mBtnForbidden.setOnClickListener(view -> {
            if (mOnItemViewClickListener != null) {
                mOnItemViewClickListener.onItemViewClick(groupMemberUserInfo, createGroupUserHolder.mBtnForbidden,
                        createGroupUserHolder.getAdapterPosition());
            }
        });

    }

    /**
     * Despite its name, this holder binds the forbidden-talking row: the avatar, the name and the
     * button.
     */
    static class CreateGroupUserHolder extends BaseRecyclerViewHolder {
        ImageView mCreateGroupUserIcon;
        EmojiconTextView mCreateGroupUserName;
        Button mBtnForbidden;

        CreateGroupUserHolder(View itemView) {
            super(itemView);

            mBtnForbidden = (Button) itemView.findViewById(R.id.btn_forbidden);
            mCreateGroupUserIcon = (ImageView) itemView.findViewById(R.id.create_group_user_icon);
            mCreateGroupUserName = (EmojiconTextView) itemView.findViewById(R.id.create_group_user_name);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops clicks from being forwarded.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener<GroupMemberUserInfo> onItemViewClickListener) {
        this.mOnItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Notifies every row whose member_uid equals uid, compared through CommonUtil.equal. The loop
     * index is used directly because this adapter has no header row.
     */
    public void updateUser(int uid) {
        for (int i = 0; i < getItemCount(); i++) {
            GroupMemberUserInfo userInfo = adapterItems.get(i);
            if (CommonUtil.equal(userInfo.member_uid, Integer.valueOf(uid))) {
                notifyItemChanged(i);
            }
        }
    }
}
