/*
 * Lists location search results in a ListView, colouring the first case-insensitive occurrence of
 * the keyword in each result's name and address. Rows reuse convertView through a holder kept in
 * the view's tag. The keyword comes from the four-argument constructor or setKeyword. It must be
 * non-null before getView runs, because both highlight helpers call toLowerCase on it.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.entity.SearchLocationInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import java.util.List;

/* 地址搜索结果数据 Adapter */
public class SearchListAdapter extends ScrollNotDownloadImageAdapter<SearchLocationInfo> {
    /**
     * Text to colour; it stays null after the two-argument constructor until setKeyword is called.
     */
    private String keyword;

    public SearchListAdapter(ListView listView, Context context, List<SearchLocationInfo> data, String keyword) {
        super(listView, context);
        this.keyword = keyword;
        addItems(data);
    }

    public SearchListAdapter(ListView listView, Context context) {
        super(listView, context);
    }


    /**
     * 在搜索地点关键字的时候根据关键字变色
     *
     * @param textView        关键字文本View
     * @param str             要变色的字符串
     * @param highlightString 要变色的关键字
     */
    private void highlightMatch(TextView textView, String str, String highlightString) {
        // Both strings are lowercased before indexOf, so "station" in "Beijing Station" gives
        // index 8 and colours 8..15 of the original text. Only the first hit is coloured, and an
        // empty keyword gives index 0 and a zero-length span.
        SpannableStringBuilder highlighted = new SpannableStringBuilder();
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        int index = str.toLowerCase().indexOf(highlightString.toLowerCase());
        if (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(IMUIHelper.getColor(mContext, R.color.position_color)), index, index + highlightString.length(), 0x11);
            highlighted.append(builder);
            textView.setText(highlighted);
        } else {
            textView.setText(str);
        }
    }

    /**
     * Same matching and colouring as highlightMatch, applied to the address line.
     */
    private void highlightMatchRepeat(TextView textView, String str, String highlightString) {
        SpannableStringBuilder highlighted = new SpannableStringBuilder();
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        int index = str.toLowerCase().indexOf(highlightString.toLowerCase());
        if (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(IMUIHelper.getColor(mContext, R.color.position_color)), index, index + highlightString.length(), 0x11);
            highlighted.append(builder);
            textView.setText(highlighted);
            textView.setText(highlighted);
        } else {
            textView.setText(str);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchLocationHolder holder = null;
        // A view is inflated only when there is none to recycle; otherwise the holder is read back
        // from the tag set on creation.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_location_search, parent, false);
            holder = new SearchLocationHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchLocationHolder) convertView.getTag();
        }
        SearchLocationInfo info = adapterItems.get(position);
        highlightMatch(holder.nameView, info.getName(), keyword);
        highlightMatchRepeat(holder.addressView, info.getAddress(), keyword);
        return convertView;
    }

    /**
     * Caches the name and address views so recycled rows skip findViewById.
     */
    class SearchLocationHolder {

        TextView nameView;
        TextView addressView;

        SearchLocationHolder(View contentView) {
            nameView = contentView.findViewById(R.id.rc_search_name);
            addressView = contentView.findViewById(R.id.rc_search_address);
        }
    }
}
