/*
 * Shows media-store pictures in a four-column grid, lets the user toggle picks up to maxCount, and
 * returns them to the caller. onLayoutReady reads the intent extras, and initData builds the grid
 * and asks for storage permission. loadPhotos fills the shared photos list on a pool thread, then
 * notifies the adapter on the UI thread. Taps go through onPhotoClick, which edits selectedPhotos,
 * redraws the tapped cell and refreshes the confirm label. finishWithPhotos puts a copy of
 * selectedPhotos into the result. In avatar mode there is no confirm button and the first tap
 * finishes.
 */
package com.telvivio.aoelailiao.ui.photoselector.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.ui.photoselector.model.PhotoModel;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the media store. Extra photo_cnt is the limit (default 9); is_head (avatar)
 * returns on the first tap. The result is extra "photos", an ArrayList&lt;PhotoModel&gt; in pick order.
 */
public class PhotoSelectorActivity extends BaseActivity {

    /**
     * Grid column count, and also the divisor of screen width for each square cell, so a 1080 px
     * wide screen gives 270 px cells.
     */
    private static final int COLUMNS = 4;

    /**
     * Pick limit; onLayoutReady clamps the extra to at least 1, so a photo_cnt of 0 or -3 becomes
     * 1.
     */
    private int maxCount = 9;
    private boolean isHead = false;
    private final List<PhotoModel> photos = new ArrayList<>();
    /**
     * Picks in tap order. contains and remove use PhotoModel's equals, which PhotoModel does not
     * override, so a picture matches only its own instance from photos.
     */
    private final ArrayList<PhotoModel> selectedPhotos = new ArrayList<>();
    private PhotoAdapter adapter;
    /**
     * Stays null in avatar mode, which is why updateConfirmButton checks it before writing.
     */
    private TextView confirmButton;

