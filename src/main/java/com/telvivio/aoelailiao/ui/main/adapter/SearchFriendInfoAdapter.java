/*
 * Binds friend search results into rows showing an avatar, a title line and, in some cases, a
 * second nickname line. setSearchContent stores the uppercased query and compiles it into
 * mPattern. onBindViewHolder reads mPattern whenever the query is non-empty, so setSearchContent
 * must run before such binds. For each row, SortUserInfo.isContain reports which field the query
 * hit. The adapter then colours the matched range in the remark or name, mapping hits found in
 * initial-letter or full spellings back to character positions. Tapping a row opens that user's
 * profile.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.entity.sort.SortUserInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchFriendInfoAdapter extends ScrollNotDownloadImageRecycleViewAdapter<SortUserInfo> {
    /**
     * Uppercased query; while it is null or empty every row shows the plain display name with no
     * highlight.
     */
    private String mSearchContent;
    /**
     * Pattern built from the uppercased query; find() on it is case-sensitive, so it only hits
     * text holding the same uppercase letters.
     */
    private Pattern mPattern;


    /**
     * A null content throws on toUpperCase. The field and the pattern are replaced together, so
     * both always describe the same query.
     */
    public void setSearchContent(String content) {
        mSearchContent = content.toUpperCase();
        mPattern = Pattern.compile(IMUIHelper.escapeExprSpecialWord(mSearchContent));
    }

    public SearchFriendInfoAdapter(RecyclerView parentView, Context context) {
        super(parentView, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_friend, parent, false);
        SearchFriendHolder searchFriendHolder = new SearchFriendHolder(view);
        return searchFriendHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchFriendHolder friendHolder = (SearchFriendHolder) holder;
        final SortUserInfo user = adapterItems.get(position);

        // mInfo is cast to UserInfo here and in the click listener, so every item in this adapter
        // must carry a UserInfo; the avatar gets 5dp rounded corners.
        ImageLoadManager.getInstant().displayHeadImageView(mContext, friendHolder.mIcon, ((UserInfo) user.mInfo).icon, 0, new RoundedCornersTransformation(CommonUtil.dip2px(5f, mContext), 0));
        // Reset on every bind because holders are recycled; only types 1, 3 and 4 with a non-empty
        // remark make the second line visible again.
        friendHolder.mRemark.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mSearchContent)) {
            friendHolder.mNickname.setText(IMUIHelper.getUserShowName(user.mInfo, ""));
        } else {
            // The branches read the result as 2 remark, 5 remark initials, 6 remark full spelling,
            // 1 name, 3 name initials and 4 name full spelling; any other code falls back to the
            // plain display name.
            int matchType = user.isContain(mSearchContent);
            if (matchType == 2) {
                // find() runs once, so only the first occurrence in the remark is coloured.
                SpannableString span = new SpannableString(user.mRemark);
                Matcher matcher = mPattern.matcher(user.mRemark);
                if (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    ForegroundColorSpan foreS = new ForegroundColorSpan(IMUIHelper.getColor(mContext, R.color.tab_text_press_color));
                    span.setSpan(foreS, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                friendHolder.mNickname.setText(span);
            } else if (matchType == 5) {
                SpannableString span = new SpannableString(user.mRemark);
                // The match range in mRemarkSimpleSpell is applied unchanged to mRemark, which
                // relies on one initial per character; a hit at 0..2 colours the first two
                // characters of the remark.
                Matcher matcher = mPattern.matcher(user.mRemarkSimpleSpell);
                if (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    ForegroundColorSpan foreS = new ForegroundColorSpan(IMUIHelper.getColor(mContext, R.color.tab_text_press_color));
                    span.setSpan(foreS, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                friendHolder.mNickname.setText(span);
            } else if (matchType == 6) {
                SpannableString span = new SpannableString(user.mRemark);
                Matcher matcher = mPattern.matcher(user.mRemarkWholeSpell);
                if (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // The two results are segment indexes in mRemarkWhole, used as character
                    // indexes in mRemark; both stay 0 when no segment is found.
                    int postSpellStart = 0;
                    int postSpellEnd = 0;
                    int currentLength = 0;
                    // 将全拼中的匹配位置换算为字符下标
                    for (int i = 0; i < user.mRemarkWhole.length; i++) {
                        // currentLength is the offset where segment i starts in mRemarkWholeSpell,
                        // and the loop finds the segment holding the match start. For segments
                        // ["ZHANG","SAN"] and query "GS", start is 4, which falls in [0,5), so
                        // postSpellStart is 0.
                        if (start >= currentLength && start < currentLength + user.mRemarkWhole[i].length()) {
                            postSpellStart = i;
                            break;
                        }
                        currentLength += user.mRemarkWhole[i].length();
                    }
                    // currentLength is not reset, because the first loop broke before adding
                    // segment postSpellStart, so it still holds that segment's offset. Continuing
                    // the example, end 6 is not in [0,5], so currentLength becomes 5. Then 6 falls
                    // in [5,8], so postSpellEnd is 1. The end test is inclusive because the
                    // matcher's end is exclusive.
                    for (int i = postSpellStart; i < user.mRemarkWhole.length; i++) {
                        if (end >= currentLength && end <= currentLength + user.mRemarkWhole[i].length()) {
                            postSpellEnd = i;
                            break;
                        }
                        currentLength += user.mRemarkWhole[i].length();
                    }
                    ForegroundColorSpan foreS = new ForegroundColorSpan(IMUIHelper.getColor(mContext, R.color.tab_text_press_color));
                    // The +1 turns the last segment index into an exclusive end, so the example
                    // colours characters 0..2, both characters of the remark.
                    span.setSpan(foreS, postSpellStart, postSpellEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                friendHolder.mNickname.setText(span);
            } else if (matchType == 1) {
                // Without a remark, the nickname is the title line and is highlighted in place.
                if (TextUtils.isEmpty(user.mRemark)) {
                    SpannableString span = new SpannableString(user.mName);
                    Matcher matcher = mPattern.matcher(user.mName);
                    if (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        ForegroundColorSpan foreS = new ForegroundColorSpan(IMUIHelper.getColor(mContext, R.color.tab_text_press_color));
                        span.setSpan(foreS, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    friendHolder.mNickname.setText(span);
                } else {
                    // With a remark, the title shows the remark uncoloured, and the second line
                    // shows "昵称:" followed by the highlighted nickname.
                    friendHolder.mRemark.setVisibility(View.VISIBLE);
                    friendHolder.mNickname.setText(user.mRemark);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    stringBuilder.append("昵称:");
                    SpannableString span = new SpannableString(user.mName);
                    Matcher matcher = mPattern.matcher(user.mName);
                    if (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        ForegroundColorSpan foreS = new ForegroundColorSpan(IMUIHelper.getColor(mContext, R.color.tab_text_press_color));
                        span.setSpan(foreS, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    stringBuilder.append(span);
                    friendHolder.mRemark.setText(stringBuilder);
                }
            } else if (matchType == 3) {
                if (TextUtils.isEmpty(user.mRemark)) {
                    SpannableString span = new SpannableString(user.mName);
                    // As in type 5, match positions in mNameSimpleSpell are used directly as
                    // character positions in mName.
                    Matcher matcher = mPattern.matcher(user.mNameSimpleSpell);
                    if (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        ForegroundColorSpan foreS = new ForegroundColorSpan(IMUIHelper.getColor(mContext, R.color.tab_text_press_color));
                        span.setSpan(foreS, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    friendHolder.mNickname.setText(span);
                } else {
                    friendHolder.mRemark.setVisibility(View.VISIBLE);
                    friendHolder.mNickname.setText(user.mRemark);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    stringBuilder.append("昵称:");
                    SpannableString span = new SpannableString(user.mName);
                    Matcher matcher = mPattern.matcher(user.mNameSimpleSpell);
                    if (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        ForegroundColorSpan foreS = new ForegroundColorSpan(IMUIHelper.getColor(mContext, R.color.tab_text_press_color));
                        span.setSpan(foreS, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    stringBuilder.append(span);
                    friendHolder.mRemark.setText(stringBuilder);
                }

            } else if (matchType == 4) {
                if (TextUtils.isEmpty(user.mRemark)) {
                    SpannableString span = new SpannableString(user.mName);
                    // Same segment-to-character mapping as type 6, over mNameWhole and
                    // mNameWholeSpell instead of the remark arrays.
                    Matcher matcher = mPattern.matcher(user.mNameWholeSpell);
                    if (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        int postSpellStart = 0;
                        int postSpellEnd = 0;
                        int currentLength = 0;
                        // 将全拼中的匹配位置换算为字符下标
                        for (int i = 0; i < user.mNameWhole.length; i++) {
                            if (start >= currentLength && start < currentLength + user.mNameWhole[i].length()) {
                                postSpellStart = i;
                                break;
                            }
                            currentLength += user.mNameWhole[i].length();
                        }
                        for (int i = postSpellStart; i < user.mNameWhole.length; i++) {
                            if (end >= currentLength && end <= currentLength + user.mNameWhole[i].length()) {
                                postSpellEnd = i;
                                break;
                            }
                            currentLength += user.mNameWhole[i].length();
                        }
                        ForegroundColorSpan foreS = new ForegroundColorSpan(IMUIHelper.getColor(mContext, R.color.tab_text_press_color));
                        span.setSpan(foreS, postSpellStart, postSpellEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    friendHolder.mNickname.setText(span);
                } else {
                    friendHolder.mRemark.setVisibility(View.VISIBLE);
                    friendHolder.mNickname.setText(user.mRemark);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    stringBuilder.append("昵称:");
                    SpannableString span = new SpannableString(user.mName);
                    // The span is set on the nickname's own SpannableString before it is appended
                    // after "昵称:", so its offsets need no shift for the prefix.
                    Matcher matcher = mPattern.matcher(user.mNameWholeSpell);
                    if (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        int postSpellStart = 0;
                        int postSpellEnd = 0;
                        int currentLength = 0;
                        // 将全拼中的匹配位置换算为字符下标
                        for (int i = 0; i < user.mNameWhole.length; i++) {
                            if (start >= currentLength && start < currentLength + user.mNameWhole[i].length()) {
                                postSpellStart = i;
                                break;
                            }
                            currentLength += user.mNameWhole[i].length();
                        }
                        for (int i = postSpellStart; i < user.mNameWhole.length; i++) {
                            if (end >= currentLength && end <= currentLength + user.mNameWhole[i].length()) {
                                postSpellEnd = i;
                                break;
                            }
                            currentLength += user.mNameWhole[i].length();
                        }
                        ForegroundColorSpan foreS = new ForegroundColorSpan(IMUIHelper.getColor(mContext, R.color.tab_text_press_color));
                        span.setSpan(foreS, postSpellStart, postSpellEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    stringBuilder.append(span);
                    friendHolder.mRemark.setText(stringBuilder);
                }
            }
            else {
                friendHolder.mNickname.setText(IMUIHelper.getUserShowName(user.mInfo, ""));
            }
        }

        // Set on every bind so the listener captures this row's user rather than one from an
        // earlier bind of the recycled holder.
        friendHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUIHelper.jumpToUserInfo(mContext, ((UserInfo) user.mInfo).uid,1);
            }
        });
    }

    /**
     * Finds the avatar, the title line (mNickname) and the second line (mRemark) once, when the
     * row view is created.
     */
    static class SearchFriendHolder extends BaseRecyclerViewHolder {
        ImageView mIcon;
        EmojiconTextView mNickname;
        EmojiconTextView mRemark;

        SearchFriendHolder(View convertView) {
            super(convertView);
            mIcon = (ImageView) convertView.findViewById(R.id.icon);
            mNickname = (EmojiconTextView) convertView.findViewById(R.id.nickname);
            mRemark = (EmojiconTextView) convertView.findViewById(R.id.remark);
        }
    }
}
