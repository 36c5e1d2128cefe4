/*
 * Shows friend and group-join applications (NewFriendsApplyNotice) as rows below any header views.
 * Each row has an avatar, a nickname, a content line, and a status or check label chosen from
 * apply_state. bindItemViewHolder reads the item at realPosition, which the base class maps from
 * the adapter position. It also sets a click that opens a user page for apply_type 1 or a group
 * application page for apply_type 2. updateApplyInfo swaps in a fresh copy from UserDbManager and
 * rebinds, so a row's labels follow the stored apply rather than the object the list was first
 * given.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice;
import com.telvivio.aoelailiao.ui.main.ApplyGroupInfoActivity;
import com.telvivio.aoelailiao.ui.main.UserInfoActivity;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

public class ApplyInfoAdapter extends WithHeaderViewRecyclerViewAdapter<NewFriendsApplyNotice> {

    public ApplyInfoAdapter(RecyclerView view, Context context) {
        super(view, context);
    }

    @Override
    public RecyclerView.ViewHolder initItemViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_apply_info, parent, false);
        return new ApplyInfoHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int realPosition, int position) {
        ApplyInfoHolder applyInfoHolder = (ApplyInfoHolder) holder;
        final NewFriendsApplyNotice applyInfo = (NewFriendsApplyNotice) adapterItems.get(realPosition);
        ImageLoadManager.getInstant().displayHeadImageView(mContext, applyInfoHolder.mUserIcon, applyInfo.icon, 0, false);
        applyInfoHolder.mUserName.setText(applyInfo.nick_name);
        // apply_type 1 shows the applicant's own apply_desc. Every other type falls back to the
        // nickname plus the fixed text saying they applied to join the group chat.
        if (CommonUtil.equal(applyInfo.apply_type, Integer.valueOf(1))) {
            applyInfoHolder.mApplyContent.setText(applyInfo.apply_desc);
        } else {
            applyInfoHolder.mApplyContent.setText(applyInfo.nick_name + "申请加入群聊");
        }
        // Both labels are hidden first because holders are recycled; without this a row could keep
        // a label from the item it showed before. An apply_state outside 1 to 4 leaves both labels
        // hidden.
        applyInfoHolder.mApplyStatus.setVisibility(View.GONE);
        applyInfoHolder.mApplyCheck.setVisibility(View.GONE);
        if (CommonUtil.equal(applyInfo.apply_state, Integer.valueOf(1))) {
            // For apply_state 1 the result depends on end_time. When DateUtil.isActivity returns
            // true the check label shows; otherwise the same expired text as state 4 appears, so a
            // state-1 apply for which isActivity is false looks the same as a state-4 one.
            if (DateUtil.isActivity(applyInfo.end_time)) {
                applyInfoHolder.mApplyCheck.setVisibility(View.VISIBLE);
            } else {
                applyInfoHolder.mApplyStatus.setVisibility(View.VISIBLE);
                applyInfoHolder.mApplyStatus.setText("已过期");
            }
        } else if (CommonUtil.equal(applyInfo.apply_state, Integer.valueOf(2))) {
            applyInfoHolder.mApplyStatus.setVisibility(View.VISIBLE);
            applyInfoHolder.mApplyStatus.setText("已添加");
        } else if (CommonUtil.equal(applyInfo.apply_state, Integer.valueOf(3))) {
            applyInfoHolder.mApplyStatus.setVisibility(View.VISIBLE);
            applyInfoHolder.mApplyStatus.setText("申请被拒绝");
        } else if (CommonUtil.equal(applyInfo.apply_state, Integer.valueOf(4))) {
            applyInfoHolder.mApplyStatus.setVisibility(View.VISIBLE);
            applyInfoHolder.mApplyStatus.setText("已过期");
        }
        // The listener is set again on every bind and captures this bind's applyInfo, so after
        // updateApplyInfo rebinds the row a click uses the refreshed object. Types other than 1
        // and 2 do nothing on click.
        applyInfoHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.equal(applyInfo.apply_type, Integer.valueOf(1))) {
                    Intent intent = new Intent(mContext, UserInfoActivity.class);
                    intent.putExtra("user_id", applyInfo.uid);
                    intent.putExtra("apply_id", applyInfo.apply_id);
                    mContext.startActivity(intent);
                } else if (CommonUtil.equal(applyInfo.apply_type, Integer.valueOf(2))) {
                    Intent intent = new Intent(mContext, ApplyGroupInfoActivity.class);
                    intent.putExtra("apply_id", applyInfo.apply_id);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * All item rows report this one view type, so any recycled item holder can be rebound to any
     * apply.
     */
    @Override
    public int getItemType(int position) {
        return 1001;
    }

    /**
     * Refreshes every row whose apply_id matches, including duplicates, with the apply as stored
     * now. Adapter positions start after the header views and are mapped through getRealPosition
     * to index adapterItems, but notifyItemChanged gets the adapter position so any header offset
     * is kept.
     */
    public void updateApplyInfo(int applyId) {
        for (int i = mHeaderViews.size(); i < getItemCount(); i++) {
            int realPos = getRealPosition(i);
            if (CommonUtil.equal(adapterItems.get(realPos).apply_id, Integer.valueOf(applyId))) {
                // The lookup needs apply_type as well as the id, so the existing item's type is
                // passed. The returned object replaces the old one at the same index and the list
                // order is unchanged.
                adapterItems.set(realPos, UserDbManager.getInstant().getApplyInfo(applyId, adapterItems.get(realPos).apply_type));
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Views of one item_apply_info row, found once per holder so each bind only sets their
     * content.
     */
    static class ApplyInfoHolder extends BaseRecyclerViewHolder {
        ImageView mUserIcon;
        EmojiconTextView mUserName;
        EmojiconTextView mApplyContent;
        TextView mApplyStatus;
        TextView mApplyCheck;
        LinearLayout mApplyOperation;

        ApplyInfoHolder(View view) {
            super(view);
            mUserIcon = (ImageView) view.findViewById(R.id.user_icon);
            mUserName = (EmojiconTextView) view.findViewById(R.id.user_name);
            mApplyContent = (EmojiconTextView) view.findViewById(R.id.apply_content);
            mApplyStatus = (TextView) view.findViewById(R.id.apply_status);
            mApplyCheck = (TextView) view.findViewById(R.id.apply_check);
            mApplyOperation = (LinearLayout) view.findViewById(R.id.apply_operation);
        }
    }

}
