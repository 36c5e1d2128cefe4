/*
 * Lists friends wrapped in PinyinInfo, reusing FriendInfoAdapter's row holder and layout. Each row
 * shows a letter heading only where its pinyin initial differs from the row above, so the grouping
 * depends on adapterItems already being ordered by pinyin. Taps pass the position and the
 * PinyinInfo to mListener when one is set.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.entity.PinyinInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Friends to send as a card, by pinyin with a letter where the initial changes; taps go to mListener.
 */
public class VisitingCardInfoAdapter extends ScrollNotDownloadImageRecycleViewAdapter<PinyinInfo<UserInfo>> {

    public VisitingCardInfoAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tt_item_user, parent, false);
        return new FriendInfoAdapter.FriendInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FriendInfoAdapter.FriendInfoHolder friendHolder = (FriendInfoAdapter.FriendInfoHolder) holder;
        final PinyinInfo<UserInfo> pinyinInfo = adapterItems.get(position);
        UserInfo userInfo = pinyinInfo.getInfo();
        String word = firstLetter(pinyinInfo);
        // Compares with the previous item only: for initials A, A, B the headings read A, hidden,
        // B; the first row always shows its letter.
        if (position > 0 && word.equals(firstLetter(adapterItems.get(position - 1)))) {
            friendHolder.mFirstWord.setVisibility(View.GONE);
        } else {
            friendHolder.mFirstWord.setVisibility(View.VISIBLE);
            friendHolder.mFirstWord.setText(word);
        }
        // Avatar corners are rounded by 4dp converted to pixels.
        ImageLoadManager.getInstant().displayHeadImageView(mContext, friendHolder.mIcon, userInfo.icon, 0,
                new RoundedCornersTransformation(CommonUtil.dip2px(4.0F, mContext), 0));
        friendHolder.mNickname.setText(IMUIHelper.getUserShowName(userInfo, ""));
        friendHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // position is the index captured at binding, not re-read at click time.
                    mListener.onItemClick(v, position, pinyinInfo);
                }
            }
        });
    }

    private static String firstLetter(PinyinInfo pinyinInfo) {
        String pinyin = pinyinInfo.getPinYin();
        // Null or empty pinyin groups under "#"; otherwise the first character is upper-cased,
        // e.g. "zhang" gives "Z".
        return pinyin == null || pinyin.length() == 0 ? "#" : pinyin.substring(0, 1).toUpperCase();
    }
}
