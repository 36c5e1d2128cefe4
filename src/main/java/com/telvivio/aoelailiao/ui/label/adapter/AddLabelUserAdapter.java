/*
 * Shows users as a checkable list for choosing people to add to a label. Users passed to
 * setInUserInfo are drawn as ticked and ignore taps. Tapping any other user toggles that user's
 * uid in mSelectUser. Each toggle redraws the row and sends message 1000 to the handler given by
 * setUiHandler, so setUiHandler has to be called before any row can be tapped. getSelectUser hands
 * back the live selection list, and updateUser redraws the rows of one uid.
 */
package com.telvivio.aoelailiao.ui.label.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.ScrollNotDownloadImageRecycleViewAdapter;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AddLabelUserAdapter extends ScrollNotDownloadImageRecycleViewAdapter<UserInfo> {
    /**
     * Uids picked on this screen; row taps add or remove single uids, and setSelectUser replaces
     * the whole content.
     */
    private ArrayList<Integer> mSelectUser = new ArrayList<>();
    /**
     * Users that count as already chosen; their rows are drawn ticked and cannot be toggled.
     */
    private List<UserInfo> mInUserInfo = new ArrayList<>();
    private Handler uiHandler;

    /**
     * Copies the given uids into the adapter's own list, so later taps do not change the caller's
     * list.
     */
    public void setSelectUser(ArrayList<Integer> list) {
        mSelectUser.clear();
        mSelectUser.addAll(list);
    }

    public void setInUserInfo(List<UserInfo> list) {
        mInUserInfo.clear();
        mInUserInfo.addAll(list);
    }

    public ArrayList<Integer> getSelectUser() {
        return mSelectUser;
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

    public AddLabelUserAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tt_item_create_group_user, parent, false);
        return new CreateGroupUserHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CreateGroupUserHolder createGroupUserHolder = (CreateGroupUserHolder) holder;
        final UserInfo userInfo = adapterItems.get(position);
        boolean bInSelect = isInSelect(userInfo);
        boolean bSelect = isSelect(userInfo);
        // Already-in and newly picked users share the same ticked image; they differ only in that
        // an already-in row ignores taps.
        if (bInSelect) {
            createGroupUserHolder.mCreateGroupSelectStatus.setImageResource(R.drawable.select_group_selected);
        } else if (bSelect) {
            createGroupUserHolder.mCreateGroupSelectStatus.setImageResource(R.drawable.select_group_selected);
        } else {
            createGroupUserHolder.mCreateGroupSelectStatus.setImageResource(R.drawable.select_group_none);
        }
        // Without user data the row only updates its tick, and the name and avatar keep whatever
        // the recycled view last showed.
        if (userInfo != null) {
            // Avatar corners are rounded by 5dp, converted to pixels for the screen density.
            ImageLoadManager.getInstant().displayHeadImageView(mContext, createGroupUserHolder.mCreateGroupUserIcon
                    , userInfo.icon, 0, new RoundedCornersTransformation(CommonUtil.dip2px(5.0F, mContext), 0));
            String showName = IMUIHelper.getUserShowName(userInfo, "");
            createGroupUserHolder.mCreateGroupUserName.setText(showName);
        }
        // userInfo and position are the values captured at this bind.
        createGroupUserHolder.convertView.setOnClickListener(v -> {
                    if (isInSelect(userInfo)) {
                        return;
                    }
                    // A tap toggles the user: a picked uid is removed, and any other uid is
                    // appended.
                    if (isSelect(userInfo)) {
                        mSelectUser.remove(userInfo.uid);
                    } else {
                        mSelectUser.add(userInfo.uid);
                    }
                    notifyItemChanged(position);
                    // tells the screen that the selection count changed
                    uiHandler.sendEmptyMessage(1000);
                }
        );
    }

    /**
     * Scans mSelectUser linearly, comparing uids with CommonUtil.equal; only uids are stored,
     * never user objects.
     */
    private boolean isSelect(UserInfo userInfo) {
        for (Integer uid : mSelectUser) {
            if (CommonUtil.equal(uid, userInfo.uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the already-in users in the same way and matches by uid only, so a different UserInfo
     * instance with the same uid still counts.
     */
    private boolean isInSelect(UserInfo userInfo) {
        for (UserInfo inUser : mInUserInfo) {
            if (CommonUtil.equal(inUser.uid, userInfo.uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks every row and redraws each one whose uid matches, so every row for that user
     * refreshes; when no row matches, nothing is redrawn.
     */
    public void updateUser(int uid) {
        for (int i = 0; i < getItemCount(); i++) {
            UserInfo userInfo = adapterItems.get(i);
            if (CommonUtil.equal(userInfo.uid, Integer.valueOf(uid))) {
                notifyItemChanged(i);
            }
        }
    }

    public void setUiHandler(Handler handler) {
        uiHandler = handler;
    }
}
