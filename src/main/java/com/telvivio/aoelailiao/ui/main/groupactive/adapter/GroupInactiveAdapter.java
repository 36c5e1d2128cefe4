/*
 * Shows group members from GroupSpecialMemberUserInfo records with a name and an avatar. In editor
 * mode the user can tick rows into mCheckedUsers, which callers read through getCheckedUsers. The
 * name and icon come from UserCache when it knows the member_uid, and otherwise from the record's
 * remark_name. A row appears ticked when its member_uid matches a checked entry, while toggling
 * adds or removes the record object itself. setIsEditor, clearCheckedUsers and setCheckAll each
 * redraw the whole list after changing this shared state.
 */
package com.telvivio.aoelailiao.ui.main.groupactive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.GroupSpecialMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.ScrollNotDownloadImageRecycleViewAdapter;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupInactiveAdapter extends ScrollNotDownloadImageRecycleViewAdapter<GroupSpecialMemberUserInfo> {

    private boolean mIsEditor = false;

    /**
     * The selection is shared by binding, the tap handlers and getCheckedUsers. It is returned
     * directly rather than copied, so callers see, and can change, the live list.
     */
    private List<GroupSpecialMemberUserInfo> mCheckedUsers = new ArrayList<>();

    public GroupInactiveAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }


    /**
     * Switching editing on or off keeps the current selection; only clearCheckedUsers empties it.
     */
    public void setIsEditor(boolean IsEditor) {
        mIsEditor = IsEditor;
        notifyDataSetChanged();
    }

    public List<GroupSpecialMemberUserInfo> getCheckedUsers() {
        return mCheckedUsers;
    }

    @Override
    public int getItemCount() {
        return adapterItems != null ? adapterItems.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InactiveHolder(LayoutInflater.from(mContext).inflate(R.layout.item_inactive, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            final InactiveHolder inactiveHolder = (InactiveHolder) holder;
            final GroupSpecialMemberUserInfo userInfo = adapterItems.get(position);

            String userName = "";
            String icon = "";

            UserInfo user = UserCache.getInstance().getUserInfo(userInfo.member_uid);

            // This value is computed once at bind time and used by the tap handler below. The
            // handler therefore relies on notifyItemChanged rebinding the row after each toggle to
            // keep the value current.
            final boolean isSelect = isSelect(userInfo);

            if (user != null) {
                userName = IMUIHelper.getUserName(user);
                icon = user.icon;
            } else {
                // With no cached user and no remark name, the row shows 未知 ("unknown"). The icon
                // stays empty, so R.drawable.tt_default_user is passed as the fallback image.
                userName = TextUtils.isEmpty(userInfo.remark_name) ? "未知" : userInfo.remark_name;
            }
            inactiveHolder.mInactiveName.setText(userName);
            ImageLoadManager.getInstant().displayHeadImageView(mContext, inactiveHolder.mInactiveAvatar, icon, R.drawable.tt_default_user, false);

            if (mIsEditor) {
                inactiveHolder.mInactiveCheck.setVisibility(View.VISIBLE);
                inactiveHolder.mInactiveCheck.setImageResource(isSelect ? R.drawable.select_group_selected : R.drawable.select_group_none);
            } else {
                inactiveHolder.mInactiveCheck.setVisibility(View.GONE);
            }
            inactiveHolder.itemView.setOnClickListener(v -> {
                // Taps outside editor mode do nothing.
                if (mIsEditor) {
                    if (isSelect) {
                        // remove matches by the record's equals, not by member_uid as isSelect
                        // does.
                        mCheckedUsers.remove(userInfo);
                    } else {
                        mCheckedUsers.add(userInfo);
                    }
                    notifyItemChanged(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves editor mode as well as emptying the selection, so the check icons are hidden after
     * the redraw.
     */
    public void clearCheckedUsers() {
        mIsEditor = false;
        mCheckedUsers.clear();
        notifyDataSetChanged();
    }

    /**
     * Selects every item loaded so far by copying adapterItems, so items added later by paging are
     * not included. This does not switch editor mode on.
     */
    public void setCheckAll() {
        mCheckedUsers.clear();
        mCheckedUsers.addAll(adapterItems);
        notifyDataSetChanged();
    }

    /**
     * Does a linear scan of the checked list by member_uid using CommonUtil.equal, so each bind
     * costs one pass over the selection.
     */
    private boolean isSelect(GroupSpecialMemberUserInfo userInfo) {

        for (GroupSpecialMemberUserInfo checkedUser : mCheckedUsers) {
            if (CommonUtil.equal(checkedUser.member_uid, userInfo.member_uid)) {
                return true;
            }
        }
        return false;
    }

    static class InactiveHolder extends BaseRecyclerViewHolder {
        ImageView mInactiveCheck;
        ImageView mInactiveAvatar;
        TextView mInactiveName;

        InactiveHolder(View itemView) {
            super(itemView);

            mInactiveCheck = (ImageView) itemView.findViewById(R.id.inactive_check_img);
            mInactiveAvatar = (ImageView) itemView.findViewById(R.id.inactive_avatar);
            mInactiveName = (TextView) itemView.findViewById(R.id.inactive_username);
        }
    }

}
