/*
 * Lists the cities that CityCache returns for the "city_code" extra, marks the logged-in user's
 * current city, and lets the user pick a new one. Tapping a city uploads the change through
 * MessageInfoManager. The answer comes back as the change-user-info action in onAction: success
 * closes the screen and broadcasts a refresh event, -2 sends the user to login, and other failures
 * show a toast. A header holding a location section is added above the list but kept hidden.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.CityCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewItemClickListener;
import com.telvivio.aoelailiao.core.local.manager.LocationManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.CityModel;
import com.telvivio.aoelailiao.protobuf.ItemSettingInfo;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.ui.main.adapter.CityAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 选择地区
 */
public class CityActivity extends BaseActivity {
	private WithEmptyViewRefreshRecyclerView cityListView;
	private RecyclerView recyclerView;
	private CityAdapter cityAdapter;
	/**
	 * The code the caller passes in; it selects which cities CityCache returns.
	 */
	private String cityCode;
	private SmartRefreshLayout refreshLayout;
	private CityHeaderHolder headerHolder;
	@Override
	protected void onLayoutReady() {
		super.onLayoutReady();
		cityCode = getIntent().getStringExtra("city_code");
	}

	@Override
	protected void initData(Bundle bundle) {
		LayoutInflater.from(this).inflate(R.layout.tt_layout_receyclerview,
				contentLayout);
		cityListView = (WithEmptyViewRefreshRecyclerView) findViewById(R.id.tt_recycler_view);
		refreshLayout = cityListView.getSmartRefreshLayout();
		// The list comes whole from the local cache, so pull-to-refresh and load-more are both
		// turned off.
		refreshLayout.setEnableLoadmore(false);
		refreshLayout.setEnableRefresh(false);
		recyclerView = cityListView.getRecyclerView();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		cityAdapter = new CityAdapter(recyclerView, this);
		// The parent is passed only for layout parameters; attachToRoot is false because the
		// adapter attaches the header itself.
		View headerView = LayoutInflater.from(currentActivity).inflate(R.layout.layout_city_header, contentLayout,false);
		headerHolder = new CityHeaderHolder(headerView);
		//先隐藏当前定位显示
		headerHolder.positionTitleView.setVisibility(View.GONE);
		headerHolder.positionLayout.setVisibility(View.GONE);
		cityAdapter.addHeaderView(headerView);
		cityListView.setAdapter(cityAdapter);
		// The list is cleared before filling, so it holds exactly the cached cities for this code.
		cityAdapter.clearItem();
		cityAdapter.addItems((CityCache.getInstance()).getCities(cityCode));
		cityAdapter.setListener(new RecyclerViewItemClickListener<CityModel>() {
			@Override
			public void onItemClick(View view, int position, CityModel model) {
				//修改城市
				ItemSettingInfo itemSettingInfo = new ItemSettingInfo.Builder()
                        .item_no(4)
                        .item_value(model.getCode())
                        .build();
				// The change is sent with item number 4 and the tapped city's code as its value;
				// the result comes back through onAction.
				MessageInfoManager.getInstant().uploadUserInfoChange(itemSettingInfo);
			}
		});
		// 标记当前用户所在城市
		markCurrentCity();
	}

	/**
	 * Looks up the cached details of the logged-in user; if none are cached, no city is marked.
	 */
	private void markCurrentCity() {
		UserDetailInfo userDetailInfo = UserCache.getInstance().getUserDetailInfo(UserCache.getInstance().getLoginUserId());
		if(userDetailInfo!=null){
			cityAdapter.setSelectCode(userDetailInfo.city_code);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the location listener on the LocationManager instance so it no longer refers to
		// this destroyed activity.
		LocationManager.getInstance(currentActivity).setMyLocationChangedListener(null);
	}

	@Override
	protected String getBarTitle() {
		return "设置地区";
	}

	@Override
	public void onClick(View view) {

	}

    /**
     * Holds the header's location views; nothing in this class makes them visible again after
     * initData hides them.
     */
    static class CityHeaderHolder {
        View headerView;
        TextView positionTitleView;//定位名称title
        TextView cityNameView;//当前定位的城市
        RelativeLayout positionLayout;//选择定位的地址

        CityHeaderHolder(View headerView) {
            this.headerView = headerView;
            positionTitleView=(TextView) headerView
                    .findViewById(R.id.local_position_title);
            cityNameView=(TextView) headerView
                    .findViewById(R.id.local_city);
            positionLayout=(RelativeLayout) headerView.findViewById(R.id.local_position);
        }
    }

	@Override
	public void onIMServiceConnected() {

	}

	@Override
	public void onAction(String action, Intent intent) {
		super.onAction(action, intent);
		if (action.equals("com.telvivio.swapshop.action.change.user.info")) {
			// The progress dialog is dismissed before branching, so it closes whatever the result.
			dismissDialog();
			// 0 means success and -2 means login is required. Other negative values, including the
			// default -1 when the extra is missing, show a timeout message. Positive codes show
			// the server text, or a fallback message.
			int result = intent.getIntExtra("result_code",-1);
			if(result == 0){
				finish();
                // After closing, the event tells the "my" page to refresh so it shows the new
                // city.
                IMUIHelper.sendEvent(new Intent("com.telvivio.swapshop.action.refresh_my_frament"),this);
			}else if(result==-2){
				IMUIHelper.jumpToLogin(this);
				finish();
			}else if(result < 0){
				IMUIHelper.showToast(this, "修改资料" + getString(R.string.time_out));
			} else {
				String error = intent.getStringExtra("result_string");
				if(error != null){
					IMUIHelper.showToast(this, error);
				}else{
					IMUIHelper.showToast(this, "未知错误");
				}
			}
		}
	}
}
