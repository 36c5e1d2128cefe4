/*
 * Lists group administrators by uid and binds each one to a GroupAdminView filled from the group's
 * member info. setGroupInfo must be called before rows can bind; setShowType sets the view mode
 * for every row and rebinds them. A row's delete control drops that uid from the admin list,
 * replaces the held GroupInfo with the result and passes it to MessageInfoManager.operationGroup.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberListInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.main.view.GroupAdminView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupAdminAdapter extends ScrollNotDownloadImageRecycleViewAdapter<Integer> {
    private GroupInfo mGroupInfo;
    private int mShowType;

    public GroupAdminAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    /**
     * This does not notify, so rows bound while mGroupInfo was null keep their inflated content
     * until the next rebind.
     */
    public void setGroupInfo(GroupInfo groupInfo) {
        mGroupInfo = groupInfo;
    }

    public void setShowType(int showType) {
        mShowType = showType;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_admin, parent, false);
        return new GroupAdminHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Without group info no member data can be looked up, so the row is left as it is.
        if (mGroupInfo == null) {
            return;
        }

        GroupAdminHolder adminHolder = (GroupAdminHolder) holder;
        final int uid = adapterItems.get(position);
        GroupMemberUserInfo groupMemberUserInfo = IMUIHelper.getGroupMemberUserInfo(mGroupInfo, uid);
        adminHolder.mItemGroupAdmin.setGroupMemberUserInfo(groupMemberUserInfo);
        adminHolder.mItemGroupAdmin.setType(mShowType);
        adminHolder.mItemGroupAdmin.setGroupAdminDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every occurrence of this uid is removed. For example, admins [10, 20, 30] with
                // uid 20 give [10, 30].
                List<Integer> uidList = new ArrayList<Integer>();
                for (int memberUid : mGroupInfo.group_member_lists.admin_uid_list) {
                    if (memberUid != uid) {
                        uidList.add(memberUid);
                    }
                }

                // The new GroupMemberListInfo is built with only the admin list set. mGroupInfo is
                // replaced, so later clicks start from the reduced list; adapterItems itself is
                // not changed here.
                mGroupInfo = mGroupInfo.newBuilder().group_member_lists(new GroupMemberListInfo.Builder().admin_uid_list
                        (uidList)
                        .build()).build();

                MessageInfoManager.getInstant().operationGroup(6, 0, mGroupInfo);
            }
        });
        // initData runs only after the member info, type and delete listener are set.
        adminHolder.mItemGroupAdmin.initData();
    }

    static class GroupAdminHolder extends BaseRecyclerViewHolder {
        GroupAdminView mItemGroupAdmin;

        GroupAdminHolder(View itemView) {
            super(itemView);

            mItemGroupAdmin = (GroupAdminView) itemView.findViewById(R.id.item_group_admin);
        }
    }
}
