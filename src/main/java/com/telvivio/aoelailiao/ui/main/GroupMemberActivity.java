/*
 * Shows the members of the group passed as the serializable "group_info" extra, in a five-column
 * grid with pull-to-refresh and load-more turned off. onLayoutReady reads the extra and finishes
 * with an error toast when it is absent. showMembers then fills the adapter once from that
 * snapshot, marking the owner and enabling or disabling icon clicks. The adapter's add tile opens
 * CreateGroupActivity with operation_type 4 and the same group.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.GroupMemberAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 群成员界面
 */
public class GroupMemberActivity extends BaseActivity {
	private WithEmptyViewRefreshRecyclerView memberListView;
	private RecyclerView memberRecyclerView;
	private SmartRefreshLayout refreshLayout;
	private GroupInfo groupInfo;
	private GroupMemberAdapter memberAdapter;


	@Override
	protected void initData(Bundle savedInstanceState) {

		LayoutInflater.from(this).inflate(R.layout.tt_layout_receyclerview, contentLayout);
		memberListView = (WithEmptyViewRefreshRecyclerView) findViewById(R.id.tt_recycler_view);

		// The custom view wraps a SmartRefreshLayout around a RecyclerView; both are taken out so
		// the list can be set up directly.
		refreshLayout = memberListView.getSmartRefreshLayout();
		memberRecyclerView = memberListView.getRecyclerView();
		memberRecyclerView.setBackgroundColor(IMUIHelper.getColor(this,R.color.white));
		// Both gestures are off because the list is filled once from the intent data and never
		// reloaded on this screen.
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setEnableLoadmore(false);

		memberAdapter = new GroupMemberAdapter(memberRecyclerView, this);


		memberRecyclerView.setLayoutManager(new GridLayoutManager(this,5));

		memberRecyclerView.setAdapter(memberAdapter);
		showMembers();
	}

	@Override
	protected String getBarTitle() {
		return "群成员";
	}


	/**
	 * Does nothing when groupInfo is null. Otherwise the owner id falls back to 0 when root_uid is
	 * missing, and the adapter is cleared before adding so the list is replaced rather than
	 * appended. Icon clicks are turned off only when group_member_split equals 1.
	 */
	private void showMembers() {
		if (null != groupInfo) {
			if (groupInfo.group_member_lists != null && groupInfo.group_member_lists.root_uid != null) {
				memberAdapter.setGroupOwnerId(groupInfo.group_member_lists.root_uid);
			} else {
				memberAdapter.setGroupOwnerId(0);
			}

			ArrayList<GroupMemberUserInfo> userInfos = CommonUtil.getGroupUser(groupInfo);
			memberAdapter.clearItem();
			memberAdapter.addItems(userInfos);
			if (groupInfo.group_attach_info != null && CommonUtil.equal(groupInfo.group_attach_info.group_member_split, 1)) {
				memberAdapter.setIconClick(false);
			} else {
				memberAdapter.setIconClick(true);

			}

			// The listener reads the groupInfo field when clicked, so it sends whatever snapshot
			// the activity holds at that moment.
			memberAdapter.setAddClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GroupMemberActivity.this, CreateGroupActivity.class);
					intent.putExtra("operation_type",4);
					intent.putExtra("group_info",groupInfo);
					startActivity(intent);
				}
			});
		}
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	public void onIMServiceConnected() {
	}


	@Override
	protected void onLayoutReady() {
		super.onLayoutReady();
		// A missing or unreadable extra leaves groupInfo null. The screen then closes with a
		// toast, and showMembers does nothing.
		groupInfo =  (GroupInfo)getIntent().getSerializableExtra("group_info");
		if(null == groupInfo) {
			skipTitleBar = true;
			finish();
			IMUIHelper.showToast(this,"错误的群信息");
		}
	}


}
