/*
 * Shows red packet records in one RecyclerView below a summary row. The base adapter's items are
 * shifted by one: getItemCount adds the header, position 0 binds the summary from setData's
 * values, and row p shows item p-1. Titles depend on recordType: received rows show the sender's
 * cached name, and sent rows show the packet text. updateUser redraws rows by a given sender. A
 * click opens the balance or Alipay detail screen, chosen by the packet's pay type.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.AlipayUserInfo;
import com.telvivio.aoelailiao.protobuf.EnvelopeRecordInfo;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.AliRedPacketDetailActivity;
import com.telvivio.aoelailiao.ui.main.EnvelopeDetailActivity;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;

/**
 * Alipay (and balance) red packet records: row 0 is the summary (account, total, count), then one
 * packet a row. recordType 1 received (titled by sender), 2 sent. A row opens the packet's detail.
 */
public class AliRecordInfoAdapter extends ScrollNotDownloadImageRecycleViewAdapter<EnvelopeRecordInfo> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_RECORD = 1;

    /**
     * Stays 1 until setRecordType; changing it does not redraw rows by itself.
     */
    private int recordType = 1;
    private int recordCount = 0;
    private int recordAmount = 0;
    /**
     * Null until setData; bindHeader then falls back to the login user.
     */
    private AlipayUserInfo alipayUserInfo;

    public AliRecordInfoAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    /**
     * Summary row: count, total in fen and Alipay account.
     */
    public void setData(int count, int amount, AlipayUserInfo alipayUserInfo) {
        this.recordCount = count;
        this.recordAmount = amount;
        this.alipayUserInfo = alipayUserInfo;
        // Only the header row is redrawn; record rows keep their views.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the summary.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_RECORD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(mContext).inflate(R.layout.ali_record_info_header, parent, false));
        }
        return new RecordHolder(LayoutInflater.from(mContext).inflate(R.layout.ali_record_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            bindHeader((HeaderHolder) holder);
            return;
        }
        RecordHolder recordHolder = (RecordHolder) holder;
        // Records are offset by one because position 0 is the header.
        final EnvelopeRecordInfo recordInfo = adapterItems.get(position - 1);
        // Example: a received row whose sender is not cached keeps this default. So does a sent
        // row with an empty description, and any row without envelope_info.
        String title = "支付宝红包";
        if (recordType == 1 && recordInfo.envelope_info != null) {
            // A null owner uid becomes 0 for the cache lookup.
            UserInfo owner = UserCache.getInstance().getUserInfo(intValue(recordInfo.envelope_info.envelope_owner_uid));
            if (owner != null) {
                title = IMUIHelper.getUserShowName(owner, "");
            }
        } else if (recordInfo.envelope_info != null && !TextUtils.isEmpty(recordInfo.envelope_info.envelope_desc)) {
            title = recordInfo.envelope_info.envelope_desc;
        }
        recordHolder.title.setText(title);
        recordHolder.time.setText(recordInfo.create_time == null ? ""
                : DateUtil.parseDate(recordInfo.create_time * 1000L, "yyyy-MM-dd HH:mm"));
        // A null amount is shown as 0.
        recordHolder.amount.setText(com.telvivio.swapshop.library.utils.TextUtils.getFloatPrice(intValue(recordInfo.amount)) + "元");
        recordHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without envelope_info or an envelope id do nothing when clicked.
                if (recordInfo.envelope_info != null && recordInfo.envelope_info.envelope_id != null) {
                    // pay type 1 is a balance packet (EnvelopeRecordActivity), 0 an Alipay one
                    Intent intent = new Intent(mContext, CommonUtil.equal(recordInfo.envelope_info.pay_type, 1)
                            ? EnvelopeDetailActivity.class : AliRedPacketDetailActivity.class);
                    intent.putExtra("red_packet_id", recordInfo.envelope_info.envelope_id.intValue());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    private void bindHeader(HeaderHolder holder) {
        // The Alipay nickname and avatar are used first. When the nickname is empty and a login
        // user exists, both name and icon switch to the login user, even if an Alipay avatar was
        // present.
        String icon = null;
        String name = null;
        if (alipayUserInfo != null) {
            icon = alipayUserInfo.avatar;
            name = alipayUserInfo.nick_name;
        }
        UserDetailInfo loginUser = UserCache.getInstance().getLoginUserInfo();
        if (TextUtils.isEmpty(name) && loginUser != null && loginUser.user_info != null) {
            name = IMUIHelper.getUserShowName(loginUser.user_info, "");
            icon = loginUser.user_info.icon;
        }
        // Passes the base adapter's scroll state on to the image loader.
        ImageLoadManager.getInstant().displayHeadImageView(mContext, holder.icon, icon, 0, isScrolling());
        // Example: name "A" with recordType 1 shows "A共收到"; any other type shows "A共发出".
        holder.name.setText((name == null ? "" : name) + (recordType == 1 ? "共收到" : "共发出"));
        holder.amount.setText(com.telvivio.swapshop.library.utils.TextUtils.getFloatPrice(recordAmount));
        holder.count.setText((recordType == 1 ? "收到红包" : "发出红包") + recordCount + "个");
    }

    /**
     * Redraws the rows whose sender is uid.
     */
    public void updateUser(int uid) {
        for (int i = 0; i < adapterItems.size(); i++) {
            EnvelopeRecordInfo recordInfo = adapterItems.get(i);
            // uid is boxed so CommonUtil.equal can compare it with the nullable owner uid. i + 1
            // turns the item index into its row, past the header.
            if (recordInfo.envelope_info != null && CommonUtil.equal(recordInfo.envelope_info.envelope_owner_uid, Integer.valueOf(uid))) {
                notifyItemChanged(i + 1);
            }
        }
    }

    /**
     * Unboxes nullable Integers, with null counting as 0.
     */
    private static int intValue(Integer value) {
        return value == null ? 0 : value;
    }

    static class HeaderHolder extends BaseRecyclerViewHolder {
        ImageView icon;
        TextView name;
        TextView amount;
        TextView count;

        HeaderHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ali_record_user_icon);
            name = (TextView) itemView.findViewById(R.id.ali_record_user_name);
            amount = (TextView) itemView.findViewById(R.id.ali_record_total_amount);
            count = (TextView) itemView.findViewById(R.id.ali_record_total_count);
        }
    }

    static class RecordHolder extends BaseRecyclerViewHolder {
        TextView title;
        TextView time;
        TextView amount;

        RecordHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.ali_record_title);
            time = (TextView) itemView.findViewById(R.id.ali_record_time);
            amount = (TextView) itemView.findViewById(R.id.ali_record_amount);
        }
    }
}
