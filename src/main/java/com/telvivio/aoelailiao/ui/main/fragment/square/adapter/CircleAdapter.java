/*
 * Binds a list of timeline posts (TimelineInfo) into a RecyclerView that may have header views,
 * using a text or image holder depending on whether a post has images. fillCommonView fills the
 * parts both holder kinds share: author name and avatar, text, like and comment widgets, time, and
 * a delete menu shown only on the logged-in user's own posts. updateCircle, deleteCircle and
 * deleteComment find a post by timeline id, change adapterItems on the UI thread and notify at the
 * position plus the header count. Post positions in adapterItems never include headers, so every
 * notify call adds mHeaderViews.size().
 */
package com.telvivio.aoelailiao.ui.main.fragment.square.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.ImageInfo;
import com.telvivio.aoelailiao.protobuf.TimelineCommentInfo;
import com.telvivio.aoelailiao.protobuf.TimelineInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.CircleUserActivity;
import com.telvivio.aoelailiao.ui.main.PicListShowActivity;
import com.telvivio.aoelailiao.ui.main.adapter.WithHeaderViewRecyclerViewAdapter;
import com.telvivio.aoelailiao.ui.main.fragment.square.viewholder.CircleImageViewHolder;
import com.telvivio.aoelailiao.ui.main.fragment.square.viewholder.CircleTextViewHolder;
import com.telvivio.aoelailiao.ui.main.fragment.square.viewholder.CircleViewHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.aries.ui.widget.alert.UIAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CircleAdapter extends WithHeaderViewRecyclerViewAdapter<TimelineInfo> {
    /**
     * Passed to the operate and like-comment widgets of each bound post so they can render the
     * detail-page form.
     */
    private boolean mIsDetail = false;
    private boolean isUserCircle = false;//当前是否在用户自己的朋友圈

    /**
     * Affects only posts bound after the call; already bound rows keep their old mode until
     * rebound.
     */
    public void setDetail(boolean isDetail) {
        mIsDetail = isDetail;
    }

    /**
     * When true, tapping an avatar does nothing, since the user's own circle page is already
     * showing.
     */
    public void setIsUserCircle(boolean isUserCircle) {
        this.isUserCircle = isUserCircle;
    }

    public CircleAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    /**
     * Any non-empty image list makes the image type. A null or empty list falls back to text.
     * bindItemViewHolder casts the holder by this type.
     */
    @Override
    public int getItemType(int position) {
        TimelineInfo circle = adapterItems.get(position);
        List<ImageInfo> imageList = circle.image_info;

        if (imageList != null && imageList.size() > 0) {
            return CircleViewHolder.TYPE_IMAGE;
        } else {
            return CircleViewHolder.TYPE_TEXT;
        }
    }

    @Override
    public CircleViewHolder initItemViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        CircleViewHolder mCircleViewHolder = null;
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        v = mLayoutInflater.inflate(R.layout.item_layout_circle,
                parent, false);
        if (viewType == CircleViewHolder.TYPE_TEXT) {
            mCircleViewHolder = new CircleTextViewHolder(v);
        } else if (viewType == CircleViewHolder.TYPE_IMAGE) {
            mCircleViewHolder = new CircleImageViewHolder(v);
        } else {
            mCircleViewHolder = new CircleViewHolder(v);
        }
        return mCircleViewHolder;

    }

    /**
     * Position is used directly as an index into adapterItems, and viewType decides the holder
     * cast, so it must match what getItemType returned for that post.
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, int
            viewType) {
        final TimelineInfo circleItem = adapterItems.get(position);
        if (viewType == CircleViewHolder.TYPE_TEXT) {
            CircleTextViewHolder holder = (CircleTextViewHolder) viewHolder;
            fillCommonView(holder, circleItem);
        } else if (viewType == CircleViewHolder.TYPE_IMAGE) {
            CircleImageViewHolder holder = (CircleImageViewHolder) viewHolder;
            fillCommonView(holder, circleItem);
            List<ImageInfo> thumList = circleItem.image_info;
            holder.mMultiImageView.setList(thumList);
            // The listener reads circleItem.image_info again when tapped and collects each img_url
            // in order, so the clicked position lines up with the list sent to
            // PicListShowActivity.
            holder.mMultiImageView.setOnItemClickListener((view, position1) -> {
                ArrayList<String> thumList1 = new ArrayList<>();
                for (ImageInfo imageInfo : circleItem.image_info) {
                    thumList1.add(imageInfo.img_url);
                }

                Intent intent = new Intent(mContext, PicListShowActivity.class);
                intent.putExtra("pic_md5", new ArrayList<String>(thumList1));
                intent.putExtra("position", position1);
                mContext.startActivity(intent);
            });

        }
    }

    /**
     * Replaces only the first post whose timeline_id matches and passes the new post as the change
     * payload; if no post matches, nothing changes. The context must be an Activity for the cast
     * to work. Example: with 2 headers and a match at i = 0, notifyItemChanged is called for
     * position 2.
     */
    public void updateCircle(TimelineInfo info) {
        ((Activity) mContext).runOnUiThread(() -> {
            for (int i = 0; i < adapterItems.size(); i++) {
                final int index = i + mHeaderViews.size();
                TimelineInfo timelineInfo1 = adapterItems.get(i);
                if (CommonUtil.equal(timelineInfo1.timeline_id, info.timeline_id)) {
                    adapterItems.set(i, info);
                    notifyItemChanged(index, info);
                    break;
                }
            }
        });

    }

    /**
     * Removes the first post with this timeline id and notifies its removal at i plus the header
     * count; an unknown id leaves the list as it is. The context must be an Activity.
     */
    public void deleteCircle(long timelineId) {
        ((Activity) mContext).runOnUiThread(() -> {
            for (int i = 0; i < adapterItems.size(); i++) {
                final int index = i + mHeaderViews.size();
                TimelineInfo timelineInfo1 = adapterItems.get(i);
                if (CommonUtil.equal(timelineInfo1.timeline_id, timelineId)) {
                    adapterItems.remove(i);
                    notifyItemRemoved(index);
                    break;
                }
            }
        });
    }

    /**
     * Looks up the post on the UI thread and rebuilds it through its builder with a copied comment
     * list, rather than changing the stored list.
     */
    public void deleteComment(final long timeLineId, final long commentId, final long
            replyCommentId) {
        // A zero timeline or comment id is treated as "nothing to delete" and returns at once.
        if (timeLineId == 0 || commentId == 0) {
            return;
        }
        ((Activity) mContext).runOnUiThread(() -> {

            for (int i = 0; i < adapterItems.size(); i++) {
                final int index = i + mHeaderViews.size();
                TimelineInfo timelineInfo1 = adapterItems.get(i);
                if (CommonUtil.equal(timelineInfo1.timeline_id, timeLineId)) {
                    List<TimelineCommentInfo> oldList = timelineInfo1.timeline_comment_info;
                    List<TimelineCommentInfo> newList = new ArrayList<>(oldList);
                    for (int j = 0; j < newList.size(); j++) {
                        TimelineCommentInfo timelineCommentInfo = newList.get(j);

//如果 replyCommentId 为 0则说明是删除主评论 否则删除子评论
                        if (replyCommentId == 0) {
                            if (timelineCommentInfo.comment_id == commentId) {
                                newList.remove(j);
                                timelineInfo1 = timelineInfo1.newBuilder()
                                        .timeline_comment_info(newList).build();
                                break;
                            }
                        } else {
                            // A child comment is removed only when both the comment id and the
                            // reply id match; only the first match is removed.
                            if (timelineCommentInfo.comment_id == commentId &&
                                    timelineCommentInfo.reply_comment_id == replyCommentId) {
                                newList.remove(j);
                                timelineInfo1 = timelineInfo1.newBuilder()
                                        .timeline_comment_info(newList).build();
                                break;
                            }
                        }
                    }
                    // Runs even when no comment matched, so the post is written back and notified
                    // again without any change.
                    adapterItems.set(i, timelineInfo1);
                    notifyItemChanged(index, timelineInfo1);
                    break;
                }
            }
        });

    }

    /**
     * Used by both holder kinds to fill the shared views; a post with no user or uid leaves the
     * holder as it is.
     */
    private void fillCommonView(final CircleViewHolder holder, final TimelineInfo circle) {

        if (circle == null || circle.userinfo == null || circle.userinfo.uid == null) {
            return;
        }
        // The cached UserInfo wins over the copy embedded in the post, which is why
        // updateCircleCreatorInfo can refresh names just by rebinding.
        UserInfo userDb = UserCache.getInstance().getUserInfo(circle.userinfo.uid);
        String nickname = "";
        if (userDb != null) {
            nickname = IMUIHelper.getUserName(userDb);
        } else {
            nickname = IMUIHelper.getUserName(circle.userinfo);
        }
        holder.mNickname.setText(nickname);
        ImageLoadManager.getInstant().displayHeadImageView(mContext, holder.mUserAvatar,
                circle.userinfo.icon, 0, new RoundedCornersTransformation(CommonUtil.dip2px(5,
                        mActivity), 0));
        if (TextUtils.isEmpty(circle.text_msg)) {
            holder.mCircleMessage.setVisibility(View.GONE);
        } else {
            holder.mCircleMessage.setVisibility(View.VISIBLE);
            holder.mCircleMessage.setText(circle.text_msg);
        }


        holder.mCircleOperate.setTimelineInfo(circle, mIsDetail, mListener);
        holder.mCircleLikeComment.setTimelineInfo(circle, mIsDetail, mListener);
        // create_time goes straight into the Date(long) constructor, so it is read as milliseconds
        // since the epoch.
        holder.mCircleDetailTime.setText(DateUtil.getMsgNoticeDisplay(new Date(circle
                .create_time)));

        holder.mUserAvatar.setOnClickListener(v -> {
            if (!isUserCircle) {
                Intent intent = new Intent(mContext, CircleUserActivity.class);
                intent.putExtra("user_info", circle.userinfo);
                mContext.startActivity(intent);
            }
        });
        // Unlike the avatar, the nickname always opens the user info page, even inside the user's
        // own circle.
        holder.mNickname.setOnClickListener(v -> {
            IMUIHelper.jumpToUserInfo(mContext, circle.userinfo.uid, 1);
        });


        //只有自己发布的朋友圈才显示更多操作
        if (CommonUtil.equal(circle.userinfo.uid, UserCache.getInstance().getLoginUserId())) {
            holder.mCircleMoreOperate.setVisibility(View.VISIBLE);
            holder.mCircleMoreOperate.setOnClickListener(v -> {
                UIActionSheetDialog.ListSheetBuilder dialog = new UIActionSheetDialog
                        .ListSheetBuilder(mContext)
                        .addItem("删除")
                        .setItemsTextColorResource(R.color.gray_c5)
                        .setItemsTextSize(18)
                        .setCancelTextSize(18)
                        .setCancel("取消");
                dialog.setCancelMarginTop(CommonUtil.dip2px(5, mContext))
                        .setCancelTextColorResource(R.color.gray_c5);
                dialog.setOnItemClickListener(((dialog1, itemView, position) -> {
                    // The sheet has a single item, so position 0 is the delete entry; cancel is
                    // handled by the sheet itself.
                    if (position == 0) {
                        showConfirmDialog(circle);
                    }
                }));
                dialog.create().setDimAmount(0.6f).show();
            });
        } else {
            holder.mCircleMoreOperate.setVisibility(View.GONE);
        }

    }

    /**
     * Confirming only asks MessageInfoManager to delete the post by timeline id; this method does
     * not touch adapterItems, and cancelling does nothing.
     */
    private void showConfirmDialog(TimelineInfo circle) {
        new UIAlertDialog.DividerIOSBuilder(mContext)
                .setTitle("提醒")
                .setMessage("确定删除此条朋友圈?")
                .setMessageTextColorResource(R.color.gray_c5)
                .setBackgroundColor(Color.WHITE)
                .setNegativeButton(mContext.getString(R.string.cancel), (dialog, which) -> {
                })
                .setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton(mContext.getString(R.string.confirm), (dialog, which) -> {
                    MessageInfoManager.getInstant().deleteCircle(circle.timeline_id);
                })
                .setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create().setDimAmount(0.6f).show();
    }

    /**
     * Rebinds every post by this uid, not just the first, so fillCommonView re-reads UserCache. It
     * notifies directly, so it must be called on the main thread. Positions here include the
     * header offset.
     */
    public void updateCircleCreatorInfo(int uid) {
        for (int i = 0; i < adapterItems.size(); i++) {
            TimelineInfo timelineInfo1 = adapterItems.get(i);
            if (CommonUtil.equal(timelineInfo1.userinfo.uid, uid)) {
                notifyItemChanged(i + mHeaderViews.size());
            }

        }
    }

}
