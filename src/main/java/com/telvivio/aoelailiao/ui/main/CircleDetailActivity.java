/*
 * Shows one timeline post, passed in the intent, as the single item of a detail-mode list, and
 * lets the user comment on it or reply to its comments through a shared input dialog. The results
 * of deleting the post, liking, commenting, deleting a comment and loading a user's info arrive as
 * action broadcasts in onAction. onAction routes each one to a handler that patches the adapter on
 * success or toasts the server's reason on failure.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.protobuf.TimelineCommentAns;
import com.telvivio.aoelailiao.protobuf.TimelineInfo;
import com.telvivio.aoelailiao.protobuf.TimelinelikeAns;
import com.telvivio.aoelailiao.ui.main.fragment.square.adapter.CircleAdapter;
import com.telvivio.aoelailiao.ui.main.fragment.square.widget.CommentInputDialog;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class CircleDetailActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private WithEmptyViewRefreshRecyclerView refreshRecyclerView;
    private SmartRefreshLayout refreshLayout;

    private CircleAdapter circleAdapter;
    /**
     * Post read from the timeline_info extra; initData places it in the list as its only item.
     */
    private TimelineInfo timelineInfo;
    /**
     * One dialog is reused for every comment and reply, and its target is set before each show.
     */
    private CommentInputDialog commentDialog;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        timelineInfo = (TimelineInfo) getIntent().getSerializableExtra("timeline_info");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        commentDialog = new CommentInputDialog(this);
        LayoutInflater.from(this).inflate(R.layout.tt_layout_receyclerview, contentLayout);
        refreshRecyclerView = (WithEmptyViewRefreshRecyclerView) findViewById(R.id.tt_recycler_view);
        refreshLayout = refreshRecyclerView.getSmartRefreshLayout();
        recyclerView = refreshRecyclerView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        circleAdapter = new CircleAdapter(recyclerView, this);
        circleAdapter.setDetail(true);
        recyclerView.setAdapter(circleAdapter);

        // Every item click opens the comment dialog with the clicked position, which
        // onShowCommentDialog treats as an index into the post's comment list.
        circleAdapter.setListener((view, position, circleInfo) -> {
            onShowCommentDialog(circleInfo.timeline_id, position, circleInfo);
        });

        ArrayList<TimelineInfo> list = new ArrayList<>();
        list.add(timelineInfo);
        circleAdapter.addItems(list);

        // The screen shows one fixed post, so refresh and load-more stay off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);

    }


    /**
     * A negative position means a comment on the post itself, sent with no comment to reply to.
     * Any other position picks the comment at that index, e.g. 2 replies to the third comment.
     */
    public void onShowCommentDialog(long circleId, int position, TimelineInfo circleInfo) {
        if (position < 0) { // 直接回复circle

            commentDialog.setCircleCommentInfo(circleId, null);
        } else {
            commentDialog.setCircleCommentInfo(circleId, circleInfo.timeline_comment_info.get(position));

        }
        commentDialog.show();
    }


    @Override
    public void onIMServiceConnected() {
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    protected  void onDestroy(){
        super.onDestroy();

    }


    @Override
    protected String getBarTitle() {
        return "朋友圈";
    }

    private void handleDeleteCircleResult(Intent intent) {
        // A missing result_code reads as -1 and is handled as a failure; only 0 means success.
        if (intent.getIntExtra("result_code", -1) == 0) {
            // The post to drop is the one named in the broadcast; a missing id reads as 0.
            long circleId = intent.getLongExtra("circle_id", 0);
            circleAdapter.deleteCircle(circleId);
        } else {
            String reason = intent.getStringExtra("result_string");

            if (!TextUtils.isEmpty(reason)) {
                IMUIHelper.showToast(this, reason);
            }
        }
    }

    private void handleLikeResult(Intent intent) {
        // On failure the reason comes from the answer object rather than from a result_string
        // extra; a send error brings no answer and shows nothing.
        TimelinelikeAns timelinelikeAns = (TimelinelikeAns) intent.getSerializableExtra("set_timeline_like_ans");
        if (intent.getIntExtra("result_code", -1) == 0) {
            TimelineInfo timelineInfo = timelinelikeAns.timeline_info;
            if (timelineInfo != null) {
                circleAdapter.updateCircle(timelineInfo);
            }

        } else if (timelinelikeAns != null) {
            String reason = timelinelikeAns.result_string;

            if (!TextUtils.isEmpty(reason)) {
                IMUIHelper.showToast(this, reason);
            }
        }
    }

    private void handleCommentResult(Intent intent) {
        TimelineCommentAns timelineCommentAns = (TimelineCommentAns) intent.getSerializableExtra("timeline_comment_ans");
        if (intent.getIntExtra("result_code", -1) == 0) {
            TimelineInfo timelineInfo = timelineCommentAns.timeline_info;
            if (timelineInfo != null) {
                circleAdapter.updateCircle(timelineInfo);
            }
            // The dialog closes and loses its text only on success; on failure it stays open with
            // the typed text still in it.
            commentDialog.clearText();
            commentDialog.dismiss();

        } else if (timelineCommentAns != null) {
            String reason = timelineCommentAns.result_string;

            if (!TextUtils.isEmpty(reason)) {
                IMUIHelper.showToast(this, reason);
            }
        }
    }

    private void handleDeleteCommentResult(Intent intent) {
        if (intent.getIntExtra("result_code", -1) == 0) {
            long circleId = intent.getLongExtra("circle_id", 0);
            long circleCommentId = intent.getLongExtra("circle_comment_id", 0);
            // Each absent id extra reads as 0 and is passed on as is.
            long circleCommentReplyId = intent.getLongExtra("circle_comment_reply_id", 0);
            circleAdapter.deleteComment(circleId, circleCommentId, circleCommentReplyId);
        } else {
            String reason = intent.getStringExtra("result_string");

            if (!TextUtils.isEmpty(reason)) {
                IMUIHelper.showToast(this, reason);
            }
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        // Actions are matched by exact string, and any action not listed here is ignored.
        if (action.equals("com.telvivio.swapshop.action.delete.page.circle")) { // 删除朋友圈动态结果

            handleDeleteCircleResult(intent);
        } else if (action.equals("com.telvivio.swapshop.action.set.timeline.like")) { // 点赞动态
            handleLikeResult(intent);

        } else if (action.equals("com.telvivio.swapshop.action.send.timeline.comment")) { // 评论动态
            handleCommentResult(intent);
        } else if (action.equals("com.telvivio.swapshop.action.delete.timeline.comment")) { // 删除评论
            handleDeleteCommentResult(intent);
        } else if (action.equals("com.telvivio.swapshop.action.get.user.info")) { // 获取用户信息
            // Only a successful user lookup refreshes the creator display for that user id; a
            // failure shows nothing.
            if (intent.getIntExtra("result_code", -1) == 0) {
                int userId = intent.getIntExtra("user_id", 0);

                circleAdapter.updateCircleCreatorInfo(userId);
            }
        }
    }
}
