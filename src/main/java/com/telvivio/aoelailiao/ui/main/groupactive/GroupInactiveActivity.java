/*
 * Lists one group's inactive members of a chosen kind in a pull-to-refresh, paged list, and lets
 * the user check members and ask for their removal. The group and kind come from the launching
 * intent in onLayoutReady. Once the IM service connects, an automatic refresh sends the first
 * query. Replies come back through onAction, which routes query replies into the list and removal
 * replies into another refresh. Paging is cursor based: lastMemberUid holds the uid of the last
 * member shown and is sent with each load-more, and the removal request is built on a pool thread.
 */
package com.telvivio.aoelailiao.ui.main.groupactive;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberListInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.GroupSpecialMemberUserInfo;
import com.telvivio.aoelailiao.ui.main.groupactive.adapter.GroupInactiveAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GroupInactiveActivity extends BaseActivity implements OnLoadmoreListener,OnRefreshListener {

    private WithEmptyViewRefreshRecyclerView refreshRecycler;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerView;
    private TextView typeText;
    private TextView rightActionText;
    private RelativeLayout operateLayout;
    private GroupInfo groupInfo;
    /**
     * True while the bottom bar for check-all and delete is shown; only the header's right action
     * flips it.
     */
    private boolean editMode = false;
    private GroupInactiveAdapter adapter;
    /**
     * Paging cursor holding the uid of the last member of the latest non-empty page, which
     * onLoadmore sends. onRefresh sends 0 instead, and this field is overwritten when the refresh
     * page arrives.
     */
    private int lastMemberUid = 0;
    /**
     * Index into the inactive_title string array for the titles, while both queries send this
     * value plus one, so an intent value of 0 goes out as 1.
     */
    private int inactiveType;
    /**
     * Total reported with each successful query reply and shown beside the kind name; it can
     * differ from the number of rows loaded so far.
     */
    private int inactiveCount = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_inactive, contentLayout);
        refreshRecycler=(WithEmptyViewRefreshRecyclerView)findViewById(R.id.tt_recycler_view);
        smartRefresh = refreshRecycler.getSmartRefreshLayout();
        recyclerView=refreshRecycler.getRecyclerView();
        recyclerView.setBackgroundColor(IMUIHelper.getColor(this,R.color.white));
        LinearLayout parent = (LinearLayout)findViewById(R.id.recycler_content);
        // Inflated against the content layout only for its layout params and not attached, so
        // setEmptyView decides where it goes.
        final View emptyView = LayoutInflater.from(this).inflate(
                R.layout.layout_empty_search_user, parent, false);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyTextView.setText("暂无不活跃人员");
        refreshRecycler.setEmptyView(emptyView);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setOnLoadmoreListener(this);
        smartRefresh.setOnRefreshListener(this);

        typeText = (TextView)findViewById(R.id.inactive_type);
        TextView chooseText = (TextView)findViewById(R.id.inactive_choose);
        TextView deleteText = (TextView)findViewById(R.id.inactive_delete);
        operateLayout = (RelativeLayout)findViewById(R.id.inactive_operate_layout);
        // Both bottom buttons go to this activity's onClick, which tells them apart by view id.
        chooseText.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        adapter = new GroupInactiveAdapter(recyclerView,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        rightActionText = headerView.setRightText("多选");
        rightActionText.setTextColor(Color.parseColor("#00A0FF"));
        // editMode is still false here, so the operate bar starts hidden.
        if(editMode){
            operateLayout.setVisibility(View.VISIBLE);
        }else {
            operateLayout.setVisibility(View.GONE);
        }
        rightActionText.setOnClickListener(v -> {
            // Taps are ignored while the list has no rows, so multi-select cannot open on an empty
            // list.
            if(adapter.getItemCount()!= 0){
                if(editMode){
                    editMode = false;
                    rightActionText.setText("多选");
                    // Leaving edit mode drops every checked user, so a later delete starts from an
                    // empty selection.
                    adapter.clearCheckedUsers();
                    operateLayout.setVisibility(View.GONE);
                }else{
                    editMode = true;
                    rightActionText.setText("取消");
                    adapter.setIsEditor(editMode);
                    operateLayout.setVisibility(View.VISIBLE);
                }
            }

        });
        // The empty view stays up until a non-empty page hides it in addInactiveMembers.
        refreshRecycler.getEmptyLayout().setVisibility(View.VISIBLE);
        showTypeTitle();
    }

    @Override
    protected String getBarTitle() {
        return "";
    }
    private void showTypeTitle() {
        // Titles are set only once onLayoutReady has read a group from the intent.
        if( groupInfo != null ){
            String[] typeStrings = this.getResources().getStringArray(R.array.inactive_title);
            // Example: inactiveType 1 and inactiveCount 12 put the second array entry in the bar
            // title and that entry followed by "(12)" in the type label.
            headerView.setTitle(typeStrings[inactiveType]);
            typeText.setText(typeStrings[inactiveType] + "(" + inactiveCount + ")");
        }
    }

    /**
     * A null list is ignored. An empty page turns load-more off; an empty refresh also clears the
     * list and shows the empty view.
     */
    private void addInactiveMembers(ArrayList< GroupSpecialMemberUserInfo > inactiveMembers,boolean isRefresh){
        if( inactiveMembers != null){
            if( inactiveMembers.size() <= 0) {
                smartRefresh.setEnableLoadmore(false);
                if(isRefresh){
                    adapter.clearItem();
                    refreshRecycler.getEmptyLayout().setVisibility(View.VISIBLE);
                }
            }else{
                // Example: a page whose last entry has uid 345 makes the next load-more send 345
                // as its cursor.
                lastMemberUid = inactiveMembers.get(inactiveMembers.size()-1).member_uid;
                if(isRefresh){
                    adapter.clearItem();
                }
                adapter.addItems(inactiveMembers);
                // Emptiness is judged on everything the adapter holds, not on this page alone.
                if ( adapter.adapterItems.isEmpty() ) {
                    refreshRecycler.getEmptyLayout().setVisibility(View.VISIBLE);
                } else {
                    refreshRecycler.getEmptyLayout().setVisibility(View.GONE);
                }
                // a page smaller than 10 means there is nothing more to load
                if( inactiveMembers.size() < 10){
                    smartRefresh.setEnableLoadmore(false);
                }else{
                    smartRefresh.setEnableLoadmore(true);
                }
            }
        }
    }
    private void handleQueryResult(Intent intent) {
        // A missing result code reads as -1 and is handled as a timeout.
        int resultCode = intent.getIntExtra("result_code", -1);
        // Closes any progress dialog, including the one left open by a successful delete whose
        // follow-up refresh produced this reply.
        dismissDialog();
        if (resultCode == 0) {
            ArrayList< GroupSpecialMemberUserInfo > userInfos = (ArrayList<GroupSpecialMemberUserInfo>)intent.getSerializableExtra("query_group_inactive_info");
            // The count and label are updated before the list is checked, so they change even when
            // the reply carries no list.
            inactiveCount  = intent.getIntExtra("query_group_inactive_count",0);
            String[] typeStrings = this.getResources().getStringArray(R.array.inactive_title);
            typeText.setText(typeStrings[inactiveType] + "(" + inactiveCount + ")");
            // A success reply without a list only stops the spinners and leaves the rows as they
            // were.
            if( userInfos == null ) {
                stopLoad();
                return;
            }
            // refresh_state true replaces the rows; false or missing appends them.
            addInactiveMembers(userInfos,intent.getBooleanExtra("refresh_state",false));

        } else if (resultCode == -1) {
            IMUIHelper.showToast(this, "操作超时" + getString(R.string.time_out));
        } else {
            IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
        }
        // Reached on every path except the early return, ending both the refresh and the load-more
        // animation.
        stopLoad();

    }

    private void handleOperationResult(Intent intent) {
        int resultCode = intent.getIntExtra("result_code", -1);
        if (resultCode == 0) {
            // On success the dialog stays up; the refresh calls onRefresh, and the reply to that
            // query closes the dialog in handleQueryResult.
            smartRefresh.autoRefresh();

        } else if (resultCode == -1) {
            dismissDialog();
            IMUIHelper.showToast(this, "操作超时" + getString(R.string.time_out));
        } else {
            dismissDialog();
            IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
        }
    }
    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // Replies are matched by action string; any other action only reaches the base class.
        if (TextUtils.equals(action, "com.telvivio.swapshop.action.query.group.active.info")) {
            handleQueryResult(intent);
        }else if(TextUtils.equals(action, "com.telvivio.swapshop.action.operation.group")){
            handleOperationResult(intent);
        }
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("group_info");
        // With no group the activity finishes, and the null guards in onRefresh and onLoadmore
        // keep a missing group from being queried.
        if ( groupInfo == null) {
            skipTitleBar = true;
            finish();
            IMUIHelper.showToast(GroupInactiveActivity.this, "错误的群信息");
        }
        inactiveType = getIntent().getIntExtra("group_inactive_type",0);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.inactive_choose) {
            adapter.setCheckAll();
        } else if (id == R.id.inactive_delete) {
            // The dialog is shown before the selection is checked; deleteMembers closes it again
            // when nothing is checked.
            showDialog("提示","加载中",false);
            deleteMembers(adapter.getCheckedUsers());
        }
    }
    private void deleteMembers(final List< GroupSpecialMemberUserInfo > users) {
        if( users == null || users.isEmpty()) {
            IMUIHelper.showToast(this,"请最少选择一名成员");
            dismissDialog();
            return;
        }

        // Runs on a pool thread and reads the groupInfo field from there.
        ThreadPoolManager.getInstance().executeThread(() -> {
            try {
                List< GroupMemberUserInfo > oldUsers = new ArrayList<>(groupInfo.group_member_lists.member_user_infos);
                // Example: group members with uids 1, 2 and 3 and checked uids 2 and 9 give a
                // request list holding only member 2. Checked uids missing from the group's list
                // are dropped, and if none match, the request goes out with an empty list.
                List< GroupMemberUserInfo > resultUsers = new ArrayList<>();
                // keep only the group members that were checked for removal
                for(GroupMemberUserInfo userInfo : oldUsers){
                    boolean isSame = false;
                    for( GroupSpecialMemberUserInfo deletedUser : users ) {
                        if( CommonUtil.equal(userInfo.member_uid,deletedUser.member_uid)){
                            isSame = true;
                            break;
                        }
                    }
                    if(isSame){
                        resultUsers.add(userInfo);
                    }
                }
                // The request carries groupInfo with its member list cut down to the checked
                // members. The field keeps its full member list, so later removals here
                // filter all members.
                GroupMemberListInfo groupMemberListInfo = groupInfo.group_member_lists.newBuilder().
                        member_user_infos(resultUsers).build();
                GroupInfo requestInfo = groupInfo.newBuilder().group_member_lists(groupMemberListInfo).build();
                // The reply arrives later in onAction under the group-operation action and is
                // handled by handleOperationResult.
                MessageInfoManager.getInstant().operationGroup(5,0,requestInfo);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    public void onIMServiceConnected() {
        // Each connection starts a refresh, which calls onRefresh and sends the first page query
        // with cursor 0.
        smartRefresh.autoRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Without a group there is nothing to query, so the spinner is stopped at once.
        if( groupInfo == null){
            stopLoad();
        }else{
            MessageInfoManager.getInstant().queryGroupActiveUserInfo(groupInfo.group_id,inactiveType+1,lastMemberUid,false);
        }
    }
    /**
     * Called from every reply path and from both null-group guards; it ends whichever of refresh
     * or load-more is running and does nothing before the refresh layout exists.
     */
    public void stopLoad() {
        if (smartRefresh != null) {
            smartRefresh.finishLoadmore();
            smartRefresh.finishRefresh();
        }
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if( groupInfo == null){
            stopLoad();
        }else{
            MessageInfoManager.getInstant().queryGroupActiveUserInfo(groupInfo.group_id,inactiveType+1,0,true);
        }
    }
}
