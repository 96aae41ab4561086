/*
 * Stand-in for com.dzq.widget.CustomBannerView of the private com.dzq toolkit (not published
 * anywhere). An image carousel built in code: a ViewPager with one ImageView per URL, loaded with
 * Glide. Pages can be swiped unless setSlideable(false); setSlideable(true) also turns the pages
 * every 4 s while the view is attached and not touched. Listeners get 0-based data positions.
 */
package com.dzq.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CustomBannerView extends FrameLayout {

    /** Called with the 0-based position of the clicked image. */
    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    /** Called with the 0-based position of the page that became current. */
    public interface OnBannerPageChangeListener {
        void onPageSelected(int position);
    }

    private static final long AUTO_PLAY_INTERVAL_MS = 4000;

    private final BannerPager pager;
    private final BannerAdapter adapter = new BannerAdapter();
    private final List<String> urls = new ArrayList<>();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private OnBannerItemClickListener onBannerItemClickListener;
    private OnBannerPageChangeListener onBannerPageChangeListener;
    private boolean autoPlay;
    private boolean touching;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (canAutoPlay()) {
                int next = (pager.getCurrentItem() + 1) % urls.size();
                pager.setCurrentItem(next, next != 0);
                postDelayed(this, AUTO_PLAY_INTERVAL_MS);
            }
        }
    };

    public CustomBannerView(Context context) {
        this(context, null);
    }

    public CustomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new BannerPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onBannerPageChangeListener != null) {
                    onBannerPageChangeListener.onPageSelected(position);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows these image URLs, starting again from the first one. */
    public void setViewUrls(List<String> viewUrls) {
        urls.clear();
        if (viewUrls != null) {
            urls.addAll(viewUrls);
        }
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        restartAutoPlay();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setScaleType(scaleType);
            }
        }
    }

    /** true: pages can be swiped and turn by themselves; false: the current page stays. */
    public void setSlideable(boolean slideable) {
        pager.swipeEnabled = slideable;
        autoPlay = slideable;
        restartAutoPlay();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.onBannerItemClickListener = listener;
    }

    public void setBannerOnPageChangeListener(OnBannerPageChangeListener listener) {
        this.onBannerPageChangeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            removeCallbacks(autoPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private boolean canAutoPlay() {
        return autoPlay && !touching && urls.size() > 1 && isAttachedToWindow();
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (canAutoPlay()) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL_MS);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(scaleType);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(container.getContext()).load(urls.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after setViewUrls.
            return POSITION_NONE;
        }
    }

    private static class BannerPager extends ViewPager {

        boolean swipeEnabled = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return swipeEnabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return swipeEnabled && super.onTouchEvent(ev);
        }
    }
}
