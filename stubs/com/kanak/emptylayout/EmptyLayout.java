// Stand-in for the empty-layout library's EmptyLayout, written for this app (small replacement):
// showEmpty() puts the given empty view where the list/grid is. The empty view is added to the
// list's parent at the list's place, with its layout params, and made the AdapterView's empty view,
// so the framework shows it only while the adapter is empty and shows the list again once rows
// arrive. For a pull-to-refresh view the ListView inside it is used.
package com.kanak.emptylayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class EmptyLayout {

    private final AdapterView<?> mListView;
    private ViewGroup mEmptyView;
    private boolean mShowEmptyButton = true;

    public EmptyLayout(Context context, View listView) {
        if (listView instanceof PullToRefreshBase) {
            listView = ((PullToRefreshBase<?>) listView).getRefreshableView();
        }
        mListView = (AdapterView<?>) listView;
    }

    public void setEmptyView(ViewGroup emptyView) {
        mEmptyView = emptyView;
    }

    public void setShowEmptyButton(boolean showEmptyButton) {
        mShowEmptyButton = showEmptyButton;
    }

    public void showEmpty() {
        if (mEmptyView.getParent() == null) {
            ViewGroup parent = (ViewGroup) mListView.getParent();
            parent.addView(mEmptyView, parent.indexOfChild(mListView), mListView.getLayoutParams());
            mListView.setEmptyView(mEmptyView);
        }
        showButtons(mEmptyView);
    }

    /** Shows or hides the buttons of the empty view, as setShowEmptyButton asked. */
    private void showButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                child.setVisibility(mShowEmptyButton ? View.VISIBLE : View.GONE);
            } else if (child instanceof ViewGroup) {
                showButtons((ViewGroup) child);
            }
        }
    }
}
