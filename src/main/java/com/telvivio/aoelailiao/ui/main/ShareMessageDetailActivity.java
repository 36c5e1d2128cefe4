/*
 * Shows a shared card taken from the intent and lets the user open the sharing app through the
 * card's link. onLayoutReady reads the card and finishes at once when it is missing. initData
 * fills in the title, text, optional picture and app name, and hides the open button when the card
 * has no link. onClick starts that link only if some installed app can handle it.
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
import com.telvivio.aoelailiao.protobuf.ShareUserCustomInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

/**
 * A shared card of share type 2 ("share_message_info"): title, picture and text, and the sharing
 * app; "打开" follows the card's Android scheme link into that app.
 */
public class ShareMessageDetailActivity extends BaseActivity {

    private ShareUserCustomInfo shareInfo;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // A missing extra leaves this null.
        shareInfo = (ShareUserCustomInfo) getIntent().getSerializableExtra("share_message_info");
        if (shareInfo == null) {
            skipTitleBar = true;
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_share_message_detail, contentLayout);
        ((TextView) findViewById(R.id.share_detail_title)).setText(shareInfo.share_title);
        ((TextView) findViewById(R.id.share_detail_content)).setText(shareInfo.share_content);
        ImageView image = (ImageView) findViewById(R.id.share_detail_image);
        // An empty or null image URL hides the picture view instead of loading nothing into it.
        if (TextUtils.isEmpty(shareInfo.share_image)) {
            image.setVisibility(View.GONE);
        } else {
            ImageLoadManager.getInstant().displayHeadImageView(this, image, shareInfo.share_image, 0, false);
        }
        TextView appName = (TextView) findViewById(R.id.share_detail_app);
        // share_app_info is optional; without it the app name view keeps whatever the layout gives
        // it.
        if (shareInfo.share_app_info != null) {
            appName.setText(shareInfo.share_app_info.app_name);
        }
        View openButton = findViewById(R.id.share_detail_open);
        // The button is visible only when there is a link, so onClick is reached only with a
        // non-empty URL to parse.
        openButton.setVisibility(TextUtils.isEmpty(shareInfo.share_app_and_scheme_url) ? View.GONE : View.VISIBLE);
        openButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.share_detail_open == v.getId()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareInfo.share_app_and_scheme_url));
            // resolveActivity returns null when no installed app handles the link's scheme.
            // Checking first shows a toast instead of letting startActivity throw
            // ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                IMUIHelper.showToast(this, "没有安装对应的应用");
            }
        }
    }

    @Override
    public void onIMServiceConnected() {
    }

    @Override
    protected String getBarTitle() {
        return "详情";
    }
}
