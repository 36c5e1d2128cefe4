/*
 * Full-screen pager over a list of picture strings passed in the intent. onLayoutReady reads the
 * list and clamps the start position. initData builds a pager whose pages are ImageViews created
 * on demand, and it keeps the "n/total" title in step with the selected page. A long press turns
 * the picture into a file on a pool thread, then posts back to the main thread to show the save
 * popup.
 */
package com.telvivio.aoelailiao.ui.main;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.ui.main.view.ExtendedViewPager;
import com.telvivio.aoelailiao.ui.main.view.SavePicturePopupWindow;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the pictures of "pic_md5" (URLs or local paths) one per page, starting at "position". A
 * tap closes the viewer; a long press offers to save the picture (a URL is downloaded first).
 */
public class PicListShowActivity extends BaseActivity {

    private ArrayList<String> pictures;
    private int position;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        pictures = getIntent().getStringArrayListExtra("pic_md5");
        // A missing extra becomes an empty list, so getCount and the title still work.
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        // Clamps the start page: with 3 pictures, position 7 gives min(7, 2) = 2 and -4 gives 0;
        // with an empty list min(x, -1) = -1 and max(0, -1) = 0.
        position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), pictures.size() - 1));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Depends on onLayoutReady having set pictures and position before this runs.
        headerView.setTitle((position + 1) + "/" + pictures.size());
        LayoutInflater.from(this).inflate(R.layout.activity_pic_list_show, contentLayout);
        ExtendedViewPager viewPager = (ExtendedViewPager) findViewById(R.id.pic_list_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int index) {
                ImageView imageView = new ImageView(PicListShowActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The same loader takes both local paths and URLs.
                ImageLoadManager.getInstant().displayHeadImageView(PicListShowActivity.this, imageView, pictures.get(index), 0, false);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showSavePicture(pictures.get(index));
                        return true;
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The view itself is the page key, which isViewFromObject compares by identity and
                // destroyItem removes.
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        // Set before the listener is added; the title written earlier already covers the first
        // page shown.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ExtendedViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                headerView.setTitle((index + 1) + "/" + pictures.size());
            }
        });
    }

    private void showSavePicture(final String picture) {
        ThreadPoolManager.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                // A string naming an existing file is used directly; anything else goes to Glide's
                // downloadOnly, whose blocking get() is allowed only because this runs on a pool
                // thread.
                File file = new File(picture);
                if (!file.exists()) {
                    try {
                        file = Glide.with(PicListShowActivity.this).downloadOnly().load(picture).submit().get();
                    } catch (Exception e) {
                        // Any download failure leaves picFile null, which the posted step turns
                        // into a toast.
                        file = null;
                    }
                }
                final File picFile = file;
                // The popup must be created on the main thread, so the rest is posted there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A screen that is already finishing gets the toast instead of a popup.
                        if (picFile == null || isFinishing()) {
                            IMUIHelper.showToast(PicListShowActivity.this, "图片加载失败");
                            return;
                        }
                        SavePicturePopupWindow popupWindow = new SavePicturePopupWindow(PicListShowActivity.this);
                        popupWindow.setShowBitmap(picFile.getAbsolutePath());
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onIMServiceConnected() {
    }

    @Override
    protected int getTitleStyle() {
        return ACTIVITY_PHOTO;
    }

    @Override
    protected String getBarTitle() {
        return "";
    }
}
