/*
 * Lets a ViewPager page load once it is both visible and built. Visibility comes from
 * setUserVisibleHint, or from the hint read in onAttach for a page outside a pager. Readiness
 * comes from the subclass's isPrepared. onVisible is the one place both are checked, so it is
 * called from both sides. onDestroy cancels the subscription a subclass stored, so a late reply
 * does not reach a dead page.
 */
package com.zallaro.ixlarix.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import rx.Subscription;

/**
 * Base of the lazily loaded pages held by a ViewPager. The pager tells a page whether it is the
 * one on screen (setUserVisibleHint), which sets {@link #isVisible} and calls {@link #onVisible()}.
 * A subclass sets {@link #isPrepared} once its view exists and then calls onVisible() itself, and
 * loads its data in onVisible() only when both flags are set: so a page loads when it is first
 * both built and shown. Every subclass keeps its own typed {@code mActivity}.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * True while the page is the one shown. A page that is not in a ViewPager counts as shown.
     */
    protected boolean isVisible;

    /**
     * Set by the subclass when its view is built.
     */
    protected boolean isPrepared;

    /**
     * The page's running request, if the subclass keeps it here; it is cancelled when the page is
     * destroyed.
     */
    public Subscription subscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A ViewPager has already cleared the hint of its hidden pages by now.
        isVisible = getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Also cleared when the page leaves the screen, so a later onVisible on a hidden page can
        // see that it is not shown.
        isVisible = isVisibleToUser;
        // Only the shown case calls onVisible; hiding a page never triggers a load.
        if (isVisibleToUser) {
            onVisible();
        }
    }

    /**
     * Called when the page becomes the one shown, and by the subclass once its view is prepared.
     * Check {@link #isPrepared} and {@link #isVisible} before loading.
     */
    protected abstract void onVisible();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checking isUnsubscribed skips a request that has already ended or was cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
