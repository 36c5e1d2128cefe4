/*
 * Finds the row's time TextView by id once, at construction, and exposes it so binding code can
 * set the time text directly.
 */
package com.telvivio.aoelailiao.ui.main.adapter.messageHolder;

import android.view.View;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;

/**
 * Time row between messages (tt_message_title_time).
 */
public class TimeTitleMessageHolder extends BaseRecyclerViewHolder {

    public TextView time_title;

    public TimeTitleMessageHolder(View convertView) {
        super(convertView);
        time_title = (TextView) convertView.findViewById(R.id.time_title);
    }
}
