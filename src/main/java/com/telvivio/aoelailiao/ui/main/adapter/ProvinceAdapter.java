/*
 * Lists provinces in a RecyclerView through the header-capable base adapter, which calls
 * initItemViewHolder and bindItemViewHolder for item rows. Each row shows the CityModel name and
 * is marked as selected when its code occurs in the string given to setSelectCode. A row click
 * passes the position and the model to mListener, and every item reports the same view type.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.entity.CityModel;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;

/**
 * 省份列表适配器
 */
public class ProvinceAdapter extends WithHeaderViewRecyclerViewAdapter<CityModel> {
    /**
     * Selected region code string; null or empty marks no row. setSelectCode does not refresh
     * rows, so only rows bound afterwards reflect a new value.
     */
    private String mSelectCode;

    public ProvinceAdapter(RecyclerView listView, Context context) {
        super(listView, context);
    }

    @Override
    public RecyclerView.ViewHolder initItemViewHolder(ViewGroup parent, int viewType) {
        return new ProvinceHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_city_province, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position, int viewType) {
        ProvinceHolder provinceHolder = (ProvinceHolder) viewHolder;
        final CityModel city = adapterItems.get(position);
        // The match is substring containment, not equality, so a code counts as selected whenever
        // it occurs anywhere in mSelectCode; for example, code 44 matches a stored 440000. The
        // text is cleared otherwise because holders are reused.
        if (!TextUtils.isEmpty(mSelectCode) && mSelectCode.contains(city.getCode())) {
            provinceHolder.mProvinceSelectStatus.setText("已选地区");
        } else {
            provinceHolder.mProvinceSelectStatus.setText("");
        }
        provinceHolder.mProvinceName.setText(city.getName());
        // The listener captures the position and the city at bind time.
        provinceHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, position, city);
                }
            }
        });
    }

    public void setSelectCode(String selectCode) {
        mSelectCode = selectCode;
    }

    static class ProvinceHolder extends BaseRecyclerViewHolder {
        TextView mProvinceName;
        TextView mProvinceSelectStatus;

        ProvinceHolder(View convertView) {
            super(convertView);
            mProvinceName = (TextView) convertView.findViewById(R.id.province_name);
            mProvinceSelectStatus = (TextView) convertView.findViewById(R.id.province_select_status);
        }
    }

    /**
     * Returns 1001 for every position, so all item rows share one view type and one ProvinceHolder
     * layout.
     */
    @Override
    public int getItemType(int position) {
        return 1001;
    }
}
