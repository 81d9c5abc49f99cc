// Stand-in for the sliding-menu library's SlidingMenu, written for this app (small replacement): a
// FrameLayout with a menu ("behind") on the left and the activity's content ("above") on top of it.
// toggle() shows or hides the menu at once: the menu becomes visible and the content moves right by
// the behind width. With TOUCHMODE_MARGIN a drag to the right starting at the left edge opens the
// menu; while it is open, a tap on the moved content closes it. The menu is never shown partly
// open, so the fade degree (the darkening of a partly open menu) is only kept.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    /** Width (in dp) of the left edge where a drag opens the menu in TOUCHMODE_MARGIN. */
    private static final int MARGIN_DP = 48;

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private final int mTouchSlop;
    private final int mMargin;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mBehindWidth;
    private float mFadeDegree;
    private boolean mShowing;
    private float mDownX;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMargin = (int) (MARGIN_DP * getResources().getDisplayMetrics().density);
        mBehind = new FrameLayout(context);
        mBehind.setVisibility(GONE);
        mAbove = new FrameLayout(context);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only LEFT (menu on the left) is offered. */
    public void setMode(int mode) {
        mMode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setBehindWidth(int width) {
        mBehindWidth = width;
        mBehind.getLayoutParams().width = width;
        mBehind.requestLayout();
    }

    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    /** Moves the activity's content views into this menu's content and puts the menu in their place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            content.removeViewAt(0);
            mAbove.addView(child, lp);
        }
        content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View menu) {
        mBehind.removeAllViews();
        mBehind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void toggle() {
        mShowing = !mShowing;
        mBehind.setVisibility(mShowing ? VISIBLE : GONE);
        mAbove.setTranslationX(mShowing ? mBehindWidth : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                // While the menu is open, touches on the content belong to the menu.
                return mShowing && mDownX >= mBehindWidth;
            case MotionEvent.ACTION_MOVE:
                return opensByDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return mShowing ? mDownX >= mBehindWidth : fromEdge();
            case MotionEvent.ACTION_MOVE:
                opensByDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
                if (mShowing && mDownX >= mBehindWidth) {
                    toggle();
                }
                break;
        }
        return true;
    }

    private boolean fromEdge() {
        return mTouchModeAbove == TOUCHMODE_MARGIN && mDownX < mMargin;
    }

    /** Opens the menu when a drag that began at the left edge has moved right past the touch slop. */
    private boolean opensByDrag(MotionEvent ev) {
        if (!mShowing && fromEdge() && ev.getX() - mDownX > mTouchSlop) {
            toggle();
            return true;
        }
        return false;
    }
}
