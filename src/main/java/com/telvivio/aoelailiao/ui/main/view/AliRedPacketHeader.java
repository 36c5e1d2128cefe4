/*
 * Fills a red-packet detail header from an AliEnvelopeDetailInfo: the three constructors funnel
 * into initView, which inflates item_ali_red_packet_header and caches its child views, and
 * initData must be called afterwards to populate them. initData shows the sender's avatar and name
 * with the packet message, shows or hides the caller's own received amount, and builds a
 * claim-progress line. That progress line is computed on a ThreadPoolManager worker and written
 * back through statusDes.post, so it can appear after initData has returned.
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
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeDetailInfo;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeInfo;
import com.telvivio.aoelailiao.protobuf.EnvelopeUserGetInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.utils.TextUtils;

public class AliRedPacketHeader extends LinearLayout {
    /**
     * Kept from the constructor because the image loader needs a context in initData.
     */
    private Context        context;
    /** 发红包人的头像 */
    ImageView  sendUserIcon;
    /** 发红包人的姓名 */
    TextView   sendUserName;
    /** 留言 */
    TextView   notice;
    /** 自己领取的金额 */
    TextView   moneyCount;
    /** ali收到红包金额 */
    RelativeLayout receiveMoney;

    /**
     * Shows claim progress, or is empty when envelope_type equals 1.
     */
    TextView       statusDes;

    public AliRedPacketHeader(Context context) {
        this(context, null);
    }

    public AliRedPacketHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliRedPacketHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        this.context=context;
        // The inflated layout is attached under this view, so the findViewById lookups below
        // search it.
        LayoutInflater.from(context).inflate(R.layout.item_ali_red_packet_header, this);
        sendUserIcon = (ImageView) findViewById(R.id.ali_send_user_icon);
        sendUserName = (TextView) findViewById(R.id.ali_send_user_name);
        notice = (TextView) findViewById(R.id.ali_red_packet_notice);
        moneyCount = (TextView) findViewById(R.id.ali_red_packet_money_count);
        receiveMoney = (RelativeLayout) findViewById(R.id.ali_receive_money);
        statusDes = (TextView) findViewById(R.id.red_packet_status_des);
    }

    public void initData(final AliEnvelopeDetailInfo detailInfo) {
        if (detailInfo.envelope_info != null) {
            final AliEnvelopeInfo envelopeInfo = detailInfo.envelope_info;
            // The sender is looked up only in the local UserCache; if absent, the avatar and name
            // keep their previous content.
            UserInfo owner = UserCache.getInstance().getUserInfo(envelopeInfo.envelope_owner_uid);
            if (owner != null) {
                ImageLoadManager.getInstant().displayHeadImageView(context,sendUserIcon, owner.icon, 0, false);
                // Unlike EnvelopeHeader, the shown name is followed by 的红包.
                sendUserName.setText(IMUIHelper.getUserShowName(owner, "") + "的红包");
            }

            notice.setText(envelopeInfo.envelope_desc);
        }

        // A non-null entry from getMyGetRedPacketInfo shows the amount row with its amount; null
        // hides the row with GONE so it takes no space.
        EnvelopeUserGetInfo getInfo = IMUIHelper.getMyGetRedPacketInfo(detailInfo);
        if (getInfo != null) {
            receiveMoney.setVisibility(View.VISIBLE);
            moneyCount.setText(TextUtils.getFloatPrice(getInfo.amount));
        } else {
            receiveMoney.setVisibility(View.GONE);
        }

        if (CommonUtil.equal(detailInfo.envelope_type, Integer.valueOf(1))) {
            statusDes.setText("");
        } else {
            ThreadPoolManager.getInstance().executeThread(new Runnable() {
                @Override
                public void run() {
                    // Sums every claimed amount in an int; for example claims of 100, 200 and 300
                    // give 600, which getFloatPrice then formats.
                    int money = 0;
                    for (EnvelopeUserGetInfo envelopeUserGetInfo : detailInfo.envelope_user_get_infos) {
                        money += envelopeUserGetInfo.amount;
                    }
                    final StringBuilder builder=new StringBuilder();
                    // With 3 claims and envelope_count 5, the text reads 已领取3/5个， then the
                    // formatted claimed sum, a slash, the formatted envelope_total_amount and 元.
                    builder.append("已领取").append(detailInfo.envelope_user_get_infos.size()).append("/")
                            .append(detailInfo.envelope_count).append("个，").append(TextUtils.getFloatPrice(money)).append("/")
                            .append(TextUtils.getFloatPrice(detailInfo.envelope_total_amount)).append("元");
                    // The text is built off the UI thread, so it is posted to statusDes to be set
                    // on the thread that owns the view.
                    statusDes.post(new Runnable() {
                        @Override
                        public void run() {
                            statusDes.setText(builder);
                        }
                    });
                }
            });
        }
    }
}
