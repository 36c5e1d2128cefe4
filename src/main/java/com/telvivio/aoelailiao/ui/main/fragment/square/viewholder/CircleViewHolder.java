/*
 * Base RecyclerView holder for one timeline post row. The constructor looks up the row's shared
 * views by id and keeps them in public fields for the adapter to fill. Subclasses add a post body
 * between these views by appending to mCircleContent. The three TYPE constants give the view-type
 * numbers 0, 1 and 2.
 */
package com.telvivio.aoelailiao.ui.main.fragment.square.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.fragment.square.widget.CircleLikeCommentView;
import com.telvivio.aoelailiao.ui.main.fragment.square.widget.CircleOperationView;

public class CircleViewHolder extends RecyclerView.ViewHolder {

    /**
     * 文字内容类型
     */
    public static int TYPE_TEXT = 0;
    /**
     * 图文内容类型
     */
    public static int TYPE_IMAGE_SINGLE = 1;
    /**
     * 图片类型
     */
    public static int TYPE_IMAGE = 2;
    /**
     * 头像
     */
    public ImageView mUserAvatar;
    /**
     * 姓名
     */
    public TextView mNickname;
    /**
     * 内容信息
     */
    public TextView mCircleMessage;
    /**
     * 内容视图
     */
    public LinearLayout mCircleContent;
    /**
     * 位置信息
     */
    public TextView mCircleLocation;
    /**
     * 时间
     */
    public TextView mCircleDetailTime;
    /**
     * 更多操作按钮
     */
    public ImageView mCircleMoreOperate;
    /**
     * 操作布局
     */
    public CircleOperationView mCircleOperate;
    /**
     * 点赞评论布局
     */
    public CircleLikeCommentView mCircleLikeComment;

    public CircleViewHolder(View convertView) {
        // Each lookup returns null if the row layout lacks the id, and a cast throws
        // ClassCastException if the view there has another type. The item layout must therefore
        // match these ids and classes, and it must contain circle_content, because subclasses
        // append to it.
        super(convertView);
        mUserAvatar = (ImageView) convertView.findViewById(R.id.user_avatar);
        mNickname = (TextView) convertView.findViewById(R.id.user_nickname);
        mCircleMessage = (TextView) convertView.findViewById(R.id.circle_message);
        mCircleContent = (LinearLayout) convertView.findViewById(R.id.circle_content);
        mCircleLocation = (TextView) convertView.findViewById(R.id.circle_location);
        mCircleDetailTime = (TextView) convertView.findViewById(R.id.circle_detail_time);
        mCircleMoreOperate = (ImageView) convertView.findViewById(R.id.circle_more_operate);
        mCircleOperate = (CircleOperationView) convertView.findViewById(R.id.circle_operate);
        mCircleLikeComment = (CircleLikeCommentView) convertView.findViewById(R.id.circle_like_comment);
    }
}
