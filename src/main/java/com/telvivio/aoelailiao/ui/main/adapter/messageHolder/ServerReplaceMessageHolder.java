package com.telvivio.aoelailiao.ui.main.adapter.messageHolder;

import android.view.View;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;

/**
 * System tip row with clickable text and an optional icon (tt_message_replace_server).
 */
public class ServerReplaceMessageHolder extends BaseRecyclerViewHolder {

    public TextView server_msg;

    public ServerReplaceMessageHolder(View convertView) {
        super(convertView);
        server_msg = (TextView) convertView.findViewById(R.id.server_msg);
    }
}
