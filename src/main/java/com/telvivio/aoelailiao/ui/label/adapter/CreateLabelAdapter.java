/*
 * Shows the members of a label being built. Only uids are held, and each user's name and avatar
 * are fetched from UserCache at bind time. A long press reports the row's current position and its
 * user to the callback. removeItem takes a member out by position, and updateUser redraws every
 * row, so cache changes appear on the next bind.
 */
package com.telvivio.aoelailiao.ui.label.adapter;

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
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.label.callback.OnLabelUserItemLongClickCallback;
import com.telvivio.aoelailiao.ui.main.adapter.ScrollNotDownloadImageRecycleViewAdapter;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

/**
 * Items are uids rather than user objects, so each row reflects the cache at the moment it is
 * bound.
 */
public class CreateLabelAdapter extends ScrollNotDownloadImageRecycleViewAdapter<Integer> {
    private OnLabelUserItemLongClickCallback onCreateItemLongClickCallback;


    static class CreateLabelHolder extends BaseRecyclerViewHolder {
        ImageView mImgCheck;
        ImageView mImgAvatar;
        ImageView mImgArrow;
        ImageView mImgShadow;

        TextView mUserName;

        CreateLabelHolder(View itemView) {
            super(itemView);
            mImgCheck = (ImageView) itemView.findViewById(R.id.label_check);
            mImgAvatar = (ImageView) itemView.findViewById(R.id.label_icon);
            mImgArrow = (ImageView) itemView.findViewById(R.id.label_arrow);
            mImgShadow = (ImageView) itemView.findViewById(R.id.label_shadow);
            mUserName = (TextView) itemView.findViewById(R.id.label_text);
        }
    }

    public CreateLabelAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_label_node_p, parent, false);
        return new CreateLabelHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (adapterItems == null) {
            return;
        }
        final CreateLabelHolder createLabelHolder = (CreateLabelHolder) holder;
        Integer uid = adapterItems.get(position);
        // A null entry fails on unboxing here. A user missing from the cache gets an empty name
        // and the default avatar, and the long-press callback then receives null.
        final UserInfo userInfo = UserCache.getInstance().getUserInfo(uid.intValue());
        if (userInfo != null) {
            String showName = IMUIHelper.getUserShowName(userInfo, "");
            createLabelHolder.mUserName.setText(showName);
            ImageLoadManager.getInstant().displayHeadImageView(mContext, createLabelHolder.mImgAvatar
                    , userInfo.icon, 0, false);
        } else {
            createLabelHolder.mUserName.setText("");
            ImageLoadManager.getInstant().displayHeadImageView(mContext, createLabelHolder.mImgAvatar, null, 0, false);
        }
        // The position is read again at press time because removeItem shifts later rows, which
        // would make the bind-time position stale. NO_POSITION means the row is no longer attached
        // to adapter data, so the press is ignored.
        createLabelHolder.convertView.setOnLongClickListener(v -> {
            int currentPosition = createLabelHolder.getAdapterPosition();
            if (currentPosition == RecyclerView.NO_POSITION) {
                return false;
            }
            if (onCreateItemLongClickCallback != null) {
                onCreateItemLongClickCallback.onLabelUserItemLongClick(currentPosition, userInfo);
            }
            // The press is never consumed, even when the callback has run.
            return false;
        });
    }

    public void setOnCreateItemLongClickCallback(OnLabelUserItemLongClickCallback callback) {
        this.onCreateItemLongClickCallback = callback;
    }

    /**
     * The entry is removed before the notice is sent, so the item count already matches when the
     * RecyclerView asks for it.
     */
    public void removeItem(int position) {
        adapterItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * uid is not used; every row is rebound and reads the current cache data.
     */
    public void updateUser(int uid) {
        notifyDataSetChanged();
    }
}
