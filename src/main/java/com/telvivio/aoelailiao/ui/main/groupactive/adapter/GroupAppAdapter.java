/*
 * Lists group share apps, showing each app's name, description and icon with an add or delete
 * button. The button's look follows the item's bind_state, and an adapter-wide flag can hide the
 * button on every row. Button taps go to the listener inherited from the base adapter, along with
 * the position and the GroupShareAppInfo. updateItem swaps in a changed record by app_id and
 * redraws only that row.
 */
package com.telvivio.aoelailiao.ui.main.groupactive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.GroupShareAppInfo;
import com.telvivio.aoelailiao.protobuf.ShareAppInfo;
import com.telvivio.aoelailiao.ui.main.adapter.ScrollNotDownloadImageRecycleViewAdapter;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.util.CommonUtil;

public class GroupAppAdapter extends ScrollNotDownloadImageRecycleViewAdapter<GroupShareAppInfo> {

    //绑定状态 整个APP可不可以添加
    private int mAppBindState = 0;

    public GroupAppAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public int getItemCount() {
        return adapterItems != null ? adapterItems.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InactiveHolder(LayoutInflater.from(mContext).inflate(R.layout.item_assistant, parent, false));
    }

    /**
     * Only 0, the initial value, shows the button on each row, and any other value hides it. The
     * new state only reaches rows bound after this call, because the setter does not notify the
     * adapter.
     */
    public void setAppBindState(int mAppBindState) {
        this.mAppBindState = mAppBindState;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            final InactiveHolder inactiveHolder = (InactiveHolder) holder;
            final GroupShareAppInfo app = adapterItems.get(position);

            final ShareAppInfo share_app_info = app.share_app_info;
            // Items without share_app_info return before any view is touched, so a recycled holder
            // keeps the text, icon and button from its previous item.
            if (share_app_info == null) return;

            // A null or empty name or description is shown as an empty string.
            inactiveHolder.mItemTitle.setText(TextUtils.isEmpty(share_app_info.app_name) ? "" : share_app_info.app_name);
            inactiveHolder.mItemDesc.setText(TextUtils.isEmpty(share_app_info.app_desp) ? "" : share_app_info.app_desp);
            ImageLoadManager.getInstant().displayHeadImageView(mContext, inactiveHolder.mItemIcon, share_app_info.app_icon, 0, false);

            if (mAppBindState == 0) {
                inactiveHolder.mItemBtn.setVisibility(View.VISIBLE);
            } else {
                inactiveHolder.mItemBtn.setVisibility(View.GONE);
            }
            //判断是已绑定还是未绑定
            if (app.bind_state.intValue() == 1) {
                // Bound items (bind_state 1) get the 删除 (delete) style with grey text, and any
                // other value gets the 添加 (add) style with white text. A null bind_state throws
                // here, and the catch below prints it.
                inactiveHolder.mItemBtn.setBackgroundResource(R.drawable.btn_assistant_bg_delete);
                inactiveHolder.mItemBtn.setText("删除");
                inactiveHolder.mItemBtn.setTextColor(mContext.getResources().getColor(R.color.gray_c7));

            } else {
                inactiveHolder.mItemBtn.setBackgroundResource(R.drawable.btn_assistant_add_bg);
                inactiveHolder.mItemBtn.setText("添加");
                inactiveHolder.mItemBtn.setTextColor(Color.WHITE);
            }
            // Only the button reacts to taps, not the whole row, and the button view is what the
            // listener receives.
            inactiveHolder.mItemBtn.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(inactiveHolder.mItemBtn, position, app);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once when the incoming record has no share_app_info. Otherwise it scans in order,
     * skipping entries without share_app_info, and replaces only the first entry whose app_id
     * matches through CommonUtil.equal. The new record is passed as the change payload, and when
     * nothing matches the list is left untouched.
     */
    public void updateItem(GroupShareAppInfo groupShareApp) {
        if (groupShareApp.share_app_info == null) {
            return;
        }
        for (int i = 0; i < adapterItems.size(); i++) {
            GroupShareAppInfo appInfo = adapterItems.get(i);
            if (appInfo.share_app_info == null) {
                continue;
            }
            if (CommonUtil.equal(appInfo.share_app_info.app_id, groupShareApp.share_app_info.app_id)) {
                adapterItems.set(i, groupShareApp);
                notifyItemChanged(i, groupShareApp);
                return;
            }
        }
    }

    /**
     * Caches the title, description, icon and button views of item_assistant so binding does not
     * look them up again.
     */
    static class InactiveHolder extends BaseRecyclerViewHolder {

        TextView mItemTitle;
        TextView mItemDesc;
        ImageView mItemIcon;
        TextView mItemBtn;

        InactiveHolder(View itemView) {
            super(itemView);

            mItemTitle = (TextView) itemView.findViewById(R.id.item_title);
            mItemIcon = (ImageView) itemView.findViewById(R.id.item_icon);
            mItemDesc = (TextView) itemView.findViewById(R.id.item_desc);
            mItemBtn = (TextView) itemView.findViewById(R.id.item_btn);
        }
    }
}
