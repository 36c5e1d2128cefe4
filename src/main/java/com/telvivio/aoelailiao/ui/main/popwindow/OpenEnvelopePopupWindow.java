/*
 * Shows a full-screen popup for one red packet, with its sender, a status line and a notice, and
 * lets the user open it, view its details or close it. The constructor inflates the layout, routes
 * the four clickable views to the single onClick, and then calls initData, which fills the views
 * from the envelope detail and the user cache. initData works out whether the logged-in user may
 * open a group packet by scanning the receiver list, and uses envelope_state to choose which
 * buttons stay visible. Each action in onClick ends by dismissing the popup, after starting
 * EnvelopeDetailActivity or after sending the open request through MessageInfoManager.
 */
package com.telvivio.aoelailiao.ui.main.popwindow;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.EnvelopeDetailActivity;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

public class OpenEnvelopePopupWindow extends PopupWindow implements
        View.OnClickListener {
    private ImageView closeButton;
    private ImageView senderIcon;
    private EmojiconTextView senderName;
    private EmojiconTextView statusText;
    private EmojiconTextView noticeText;
    private ImageView openButton;
    private TextView detailButton;

    private View shadeView;

    /**
     * Used to load the sender icon, to start the detail screen and to show a dialog after an open
     * request.
     */
    private BaseActivity activity;

    /**
     * May be null; initData and onClick both check it and its envelope_info before reading any
     * field.
     */
    private AliEnvelopeDetailInfo envelopeDetail;

    public OpenEnvelopePopupWindow(BaseActivity context, AliEnvelopeDetailInfo envelopeDetail) {
        activity = context;
        this.envelopeDetail = envelopeDetail;
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_pop_envelope_open, null);
        setContentView(contentView);
        setHeight(LayoutParams.MATCH_PARENT);
        setWidth(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The transparent drawable keeps the window frame invisible, so only the inflated layout
        // draws, and giving PopupWindow a background is what lets it handle outside touches and
        // the back key.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        closeButton = (ImageView) contentView.findViewById(R.id.envelope_close);
        senderIcon = (ImageView) contentView.findViewById(R.id.envelope_send_icon);
        senderName = (EmojiconTextView) contentView.findViewById(R.id.envelope_send_name);
        statusText = (EmojiconTextView) contentView.findViewById(R.id.envelope_status);
        noticeText = (EmojiconTextView) contentView.findViewById(R.id.envelope_notice);
        openButton = (ImageView) contentView.findViewById(R.id.envelope_open);
        detailButton = (TextView) contentView.findViewById(R.id.envelope_detail);
        shadeView = contentView.findViewById(R.id.envelope_shade);


        closeButton.setOnClickListener(this);
        shadeView.setOnClickListener(this);
        openButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);

        // Must run after every view field above is assigned, because initData writes into those
        // views.
        initData();
    }

    public void initData() {
        // Without both objects nothing is filled in, and the layout's default texts and button
        // visibility stay as inflated.
        if (envelopeDetail != null && envelopeDetail.envelope_info != null) {

            int uid = envelopeDetail.envelope_info.envelope_owner_uid;
            UserInfo userInfo = UserCache.getInstance().getUserInfo(uid);
            // An uncached sender leaves the icon and name at their layout defaults; the rest of
            // the data is still filled in.
            if (userInfo != null) {
                ImageLoadManager.getInstant().displayHeadImageView(activity, senderIcon, userInfo.icon, 0, false);
                // envelope_type 1 adds a suffix to the sender's name; any other type shows the
                // name alone.
                if(CommonUtil.equal(envelopeDetail.envelope_type,1)) {
                    senderName.setText(IMUIHelper.getUserShowName(userInfo, "") + "的红包");
                }else{
                    senderName.setText(IMUIHelper.getUserShowName(userInfo, ""));
                }
            }

            // Starts true so a packet with no receiver list can be opened by anyone; a non-empty
            // list resets it to false until the logged-in uid is found among the receivers.
            boolean isReceiver = true;
            if (envelopeDetail.group_envelope_receiver_list != null &&
                    envelopeDetail.group_envelope_receiver_list.group_envelope_receivers != null &&
                    !envelopeDetail.group_envelope_receiver_list.group_envelope_receivers.isEmpty()) {// 群聊

                String names = "";
                isReceiver = false;
                for(Integer id : envelopeDetail.group_envelope_receiver_list.group_envelope_receivers) {
                    int receiverId = id;
                    UserInfo user = UserCache.getInstance().getUserInfo(receiverId);
                    if (!TextUtils.isEmpty(names)) {
                        names += ",";
                    }
                    if(user != null) {
                        names += IMUIHelper.getUserShowName(user, "");
                    }else {
                        // Receivers missing from the cache are shown by their numeric id. For
                        // example, receivers [7, 9] where only 7 is cached as "Amy" give the
                        // notice "2人可领取:Amy,9", with the count taken from the list size.
                        names += receiverId;
                    }
                    if(receiverId == UserCache.getInstance().getLoginUserId()) isReceiver = true;
                }
                noticeText.setText(envelopeDetail.group_envelope_receiver_list.group_envelope_receivers.size() + "人可领取" + ":" + names);
            } else {
                noticeText.setText(envelopeDetail.envelope_info.envelope_desc);
            }

            // The status line depends on envelope_type first; only when the type is not 1 does
            // envelope_mode choose between the fixed-amount text (mode 1) and the random-amount
            // text.
            if(CommonUtil.equal(envelopeDetail.envelope_type, 1)) {
                statusText.setText("发你了一个零钱红包");
            }else {
                if (CommonUtil.equal(envelopeDetail.envelope_mode, 1)) {
                    statusText.setText("发了一个零钱红包，金额固定");
                } else {
                    statusText.setText("发了一个零钱红包，金额随机");
                }
            }

            // This block runs after the notice is set, so the states below can overwrite it. In
            // state 1 only receivers see the open button and only the packet's owner sees the
            // detail link.
            if (CommonUtil.equal(envelopeDetail.envelope_state, 1)) {// 未领取
                if (isReceiver) {
                    openButton.setVisibility(View.VISIBLE);
                } else {
                    openButton.setVisibility(View.GONE);
                }
                int userId = UserCache.getInstance().getLoginUserId();
                if (CommonUtil.equal(envelopeDetail.envelope_info.envelope_owner_uid, userId)) {
                    detailButton.setVisibility(View.VISIBLE);
                } else {
                    detailButton.setVisibility(View.GONE);
                }
            }  else if (CommonUtil.equal(envelopeDetail.envelope_state,
                    2)) {//拆完
                // The fixed notice here replaces the receiver names or description set above.
                openButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.VISIBLE);
                noticeText.setText("手慢了，零钱红包已被抢完!");
            } else if (CommonUtil.equal(envelopeDetail.envelope_state,
                    3)) {// 过期
                // Any state other than 1, 2 or 3 leaves both buttons at their layout visibility.
                openButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.GONE);
                noticeText.setText("该红包已超过48小时。如已领取，可在“我的零钱红包”中查看");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the shade and tapping the close button both just dismiss.
        if(id == R.id.envelope_shade || R.id.envelope_close == id) {
            dismiss();
        } else if(id == R.id.envelope_detail) {
            if (envelopeDetail == null || envelopeDetail.envelope_info == null) {
                return;
            }
            Intent intent = new Intent(activity, EnvelopeDetailActivity.class);
            // EnvelopeDetailActivity reads the packet id under the "red_packet_id" key.
            intent.putExtra("red_packet_id", envelopeDetail.envelope_info.envelope_id);
            activity.startActivity(intent);
            dismiss();
        } else if(R.id.envelope_open == id) {
            if (envelopeDetail == null || envelopeDetail.envelope_info == null) {
                return;
            }
            // The popup does not wait for the result; it hands off the open request, shows the
            // activity's dialog with empty texts and closes right away.
            MessageInfoManager.getInstant().openRedPacket(envelopeDetail.envelope_info.envelope_id);
            activity.showDialog("", "", false);
            dismiss();
        }
    }

}
