/*
 * Builds a three-tab screen: three TextViews act as tab buttons above a ViewPager that pages
 * through three child fragments. The inflated view is kept in parentView and built only once, so
 * later onCreateView calls reuse it after detaching it from any old parent. Tab clicks and page
 * swipes both end in clickTabWithItem, which colours the chosen tab dark and the others grey,
 * keeping tabs and pages in step. refreshDataWithLoginStatusChanged passes a login change on to
 * each child page.
 */
package com.zallaro.ixlarix.ui.fragment.choiceness;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.CustomViewPagerAdapter;
import com.zallaro.ixlarix.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *  发现
 */
public class ChoicenessFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Captions indexed by tab position: entry i labels the i-th TextView and also titles page i in
     * the adapter, so it must have one entry per tab.
     */
    private String[] tabArr = new String[]{"房源", "资讯", "百科"};
    @Bind(R.id.vp_view)
    ViewPager vpView;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.tv_3)
    TextView tv3;

    private CustomViewPagerAdapter adapter;
    private ArrayList<Fragment> fragmentsList;

    private ChoicenessHousingFragment choicenessHousingFragment;//房源
    private ChoicenessInfoFragment choicenessInfoFragment;//资讯
    private ChoicenessBaikeFragment choicenessBaikeFragment;//百科

    private List<TextView> mViewsList;
    private MainActivity mActivity;

    private View parentView;

    public ChoicenessFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // parentView outlives onDestroyView, so initView runs only on the first call and later
        // calls reuse the same tree and pages.
        if (parentView == null) {
            mActivity = (MainActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_choiceness, container, false);
            initView();
        }
        // A reused view may still sit in the container of the earlier view, and a view that has a
        // parent cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Needed on every call because onDestroyView unbinds the fields even when the same views
        // are reused.
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计fragment的页面
        MobclickAgent.onPageStart("fragment_choiceness");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_choiceness");
    }

    /**
     * 刷新数据
     */
    public void refreshDataWithLoginStatusChanged() {
        // Acts only after initView has filled the list; the casts rely on the page order housing,
        // info, baike set there.
        if (fragmentsList != null && fragmentsList.size() == 3) {
            ((ChoicenessHousingFragment) fragmentsList.get(0)).refreshDataWithLoginStatusChanged();
            ((ChoicenessInfoFragment) fragmentsList.get(1)).refreshDataWithLoginStatusChanged();
            ((ChoicenessBaikeFragment) fragmentsList.get(2)).refreshDataWithLoginStatusChanged();
        }
    }

    private void initView() {
        ButterKnife.bind(this, parentView);

        mViewsList = new ArrayList<>();
        mViewsList.add(tv1);
        mViewsList.add(tv2);
        mViewsList.add(tv3);
        //添加切换的按钮
        for (int i = 0; i < mViewsList.size(); i++) {
            TextView view = mViewsList.get(i);
            // The tag carries the tab index, read back in onClick and clickTabWithItem; for
            // example tv2 gets tag 1 and caption tabArr[1].
            view.setTag(i);
            view.setText(tabArr[i]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString());
                    clickTabWithItem(position);
                    vpView.setCurrentItem(position);
                }
            });
        }

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        adapter = new CustomViewPagerAdapter(getChildFragmentManager());

        adapter.cleanFrag();
        fragmentsList = new ArrayList<Fragment>();
        choicenessHousingFragment = new ChoicenessHousingFragment();
        choicenessInfoFragment = new ChoicenessInfoFragment();
        choicenessBaikeFragment = new ChoicenessBaikeFragment();

        fragmentsList.add(choicenessHousingFragment);
        fragmentsList.add(choicenessInfoFragment);
        fragmentsList.add(choicenessBaikeFragment);

        adapter.addFrag(choicenessHousingFragment, tabArr[0]);
        adapter.addFrag(choicenessInfoFragment, tabArr[1]);
        adapter.addFrag(choicenessBaikeFragment, tabArr[2]);

        vpView.setAdapter(adapter);
        vpView.addOnPageChangeListener(this);
        // With three pages, a limit of 3 keeps every page alive off screen, so switching tabs does
        // not rebuild them.
        vpView.setOffscreenPageLimit(3);
        // Colours the first tab as selected to match the pager's starting page 0.
        clickTabWithItem(0);
    }

    /**
     * Matches each tab's tag against position; since tags are set from the list index, exactly one
     * tab turns dark for a position from 0 to 2.
     */
    public void clickTabWithItem(int position) {
        for (int i = 0; i < mViewsList.size(); i++) {
            if (Integer.parseInt(mViewsList.get(i).getTag().toString()) == position) {
                mViewsList.get(i).setTextColor(getResources().getColor(R.color.color_1E1E1E));
            } else {
                mViewsList.get(i).setTextColor(getResources().getColor(R.color.color_9b9b9b));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields only; parentView stays for reuse by the next onCreateView.
        ButterKnife.unbind(this);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Fires for swipes and for setCurrentItem from a tab click, so the tab colours follow either
     * way.
     */
    @Override
    public void onPageSelected(int i) {
        clickTabWithItem(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
