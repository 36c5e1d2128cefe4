/*
 * Shows a swipeable pager of video players, one page per URL in the launching intent's
 * "video_urls" list, opening at the "position" extra. Each page inflates a player, tags its root
 * view with its page index, and sets up the player with the URL and a thumbnail loaded from that
 * same URL. playerAt finds a page's player again through that tag. The position field follows the
 * current page: a page change pauses the player being left, and onResume calls onStatePlaying on
 * the player at position. All Jzvd videos are released on pause and destroy, and back presses go
 * to Jzvd first.
 */
package com.telvivio.aoelailiao.ui.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.ui.main.view.CustomJzvd.MyJzvdStd;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity {

    ViewPager viewPager;

    /**
     * Index of the page on screen. It is set from the intent in initData, updated in
     * onPageSelected and read by onResume.
     */
    private int position = 0;

    private ArrayList<String> videoUrls;
    /**
     * Stays null until the adapter builds its first page. Each created page's player is appended
     * here, but lookups go through playerAt and view tags.
     */
    private List<MyJzvdStd> players = null;
    private boolean shareEnabled = false;


    @Override
    public String getBarTitle() {
        return "认证视频";
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player, not only the current page's, so nothing keeps playing while
        // the activity is in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips resuming before the adapter has built any page. playerAt can still
        // return null if the page at position is not attached.
        if (players != null) {
            MyJzvdStd player = playerAt(position);
            if (player != null) {
                player.onStatePlaying();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Jzvd.releaseAllVideos();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(currentActivity).inflate(R.layout.activity_simple_play, contentLayout);
        viewPager = (ViewPager) findViewById(R.id.video_viewpager);

        toolbar.setVisibility(View.GONE);

        // Must be a serializable ArrayList of strings. If it is missing, the activity shows a
        // toast and finishes without attaching an adapter.
        videoUrls = (ArrayList<String>) getIntent().getSerializableExtra("video_urls");
        position = getIntent().getIntExtra("position", 0);
        shareEnabled = getIntent().getBooleanExtra("video_share", false);

        if (videoUrls == null) {
            Toast.makeText(this, "视频路径解析错误!", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            viewPager.setAdapter(adapter);
            // With a limit of 1, the pager also keeps the page on each side of the current one, so
            // neighbours are built before a swipe reaches them.
            viewPager.setOffscreenPageLimit(defaultPageLimit);
            // The listener is added after this jump, so the initial move to the intent's position
            // pauses nothing.
            viewPager.setCurrentItem(position);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // position still holds the previous page here, so the player being left is
                    // paused before position moves to i. For example, swiping from page 2 to page
                    // 3 pauses page 2's player, then sets position to 3.
                    MyJzvdStd player = playerAt(position);
                    if (player != null) {
                        player.onStatePause();
                    }

                    position = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    private int defaultPageLimit = 1;

    /**
     * Created as a field initialiser, but getCount reads videoUrls, which is only assigned in
     * initData. So the adapter must not be attached before then.
     */
    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return videoUrls.size();
        }

        @SuppressLint("InflateParams")
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            if (players == null) {
                players = new ArrayList<>();
            }

            // Inflated without a parent and added to the container below with full-size layout
            // params.
            final FrameLayout layout = (FrameLayout) LayoutInflater.from(VideoPlayerActivity.this).inflate(R.layout.layer_bottom_video_play, null);
            MyJzvdStd videoView = (MyJzvdStd) layout.findViewById(R.id.player);
            // The tag is the index boxed as an Integer. findViewWithTag compares tags with equals,
            // so playerAt finds the page with the same int.
            layout.setTag(position);
            players.add(videoView);

            // getCount is the list size, so an empty list produces no pages anyway.
            if (videoUrls.size() != 0) {
                String videoUrl = videoUrls.get(position);
                setUpVideo(videoView, videoUrl);
                container.addView(layout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page root itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }
    };

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    public void onBackPressed() {
        // When a Jzvd player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private MyJzvdStd playerAt(int page) {
        // Returns null when no attached page has this tag, for example a page outside the
        // offscreen limit that the pager has destroyed.
        View pageView = viewPager.findViewWithTag(page);
        return pageView == null ? null : (MyJzvdStd) pageView.findViewById(R.id.player);
    }

    private void setUpVideo(MyJzvdStd videoView, String videoUrl) {
        videoView.setUp(videoUrl, "");
        // The thumbnail is loaded from the video URL itself into the player's thumbImageView.
        ImageLoadManager.getInstant().loadBitmap(this,videoUrl,0,videoView.thumbImageView);
    }

}
