/*
 * Shows a location message read from the intent in onLayoutReady. initData fills in the map
 * picture, name and address. The navigate button builds a geo: URI and opens it in any installed
 * app that handles it.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.protobuf.GpsMsgInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

/**
 * A location message ("gps_msg_info"): its map picture, name and address; "导航" hands the
 * coordinates to a map app (geo: link).
 */
public class PreviewLocationActivity extends BaseActivity {

    private GpsMsgInfo gpsMsgInfo;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        gpsMsgInfo = (GpsMsgInfo) getIntent().getSerializableExtra("gps_msg_info");
        if (gpsMsgInfo == null) {
            skipTitleBar = true;
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_preview_location, contentLayout);
        ImageView mapImage = (ImageView) findViewById(R.id.preview_location_map);
        // An empty URL hides the image rather than leaving a blank area.
        if (!TextUtils.isEmpty(gpsMsgInfo.map_url)) {
            ImageLoadManager.getInstant().displayHeadImageView(this, mapImage, gpsMsgInfo.map_url, 0, false);
        } else {
            mapImage.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.preview_location_name)).setText(gpsMsgInfo.position_name);
        ((TextView) findViewById(R.id.preview_location_detail)).setText(gpsMsgInfo.position_detail);
        findViewById(R.id.preview_location_navigate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.preview_location_navigate == v.getId()) {
            // With latitude 31.2, longitude 121.5 and name "A B" this gives
            // "geo:31.2,121.5?q=31.2,121.5(A%20B)"; the q part asks map apps for a pin labelled
            // with the place name. The name is encoded so spaces or brackets keep the link intact,
            // and a null name gives an empty label.
            Uri uri = Uri.parse("geo:" + gpsMsgInfo.latitude + "," + gpsMsgInfo.longitude
                    + "?q=" + gpsMsgInfo.latitude + "," + gpsMsgInfo.longitude + "(" + Uri.encode(gpsMsgInfo.position_name == null ? "" : gpsMsgInfo.position_name) + ")");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Checking for a handler first avoids an ActivityNotFoundException when no map app is
            // installed.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                IMUIHelper.showToast(this, "没有可用的地图应用");
            }
        }
    }

    @Override
    public void onIMServiceConnected() {
    }

    @Override
    protected String getBarTitle() {
        return "位置";
    }
}
