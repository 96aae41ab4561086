/*
 * A bottom-aligned vertical panel that lists countries as header rows and their regions as
 * selectable rows, with a pager that holds one city fragment per region. setData builds the rows
 * and the pager pages in the same order and tags each region row with its page index. Tapping a
 * row moves the pager, and a page change from a swipe or from setCurrentItem re-marks the selected
 * row through clickTabWithItem. mViewsList is the shared state that links rows to pages. Confirm
 * taps are passed on to a listener that callers set from outside.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.DensityUtil;
import com.dzq.widget.CustomViewPager;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.CustomViewPagerAdapter;
import com.zallaro.ixlarix.bean.CountryRegion;
import com.zallaro.ixlarix.bean.RegionBean;
import com.zallaro.ixlarix.ui.fragment.unclassified.PopCityFragment;

import java.util.ArrayList;
import java.util.List;

public class CityMultipleChoicePop extends LinearLayout {
    @Bind(R.id.vp_view)
    CustomViewPager vpView;
    @Bind(R.id.lay_type)
    LinearLayout layType;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Region rows from the latest setData, in page order. Each row's tag is its pager index, which
     * clickTabWithItem matches against. Each setData call replaces the list.
     */
    private List<TextView> mViewsList = new ArrayList<>();
    /**
     * Left indent of the region rows, converted from 50dp to pixels once per instance.
     */
    private int padding50dp;
    private Context context;
    private View.OnClickListener onConfirmClickListener;

    public CityMultipleChoicePop(Context context) {
        super(context);
        initUI(context);
    }

    public CityMultipleChoicePop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    /**
     * Both constructors run this. ButterKnife.bind must come before the listener calls, because
     * vpView and tvConfirm are null until it fills them.
     */
    private void initUI(Context context) {
        this.context = context;
        padding50dp = DensityUtil.dip2px(context, 50.0F);
        setGravity(android.view.Gravity.BOTTOM);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_city_multiple_choice_pop, this, true);
        ButterKnife.bind(this);
        vpView.addOnPageChangeListener(onPageChangeListener);
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked when the click happens, so it can be set or replaced at
                // any time after construction.
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick(v);
                }
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setOnConfirmClickListener(OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    private void setCanScroll(boolean canScroll) {
        vpView.setCanScroll(canScroll);
    }

    /**
     * Keeps the row highlight in step when the user swipes the pager; only onPageSelected does
     * anything.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            clickTabWithItem(arg0);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Returns early if the context or the list is null. For each country it adds one header row,
     * then for each region one page and one row together, so a row's tag always equals its page
     * index. For example, countries with 2 and 3 regions give pages 0 to 4, and the second
     * country's first region is tagged 2.
     */
    public void setData(FragmentManager fm, List<CountryRegion> list) {
        if (context == null || list == null) return;
        int itemCount = 0;

        // 为CustomViewPager设置对应的CustomViewPagerAdapter适配器
        CustomViewPagerAdapter viewPagerAdapter = new CustomViewPagerAdapter(fm);
        mViewsList = new ArrayList<>();

        for (CountryRegion country : list) {
            // A null country is skipped without using up an index, so the tags stay contiguous.
            if (country == null) continue;
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_choices_pop_region, null);
            TextView tvName = (TextView) layout.findViewById(R.id.tv_name);
            ImageView imvLable = (ImageView) layout.findViewById(R.id.imv_lable);

            tvName.setText(country.countryName);
            // Only these three codes get a flag icon; any other code keeps the image from the
            // layout. countryCode must be non-null, or equals throws.
            if (country.countryCode.equals("ca")) {
                imvLable.setImageResource(R.drawable.icon_pop_ca);
            } else if (country.countryCode.equals("us")) {
                imvLable.setImageResource(R.drawable.icon_pop_us);
            } else if (country.countryCode.equals("au")) {
                imvLable.setImageResource(R.drawable.icon_pop_au);
            }

            layType.addView(layout);
            // Runs after addView because the header was inflated with no parent, so it has no
            // layout params until the LinearLayout gives it defaults.
            setViewHeight(layout, 45);
            if (country.regions != null) {
                for (RegionBean regionBean : country.regions) {
                    // 传递code进去
                    LogUtil.LogE(CityMultipleChoicePop.class, "regionBean.code =" + regionBean.code + "  index = " + itemCount);
                    // The fragment is added in the same pass as its row, so its page index is the
                    // current itemCount.
                    viewPagerAdapter.addFrag(PopCityFragment.newInstance(regionBean.code), regionBean.chineselng);
                    TextView tvItem = new TextView(context);
                    tvItem.setGravity(android.view.Gravity.CENTER_VERTICAL);
                    tvItem.setPadding(padding50dp, 0, 0, 0);
                    // Stores the page index, which the click handler and clickTabWithItem read
                    // back by parsing its string form.
                    tvItem.setTag(itemCount);
                    tvItem.setTextSize(16);
                    tvItem.setClickable(true);
                    tvItem.setText(regionBean.chineselng);
                    tvItem.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int position = Integer.parseInt(v.getTag().toString());
                            // 当TabView被点击的时候，选中对应position的item
                            LogUtil.LogE(CityMultipleChoicePop.class, "  position = " + position);
                            // setCurrentItem fires onPageSelected only when the page actually
                            // changes, so the direct clickTabWithItem call also covers a tap on
                            // the page that is already current.
                            vpView.setCurrentItem(position);
                            clickTabWithItem(position);
                        }
                    });

                    // 设置TabView字体颜色
                    try {
                        // The selector picks its color from each row's selected state, which
                        // clickTabWithItem toggles. If the resource is missing, the stack trace is
                        // printed and the row keeps its default color.
                        ColorStateList colorStateList = context.getResources().getColorStateList(R.color.text_333333_fc6e21_selector);
                        if (colorStateList != null) {
                            tvItem.setTextColor(colorStateList);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                    // 设置TabView background
                    tvItem.setBackgroundResource(R.color.white);

                    layType.addView(tvItem);
                    mViewsList.add(tvItem);

                    // Sized after addView for the same reason as the header: a new TextView has no
                    // layout params until it is added to a parent.
                    setViewHeight(tvItem, 45);

                    itemCount++;
                }
            }
        }

        // 设置CustomViewPager的缓存界面数为全部页数
        vpView.setOffscreenPageLimit(itemCount);
        // The offscreen limit set just above equals the region count, so every page stays alive.
        // With no regions the count is 0, which ViewPager raises to its minimum of 1.
        vpView.setAdapter(viewPagerAdapter);

        // 默认选中位置0项
        clickTabWithItem(0);
    }

    /**
     * Selects only the row whose tag equals position and clears all the others. A position that no
     * row carries, such as 0 when there are no regions, leaves every row unselected.
     */
    public void clickTabWithItem(int position) {
        if (mViewsList != null) {
            for (int i = 0; i < mViewsList.size(); i++) {
                if (Integer.parseInt(mViewsList.get(i).getTag().toString()) == position) {
                    mViewsList.get(i).setSelected(true);
                } else {
                    mViewsList.get(i).setSelected(false);
                }
            }
        }
    }

    /**
     * Converts dp to pixels through DensityUtil, for example 45dp at density 2 gives 90px. The
     * view must already be in a parent, because getLayoutParams would be null otherwise.
     */
    public void setViewHeight(View view, float heightIndp) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(context, heightIndp);
        view.setLayoutParams(layoutParams);
    }
}
