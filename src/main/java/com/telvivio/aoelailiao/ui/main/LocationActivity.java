/*
 * Waits for a location fix, turns it into a list of one or two candidate entries and returns the
 * one the user has checked. initData shows a progress dialog and registers this activity with the
 * LocationManager singleton. Each onMyLocationChanged call dismisses the dialog and replaces the
 * list, with the address entry pre-checked. Row taps keep exactly one entry checked, sendLocation
 * reads the checked flag back from the adapter's items, and onDestroy clears the listener.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.callback.IMyLocationChangedListener;
import com.telvivio.aoelailiao.core.local.manager.LocationManager;
import com.telvivio.aoelailiao.entity.MapNearbyInfo;
import com.telvivio.aoelailiao.ui.main.adapter.NearbyListAdapter;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Send location (request 2011): the current fix from LocationManager, offered as the address and, when
 * AMap names one, the nearby point of interest. "发送" returns the checked one as "lat", "lng",
 * "poi", "detail" and "thumb" (no map picture: empty).
 */
public class LocationActivity extends BaseActivity implements IMyLocationChangedListener {

    /**
     * Holds the candidate entries; the checked flag on each MapNearbyInfo item is the only
     * selection state.
     */
    private NearbyListAdapter nearbyAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        headerView.setRightText("发送");
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLocation();
            }
        });
        LayoutInflater.from(this).inflate(R.layout.activity_location, contentLayout);
        ListView listView = (ListView) findViewById(R.id.location_nearby_list);
        nearbyAdapter = new NearbyListAdapter(listView, this);
        listView.setAdapter(nearbyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: every row is visited, the tapped one is checked and all others
                // unchecked, then the adapter is told to redraw.
                for (int i = 0; i < nearbyAdapter.getCount(); i++) {
                    ((MapNearbyInfo) nearbyAdapter.getItem(i)).setChecked(i == position);
                }
                nearbyAdapter.notifyDataSetChanged();
            }
        });
        showDialog();
        LocationManager.getInstance(this).setMyLocationChangedListener(this);
    }

    @Override
    public void onMyLocationChanged(AMapLocation location) {
        dismissDialog();
        List<MapNearbyInfo> infos = new ArrayList<>();
        // When AMap gives no address line, city and district are joined with no separator and used
        // in its place.
        String address = TextUtils.isEmpty(location.getAddress()) ? location.getCity() + location.getDistrict() : location.getAddress();
        MapNearbyInfo current = new MapNearbyInfo(address, address);
        current.setLatitude(location.getLatitude());
        current.setLongitude(location.getLongitude());
        current.setPoi(address);
        // Pre-checked so "发送" works without the user tapping a row.
        current.setChecked(true);
        infos.add(current);
        // The second entry appears only when a POI name is present; it shares the fix's
        // coordinates and address and differs only in its title and poi value.
        if (!TextUtils.isEmpty(location.getPoiName())) {
            MapNearbyInfo poi = new MapNearbyInfo(location.getPoiName(), address);
            poi.setLatitude(location.getLatitude());
            poi.setLongitude(location.getLongitude());
            poi.setPoi(location.getPoiName());
            infos.add(poi);
        }
        // Every fix replaces the whole list, so a choice made on an earlier fix falls back to the
        // address entry.
        nearbyAdapter.clearItem();
        nearbyAdapter.addItems(infos);
    }

    private void sendLocation() {
        // Returns the first checked entry. Before the first fix the list is empty, the loop finds
        // nothing and the toast asks the user to wait.
        for (int i = 0; i < nearbyAdapter.getCount(); i++) {
            MapNearbyInfo info = (MapNearbyInfo) nearbyAdapter.getItem(i);
            if (info.getChecked()) {
                Intent data = new Intent();
                data.putExtra("thumb", "");
                // Coordinates are sent as text made by String.valueOf of the doubles.
                data.putExtra("lat", String.valueOf(info.getLatitude()));
                data.putExtra("lng", String.valueOf(info.getLongitude()));
                data.putExtra("poi", info.getPoi());
                data.putExtra("detail", info.getAddress());
                setResult(RESULT_OK, data);
                finish();
                return;
            }
        }
        IMUIHelper.showToast(this, "正在定位，请稍候");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes null as the listener so that later fixes are no longer handed to this activity.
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
        return "位置";
    }
}
