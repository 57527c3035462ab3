/*
 * Stand-in for XRecyclerView (the library is not served): a RecyclerView with pull-to-refresh and
 * load-more. A pull down past the top fires onRefresh; load-more fires when the last item is shown
 * in a list longer than the screen. Each stays pending until refreshComplete / loadMoreComplete.
 * No header or footer views are drawn. See README, "Stand-ins".
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pull counts only if the list could not scroll up when the finger went down, and onRefresh
 * fires on release once the drag passes 60 dp times the screen density, for example 180 px at
 * density 3. Load-more needs a LinearLayoutManager and is skipped while a refresh is pending.
 */
public class XRecyclerView extends RecyclerView {
    private static final float PULL_DISTANCE_DP = 60;

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = canScrollVertically(-1) ? -1 : ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pull = downY < 0 ? 0 : ev.getY() - downY;
                downY = -1;
                if (pull > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density
                        && pullRefreshEnabled && loadingListener != null && !refreshing) {
                    refreshing = true;
                    loadingListener.onRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager layoutManager = getLayoutManager();
        if (!loadingMoreEnabled || loadingListener == null || loadingMore || refreshing
                || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int count = layoutManager.getItemCount();
        if (count > layoutManager.getChildCount()
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == count - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
