/*
 * A full-screen popup for one Alipay red packet. initData fills in the sender's avatar and name, a
 * notice of who may claim it, and a status line. It then shows or hides the open button and the
 * detail link based on the envelope state. A shade click closes the popup, detail opens
 * AliRedPacketDetailActivity with the envelope id, and open asks MessageInfoManager to open the
 * packet. Nothing is filled or launched when the detail or its envelope_info is null.
 */
package com.telvivio.aoelailiao.ui.main.popwindow;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.AliRedPacketDetailActivity;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

/**
 * 支付宝红包
 */
public class OpenAliRedPacketPopupWindow extends PopupWindow implements View.OnClickListener {
    private AliEnvelopeDetailInfo envelopeDetail;
    private BaseActivity activity;

    private ImageView sendIcon;
    private EmojiconTextView sendNameText;
    private ImageView typeIcon;
    private EmojiconTextView statusText;
    private EmojiconTextView noticeText;
    private ImageView openButton;
    private View shadeView;
    private EmojiconTextView detailText;

    public OpenAliRedPacketPopupWindow(BaseActivity activity, AliEnvelopeDetailInfo envelopeDetail) {
        this.activity = activity;
        this.envelopeDetail = envelopeDetail;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_pop_ali_red_packet_open, null);
        setContentView(view);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);

        sendIcon = (ImageView) view.findViewById(R.id.ali_red_packet_send_icon);
        sendNameText = (EmojiconTextView) view.findViewById(R.id.ali_red_packet_send_name);
        typeIcon = (ImageView) view.findViewById(R.id.ali_red_packet_type);
        statusText = (EmojiconTextView) view.findViewById(R.id.ali_red_packet_status);
        noticeText = (EmojiconTextView) view.findViewById(R.id.ali_red_packet_notice);
        openButton = (ImageView) view.findViewById(R.id.ali_red_packet_open);
        detailText = (EmojiconTextView) view.findViewById(R.id.ali_red_packet_detail);
        shadeView = view.findViewById(R.id.ali_red_packet_shade);
        shadeView.setOnClickListener(this);
        openButton.setOnClickListener(this);
        detailText.setOnClickListener(this);

        // initData writes into every view found above, so it has to run last.
        initData();
    }

    public void initData(){
        if (envelopeDetail != null && envelopeDetail.envelope_info != null) {
            UserInfo userInfo = UserCache.getInstance().getUserInfo(envelopeDetail.envelope_info.envelope_owner_uid);
            // An uncached sender leaves the avatar and name as the layout defines them.
            if (userInfo != null) {
                ImageLoadManager.getInstant().displayHeadImageView(activity, sendIcon, userInfo.icon, 0, false);
                // Envelope type 1 gets wording aimed at the viewer here and in the status line
                // below. Other types show only the sender's name.
                if (CommonUtil.equal(envelopeDetail.envelope_type, Integer.valueOf(1))) {
                    sendNameText.setText(IMUIHelper.getUserShowName(userInfo, "") + "的红包");
                } else {
                    sendNameText.setText(IMUIHelper.getUserShowName(userInfo, ""));
                }
            }
            // Becomes true when there is no receiver list, meaning anyone may open it, or when the
            // logged-in user is in the list.
            boolean canOpenRedPacket = false;//是否可打开红包
            if (envelopeDetail.group_envelope_receiver_list != null
                    && envelopeDetail.group_envelope_receiver_list.group_envelope_receivers != null
                    && !envelopeDetail.group_envelope_receiver_list.group_envelope_receivers.isEmpty()) {
                typeIcon.setVisibility(View.VISIBLE);
                // A comma goes before every name except the first, and an uncached receiver falls
                // back to the numeric id. For receivers [101, 102] where only 101 is cached as X,
                // the result is "2人可领取:X,102".
                String receiverNames = "";
                for (int receiver : envelopeDetail.group_envelope_receiver_list.group_envelope_receivers) {
                    UserInfo receiverUserInfo = UserCache.getInstance().getUserInfo(receiver);
                    if (!TextUtils.isEmpty(receiverNames)) {
                        receiverNames += ",";
                    }
                    if (receiverUserInfo != null) {
                        receiverNames += IMUIHelper.getUserShowName(receiverUserInfo, "");
                    } else {
                        receiverNames += receiver;
                    }
                    if (receiver == UserCache.getInstance().getLoginUserId()) {
                        canOpenRedPacket = true;
                    }
                }
                noticeText.setText(envelopeDetail.group_envelope_receiver_list.group_envelope_receivers.size() + "人可领取:" + receiverNames);
            } else {
                typeIcon.setVisibility(View.GONE);
                noticeText.setText(envelopeDetail.envelope_info.envelope_desc);
                canOpenRedPacket = true;
            }

            // Type 1 wins first, then mode 1 means a fixed amount, and anything else is shown as a
            // random amount.
            if (CommonUtil.equal(envelopeDetail.envelope_type, Integer.valueOf(1))) {
                statusText.setText("发你了一个支付宝红包");
            } else if (CommonUtil.equal(envelopeDetail.envelope_mode, Integer.valueOf(1))) {
                statusText.setText("发了一个支付宝红包，金额固定");
            } else {
                statusText.setText("发了一个支付宝红包，金额随机");
            }
            // State 1 shows open only to allowed users and detail only to the owner. State 2 means
            // all claimed and keeps detail. State 3 means expired and hides both. Any other state
            // leaves both views as the layout defines them.
            if (CommonUtil.equal(envelopeDetail.envelope_state, Integer.valueOf(1))) {
                if (canOpenRedPacket) {
                    openButton.setVisibility(View.VISIBLE);
                } else {
                    openButton.setVisibility(View.GONE);
                }
                // The login id is boxed so CommonUtil.equal compares it with the boxed owner uid.
                if (CommonUtil.equal(envelopeDetail.envelope_info.envelope_owner_uid, Integer.valueOf(UserCache.getInstance().getLoginUserId()))) {
                    detailText.setVisibility(View.VISIBLE);
                } else {
                    detailText.setVisibility(View.GONE);
                }
            } else if (CommonUtil.equal(envelopeDetail.envelope_state, Integer.valueOf(2))) {
                openButton.setVisibility(View.GONE);
                detailText.setVisibility(View.VISIBLE);
                noticeText.setText("手慢了，支付宝红包已被抢完!");
            } else if (CommonUtil.equal(envelopeDetail.envelope_state, Integer.valueOf(3))) {
                openButton.setVisibility(View.GONE);
                detailText.setVisibility(View.GONE);
                noticeText.setText("该红包已超过24小时。如已领取，可在“我的支付宝红包”中查看");
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.ali_red_packet_shade:
                dismiss();
                break;
            case R.id.ali_red_packet_detail:
                if (envelopeDetail != null && envelopeDetail.envelope_info != null) {
                    Intent intent = new Intent(activity, AliRedPacketDetailActivity.class);
                    intent.putExtra("red_packet_id", envelopeDetail.envelope_info.envelope_id);
                    activity.startActivity(intent);
                    dismiss();
                }
                break;
            case R.id.ali_red_packet_open:
                if (envelopeDetail != null && envelopeDetail.envelope_info != null) {
                    // The open request is sent, the activity's dialog is shown and the popup
                    // closes. No result of the request is handled here.
                    MessageInfoManager.getInstant().openRedPacket(envelopeDetail.envelope_info.envelope_id);
                    activity.showDialog("", "", false);
                    dismiss();
                }
                break;
        }
    }
}
