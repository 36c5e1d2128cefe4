/*
 * Shows message search hits as rows built on RecentContactAdapter's holder and recent-contact
 * layout. setSearchContent stores the query and compiles it into mPattern; it must run before any
 * bind, since onBindViewHolder uses mPattern with no null check. Each row colours every occurrence
 * of the query in the preview text. Time and sender come from DateUtil and UserCache, the status
 * views of that layout are hidden, and a tap opens the message record for that message.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.DateUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索消息
 */

public class SearchMessageAdapter extends ScrollNotDownloadImageRecycleViewAdapter<MessagesInfo> {

    private String mSearchContent;
    /**
     * Unlike the friend search, the query is compiled without changing case, so matching against
     * the preview text is case-sensitive.
     */
    private Pattern mPattern;

    public SearchMessageAdapter(RecyclerView parentView, Context context) {
        super(parentView, context);
    }

    public void setSearchContent(String searchContent) {
        mSearchContent = searchContent;
        mPattern = Pattern.compile(IMUIHelper.escapeExprSpecialWord(searchContent));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View msgView = LayoutInflater.from(mContext).inflate(R.layout.tt_item_recent_contact, parent, false);
        RecentContactAdapter.RecentContactHolder recentContactHolder = new RecentContactAdapter.RecentContactHolder(msgView);

        return recentContactHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentContactAdapter.RecentContactHolder recentContactHolder = (RecentContactAdapter.RecentContactHolder) holder;

        final MessagesInfo messages = adapterItems.get(position);
        String content = IMUIHelper.getLastContactContent(messages, mContext);
        SpannableString span = new SpannableString(content);

        Matcher matcher = mPattern.matcher(content);
        // The while loop colours each non-overlapping match; query "ab" in "abcab" colours 0..2
        // and 3..5.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan foreS = new ForegroundColorSpan(IMUIHelper.getColor(mContext, R.color.tab_text_press_color));
            span.setSpan(foreS, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        recentContactHolder.mRecentContactContent.setText(span);
        recentContactHolder.mRecentContactTime.setText(DateUtil.getMsgNoticeDisplay(DateUtil.getDate(messages.getCreateTime())));
        //消息提醒数目
        recentContactHolder.mRecentContactNotify.setVisibility(View.GONE);
        recentContactHolder.mRecentContactNotify.setBackgroundResource(R.drawable.tt_count_tips_bg);
        // Every indicator view of the shared holder is hidden on each bind, so a recycled row
        // never keeps one.
        recentContactHolder.mSetMuteStatus.setVisibility(View.GONE);
        recentContactHolder.mReadBurnStatus.setVisibility(View.GONE);
        recentContactHolder.mRecentContactAt.setVisibility(View.GONE);
        recentContactHolder.mSecretStatus.setVisibility(View.GONE);

        UserInfo userInfo = UserCache.getInstance().getUserInfo(messages.getFromId());
        // The icon and name are filled from UserCache; a sender not found there gets the default
        // icon and no name.
        if (userInfo != null) {
            ImageLoadManager.getInstant().displayHeadImageView(mContext, recentContactHolder.mRecentContactIcon, userInfo.icon, 0, isScrolling());
            recentContactHolder.mRecentContactName.setText(IMUIHelper.getUserShowName(userInfo, ""));
        } else {
            ImageLoadManager.getInstant().displayHeadImageView(mContext, recentContactHolder.mRecentContactIcon, null, 0, false);
            recentContactHolder.mRecentContactName.setText("");
        }

        // The background is reset to white on each bind, overriding whatever the shared holder
        // last displayed.
        recentContactHolder.convertView.setBackgroundColor(IMUIHelper.getColor(mContext, R.color.white));
        recentContactHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUIHelper.jumpToMessageRecord(mContext, messages.getSessionId(), messages.getIsGroup(), messages.getSeqNo());
            }
        });
    }
}
