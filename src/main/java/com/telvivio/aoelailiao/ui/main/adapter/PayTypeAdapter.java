/*
 * Lists payment types as rows with an icon, a name and a status image, and keeps one selected type
 * in mSelectPayType. Tapping a row makes it the selection, reports it to the base adapter's item
 * listener and redraws the whole list, so the old selection loses its mark. Rows are matched to
 * the selection by getPayType, not by object identity.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.entity.PayTypeInfo;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.util.CommonUtil;

public class PayTypeAdapter extends ScrollNotDownloadImageRecycleViewAdapter<PayTypeInfo> {

    /**
     * Null until a row is tapped or setSelectPayType is called; while null, no row is marked.
     */
    private PayTypeInfo mSelectPayType;

    public PayTypeAdapter(RecyclerView listView, Context context) {
        super(listView, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayTypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pay_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        PayTypeHolder payTypeHolder = (PayTypeHolder)viewHolder;
        final PayTypeInfo payTypeInfo = adapterItems.get(i);
        payTypeHolder.mPayTypeIcon.setImageResource(payTypeInfo.getPayTypeIcon());
        payTypeHolder.mPayTypeName.setText(payTypeInfo.getPayName());
        // Every row starts with the normal image, so a recycled row never keeps the selected mark
        // of another type.
        payTypeHolder.mPayTypeStatus.setImageResource(R.drawable.pay_type_normal);
        if (mSelectPayType != null && CommonUtil.equal(mSelectPayType.getPayType(), payTypeInfo.getPayType())) {
            payTypeHolder.mPayTypeStatus.setImageResource(R.drawable.pay_type_select);
        }
        payTypeHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPayType = payTypeInfo;
                if (mListener != null) {
                    mListener.onItemClick(v, i, payTypeInfo);
                }
                // Every row is redrawn because the previously selected row must also switch back
                // to the normal image.
                notifyDataSetChanged();
            }
        });
    }

    public PayTypeInfo getSelectPayType() {
        return mSelectPayType;
    }

    public void setSelectPayType(PayTypeInfo mSelectPayType) {
        // Unlike a tap, this does not refresh the list, so the caller must notify the adapter for
        // the mark to move.
        this.mSelectPayType = mSelectPayType;
    }

    static class PayTypeHolder extends BaseRecyclerViewHolder {
        ImageView mPayTypeIcon;
        TextView mPayTypeName;
        ImageView mPayTypeStatus;

        PayTypeHolder(View convertView) {
            super(convertView);
            mPayTypeIcon = convertView.findViewById(R.id.pay_type_icon);
            mPayTypeName = convertView.findViewById(R.id.pay_type_name);
            mPayTypeStatus = convertView.findViewById(R.id.pay_type_status);
        }
    }
}
