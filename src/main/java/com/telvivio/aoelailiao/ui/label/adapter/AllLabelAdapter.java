/*
 * Lists labels as rows, each showing the label text followed by its member count in brackets. Taps
 * go to the listener held by the base adapter. Long presses go to a separate callback set with
 * setOnLabelItemLongClickCallback. removeLabel deletes a label by its id from adapterItems and
 * animates its row away.
 */
package com.telvivio.aoelailiao.ui.label.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.protobuf.LabelUserInfo;
import com.telvivio.aoelailiao.ui.label.callback.OnLabelItemLongClickCallback;
import com.telvivio.aoelailiao.ui.main.adapter.ScrollNotDownloadImageRecycleViewAdapter;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.util.CommonUtil;

public class AllLabelAdapter extends ScrollNotDownloadImageRecycleViewAdapter<LabelUserInfo> {
    /**
     * Receives long presses on label rows; while it is null, long presses are not consumed.
     */
    private OnLabelItemLongClickCallback mOnLabelItemLongClickCallback;

    public AllLabelAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }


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

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_label_node_p, parent, false);
        return new CreateLabelHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With no items set there is nothing to bind, so the holder keeps its layout defaults.
        if (adapterItems == null) {
            return;
        }
        final CreateLabelHolder createLabelHolder = (CreateLabelHolder) holder;
        final LabelUserInfo labelUserInfo = adapterItems.get(position);
        String labelContent = labelUserInfo.label_info.label_content;
        // The member count is the size of user_id, and a missing list counts as zero; for a label
        // "Work" with three ids the row reads "Work(3)".
        String number = labelUserInfo.user_id == null ? "0" : String.valueOf(labelUserInfo.user_id.size());
        String text = labelContent + "(" + number + ")";
        createLabelHolder.mUserName.setText(text);
        // Label rows show only the text and the more arrow; the avatar and shadow are hidden.
        createLabelHolder.mImgArrow.setVisibility(View.VISIBLE);
        createLabelHolder.mImgAvatar.setVisibility(View.GONE);
        createLabelHolder.mImgShadow.setVisibility(View.GONE);
        createLabelHolder.mImgArrow.setImageResource(R.drawable.icon_more);

        // The listener receives the row view together with the position and label captured at this
        // bind.
        createLabelHolder.convertView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(createLabelHolder.convertView, position, labelUserInfo);
            }
        });

        createLabelHolder.convertView.setOnLongClickListener(v -> {
            if (mOnLabelItemLongClickCallback != null) {
                mOnLabelItemLongClickCallback.onLabelItemLongClick(position, labelUserInfo);
                return true;
            }
            // Without a callback the long press is left unconsumed, so the click listener can still
            // fire when the finger lifts.
            return false;
        });

    }

    public void setOnLabelItemLongClickCallback(OnLabelItemLongClickCallback onLabelItemLongClickCallback) {
        this.mOnLabelItemLongClickCallback = onLabelItemLongClickCallback;
    }

    /**
     * Sends only the removal notice for position; the entry must already be gone from adapterItems
     * so that the list and the RecyclerView agree.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
    }

    /**
     * Finds the first label whose label_id matches, then removes it and its row. The loop stops at
     * once, so the index shift caused by the removal never affects it. With ids 4, 7, 9 and
     * labelId 7, index 1 is removed and later rows move up. An id that is not present changes
     * nothing.
     */
    public void removeLabel(int labelId) {
        for (int i = 0; i < adapterItems.size(); i++) {
            LabelUserInfo labelUserInfo = adapterItems.get(i);
            if (CommonUtil.equal(labelUserInfo.label_info.label_id, Integer.valueOf(labelId))) {
                adapterItems.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }
}
