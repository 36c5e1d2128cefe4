/*
 * Shows nearby users as rows with a rounded avatar, nickname, an optional sex icon, a distance and
 * an optional profile line, and opens the user's profile when a row is tapped. Every view that can
 * be hidden is set to a definite state on each bind, because holders are reused for different
 * users as the list scrolls.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.entity.NearbyUser;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.aries.ui.view.radius.RadiusTextView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NearByUserAdapter extends ScrollNotDownloadImageRecycleViewAdapter<NearbyUser> {

    public NearByUserAdapter(RecyclerView listView, Context context) {
        super(listView, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NearbyUserHolder(LayoutInflater.from(mContext).inflate(R.layout.item_nearby_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NearbyUserHolder nearbyUserHolder = (NearbyUserHolder)holder;
        final NearbyUser nearbyUser = adapterItems.get(position);
        ImageLoadManager.getInstant().displayHeadImageView(mContext, nearbyUserHolder.mRecentContactIcon, nearbyUser.getIcon(), R.drawable.tt_default_user, new RoundedCornersTransformation(CommonUtil.dip2px(5, mContext), 0));
        nearbyUserHolder.mNickname.setText(nearbyUser.getNickname());
        // The icon is hidden first, so a sex value other than 1 or 2 shows no icon instead of the
        // icon left by the user this holder showed before. 2 shows the female icon and 1 the male
        // icon.
        nearbyUserHolder.mUserSex.setVisibility(View.GONE);
        if (CommonUtil.equal(nearbyUser.getSex(), 2)) {
            nearbyUserHolder.mUserSex.setVisibility(View.VISIBLE);
            nearbyUserHolder.mUserSex.setImageResource(R.drawable.icon_female);
        }else if (CommonUtil.equal(nearbyUser.getSex(), 1)) {
            nearbyUserHolder.mUserSex.setVisibility(View.VISIBLE);
            nearbyUserHolder.mUserSex.setImageResource(R.drawable.icon_male);
        }
        nearbyUserHolder.mDistance.setText(nearbyUser.getDistance());
        // TextUtils.isEmpty is true for null as well as an empty string, so a user with no profile
        // text gets no description view.
        if (TextUtils.isEmpty(nearbyUser.getProfile())) {
            nearbyUserHolder.mUserDes.setVisibility(View.GONE);
        }else {
            nearbyUserHolder.mUserDes.setVisibility(View.VISIBLE);
            nearbyUserHolder.mUserDes.setText(nearbyUser.getProfile());
        }

        // The listener captures this row's user and is replaced on every bind, so a tap opens the
        // uid of the current item.
        nearbyUserHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUIHelper.jumpToUserInfo(mContext, nearbyUser.getUid(), 1);
            }
        });
    }

    static class NearbyUserHolder extends BaseRecyclerViewHolder {
        ImageView mRecentContactIcon;
        TextView mNickname;
        ImageView mUserSex;
        TextView mDistance;
        RadiusTextView mUserDes;

        NearbyUserHolder(View itemView) {
            super(itemView);
            mRecentContactIcon = itemView.findViewById(R.id.recent_contact_icon);
            mNickname = itemView.findViewById(R.id.nickname);
            mUserSex = itemView.findViewById(R.id.user_sex);
            mDistance = itemView.findViewById(R.id.distance);
            mUserDes = itemView.findViewById(R.id.user_des);
        }
    }

}
