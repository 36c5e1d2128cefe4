/*
 * Finds the row's only TextView by id once, at construction, so binding code can set the tip text
 * without searching the view again.
 */
package com.telvivio.aoelailiao.ui.main.adapter.messageHolder;

import android.view.View;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;

/**
 * Centred system tip row (tt_message_server).
 */
public class ServerMessageHolder extends BaseRecyclerViewHolder {

    public TextView server_msg;

    public ServerMessageHolder(View convertView) {
        super(convertView);
        server_msg = (TextView) convertView.findViewById(R.id.server_msg);
    }
}
