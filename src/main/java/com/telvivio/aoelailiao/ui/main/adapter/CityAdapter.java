/*
 * Lists cities under any header views and marks the one whose code equals the code given to
 * setSelectCode. Each bind compares the item's code with mSelectCode. A click passes the row's
 * realPosition and CityModel to mListener, so acting on the choice is left to the listener.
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
import com.telvivio.aoelailiao.entity.CityModel;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;

public class CityAdapter extends WithHeaderViewRecyclerViewAdapter<CityModel> {

    /**
     * Null until setSelectCode runs, and then no row is marked. Setting it does not redraw any
     * rows, so the adapter must be refreshed for the mark to move.
     */
    private String mSelectCode;

    public CityAdapter(RecyclerView view, Context context) {
        super(view, context);
    }

    @Override
    public RecyclerView.ViewHolder initItemViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
        return new ProvinceHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int realPosition, int position) {
        ProvinceHolder provinceHolder = (ProvinceHolder) holder;
        final CityModel cityModel = (CityModel) adapterItems.get(realPosition);
        // The code is compared with equals, so every row sharing the selected code is marked. Both
        // visibility branches are set because holders are recycled.
        if (cityModel.getCode().equals(mSelectCode)) {
            provinceHolder.mProvinceSelectStatus.setVisibility(View.VISIBLE);
        } else {
            provinceHolder.mProvinceSelectStatus.setVisibility(View.GONE);
        }
        provinceHolder.mProvinceName.setText(cityModel.getName());
        provinceHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemClick(v, realPosition, cityModel);
            }
        });
    }

    public void setSelectCode(String selectCode) {
        this.mSelectCode = selectCode;
    }

    @Override
    public int getItemType(int position) {
        return 1001;
    }

    static class ProvinceHolder extends BaseRecyclerViewHolder {
        TextView mProvinceName;
        ImageView mProvinceSelectStatus;

        ProvinceHolder(View view) {
            super(view);
            mProvinceName = (TextView) view.findViewById(R.id.city_name);
            mProvinceSelectStatus = (ImageView) view.findViewById(R.id.city_select_status);
        }
    }

}
