/*
 * Shows the members chosen for a new group as avatars only, looking each member_uid up in
 * UserCache on every bind. No click handling is set on these rows. updateUser rebinds every
 * position whose member_uid matches, so an avatar that reaches the cache later replaces the
 * default image.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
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
import com.telvivio.aoelailiao.util.CommonUtil;

public class CreateGroupSelectUserAdapter extends ScrollNotDownloadImageRecycleViewAdapter<GroupMemberUserInfo> {

    public CreateGroupSelectUserAdapter(RecyclerView view, Context context) {
        super(view, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tt_item_create_group_user_select, parent, false);
        return new CreateGroupSelectUserHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CreateGroupSelectUserHolder userViewHolder = (CreateGroupSelectUserHolder) holder;
        final GroupMemberUserInfo infoBean = adapterItems.get(position);
        UserInfo userInfo = UserCache.getInstance().getUserInfo(infoBean.member_uid);
        // Members missing from UserCache get the default avatar in this bind. updateUser can rebind
        // them later.
        if (userInfo != null) {
            // 设置用户头像
            ImageLoadManager.getInstant().displayHeadImageView(mContext, userViewHolder.mIvIcon, userInfo.icon, 0, isScrolling());
        } else {
            // The fallback passes false to the loader, while a cache hit passes the adapter's
            // isScrolling() value.
            ImageLoadManager.getInstant().displayHeadImageView(mContext, userViewHolder.mIvIcon, null, 0, false);
        }
    }

    /**
     * The loop does not stop at the first match, so every row holding userId is redrawn;
     * adapterItems itself is left unchanged.
     */
    public void updateUser(int userId) {
        for (int i = 0; i < getItemCount(); i++) {
            if(CommonUtil.equal(adapterItems.get(i).member_uid, Integer.valueOf(userId))){
                notifyItemChanged(i);
            }
        }
    }

    public static final class CreateGroupSelectUserHolder extends BaseRecyclerViewHolder {
        public ImageView mIvIcon;

        public CreateGroupSelectUserHolder(View view) {
            super(view);
            mIvIcon = (ImageView) view.findViewById(R.id.create_group_select_user_icon);
        }
    }

}
