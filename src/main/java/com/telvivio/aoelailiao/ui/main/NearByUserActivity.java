/*
 * Fetches a location fix, sends it as a nearby-user query through HttpManager and lists the users
 * in the reply. initData shows a progress dialog and registers for fixes with LocationManager;
 * each onMyLocationChanged builds a NearbyUserReq from the login user id and the coordinates.
 * onAction handles the reply, dismissing the dialog and replacing the adapter's rows when the
 * result is 0; failures leave the rows as they were and show a toast.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.callback.IMyLocationChangedListener;
import com.telvivio.aoelailiao.core.local.manager.HttpManager;
import com.telvivio.aoelailiao.core.local.manager.LocationManager;
import com.telvivio.aoelailiao.entity.NearbyUser;
import com.telvivio.aoelailiao.entity.NearbyUserReq;
import com.telvivio.aoelailiao.ui.main.adapter.NearByUserAdapter;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The current fix goes to the nearby-user query (HttpManager); a row opens the user's
 * profile.
 */
public class NearByUserActivity extends BaseActivity implements IMyLocationChangedListener {

    private NearByUserAdapter userAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_near_by_user, contentLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.near_by_user_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new NearByUserAdapter(recyclerView, this);
        recyclerView.setAdapter(userAdapter);
        showDialog();
        LocationManager.getInstance(this).setNearByMyLocationChangedListener(this);
    }

    @Override
    public void onMyLocationChanged(AMapLocation location) {
        // Each fix sends a fresh query, so repeated fixes reload the list; the dialog stays up
        // until onAction receives the reply.
        NearbyUserReq req = new NearbyUserReq();
        req.setUid(UserCache.getInstance().getLoginUserId());
        // Latitude and longitude are sent as text made by String.valueOf, with local_uid as an
        // empty list.
        req.setLatitude(String.valueOf(location.getLatitude()));
        req.setLongitude(String.valueOf(location.getLongitude()));
        req.setLocal_uid(new ArrayList<Integer>());
        HttpManager.getInstance().getNearbyUser(req);
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.get.nearby.user".equals(action)) {
            // Dismissed for every result code.
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // The adapter is emptied first, so a successful reply replaces the list instead of
                // appending to it.
                userAdapter.clearItem();
                userAdapter.addItems((List<NearbyUser>) intent.getSerializableExtra("nearby_user"));
                userAdapter.notifyDataSetChanged();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "获取附近的人" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes null as the location listener once this screen is destroyed.
        LocationManager.getInstance(this).setMyLocationChangedListener(null);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onIMServiceConnected() {
    }

    @Override
    protected String getBarTitle() {
        return "附近的人";
    }
}
