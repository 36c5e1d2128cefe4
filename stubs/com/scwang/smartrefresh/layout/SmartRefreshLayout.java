// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no registry serves.
// Written from this project's callers; not the library's code.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout around one scrolling child. Pulling the child down at its top past the trigger calls the refresh
 * listener; pulling it up at its end calls the load-more listener. The child stays pulled aside until
 * finishRefresh/finishLoadmore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private final Handler main = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private final int touchSlop;
    private final int trigger;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        main.postDelayed(() -> {
            if (state == REFRESHING || state == PULL_DOWN) {
                reset();
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        main.post(() -> {
            if (state == LOADING || state == PULL_UP) {
                reset();
            }
        });
        return this;
    }

    /** Starts a refresh as if the user had pulled; false when refresh is off or one is running. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state == REFRESHING || state == LOADING) {
            return false;
        }
        startRefresh();
        return true;
    }

    private View content() {
        // Only the first child is treated as content, and any other children are left alone.
        // SmartRefreshLayout itself also recognises a header and a footer child placed around the
        // content.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state == REFRESHING || state == LOADING) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                state = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    state = PULL_DOWN;
                    return true;
                }
                if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
                    state = PULL_UP;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || (state != PULL_DOWN && state != PULL_UP)) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // the content follows the finger at half speed, only in the pulled direction
                content.setTranslationY(state == PULL_DOWN ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                return true;
            case MotionEvent.ACTION_UP:
                if (state == PULL_DOWN && dy / 2 >= trigger) {
                    startRefresh();
                } else if (state == PULL_UP && -dy / 2 >= trigger) {
                    startLoadmore();
                } else {
                    reset();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        View content = content();
        if (content != null) {
            // This only slides the content down by the trigger distance and leaves the gap blank.
            // No refresh header view is drawn there, unlike SmartRefreshLayout, which shows its
            // header while refreshing.
            content.animate().translationY(trigger).setDuration(150).start();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        state = LOADING;
        View content = content();
        if (content != null) {
            content.animate().translationY(-trigger).setDuration(150).start();
        }
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private void reset() {
        state = IDLE;
        View content = content();
        if (content != null) {
            content.animate().translationY(0).setDuration(150).start();
        }
    }
}
