/*
 * Binds the comments of a timeline post into a RecyclerView, one text row per comment. Each row is
 * built as a styled string: the commenter's clickable name, then " 回复 " with the replied-to user's
 * clickable name if there is one, then ": " and the message. Tapping a row reports its position
 * and the comment to mListener. setDetail decides whether each row also shows its time, and it
 * applies to rows bound after it is called.
 */
package com.telvivio.aoelailiao.ui.main.fragment.square.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.protobuf.TimelineCommentInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.ScrollNotDownloadImageRecycleViewAdapter;
import com.telvivio.aoelailiao.ui.utils.CommonLinkedMovementMethod;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.ui.utils.UserClickableSpan;
import com.telvivio.aoelailiao.util.DateUtil;

public class CircleCommentAdapter extends ScrollNotDownloadImageRecycleViewAdapter<TimelineCommentInfo> {
    private boolean mIsDetail = false;

    public CircleCommentAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);

    }

    /**
     * There is only one row kind, so the view type argument is ignored.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CommentHolder(LayoutInflater.from(mContext).inflate(R.layout
                .item_circle_comment_text, viewGroup, false));
    }

    public void setDetail(boolean isDetail) {
        mIsDetail = isDetail;
    }

    /**
     * A null comment returns before any view is touched.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int
            position) {
        CommentHolder holder = (CommentHolder) viewHolder;
        final TimelineCommentInfo info = adapterItems.get(position);
        if (info == null) {
            return;
        }
        UserInfo commentUser = info.comment_user;
        UserInfo replyCommentUser = info.reply_comment_user;
        String commentNickName = IMUIHelper.getUserName(commentUser);
        String replyNickName = IMUIHelper.getUserName(replyCommentUser);
        // When both names are empty, the text and the click listener are cleared during this
        // bind.
        if (!TextUtils.isEmpty(commentNickName) || !TextUtils.isEmpty(replyNickName)) {
            SpannableStringBuilder commentTextContent = new SpannableStringBuilder();
            // A name becomes a clickable span only when the user has a positive uid; a non-empty
            // name with a missing or zero uid is left out. For example, commenter "A" with uid 5
            // and no reply user gives "A: hello".
            if (commentUser != null && !TextUtils.isEmpty(commentNickName) && commentUser
                    .uid != null && commentUser.uid > 0) {
                SpannableString clickNameString = new SpannableString(commentNickName);
                UserClickableSpan myClickableSpan = new UserClickableSpan(
                        commentUser.uid, Color.parseColor("#AE46FF"), mContext);
                clickNameString.setSpan(myClickableSpan, 0, clickNameString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentTextContent.append(clickNameString);
            }

            if (replyCommentUser != null && !TextUtils.isEmpty(replyNickName) &&
                    replyCommentUser
                    .uid != null && replyCommentUser.uid > 0) {
                SpannableString clickNameString = new SpannableString(replyNickName);
                UserClickableSpan myClickableSpan = new UserClickableSpan(
                        replyCommentUser.uid, Color.parseColor("#AE46FF"), mContext);
                clickNameString.setSpan(myClickableSpan, 0, clickNameString.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                commentTextContent.append(" 回复 ").append(clickNameString);
            }
            // The separator and message are appended even when a name was dropped, so the text can
            // start with ": " or " 回复 ".
            commentTextContent.append(": ").append(info.msg_content);
            holder.mCommentText.setText(commentTextContent);
            // The movement method is what lets taps on the UserClickableSpan names be handled
            // inside the TextView.
            holder.mCommentText.setMovementMethod(CommonLinkedMovementMethod.getInstance());


            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // the holder's current adapter position is passed back along with the
                    // comment.
                    mListener.onItemClick(holder.itemView, holder.getAdapterPosition(), info);
                }
            });
        } else {
            holder.mCommentText.setText(null);
            holder.itemView.setOnClickListener(null);
        }
        // The time is shown only in detail mode, in year-month-day hour:minute form; otherwise the
        // view is hidden so it takes no space.
        if (mIsDetail) {
            holder.mCommentTime.setVisibility(View.VISIBLE);
            holder.mCommentTime.setText(DateUtil.parseDate(info.create_time, "yyyy年MM月dd日 HH:mm"));
        } else {
            holder.mCommentTime.setVisibility(View.GONE);
        }

    }


    /**
     * Holds the comment text view and the time view, which are looked up once when the row is
     * created.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder {
        TextView mCommentText;
        TextView mCommentTime;


        CommentHolder(View itemView) {
            super(itemView);
            mCommentText = itemView.findViewById(R.id.comment_text);
            mCommentTime = itemView.findViewById(R.id.comment_time);
        }
    }
}
