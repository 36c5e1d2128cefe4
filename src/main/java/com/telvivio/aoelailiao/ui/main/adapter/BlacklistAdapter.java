/*
 * Lists blocked users given only as user ids. Each bind looks the id up in UserCache for the
 * avatar and display name, so a row shows whatever the cache holds at bind time. Tapping the
 * remove label passes the id to MessageInfoManager.operationBlacklist, and tapping the row opens
 * the user's info page. updateUser rebinds the rows for an id without touching adapterItems.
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
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BlacklistAdapter extends ScrollNotDownloadImageRecycleViewAdapter<Integer> {

    public BlacklistAdapter(RecyclerView view, Context context) {
        super(view, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_black, parent, false);
        return new BlackUserHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BlackUserHolder userViewHolder = (BlackUserHolder) holder;
        // This final copy is what both click listeners capture, so a row's buttons always act on
        // the id it was bound with last.
        final int userId = adapterItems.get(position);
        UserInfo infoBean = UserCache.getInstance().getUserInfo(userId);
        // When the user is not in the cache, the default icon and no nickname are shown. Calling
        // updateUser for that id once data arrives rebinds the row.
        if (infoBean != null) {
            // 设置用户头像
            ImageLoadManager.getInstant().displayHeadImageView(mContext, userViewHolder.mIcon, infoBean.icon, 0, new RoundedCornersTransformation(CommonUtil.dip2px(5.0F, mContext), 0));
            userViewHolder.mNickname.setText(IMUIHelper.getUserShowName(infoBean, ""));
        } else {
            ImageLoadManager.getInstant().displayHeadImageView(mContext, userViewHolder.mIcon, null, 0, false);
            userViewHolder.mNickname.setText("");
        }
        userViewHolder.mRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the request is passed on here. This adapter removes nothing from
                // adapterItems, so the row stays until adapterItems itself changes.
                MessageInfoManager.getInstant().operationBlacklist(3, userId);
            }
        });

        userViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUIHelper.jumpToUserInfo(mContext, userId, 1);
            }
        });
    }

    /**
     * No data changes here. Since onBindViewHolder reads UserCache on every bind,
     * notifyItemChanged is enough to show fresh cache data. Every row holding the id is refreshed,
     * and an id not in the list refreshes nothing.
     */
    public void updateUser(int userId) {
        for (int i = 0; i < getItemCount(); i++) {
            int realPos = i;
            if (CommonUtil.equal(adapterItems.get(realPos), Integer.valueOf(userId))) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Views of one item_user_black row, found once per holder so each bind only sets their
     * content.
     */
    static class BlackUserHolder extends BaseRecyclerViewHolder {
        TextView mRemove;
        TextView mFirstWord;
        ImageView mIcon;
        EmojiconTextView mNickname;

        BlackUserHolder(View view) {
            super(view);
            mFirstWord = (TextView) view.findViewById(R.id.first_word);
            mIcon = (ImageView) view.findViewById(R.id.icon);
            mNickname = (EmojiconTextView) view.findViewById(R.id.nickname);
            mRemove = (TextView) view.findViewById(R.id.remove);
        }
    }

}
