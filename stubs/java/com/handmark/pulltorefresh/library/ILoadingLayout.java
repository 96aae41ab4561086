/*
 * Stand-in for com.handmark.pulltorefresh.library.ILoadingLayout of the app's private fork of
 * Android-PullToRefresh (not published): what PullToRefreshBase.getLoadingLayoutProxy() offers.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** Second line under the pull/release/refreshing text; hidden while empty. */
    void setLastUpdatedLabel(CharSequence label);
}
