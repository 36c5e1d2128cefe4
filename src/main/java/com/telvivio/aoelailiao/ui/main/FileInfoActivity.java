/*
 * Shows one received file's name and size, with either an open button or a spinning download
 * indicator. The intent supplies the FileInfo and the MessagesInfo it came from.
 * showOpenOrDownload checks whether the file at FileUtil.getFileMessagePath is complete. If not,
 * it gets storage permission and calls startDownload, whose FileDownloader listener switches the
 * open, download and progress views as the task runs. The header menu can forward the message or
 * hand the file to another app, and onDestroy pauses any task still held in downloadTask.
 */
package com.telvivio.aoelailiao.ui.main;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.download.DownloadInfo;
import com.telvivio.aoelailiao.download.DownloadInfoManager;
import com.telvivio.aoelailiao.download.DownloadManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.FileInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.FileUtil;
import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;

public class FileInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView fileName;
    private TextView fileSize;
    private ImageView fileIcon;
    private ImageView downloadProgress;
    private LinearLayout downloadFileView; //下载按钮
    private RadiusTextView openFileButton; //打开文件

    /**
     * Read from the "file_info" extra; its file_url, file_name and file_size drive the path, the
     * download and the completeness check.
     */
    private FileInfo fileInfo;
    private ProgressDrawable progressDrawable;
    private MessagesInfo messagesInfo;
    /**
     * Null until startDownload runs; afterwards it holds the task created most recently, which
     * onDestroy pauses.
     */
    private BaseDownloadTask downloadTask;

    @Override
    protected String getBarTitle() {
        return "";
    }


    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();

        fileInfo = (FileInfo) getIntent().getSerializableExtra("file_info");
        messagesInfo = getIntent().getParcelableExtra("message_info");

        // With no file_info extra the screen has nothing to show, so it marks the title bar to be
        // skipped and closes itself.
        if (fileInfo == null) {
            skipTitleBar = true;
            finish();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        headerView.setRightImage(R.drawable.icon_menu);
        // The right header icon opens a two-item sheet: item 0 forwards the message, item 1 opens
        // the local file in another app.
        headerView.setRightClickListener((v) -> {
            String[] items = new String[] {"发给朋友", "用其他应用打开"};
            new UIActionSheetDialog.ListSheetBuilder(currentActivity)
                    .addItems(items)
                    .setItemsTextColorResource(R.color.gray_c5)
                    .setCancel(R.string.cancel)
                    .setCancelMarginTop(CommonUtil.dip2px(5.0F, currentActivity))
                    .setCancelTextColorResource(R.color.gray_c5)
                    .setOnItemClickListener((dialog, view, which) -> {
                        // 发给朋友
                        if (which == 0) {
                            // forwardMessage takes a list, so the single message is wrapped in a
                            // one-element list.
                            ArrayList<MessagesInfo> list = new ArrayList<>();
                            list.add(messagesInfo);
                            IMUIHelper.forwardMessage(currentActivity, 1, list);
                            return ;
                        }

                        //使用其他应用打开
                        if (which == 1) {
                            // Uses the same path that showOpenOrDownload checks and startDownload
                            // writes to.
                            String filePath = FileUtil.getFileMessagePath(fileInfo, currentActivity);
                            FileUtil.openFile(currentActivity, filePath);
                        }
                    }).create().setDimAmount(0.6F).show();
        });

        // The layout must be inflated into contentLayout before the findViewById calls below, or
        // they find nothing.
        LayoutInflater.from(currentActivity).inflate(R.layout.activity_file_info, contentLayout);
        fileIcon = findViewById(R.id.file_icon);
        fileName = findViewById(R.id.file_name);
        fileSize = findViewById(R.id.file_size);
        downloadProgress = findViewById(R.id.download_info_progress);
        downloadFileView = findViewById(R.id.download_file);
        openFileButton = findViewById(R.id.open_file);
        // Only the open button is wired here; the download view gets its click listener in the
        // failure callback of startDownload.
        openFileButton.setOnClickListener(this);

        fileName.setText(fileInfo.file_name);
        fileSize.setText(FileUtil.FormetFileSize(fileInfo.file_size));
        // Runs before progressDrawable exists, which is fine because the methods it reaches only
        // change visibility and start the task.
        showOpenOrDownload();

        progressDrawable = new ProgressDrawable();
        progressDrawable.setColor(0xffa143fe);
        downloadProgress.setImageDrawable(progressDrawable);
        // If the drawable animates itself it is started. Otherwise the view is rotated 36000
        // degrees over 100000 ms, which is 100 turns in 100 seconds, or one turn per second.
        Drawable drawable = downloadProgress.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        } else {
            downloadProgress.animate().rotation(36000f).setDuration(100000);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the download view retries: showOpenOrDownload checks the file again and starts
        // a new download if it is still incomplete.
        if (R.id.download_file == id) {
            showOpenOrDownload();
            return ;
        }

        // 打开文件
        if (R.id.open_file == id) {
            String filePath = FileUtil.getFileMessagePath(fileInfo, currentActivity);
            // If the file is missing, the tap starts the download flow instead of trying to open a
            // path that does not exist.
            if (!new File(filePath).exists()) {
                showOpenOrDownload();
                return ;
            }

            FileUtil.openFile(currentActivity, filePath);
        }
    }


    /**
     * The file counts as complete only if it exists and its byte length equals file_size exactly.
     * For example, with a file_size of 2048 and 1024 bytes on disk, the file is incomplete and
     * gets downloaded again. This method shows the open button but never hides it; startDownload
     * does that.
     */
    private void showOpenOrDownload() {
        boolean isComplete = false;
        String filePath = FileUtil.getFileMessagePath(fileInfo, currentActivity);

        File file = new File(filePath);
        if (file.exists()) {
            if (file.length() == fileInfo.file_size) {
                isComplete = true;
                openFileButton.setVisibility(View.VISIBLE);
            }
        }

        if (!isComplete) {
            // 申请文件的写/读权限
            if (AndPermission.hasPermissions(currentActivity, (Permission.Group.STORAGE))) {
                startDownload(filePath);
            } else {
                AndPermission.with(currentActivity)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .onGranted((permissions) -> { startDownload(filePath); })
                        .onDenied((permissions) -> { if (AndPermission.hasAlwaysDeniedPermission(currentActivity, permissions)) { IMUIHelper.showSettingDialog(currentActivity, permissions); } })
                        .rationale((context, permissions, executor) -> { executor.execute(); }).start();
            }
        }
    }

    /**
     * Downloads fileInfo.file_url to path, the same path showOpenOrDownload checks, so a completed
     * download passes the length check next time.
     */
    private void startDownload(String path) {
        // Switches to the in-progress state before the task is even created, so the user sees
        // progress right away.
        openFileButton.setVisibility(View.GONE);
        downloadFileView.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.VISIBLE);

        // Each call builds a fresh task for file_url saved to path; the field keeps only this
        // newest task.
        downloadTask = FileDownloader.getImpl()
                .create(fileInfo.file_url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    // Six of the callbacks below (a with three, five or four arguments, a with the
                    // task alone, b with three arguments and c with three) repeat the same
                    // in-progress state: open button hidden, download view and spinner shown.
                    @Override
                    protected void a(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                        openFileButton.setVisibility(View.GONE);
                        downloadFileView.setVisibility(View.VISIBLE);
                        downloadProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void a(final BaseDownloadTask task, final String etag, final boolean isContinue, final int soFarBytes, final int totalBytes) {
                        openFileButton.setVisibility(View.GONE);
                        downloadFileView.setVisibility(View.VISIBLE);
                        downloadProgress.setVisibility(View.VISIBLE);

                    }

                    @Override
                    protected void b(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                        openFileButton.setVisibility(View.GONE);
                        downloadFileView.setVisibility(View.VISIBLE);
                        downloadProgress.setVisibility(View.VISIBLE);

                    }

                    @Override
                    protected void a(final BaseDownloadTask task) {
                        openFileButton.setVisibility(View.GONE);
                        downloadFileView.setVisibility(View.VISIBLE);
                        downloadProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void a(final BaseDownloadTask task, final Throwable tr, final int soFarBytes, final int totalBytes) {
                        openFileButton.setVisibility(View.GONE);
                        downloadFileView.setVisibility(View.VISIBLE);
                        downloadProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void b(final BaseDownloadTask task) {
                        // download finished: show the open button
                        openFileButton.setVisibility(View.VISIBLE);
                        // Hides the spinner and download view so only the open button remains.
                        downloadFileView.setVisibility(View.GONE);
                        downloadProgress.setVisibility(View.GONE);

                    }

                    // Leaves every view as it was.
                    @Override
                    protected void c(final BaseDownloadTask task) {

                    }

                    @Override
                    protected void c(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                        openFileButton.setVisibility(View.GONE);
                        downloadFileView.setVisibility(View.VISIBLE);
                        downloadProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void a(final BaseDownloadTask task, final Throwable e) {
                        // download failed: let the user retry by tapping the download view
                        openFileButton.setVisibility(View.GONE);
                        // The download view stays visible and the spinner is hidden, so the view
                        // can serve as the retry button.
                        downloadFileView.setVisibility(View.VISIBLE);
                        downloadProgress.setVisibility(View.GONE);

                        // The message tells the user the download failed.
                        IMUIHelper.showToast(currentActivity, "下载失败");
                        // Makes the download view tappable only now; onClick then routes the tap
                        // back through showOpenOrDownload.
                        downloadFileView.setOnClickListener(FileInfoActivity.this);
                    }


                });
        // Nothing transfers until start is called; the listener above receives every callback.
        downloadTask.start();
    }

    @Override
    protected void onDestroy() {
        // Only present once startDownload has run; pausing stops the transfer when the screen goes
        // away.
        if (downloadTask != null) {
            downloadTask.pause();
        }
        super.onDestroy();
    }

    private void showDownloadStatus() {
        String filePath = FileUtil.getFileMessagePath(fileInfo, currentActivity);
        File file = new File(filePath);
        if (file.exists()) {
            openFileButton.setVisibility(View.VISIBLE);
            downloadFileView.setVisibility(View.GONE);
        } else {
            downloadFileView.setVisibility(View.VISIBLE);
            DownloadInfo downloadInfo = DownloadInfoManager.getInstance().getDownloadInfo(fileInfo.file_url);  // 获取下载的文件信息
            if (downloadInfo == null) {
                openFileButton.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.GONE);
            } else {
                if ("cancel".equals(downloadInfo.getDownloadStatus())) {
                    openFileButton.setVisibility(View.GONE);
                    downloadProgress.setVisibility(View.GONE);
                } else if ("pause".equals(downloadInfo.getDownloadStatus())) {
                    openFileButton.setVisibility(View.GONE);
                    downloadProgress.setVisibility(View.GONE);
                } else if ("over".equals(downloadInfo.getDownloadStatus())) {
                    DownloadManager.getInstance().cancelDownload(downloadInfo);
                    DownloadManager.getInstance().download(fileInfo.file_url, fileInfo.file_name);
                } else if ("error".equals(downloadInfo.getDownloadStatus())) {
                    openFileButton.setVisibility(View.GONE);
                    downloadProgress.setVisibility(View.GONE);
                } else {
                    openFileButton.setVisibility(View.GONE);
                    downloadProgress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onIMServiceConnected() {

    }
}