    @Override
    protected String getBarTitle() {
        return "选择图片";
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        maxCount = Math.max(1, getIntent().getIntExtra("photo_cnt", 9));
        isHead = getIntent().getBooleanExtra("is_head", false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Avatar mode finishes on the first tap, so it gets no confirm button.
        if (!isHead) {
            confirmButton = headerView.setRightText("完成");
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithPhotos();
                }
            });
        }
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
        contentLayout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Sets the initial label while nothing is picked yet.
        updateConfirmButton();

        // With storage already granted the list loads at once; otherwise it loads only from the
        // grant callback.
        if (AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
            loadPhotos();
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(permissions -> loadPhotos())
                    .onDenied(permissions -> {
                        // A plain denial leaves the grid empty; the settings dialog appears only
                        // when the permission is denied for good.
                        if (AndPermission.hasAlwaysDeniedPermission(currentActivity, permissions)) {
                            IMUIHelper.showSettingDialog(currentActivity, permissions);
                        }
                    })
                    .start();
        }
    }

    /**
     * Reads the pictures (newest first) off the main thread, then refreshes on it.
     */
    private void loadPhotos() {
        ThreadPoolManager.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                // The query runs on the pool thread; only the list swap and the notify run on the
                // UI thread, so the adapter never sees photos change off that thread.
                final List<PhotoModel> result = queryPhotos();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first means a second load replaces the list instead of
                        // appending duplicates.
                        photos.clear();
                        photos.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Returns one model for each row with a non-empty DATA path, newest DATE_ADDED first. A null
     * cursor gives an empty list, and on an exception the trace is printed and the rows read so
     * far are returned.
     */
    private List<PhotoModel> queryPhotos() {
        List<PhotoModel> result = new ArrayList<>();
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(contentUri, projection, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                // Both columns are in the projection, so neither index is -1.
                int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    // The per-picture content Uri is the collection Uri with _ID appended, e.g. id
                    // 42 gives .../images/media/42.
                    Uri uri = ContentUris.withAppendedId(contentUri, cursor.getLong(idIndex));
                    result.add(new PhotoModel(path, uri.toString()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so that a failure partway through reading still releases the
            // cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * position is the adapter position captured at bind time; it is used only to redraw that cell.
     */
    private void onPhotoClick(PhotoModel photo, int position) {
        // Avatar mode replaces any earlier pick with this one and returns at once.
        if (isHead) {
            selectedPhotos.clear();
            selectedPhotos.add(photo);
            finishWithPhotos();
            return;
        }
        // A second tap on a picked picture unpicks it, even when the limit has been reached.
        if (selectedPhotos.contains(photo)) {
            selectedPhotos.remove(photo);
        } else if (selectedPhotos.size() >= maxCount) {
            IMUIHelper.showToast(this, "最多选择" + maxCount + "张图片");
            return;
        } else {
            selectedPhotos.add(photo);
        }
        // Redraws only the tapped cell so that its badge matches selectedPhotos.
        adapter.notifyItemChanged(position);
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        if (confirmButton != null) {
            // Example: 3 picks with a limit of 9 show the label followed by (3/9); with no picks
            // the count is dropped.
            confirmButton.setText(selectedPhotos.isEmpty() ? "完成" : "完成(" + selectedPhotos.size() + "/" + maxCount + ")");
        }
    }

    private void finishWithPhotos() {
        // Finishing with nothing picked is refused with a toast, and the screen stays open.
        if (selectedPhotos.isEmpty()) {
            IMUIHelper.showToast(this, "请选择图片");
            return;
        }
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // A new ArrayList copy goes into the Bundle; PhotoModel is Serializable, as
        // putSerializable requires.
        bundle.putSerializable("photos", new ArrayList<>(selectedPhotos));
        data.putExtras(bundle);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Left empty; clicks on this screen go through the listeners set in initData and in the
     * adapter.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onIMServiceConnected() {
    }

    /**
     * Binds each photos entry to a cell: the thumbnail is loaded from the file path with a
     * placeholder, and the badge shows the pick state.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(new FrameLayout(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, final int position) {
            final PhotoModel photo = photos.get(position);
            ImageLoadManager.getInstant().loadBitmap(PhotoSelectorActivity.this, photo.getOriginalPath(),
                    R.drawable.tt_record_background, holder.imageView);
            // The badge is hidden in avatar mode because a tap finishes at once.
            holder.checkView.setVisibility(isHead ? View.GONE : View.VISIBLE);
            // The badge is reset on every bind because holders are recycled between pictures.
            holder.checkView.setImageResource(selectedPhotos.contains(photo)
                    ? R.drawable.select_status_selected : R.drawable.select_status_none);
            // A new listener is set on each bind so that a recycled holder acts on its current
            // photo.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhotoClick(photo, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }

    /**
     * Builds cell views in code: a padded square FrameLayout, a thumbnail that fills it, and a 24
     * dp badge at the top right.
     */
    private class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView checkView;

        PhotoHolder(FrameLayout itemView) {
            super(itemView);
            // Cells are square, each a quarter of the screen width.
            int size = CommonUtil.getScreenWidth(PhotoSelectorActivity.this) / COLUMNS;
            itemView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            // A 1 dp padding on every side leaves a 2 dp gap between neighbouring cells.
            int gap = CommonUtil.dip2px(1, PhotoSelectorActivity.this);
            itemView.setPadding(gap, gap, gap, gap);
            imageView = new ImageView(itemView.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            checkView = new ImageView(itemView.getContext());
            int checkSize = CommonUtil.dip2px(24, PhotoSelectorActivity.this);
            FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(checkSize, checkSize, Gravity.TOP | Gravity.RIGHT);
            // Margins of four gaps (about 4 dp) keep the badge away from the cell edge.
            checkParams.setMargins(gap * 4, gap * 4, gap * 4, gap * 4);
            itemView.addView(checkView, checkParams);
        }
    }
}
