/*
 * Shows a forwarded bundle of chat messages as one date line followed by one row per message,
 * stacked in a scrolling layout. The bundle is the "message_info" parcelable that onLayoutReady
 * reads into messagesInfo. initData needs that field already set: it reads the forward content
 * from it and closes the screen when there is none. When a sender writes several messages in a
 * row, the sender is shown only on the first of them.
 */
package com.telvivio.aoelailiao.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.ForwardMsgInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.ui.main.view.ForwardMessageView;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;

public class ForwardMessageActivity extends BaseActivity {

    private MessagesInfo messagesInfo;
    private LinearLayout contentLayout2;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        messagesInfo = getIntent().getParcelableExtra("message_info");
    }

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected String getBarTitle() {
        return "";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The scroll layout is inflated into the base class's contentLayout, but every row below
        // goes into that layout's inner content_layout (contentLayout2), not into contentLayout
        // itself.
        LayoutInflater.from(this).inflate(R.layout.activity_scroll_view, contentLayout);
        contentLayout2 = findViewById(R.id.content_layout);
        ForwardMsgInfo forwardMsgInfo = messagesInfo.getMsgInfo().msg_content.forward_msg;
        // Without forward content there is nothing to render, so the screen closes and no views
        // are built.
        if (forwardMsgInfo == null) {
            finish();
        } else {
            headerView.setTitle(forwardMsgInfo.forward_msg_title);
            View timeView = LayoutInflater.from(this).inflate(R.layout.layout_forward_time, contentLayout, false);
            TextView textDay = timeView.findViewById(R.id.forward_time);
            // The header covers the day of the first and the last forwarded message, so the list
            // is taken to be in time order from index 0 to size - 1.
            String firstMsgTime = DateUtil.getDay4Evaluation(forwardMsgInfo.forward_msg_infos.get(0).msg_time);
            String lastMsgTime = DateUtil.getDay4Evaluation(forwardMsgInfo.forward_msg_infos.get(forwardMsgInfo.forward_msg_infos.size() - 1).msg_time);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(firstMsgTime);
            // If both messages fall on the same day the header shows that one day. If they differ
            // it shows "first  ~  last", with two spaces on each side of the tilde.
            if (!firstMsgTime.equals(lastMsgTime)) {
                stringBuilder.append("  ~  ");
                stringBuilder.append(lastMsgTime);
            }
            textDay.setText(stringBuilder);
            // The container is cleared before the header and rows are added, so a second call does
            // not stack duplicates.
            contentLayout2.removeAllViews();
            // One params object (full width, wrap height) is shared by the header and every
            // message row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout2.addView(timeView, params);
            for (int i = 0; i < forwardMsgInfo.forward_msg_infos.size(); i++) {
                MsgInfo msgInfo = forwardMsgInfo.forward_msg_infos.get(i);
                boolean showSender = true;
                // Each message is compared with the one just before it, not with the first message
                // of a run. For example, senders A, A, B, A show the sender on rows 1, 3 and 4.
                if (i > 0 && CommonUtil.equal(forwardMsgInfo.forward_msg_infos.get(i - 1).from_id, msgInfo.from_id)) {
                    showSender = false;  //同一人发的多条消息,只显示一次发送者
                }
                ForwardMessageView forwardMessageView = new ForwardMessageView(this);
                forwardMessageView.setMsgInfo(msgInfo, showSender);
                contentLayout2.addView(forwardMessageView, params);
            }
        }
    }
}
