/*
 * Lists message operations as rows with an icon and a title. Each MessageOperationInfo item
 * supplies its own image resource, title text and click listener. The adapter therefore holds no
 * state and decides no actions: a row just runs whatever listener its item carries.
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
import com.telvivio.aoelailiao.entity.MessageOperationInfo;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;

public class MessageOperationAdapter extends ScrollNotDownloadImageRecycleViewAdapter<MessageOperationInfo> {

    public MessageOperationAdapter(RecyclerView listView, Context context) {
        super(listView, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageOperationHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_operation, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MessageOperationInfo messageOperationInfo = adapterItems.get(i);
        MessageOperationHolder messageOperationHolder=(MessageOperationHolder)viewHolder;
        messageOperationHolder.mMessageOperationImage.setImageResource(messageOperationInfo.getOperationImage());
        messageOperationHolder.mMessageOperationTitle.setText(messageOperationInfo.getOperationTitle());
        // The listener is reset on every bind, so a recycled row always acts for its current item,
        // and an item with a null listener leaves the row with no click action.
        messageOperationHolder.itemView.setOnClickListener(messageOperationInfo.getOnClickListener());
    }

    static class MessageOperationHolder extends BaseRecyclerViewHolder {
        ImageView mMessageOperationImage;
        TextView mMessageOperationTitle;

        MessageOperationHolder(View convertView) {
            super(convertView);
            mMessageOperationImage = convertView.findViewById(R.id.message_operation_image);
            mMessageOperationTitle = convertView.findViewById(R.id.message_operation_title);
        }
    }
}
