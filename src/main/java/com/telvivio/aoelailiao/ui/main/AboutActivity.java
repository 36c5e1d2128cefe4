/*
 * Shows the app name with a version string built from the package version name and a "version"
 * meta-data value, and opens help from the help row. A hidden gesture on the icon counts quick
 * taps: after a starting tap, five more taps, each within 500 ms of the previous one, start a log
 * upload. A toast appears before the upload, and the upload's message is shown afterwards through
 * the activity handler. The feedback row gets a listener but is then hidden.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.ui.utils.QiniuUtils;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;
import com.chenenyu.router.annotation.Route;

@Route({"aoelailiao://platformapi/about", "aoelailiao://about"})
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private ImageView icon;
    private EmojiconTextView appNameView;
    private RelativeLayout helpLayout;
    private RelativeLayout feedBackLayout;
    // Longest gap in milliseconds between icon taps that still counts toward the streak.
    private final static long CLICK_INTERVAL = 500;
    // Static, so it is shared by all instances of this activity and outlives a recreated screen.
    private static long lastClickTime = 0;
    // Quick taps still needed; reset to 5 after a slow tap or after an upload starts.
    private int clickCount = 5;
    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_about, contentLayout);
        icon = findViewById(R.id.tt_about_icon);
        appNameView = findViewById(R.id.about_app_name);
        helpLayout = findViewById(R.id.about_help);
        icon.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
		feedBackLayout = findViewById(R.id.about_feed_back);
        feedBackLayout.setOnClickListener(this);
        String versionName = "";
        String version = "";
        try {
            // If the meta-data or its "version" entry is missing, an exception skips the rest of
            // the block, so both strings stay empty and the title reads the app name followed by
            // "v.".
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Object object = appInfo.metaData.get("version");
            version = object.toString();
            versionName = CommonUtil.getVersionName(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, versionName "2.1" and version "3" give the app name followed by "v2.1.3".
        appNameView.setText(getString(R.string.app_name) +"v"+versionName+"."+ version);
        feedBackLayout.setVisibility(View.GONE);
    }



    @Override
    protected String getBarTitle() {
        return "关于";
    }

    @Override
    public void onClick(View v) {
        if (R.id.about_help == v.getId()){
            IMUIHelper.jumpToHelp(this);
        }else if (R.id.about_feed_back == v.getId()){

        }else if (R.id.tt_about_icon == v.getId()){
            // Trace: a tap after a long pause resets the count to 5 and returns; taps 300 ms apart
            // then count 4, 3, 2, 1, 0, and the fifth of them starts the upload.
            if (isDoubleClick()) {
                clickCount--;
            } else {
                // 双击间隔时间长，从新记录
                clickCount = 5;
                return;
            }
            if (clickCount == 0) {
                // Reset before the upload so another full streak is needed to start a second one.
                clickCount = 5;
                IMUIHelper.showToast(this,"上传log文件中",0);
                QiniuUtils.getInstance().uploadLogFile(this,new QiniuUtils.UploadLogCallBack() {
                    @Override
                    public void uploadResult(final int uploadResult, final String msg) {
                        // The result toast is posted through the activity's handler rather than
                        // shown directly inside the callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                IMUIHelper.showToast(AboutActivity.this, msg);
                            }
                        });
                    }
                });
            }
        }
    }

    // Records the current tap time on every call, so each tap is measured against the one just
    // before it; a gap of exactly 500 ms still counts.
    private boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastClickTime;
        lastClickTime = currentTime;
        if (intervalTime <= CLICK_INTERVAL) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onIMServiceConnected() {

    }

}
