package com.telvivio.aoelailiao.ui.main.adapter.messageHolder;

import android.view.View;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;

/**
 * 带可点击文字（和可选图标）的系统提示行（tt_message_replace_server）
 */
public class ServerReplaceMessageHolder extends BaseRecyclerViewHolder {

    public TextView server_msg;

    public ServerReplaceMessageHolder(View convertView) {
        super(convertView);
        server_msg = (TextView) convertView.findViewById(R.id.server_msg);
    }
}
