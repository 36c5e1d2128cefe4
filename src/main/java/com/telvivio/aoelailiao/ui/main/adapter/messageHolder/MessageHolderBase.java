package com.telvivio.aoelailiao.ui.main.adapter.messageHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;

/**
 * 聊天消息行的公共部分。行外壳是 item_message_content：多选框 iv_select 和放消息内容的 message_item_layout；
 * 子类把自己的内容布局加进 mMessageLayout，再由适配器填 portrait、name、messageFailed、loadingProgressBar。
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
