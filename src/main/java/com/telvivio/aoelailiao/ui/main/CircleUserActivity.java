/*
 * Shows one user's timeline posts in a list with pull-to-refresh and paging, plus likes, comments
 * and deletions on those posts. The user arrives as the "user_info" extra. The first page is
 * requested once the IM service connects. Every request goes through MessageInfoManager, and each
 * answer comes back through onAction, which sends it by action string to a handler that updates
 * the CircleAdapter. lastTimelineId is the paging cursor: load-more requests read it, and the
 * page-result handler writes it. One CommentInputDialog is opened from the adapter's item listener
 * and is closed by the comment-result handler.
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
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.GetTimelineInfoAns;
import com.telvivio.aoelailiao.protobuf.TimelineCommentAns;
import com.telvivio.aoelailiao.protobuf.TimelineInfo;
import com.telvivio.aoelailiao.protobuf.TimelinelikeAns;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.fragment.square.adapter.CircleAdapter;
import com.telvivio.aoelailiao.ui.main.fragment.square.widget.CommentInputDialog;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CircleUserActivity extends BaseActivity implements OnLoadmoreListener,OnRefreshListener{
	
	private WithEmptyViewRefreshRecyclerView listView;
	private RecyclerView recyclerView;
	private CircleAdapter circleAdapter;
	private SmartRefreshLayout refreshLayout;
	/**
	 * Paging cursor: the id of the last post in the most recent non-empty page. It stays 0 until a
	 * page arrives, and it is sent with load-more requests so the next page starts after it.
	 */
	private long lastTimelineId = 0;
	private UserInfo userInfo;
	/**
	 * Created once and reused for every comment and reply; only a successful comment result clears
	 * and closes it.
	 */
	private CommentInputDialog commentDialog;
	
	
	@Override
	protected void onLayoutReady() {
		super.onLayoutReady();
		userInfo = (UserInfo) getIntent().getSerializableExtra("user_info");
	}
	
	@Override
	protected void initData(Bundle bundle) {
		commentDialog = new CommentInputDialog(this);

		LayoutInflater.from(this).inflate(R.layout.tt_layout_receyclerview, contentLayout);
		listView = (WithEmptyViewRefreshRecyclerView) findViewById(R.id.tt_recycler_view);
		refreshLayout = listView.getSmartRefreshLayout();
		recyclerView = listView.getRecyclerView();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		circleAdapter = new CircleAdapter(recyclerView, this);
		circleAdapter.setIsUserCircle(true);
		recyclerView.setAdapter(circleAdapter);
		// The adapter passes the index of the tapped comment, or a negative position, which
		// onShowCommentDialog uses to decide whether this is a reply to a comment or to the post.
		circleAdapter.setListener((View view,int position,TimelineInfo timelineInfo)->onShowCommentDialog(timelineInfo.timeline_id,position,timelineInfo));
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableLoadmore(true);
		refreshLayout.setOnLoadmoreListener(this);
		refreshLayout.setOnRefreshListener(this);
	}

	/**
	 * timelineId 朋友圈动态
	 * @param position 评论的数据源数组中的下标，若为-1表示回复朋友圈动态
	 */
	public void onShowCommentDialog(long timelineId, int position,TimelineInfo timelineInfo){
		// A negative position means the reply goes to the post itself; otherwise the position
		// indexes timeline_comment_info to pick the comment being answered.
		if(position<0){//回复朋友圈
			commentDialog.setCircleCommentInfo(timelineId,null);
		}else{//评论
			commentDialog.setCircleCommentInfo(timelineId,timelineInfo.timeline_comment_info.get(position));
		}
		commentDialog.show();
	}
	
	//下拉刷新
	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// Requests from the newest item; the cursor changes only when the result arrives. The true
		// flag makes the result handler clear the list first.
		MessageInfoManager.getInstant().getUserPageCircles(userInfo.uid, 0,true);
	}

	//加载更多
	@Override
	public void onLoadmore(RefreshLayout refreshLayout) {
		// Continues from the stored cursor; the false flag keeps the current items, so the new
		// page is appended.
		MessageInfoManager.getInstant().getUserPageCircles(userInfo.uid, lastTimelineId,false);
	}
	
	/**
	 * Both finish calls run because either gesture may be in progress; the page-result handler
	 * calls this first, so the spinner stops even when the request failed.
	 */
	protected void finishLoading() {
		if (refreshLayout != null) {
			refreshLayout.finishLoadmore();
			refreshLayout.finishRefresh();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected String getBarTitle() {
		return "朋友圈";
	}

	@Override
	public void onClick(View view) {
		
	}

	@Override
	public void onIMServiceConnected() {
		if(userInfo == null){
			IMUIHelper.showToast(CircleUserActivity.this,"参数错误");
			finish();
		}else{
			// On the first connect the cursor is still 0, so this loads the newest page.
			MessageInfoManager.getInstant().getUserPageCircles(userInfo.uid, lastTimelineId,true);
		}
	}
		
	//获取用户圈子动态列表
	private void handleGetPageCircles(Intent intent){
		finishLoading();
		// If the extra is missing, the result is treated as a refresh.
		boolean isRefresh = intent.getBooleanExtra("circle_page_is_refresh", true);
		GetTimelineInfoAns getTimelineInfoAns = (GetTimelineInfoAns) intent.getSerializableExtra("get_page_circle_ans");
		if (intent.getIntExtra("result_code", -1) == 0) {
			List<TimelineInfo> timelineList = getTimelineInfoAns.timeline_info;
			// A null or empty page changes nothing: old items, the cursor and the load-more state
			// all stay as they were, even on a refresh.
			if(timelineList != null&&timelineList.size()>0){
				if (isRefresh) {
					circleAdapter.clearItem();
				}
				// A page shorter than 10 is taken as the last one. For example, 7 posts disables
				// load-more, while exactly 10 keeps it on.
				if(timelineList.size() < 10){
					refreshLayout.setEnableLoadmore(false);
				}else{
					refreshLayout.setEnableLoadmore(true);
				}
				// The cursor becomes the id of the page's last post. For example, a page with ids
				// 50 down to 41 sets it to 41 for the next load-more.
				lastTimelineId = timelineList.get(timelineList.size() - 1).timeline_id;
				circleAdapter.addItems(timelineList);
			}
		} else if (getTimelineInfoAns != null) {
			String error = getTimelineInfoAns.result_string;
			if (!TextUtils.isEmpty(error)) {
				IMUIHelper.showToast(this, error);
			}
		}			
	}
	
	//删除动态结果
	private void handleDeleteCircle(Intent intent){
		int result = intent.getIntExtra("result_code", -1);
		if (result == 0) {
			long deleteTimelineId = intent.getLongExtra("circle_id", 0);
			// The post is removed by its id, not by list position. A missing extra gives id 0.
			circleAdapter.deleteCircle(deleteTimelineId);
		} else {
			String error = intent.getStringExtra("result_string");
			if (!TextUtils.isEmpty(error)) {
				IMUIHelper.showToast(this, error);
			}
		}				
	}

 	//点赞
	private void handleLikeResult(Intent intent){
		TimelinelikeAns timelinelikeAns = (TimelinelikeAns) intent.getSerializableExtra("set_timeline_like_ans");
		int result = intent.getIntExtra("result_code", -1);
		if (result == 0) {
			// On success the answer carries the whole updated post, and the adapter replaces its
			// copy so the like state matches the server.
			TimelineInfo timelineInfo = timelinelikeAns.timeline_info;
			if(timelineInfo != null){
				circleAdapter.updateCircle(timelineInfo);
			}
		} else if (timelinelikeAns != null) {
			String error = timelinelikeAns.result_string;
			if (!TextUtils.isEmpty(error)) {
				IMUIHelper.showToast(this, error);
			}
		}			
	}

	//评论
	private void handleCommentResult(Intent intent){
		TimelineCommentAns timelineCommentAns = (TimelineCommentAns) intent.getSerializableExtra("timeline_comment_ans");
		int result = intent.getIntExtra("result_code", -1);
		if (result == 0) {
			TimelineInfo timelineInfo = timelineCommentAns.timeline_info;
			if(timelineInfo != null){
				circleAdapter.updateCircle(timelineInfo);
			}
			// The text is cleared and the dialog closed only on success, so a failed comment keeps
			// the typed text for another try.
			commentDialog.clearText();
			commentDialog.dismiss();
		} else if (timelineCommentAns != null) {
			String error = timelineCommentAns.result_string;
			if (!TextUtils.isEmpty(error)) {
				IMUIHelper.showToast(this, error);
			}
		}			
	}

	//删除评论
	private void handleDeleteCommentResult(Intent intent){
		int result = intent.getIntExtra("result_code", -1);
		if (result == 0) {
			// Each of the three ids defaults to 0 when its extra is missing; the adapter receives
			// all three to find the comment or reply to remove.
			long timeline_id = intent.getLongExtra("circle_id", 0);
			long timeline_comment_id = intent.getLongExtra("circle_comment_id", 0);
			long reply_timeline_comment_id = intent.getLongExtra("circle_comment_reply_id", 0);
			circleAdapter.deleteComment(timeline_id,timeline_comment_id,reply_timeline_comment_id);
		} else {
			String error = intent.getStringExtra("result_string");
			if (!TextUtils.isEmpty(error)) {
				IMUIHelper.showToast(this, error);
			}
		}				
	}	
	
	@Override
	public void onAction(String action, Intent intent) {
		// Actions are matched by exact string; any other action is ignored.
		if(action.equals("com.telvivio.swapshop.action.get.page.circles")){
			handleGetPageCircles(intent);
		}else if(action.equals("com.telvivio.swapshop.action.delete.page.circle")){
			handleDeleteCircle(intent);
		}else if(action.equals("com.telvivio.swapshop.action.set.timeline.like")){
			handleLikeResult(intent);
		}else if(action.equals("com.telvivio.swapshop.action.send.timeline.comment")){
			handleCommentResult(intent);
		}else if(action.equals("com.telvivio.swapshop.action.delete.timeline.comment")){
			handleDeleteCommentResult(intent);
		}else if(action.equals("com.telvivio.swapshop.action.get.user.info")){//获取用户信息
			int result = intent.getIntExtra("result_code", -1);
			if(result == 0){
				int requestUserId = intent.getIntExtra("user_id",0);	
				// The id defaults to 0 if the extra is missing; the adapter updates the posts it
				// shows for that creator.
				circleAdapter.updateCircleCreatorInfo(requestUserId);
			}
		}
	}
}
