/*
 * Fills a red-packet detail header from an AliEnvelopeDetailInfo: construction inflates
 * item_envelope_header and caches its child views, and initData then writes the sender avatar and
 * name, the packet message, the caller's claimed amount and a claim count. It mirrors
 * AliRedPacketHeader with the same view ids, but shows the bare sender name and computes the count
 * on the calling thread, without amounts.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeDetailInfo;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeInfo;
import com.telvivio.aoelailiao.protobuf.EnvelopeUserGetInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.utils.TextUtils;

public class EnvelopeHeader extends LinearLayout {
    private Context context;
    /** 发红包人的头像 */
    ImageView      sendUserIcon;
    /** 发红包人的姓名 */
    TextView       sendUserName;
    /** 留言 */
    TextView       notice;
    /** 自己领取的金额 */
    TextView       moneyCount;
    /** ali收到红包金额 */
    RelativeLayout receiveMoney;

    TextView statusDes;

    public EnvelopeHeader(Context context) {
        this(context, null);
    }

    public EnvelopeHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnvelopeHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the view fields are set before initData can run.
        initView(context);

    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_envelope_header, this);
        sendUserIcon = (ImageView) findViewById(R.id.ali_send_user_icon);
        sendUserName = (TextView) findViewById(R.id.ali_send_user_name);
        notice = (TextView) findViewById(R.id.ali_red_packet_notice);
        moneyCount = (TextView) findViewById(R.id.ali_red_packet_money_count);
        receiveMoney = (RelativeLayout) findViewById(R.id.ali_receive_money);
        statusDes = (TextView) findViewById(R.id.red_packet_status_des);
    }

    public void initData(final AliEnvelopeDetailInfo detailInfo) {
        // Without envelope_info the avatar, name and message are not touched; the amount and
        // status parts still run.
        if (detailInfo.envelope_info != null) {
            final AliEnvelopeInfo envelopeInfo = detailInfo.envelope_info;
            // Only the local UserCache is consulted; without a cached owner, avatar and name are
            // left unchanged.
            UserInfo owner = UserCache.getInstance().getUserInfo(envelopeInfo.envelope_owner_uid);
            if (owner != null) {
                ImageLoadManager.getInstant().displayHeadImageView(context, sendUserIcon, owner.icon, 0, false);
                sendUserName.setText(IMUIHelper.getUserShowName(owner, ""));
            }

            notice.setText(envelopeInfo.envelope_desc);
        }

        // A non-null entry shows the amount row with that amount; null hides it with GONE so it
        // takes no space.
        EnvelopeUserGetInfo getInfo = IMUIHelper.getMyGetRedPacketInfo(detailInfo);
        if (getInfo != null) {
            receiveMoney.setVisibility(View.VISIBLE);
            moneyCount.setText(TextUtils.getFloatPrice(getInfo.amount));
        } else {
            receiveMoney.setVisibility(View.GONE);
        }

        // envelope_type 1 clears the status text; any other value shows the count.
        if (CommonUtil.equal(detailInfo.envelope_type, Integer.valueOf(1))) {
            statusDes.setText("");
        } else {
            // For example 3 claims and envelope_count 5 give 已领取3/5个.
            statusDes.setText("已领取" + detailInfo.envelope_user_get_infos.size() + "/" + detailInfo.envelope_count + "个");
        }
    }

}
