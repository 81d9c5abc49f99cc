// Stand-in for the pull-to-refresh library's PullToRefreshBase, written for this app (small
// replacement): a vertical container holding a refreshable view between a header and a footer
// label. Dragging the content down while it is at its start (or up while it is at its end), as the
// Mode allows, by at least PULL_DISTANCE_DP and releasing calls the refresh listener. The label on
// that side then shows the refreshing text until onRefreshComplete(). Without a listener nothing
// happens.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** How far (in dp) the content must be pulled before a release starts the refresh. */
    static final int PULL_DISTANCE_DP = 40;

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mPullDistance;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private float mStartY;
    /** The side being pulled (PULL_FROM_START or PULL_FROM_END), null while no pull is going on. */
    private Mode mPulling;

    private CharSequence mPullLabel = "下拉刷新";
    private CharSequence mRefreshingLabel = "正在加载...";
    private CharSequence mLastUpdatedLabel;

    private final ILoadingLayout mLoadingLayoutProxy = new ILoadingLayout() {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mLastUpdatedLabel = label;
            updateLabels();
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mPullLabel = pullLabel;
            updateLabels();
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
            updateLabels();
        }
    };

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (PULL_DISTANCE_DP * getResources().getDisplayMetrics().density);
        mHeader = createLabel(context);
        mFooter = createLabel(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content shows its start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the content shows its end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return mLoadingLayoutProxy;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mPulling = null;
        updateLabels();
    }

    /**
     * Starts a refresh as a finished pull from the given side (PULL_FROM_START or PULL_FROM_END)
     * does: shows the refreshing label on that side and calls the listener.
     */
    void startRefresh(Mode from) {
        mRefreshing = true;
        mPulling = from;
        updateLabels();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (from == Mode.PULL_FROM_START) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        } else {
            mOnRefreshListener2.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mPulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                checkPullStart(ev.getY());
                break;
        }
        return mPulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child takes the touch (an empty or hidden list).
                mStartY = ev.getY();
                mPulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPulling == null) {
                    checkPullStart(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPulling != null && Math.abs(ev.getY() - mStartY) >= mPullDistance) {
                    startRefresh(mPulling);
                } else {
                    mPulling = null;
                    updateLabels();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPulling = null;
                updateLabels();
                break;
        }
        return true;
    }

    private boolean canPull() {
        return !mRefreshing && (mOnRefreshListener != null || mOnRefreshListener2 != null);
    }

    private void checkPullStart(float y) {
        float dy = y - mStartY;
        if (dy > mTouchSlop && mMode != Mode.PULL_FROM_END && isReadyForPullStart()) {
            mPulling = Mode.PULL_FROM_START;
        } else if (dy < -mTouchSlop && mMode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
            mPulling = Mode.PULL_FROM_END;
        }
        updateLabels();
    }

    /** Shows the label on the side being pulled or refreshed, and hides the other one. */
    private void updateLabels() {
        CharSequence text = mRefreshing ? mRefreshingLabel : mPullLabel;
        if (!TextUtils.isEmpty(mLastUpdatedLabel)) {
            text = text + "\n" + mLastUpdatedLabel;
        }
        mHeader.setText(text);
        mFooter.setText(text);
        mHeader.setVisibility(mPulling == Mode.PULL_FROM_START ? VISIBLE : GONE);
        mFooter.setVisibility(mPulling == Mode.PULL_FROM_END ? VISIBLE : GONE);
    }

    private static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.GRAY);
        label.setVisibility(GONE);
        return label;
    }
}
