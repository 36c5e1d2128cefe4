/*
 * Lists group members to pick from, reusing FriendInfoAdapter's row holder with the tt_item_user
 * layout. A member_uid of 0 is drawn as a fixed "everyone" entry; other members take their avatar
 * from UserCache and their name from the member record. A row tap posts the member to the handler
 * given to setUiHandler as message 1003, so that setter has to run before the first click.
 * updateUser rebinds the rows whose member_uid matches.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

public class ChooseGroupOwnerAdapter extends ScrollNotDownloadImageRecycleViewAdapter<GroupMemberUserInfo> {
    /**
     * Receives the click messages; it stays null until setUiHandler is called.
     */
    private Handler uiHandler;

    public ChooseGroupOwnerAdapter(RecyclerView view, Context context) {
        super(view, context);
    }


    public void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tt_item_user, parent, false);
        return new FriendInfoAdapter.FriendInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FriendInfoAdapter.FriendInfoHolder userViewHolder = (FriendInfoAdapter.FriendInfoHolder) holder;
        final GroupMemberUserInfo groupMember = adapterItems.get(position);
        // CommonUtil.equal compares the boxed uid with 0. A match shows the at-all icon and the
        // text for "everyone", with no cache lookup.
        if (CommonUtil.equal(groupMember.member_uid , Integer.valueOf(0))) {
            userViewHolder.mIcon.setImageResource(R.drawable.icon_at_all);
            userViewHolder.mNickname.setText("所有人");
        } else {
            UserInfo infoBean = UserCache.getInstance().getUserInfo(groupMember.member_uid);
            // The avatar call passes isScrolling() on a cache hit, but passes false for the
            // default image on a miss.
            if (infoBean != null) {
                // 设置用户头像
                ImageLoadManager.getInstant().displayHeadImageView(mContext, userViewHolder.mIcon, infoBean.icon, 0, isScrolling());
            } else {
                ImageLoadManager.getInstant().displayHeadImageView(mContext, userViewHolder.mIcon, null, 0, false);
            }
            // The name comes from the member record rather than the cache, so it is set even when
            // infoBean is null; only the avatar falls back to the default.
            userViewHolder.mNickname.setText(IMUIHelper.getGroupMemberShowName(groupMember));
        }
        userViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member object goes in obj, so the receiver gets the whole record, including
                // the uid-0 entry.
                Message message = uiHandler.obtainMessage();
                message.what = 1003;
                message.obj = groupMember;
                uiHandler.sendMessage(message);
            }
        });
    }

    /**
     * Only rebinds rows; a member whose cache entry arrives later gets a real avatar on this
     * rebind.
     */
    public void updateUser(int userId) {
        for (int i = 0; i < getItemCount(); i++) {
            int realPos = i;
            if (CommonUtil.equal(adapterItems.get(realPos).member_uid , Integer.valueOf(userId))) {
                notifyItemChanged(i);
            }
        }
    }
}
