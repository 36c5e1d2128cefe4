/*
 * Fills a ListView with saved login phone numbers, showing each one partly masked next to a delete
 * icon that reports the row through mListener. getView reuses convertView and keeps its holder in
 * the view tag, so findViewById runs only when a row is first inflated.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.entity.LoginPhoneInfo;

public class PhoneInfoAdapter extends ScrollNotDownloadImageAdapter<LoginPhoneInfo> {

    public PhoneInfoAdapter(ListView listView, Context context) {
        super(listView, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhoneInfoHolder phoneInfoHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_phone_info, parent, false);
            phoneInfoHolder = new PhoneInfoHolder(convertView);
            convertView.setTag(phoneInfoHolder);
        } else {
            phoneInfoHolder = (PhoneInfoHolder) convertView.getTag();
        }
        final LoginPhoneInfo loginPhoneInfo = adapterItems.get(position);
        String phone = loginPhoneInfo.getPhone();
        // Keeps the first three characters and everything from index 7 on, so an 11-digit
        // 13812345678 displays as 138****5678. The number needs at least 7 characters.
        String sub = phone.substring(0,3)+"****" + phone.substring(7, phone.length());
        phoneInfoHolder.phoneContent.setText(sub);
        // The delete click only forwards the position and the item; removal is left to whoever
        // registered mListener, and nothing happens when none is set.
        phoneInfoHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, position, loginPhoneInfo);
                }
            }
        });
        return convertView;
    }

    static class PhoneInfoHolder {
        TextView phoneContent;
        ImageView deleteButton;

        PhoneInfoHolder(View convertView) {
            phoneContent = (TextView) convertView.findViewById(R.id.phone_content);
            deleteButton = (ImageView) convertView.findViewById(R.id.phone_delete);
        }
    }
}
