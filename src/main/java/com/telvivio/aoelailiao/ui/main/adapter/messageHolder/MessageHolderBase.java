package com.telvivio.aoelailiao.ui.main.adapter.messageHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;

/**
 * Common part of a chat row (item_message_content: check box iv_select and message_item_layout).
 * Subclasses add their content to mMessageLayout; the adapter fills portrait, name, messageFailed
 * and loadingProgressBar.
 */
public class MessageHolderBase extends BaseRecyclerViewHolder {

    public ImageView portrait;
    public TextView name;
    public ImageView messageFailed;
    public ProgressBar loadingProgressBar;
    public LinearLayout mMessageLayout;
    public ImageView mIvSelect;

    public MessageHolderBase(View convertView) {
        super(convertView);
        mMessageLayout = (LinearLayout) convertView.findViewById(R.id.message_item_layout);
        mIvSelect = (ImageView) convertView.findViewById(R.id.iv_select);
    }
}
