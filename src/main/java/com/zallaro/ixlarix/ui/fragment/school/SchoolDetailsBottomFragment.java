/*
 * Hosts a two-page CustomViewPager, with a listings fragment at index 0 and a map fragment at
 * index 1. The view and both child fragments are built once and reused on later onCreateView
 * calls. The visible page follows the host activity's position field, and both children get this
 * fragment as their listener. switchItem and isFromWebToSchoolHouse need initView to have run,
 * since the child fields are null before that.
 */
package com.zallaro.ixlarix.ui.fragment.school;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CustomViewPager;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.CustomViewPagerAdapter;
import com.zallaro.ixlarix.interfaces.GetSearchDataListener;
import com.zallaro.ixlarix.interfaces.SchoolDetailsBottomFragmentListener;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolDetailsActivity;
import com.zallaro.ixlarix.utils.CommonUtil;

public class SchoolDetailsBottomFragment extends Fragment implements SchoolDetailsBottomFragmentListener{

    @Bind(R.id.vp_view)
    CustomViewPager vpView;

    private View parentView;
    private String[] tabArr = new String[]{"学区房源-列表", "学区房源-地图"};
    private CustomViewPagerAdapter adapter;
    private SchoolDetailsActivity mActivity;

    public SchoolHousingListingsFragment schoolHousingListingsFragment;
    public SchoolHousingListingsMapFragment schoolHousingListingsMapFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (parentView == null) {
            mActivity = (SchoolDetailsActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_school_details_bottom, container, false);
            initView();
        }

        // A reused view may still be attached to its old container, and a View can have only one
        // parent, so it is detached first.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binding again is needed because onDestroyView unbinds and nulls vpView while the cached
        // view survives.
        ButterKnife.bind(this, parentView);

        return parentView;
    }

    /**
     * 初始化变量
     */
    private void initView() {
        ButterKnife.bind(this, parentView);
        adapter = new CustomViewPagerAdapter(getChildFragmentManager());

        schoolHousingListingsFragment = new SchoolHousingListingsFragment();
        schoolHousingListingsMapFragment = new SchoolHousingListingsMapFragment();
        schoolHousingListingsFragment.setSchoolDetailsBottomFragmentListener(this);
        schoolHousingListingsMapFragment.setSchoolDetailsBottomFragmentListener(this);

        adapter.addFrag(schoolHousingListingsFragment, tabArr[0]);
        adapter.addFrag(schoolHousingListingsMapFragment, tabArr[1]);
        // A limit of 2 with two pages keeps both children alive across page switches.
        vpView.setOffscreenPageLimit(2);
        vpView.setAdapter(adapter);

        setCurrentItem();

        vpView.setCanScroll(false);

    }

    public void switchItem() {
        // Position 1 switches to the map page at once; position 0 first asks the map fragment for
        // search data and switches only inside the callback.
        if (mActivity.position == 1) {
            setCurrentItem();
        } else if (mActivity.position == 0) {
            schoolHousingListingsMapFragment.getSearchData(new GetSearchDataListener() {
                @Override
                public void onReturnData(String response) {
                    // When CommonUtil.addLatLon returns true for the activity's originalMap and
                    // the response, the list fragment's first flag is set before the switch.
                    if (CommonUtil.addLatLon(mActivity.originalMap, response)) {
                        schoolHousingListingsFragment.setFirst(true);
                    }
                    setCurrentItem();
                }
            });
        }
    }

    private void setCurrentItem() {
        // Only 0 and 1 are page indexes here; any other position leaves the current page
        // unchanged.
        if (mActivity.position < 2) {
            vpView.setCurrentItem(mActivity.position, false);
        }
    }

    /**
     * 地图是从webView跳转过来的
     */
    public void isFromWebToSchoolHouse() {
        schoolHousingListingsFragment.setFirst(true);
        schoolHousingListingsMapFragment.setFirst(true);

        setCurrentItem();
        schoolHousingListingsMapFragment.setFirstLoadUrl(true);
        schoolHousingListingsMapFragment.onVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    @Override
    public void schoolHousingListings() {
        schoolHousingListingsFragment.setFirst(true);
    }

    @Override
    public void schoolHousingListingsMap() {
        schoolHousingListingsMapFragment.setFirst(true);
    }
}
