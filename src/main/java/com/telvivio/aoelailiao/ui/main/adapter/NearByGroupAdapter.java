/*
 * Shows nearby groups as rows with a rounded group icon, the group name and a distance, and opens
 * the group's info page when a row is tapped. Each row is bound from one NearbyGroup in
 * adapterItems, and nothing is kept between binds.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.entity.NearbyGroup;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NearByGroupAdapter extends ScrollNotDownloadImageRecycleViewAdapter<NearbyGroup> {

    public NearByGroupAdapter(RecyclerView listView, Context context) {
        super(listView, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NearbyGroupHolder(LayoutInflater.from(mContext).inflate(R.layout.item_nearby_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NearbyGroupHolder nearbyGroupHolder = (NearbyGroupHolder)holder;
        final NearbyGroup group = adapterItems.get(position);
        // Uses the tt_default_user drawable as the placeholder and rounds the icon corners by 5dp,
        // converted to pixels for the screen density.
        ImageLoadManager.getInstant().displayHeadImageView(mContext, nearbyGroupHolder.mGroupIcon, group.getGroup_icon(), R.drawable.tt_default_user, new RoundedCornersTransformation(CommonUtil.dip2px(5, mContext), 0));
        nearbyGroupHolder.mGroupName.setText(group.getGroup_name());
        // The distance from the item is passed straight to setText, with no formatting or unit
        // handling here.
        nearbyGroupHolder.mDistance.setText(group.getDistance());
        // The listener captures this row's group and is replaced on every bind, so a recycled row
        // opens the group it currently shows.
        nearbyGroupHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUIHelper.jumpToGroupInfo(mContext, group.getGroup_id(), 1);
            }
        });
    }

    static class NearbyGroupHolder extends BaseRecyclerViewHolder {
        ImageView mGroupIcon;
        TextView mGroupName;
        TextView mDistance;

        NearbyGroupHolder(View itemView) {
            super(itemView);
            mGroupIcon = itemView.findViewById(R.id.group_icon);
            mGroupName = itemView.findViewById(R.id.group_name);
            mDistance = itemView.findViewById(R.id.distance);
        }
    }


}
