/*
 * Shows a timeline feed with pull-to-refresh and paging. The first visible load triggers
 * autoRefresh, and onRefresh asks MessageInfoManager for the first page. onLoadmore asks for the
 * page after lastTimelineId. Results come back as broadcast actions in onAction, each routed to a
 * handler. The handlers stop the spinners, update the adapter, or show the result message. One
 * CommentInputDialog is created in initLayout and reused for every comment and reply.
 */
package com.telvivio.aoelailiao.ui.main.fragment.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.GetMyTimelineInfoAns;
import com.telvivio.aoelailiao.protobuf.TimelineCommentAns;
import com.telvivio.aoelailiao.protobuf.TimelineInfo;
import com.telvivio.aoelailiao.protobuf.TimelinelikeAns;
import com.telvivio.aoelailiao.ui.main.fragment.ScrollNotLoadFragment;
import com.telvivio.aoelailiao.ui.main.fragment.square.adapter.CircleAdapter;
import com.telvivio.aoelailiao.ui.main.fragment.square.widget.CommentInputDialog;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SquareFragment extends ScrollNotLoadFragment implements OnLoadmoreListener, OnRefreshListener {
    private CircleAdapter circleAdapter;
    private WithEmptyViewRefreshRecyclerView circleList;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Id of the last timeline in the most recently loaded page. It is the cursor for load-more and
     * starts at 0.
     */
    private long lastTimelineId = 0;


    @Override
    public void scrollToTop() {

    }

    @Override public void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        commentDialog = new CommentInputDialog(activity);
        rootView = inflater.inflate(R.layout.tt_layout_receyclerview, container, false);
        rootView.setBackgroundColor(IMUIHelper.getColor(activity, R.color.white));
        circleList = (WithEmptyViewRefreshRecyclerView) rootView.findViewById(R.id.tt_recycler_view);
        refreshLayout = circleList.getSmartRefreshLayout();
        recyclerView = circleList.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        circleAdapter = new CircleAdapter(recyclerView, activity);
        recyclerView.setAdapter(circleAdapter);
        // Tapping a comment area opens the shared dialog for that timeline.
        circleAdapter.setListener((context, position, circleInfo) -> onShowCommentDialog(circleInfo.timeline_id, position, circleInfo));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    CommentInputDialog commentDialog;

    public void onShowCommentDialog(long circleId, int position, TimelineInfo circleInfo) {
        // A negative position means a new comment on the post. Otherwise the comment at that index
        // is the one being replied to.
        if (position < 0) {
            commentDialog.setCircleCommentInfo(circleId, null);
        } else {
            commentDialog.setCircleCommentInfo(circleId, circleInfo.timeline_comment_info.get(position));
        }
        commentDialog.show();
    }


    @Override
    protected void loadData() {
        // autoRefresh shows the spinner and calls onRefresh, so the first load takes the same path
        // as a pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Cursor 0 with refresh true asks for the newest page and tells the handler to clear the
        // list first.
        MessageInfoManager.getInstant().getPageCircles(0, true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Passing false makes handleGetPageCircles append the page instead of clearing.
        MessageInfoManager.getInstant().getPageCircles(lastTimelineId, false);
    }

    @Override
    protected void stopLoad() {
        // Ends both spinners. The null check covers calls made before initLayout has created the
        // refresh layout.
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
        }
    }

    private void handleGetPageCircles(Intent intent) {
        // The spinners stop first, whatever the result.
        stopLoad();
        // If the flag is absent, the response is treated as a refresh.
        boolean isRefresh = intent.getBooleanExtra("circle_page_is_refresh", true);
        GetMyTimelineInfoAns circleGetPageDataAns = (GetMyTimelineInfoAns) intent.getSerializableExtra("get_page_circle_ans");
        int resultCode = intent.getIntExtra("result_code", -1);
        if (resultCode == 0) {
            List<TimelineInfo> timelineInfos = circleGetPageDataAns.timeline_info;
            if (timelineInfos != null) {
                // An empty page leaves the list, the cursor and the load-more setting unchanged.
                if (timelineInfos.size() > 0) {
                    if (isRefresh) {
                        circleAdapter.clearItem();
                    }
                    // A page of fewer than 10 is taken as the last one. For example, 7 items turns
                    // load-more off, while 10 keeps it on.
                    if (timelineInfos.size() < 10) {
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        refreshLayout.setEnableLoadmore(true);
                    }
                    lastTimelineId = timelineInfos.get(timelineInfos.size() - 1).timeline_id;
                    circleAdapter.addItems(timelineInfos);
                }
            }

        } else if (resultCode < 0) {
            IMUIHelper.showToast(activity, "请求超时");
        } else {
            // This branch reads result_string from the answer object, so it needs that object
            // present in the intent.
            String message = circleGetPageDataAns.result_string;
            if (!TextUtils.isEmpty(message)) {
                IMUIHelper.showToast(activity, message);
            }
        }
    }

    private void handleDeleteCircle(Intent intent) {
        int resultCode = intent.getIntExtra("result_code", -1);
        if (resultCode == 0) {
            long timelineId = intent.getLongExtra("circle_id", 0);
            IMUIHelper.showToast(getActivity(), "删除成功");
            circleAdapter.deleteCircle(timelineId);
        } else if (resultCode == -1) {
            IMUIHelper.showToast(activity, "请求超时");
        } else {
            String message = intent.getStringExtra("result_string");
            if (!TextUtils.isEmpty(message)) {
                IMUIHelper.showToast(activity, message);
            }
        }


    }

    private void handleSetLike(Intent intent) {
        TimelinelikeAns setTimelineLikeAns = (TimelinelikeAns) intent.getSerializableExtra("set_timeline_like_ans");
        int resultCode = intent.getIntExtra("result_code", -1);
        if (resultCode == 0) {
            // The server returns the whole updated timeline, which replaces the matching entry in
            // the adapter.
            TimelineInfo timelineInfo = setTimelineLikeAns.timeline_info;
            if (timelineInfo != null) {
                circleAdapter.updateCircle(timelineInfo);
            }
        } else if (resultCode < 0) {
            IMUIHelper.showToast(activity, "请求超时");
        } else {
            String message = setTimelineLikeAns.result_string;
            if (!TextUtils.isEmpty(message)) {
                IMUIHelper.showToast(activity, message);
            }
        }
    }

    private void handleSendComment(Intent intent) {
        TimelineCommentAns sendCommentAns = (TimelineCommentAns) intent.getSerializableExtra("timeline_comment_ans");
        int resultCode = intent.getIntExtra("result_code", -1);
        if (resultCode == 0) {
            TimelineInfo timelineInfo = sendCommentAns.timeline_info;
            if (timelineInfo != null) {
                circleAdapter.updateCircle(timelineInfo);
            }
            // The dialog is cleared and closed only on success, so a failed send keeps the typed
            // text.
            commentDialog.clearText();
            commentDialog.dismiss();
        } else if (resultCode < 0) {
            IMUIHelper.showToast(activity, "请求超时");
        } else {
            String message = sendCommentAns.result_string;
            if (!TextUtils.isEmpty(message)) {
                IMUIHelper.showToast(activity, message);
            }
        }
    }

    private void handleDeleteComment(Intent intent) {
        int resultCode = intent.getIntExtra("result_code", -1);
        if (resultCode == 0) {
            long circleId = intent.getLongExtra("circle_id", 0);
            long commentId = intent.getLongExtra("circle_comment_id", 0);
            // Each id defaults to 0 when its extra is absent. All three are passed on for the
            // adapter to locate the comment or reply.
            long replyId = intent.getLongExtra("circle_comment_reply_id", 0);
            circleAdapter.deleteComment(circleId, commentId, replyId);
        } else if (resultCode == -1) {
            IMUIHelper.showToast(activity, "请求超时");
        } else {
            String message = intent.getStringExtra("result_string");
            if (!TextUtils.isEmpty(message)) {
                IMUIHelper.showToast(activity, message);
            }
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        if (action.equals("com.telvivio.swapshop.action.get.my.page.circles")) {
            handleGetPageCircles(intent);
        } else if (action.equals("com.telvivio.swapshop.action.delete.page.circle")) {
            handleDeleteCircle(intent);
        } else if (action.equals("com.telvivio.swapshop.action.set.timeline.like")) {
            handleSetLike(intent);
        } else if (action.equals("com.telvivio.swapshop.action.send.timeline.comment")) {
            handleSendComment(intent);
        } else if (action.equals("com.telvivio.swapshop.action.delete.timeline.comment")) {
            handleDeleteComment(intent);
        } else if (action.equals("com.telvivio.swapshop.action.send.timeline.info")) {
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // After a new post succeeds, the whole feed reloads from the top.
                refreshLayout.autoRefresh();
            } else {
                String message = intent.getStringExtra("result_string");
                if (!TextUtils.isEmpty(message)) {
                    IMUIHelper.showToast(activity, message);
                }
            }

        } else if (action.equals("com.telvivio.swapshop.action.get.user.info")) {
            int result = intent.getIntExtra("result_code", -1);
            if (0 == result) {
                int currentUserId = intent.getIntExtra("user_id", 0);
                // Refreshes the creator details on entries by this user once that user's info
                // arrives.
                circleAdapter.updateCircleCreatorInfo(currentUserId);
            }
        }
    }
}
