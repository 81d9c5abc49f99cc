// Stand-in for the pull-to-refresh library's ILoadingLayout, written for this app: the texts shown
// in the small label above/below the list while it is pulled or refreshing.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);
}
