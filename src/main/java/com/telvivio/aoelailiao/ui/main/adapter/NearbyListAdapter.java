/*
 * Binds nearby map places to rows of an AbsListView, each showing a name, an address and a check
 * mark. It uses the view-holder pattern: a row is inflated once with its ItemHolder stored as the
 * view tag, and later calls reuse the row and read the holder back from the tag.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.entity.MapNearbyInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

public class NearbyListAdapter extends ScrollNotDownloadImageAdapter<MapNearbyInfo> {

    public NearbyListAdapter(AbsListView listView, Context context) {
        super(listView, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_map_nearby_info, parent, false);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        }else {
            itemHolder = (ItemHolder)convertView.getTag();
        }
        MapNearbyInfo nearbyInfo = adapterItems.get(position);
        // The first row shows only its name, with the address hidden; every other row shows both
        // name and address.
        if (position == 0) {
            itemHolder.addressText.setVisibility(View.GONE);
            itemHolder.nameText.setText(nearbyInfo.getName());
        }else {
            itemHolder.addressText.setVisibility(View.VISIBLE);
            itemHolder.nameText.setText(nearbyInfo.getName());
            itemHolder.addressText.setText(nearbyInfo.getAddress());
        }
        // Both branches set the check icon and both text colours, because a reused row may still
        // carry the highlight of a previously checked place.
        if (nearbyInfo.getChecked()) {
            itemHolder.checkedIcon.setVisibility(View.VISIBLE);
            itemHolder.nameText.setTextColor(IMUIHelper.getColor(mContext, R.color.position_color));
            itemHolder.addressText.setTextColor(IMUIHelper.getColor(mContext, R.color.position_color));
        }else {
            itemHolder.checkedIcon.setVisibility(View.GONE);
            itemHolder.nameText.setTextColor(IMUIHelper.getColor(mContext, R.color.gray_c5));
            itemHolder.addressText.setTextColor(IMUIHelper.getColor(mContext, R.color.gray_c7));
        }
        return convertView;
    }

    static class ItemHolder {
        TextView nameText;
        TextView addressText;
        ImageView checkedIcon;

        ItemHolder(View convertView){
            nameText = convertView.findViewById(R.id.rc_nearby_name);
            addressText = convertView.findViewById(R.id.rc_nearby_address);
            checkedIcon = convertView.findViewById(R.id.rc_nearby_checked);
        }
    }
}
