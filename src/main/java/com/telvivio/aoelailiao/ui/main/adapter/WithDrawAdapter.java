/*
 * Binds WithDrawInfo records into rows with a target label chosen from account_type, the
 * create_time text, the amount as a negative figure and a state label chosen from state. A tap
 * puts the whole record into an Intent for WithDrawDetailActivity; nothing else is kept between
 * binds.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.protobuf.WithDrawInfo;
import com.telvivio.aoelailiao.ui.main.WithDrawDetailActivity;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.utils.TextUtils;

/**
 * Withdrawals: target, time, amount and state; a row opens its detail.
 */
public class WithDrawAdapter extends ScrollNotDownloadImageRecycleViewAdapter<WithDrawInfo> {

    public WithDrawAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WithDrawHolder(LayoutInflater.from(mContext).inflate(R.layout.with_draw_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WithDrawHolder withDrawHolder = (WithDrawHolder) holder;
        final WithDrawInfo withDrawInfo = adapterItems.get(position);
        // account_type 1, 2 and 3 each select a specific target label; any other value, null
        // included, keeps this generic one.
        String target = "提现";
        if (CommonUtil.equal(withDrawInfo.account_type, 1)) {
            target = "提现到支付宝";
        } else if (CommonUtil.equal(withDrawInfo.account_type, 2)) {
            target = "提现到微信";
        } else if (CommonUtil.equal(withDrawInfo.account_type, 3)) {
            target = "提现到银行卡";
        }
        withDrawHolder.title.setText(target);
        // create_time is shown as given, with no formatting here.
        withDrawHolder.time.setText(withDrawInfo.create_time);
        // Always prefixed with a minus sign, as money going out; a null amount shows the minus
        // sign before getFloatPrice's rendering of 0.
        withDrawHolder.amount.setText("-" + TextUtils.getFloatPrice(withDrawInfo.amount == null ? 0 : withDrawInfo.amount));
        // state 1, 2 and 3 map to processing, succeeded and failed labels; any other value, null
        // included, leaves the state blank.
        String state = "";
        if (CommonUtil.equal(withDrawInfo.state, 1)) {
            state = "处理中";
        } else if (CommonUtil.equal(withDrawInfo.state, 2)) {
            state = "提现成功";
        } else if (CommonUtil.equal(withDrawInfo.state, 3)) {
            state = "提现失败";
        }
        withDrawHolder.state.setText(state);
        withDrawHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WithDrawDetailActivity.class);
                // The record travels in the Intent as the extra with_draw_info for the detail
                // screen.
                intent.putExtra("with_draw_info", withDrawInfo);
                mContext.startActivity(intent);
            }
        });
    }

    static class WithDrawHolder extends BaseRecyclerViewHolder {
        TextView title;
        TextView time;
        TextView amount;
        TextView state;

        WithDrawHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.with_draw_item_title);
            time = (TextView) itemView.findViewById(R.id.with_draw_item_time);
            amount = (TextView) itemView.findViewById(R.id.with_draw_item_amount);
            state = (TextView) itemView.findViewById(R.id.with_draw_item_state);
        }
    }
}
