/*
 * Lists red-packet receivers below header views supplied through
 * WithHeaderViewRecyclerViewAdapter, one row per EnvelopeUserGetInfo showing avatar, display name
 * and amount. The base class maps adapter positions to realPosition before calling
 * bindItemViewHolder, so this class indexes adapterItems directly, while updateUser must add the
 * header count back when it notifies the RecyclerView.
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
import com.telvivio.aoelailiao.protobuf.EnvelopeUserGetInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.utils.TextUtils;

/**
 * Who got how much of a red packet, under the packet's header.
 */
public class AliRedPacketGetInfoAdapter extends WithHeaderViewRecyclerViewAdapter<EnvelopeUserGetInfo> {

    public AliRedPacketGetInfoAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public RecyclerView.ViewHolder initItemViewHolder(ViewGroup parent, int viewType) {
        return new GetInfoHolder(LayoutInflater.from(mContext).inflate(R.layout.ali_red_packet_get_info_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int realPosition, int viewType) {
        GetInfoHolder getInfoHolder = (GetInfoHolder) holder;
        EnvelopeUserGetInfo getInfo = adapterItems.get(realPosition);
        // A null user_id skips the cache lookup and falls to the default icon with an empty name;
        // a cached user gives a real avatar and display name, and an uncached one shows the raw
        // uid as text, e.g. 10086.
        UserInfo userInfo = getInfo.user_id == null ? null : UserCache.getInstance().getUserInfo(getInfo.user_id);
        if (userInfo != null) {
            // Passes isScrolling() so the loader knows whether the list is moving when this row
            // binds.
            ImageLoadManager.getInstant().displayHeadImageView(mContext, getInfoHolder.icon, userInfo.icon, 0, isScrolling());
            getInfoHolder.name.setText(IMUIHelper.getUserShowName(userInfo, ""));
        } else {
            getInfoHolder.icon.setImageResource(R.drawable.tt_default_user);
            getInfoHolder.name.setText(getInfo.user_id == null ? "" : String.valueOf(getInfo.user_id));
        }
        // A null amount prints as 0 through getFloatPrice, followed by the 元 suffix.
        getInfoHolder.amount.setText(TextUtils.getFloatPrice(getInfo.amount == null ? 0 : getInfo.amount) + "元");
    }

    @Override
    public int getItemType(int realPosition) {
        // Every data row shares type 0, which lies outside the negative range the base class
        // reserves for headers, so creation reaches initItemViewHolder.
        return 0;
    }

    /**
     * Redraws the rows of receiver uid.
     */
    public void updateUser(int uid) {
        for (int i = 0; i < adapterItems.size(); i++) {
            if (CommonUtil.equal(adapterItems.get(i).user_id, Integer.valueOf(uid))) {
                // Item index i sits after the headers in adapter positions: with one header, item
                // 0 is notified as position 1. Several rows are redrawn when the same uid appears
                // more than once.
                notifyItemChanged(i + mHeaderViews.size());
            }
        }
    }

    static class GetInfoHolder extends BaseRecyclerViewHolder {
        ImageView icon;
        TextView name;
        TextView amount;

        GetInfoHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ali_get_info_user_icon);
            name = (TextView) itemView.findViewById(R.id.ali_get_info_user_name);
            amount = (TextView) itemView.findViewById(R.id.ali_get_info_amount);
        }
    }
}
