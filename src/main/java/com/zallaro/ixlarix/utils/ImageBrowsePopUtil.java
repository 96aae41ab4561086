/*
 * Builds a full-screen PopupWindow that holds a ViewPager over a private copy of the url list,
 * with a page counter laid over the bottom. The adapter makes one ImageView per page, loads it
 * through Glide, and gives it the popup so a tap can dismiss it. A page-change listener keeps the
 * counter in step with the pager.
 */
package com.zallaro.ixlarix.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture browser: the pictures on a black background, swiped left and right, with
 * "n/total" at the bottom. A tap on a picture or the back key closes it.
 */
public class ImageBrowsePopUtil {

    /**
     * Builds the browser for the picture urls, opening at position (clamped to the list). The
     * caller shows it (showAtLocation). Returns null when there is no picture.
     */
    public static PopupWindow createPop(Context context, List<String> urls, int position) {
        if (context == null || urls == null || urls.isEmpty()) {
            return null;
        }
        // The copy means later changes to the caller's list cannot change the count the adapter
        // reports while the pager is showing.
        final List<String> images = new ArrayList<>(urls);
        // Clamps the start page into range. Position 7 with 3 urls gives 2, and position -1 gives
        // 0.
        final int start = Math.max(0, Math.min(position, images.size() - 1));

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView tvIndex = new TextView(context);
        tvIndex.setTextColor(Color.WHITE);
        tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indexParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        root.addView(tvIndex, indexParams);

        // The last argument makes the popup focusable, which lets the back key reach and close it.
        final PopupWindow popupWindow = new PopupWindow(root,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // On older Android versions a PopupWindow closes on outside touches and the back key only
        // when it has a background drawable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        popupWindow.setOutsideTouchable(true);

        pager.setAdapter(new ImagePagerAdapter(images, popupWindow));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                tvIndex.setText((index + 1) + "/" + images.size());
            }
        });
        // The counter is also set by hand because the listener does not fire when the start page
        // is already the current one, as with start 0.
        pager.setCurrentItem(start, false);
        tvIndex.setText((start + 1) + "/" + images.size());
        return popupWindow;
    }

    /**
     * The ViewPager creates and destroys pages through this adapter and keeps only pages near the
     * current one. Each page's ImageView is its own key object.
     */
    private static class ImagePagerAdapter extends PagerAdapter {
        private final List<String> images;
        private final PopupWindow popupWindow;

        ImagePagerAdapter(List<String> images, PopupWindow popupWindow) {
            this.images = images;
            this.popupWindow = popupWindow;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(container.getContext()).load(images.get(position)).fitCenter().into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets the pager drop pages that scroll out of its kept range.
            container.removeView((View) object);
        }
    }
}
