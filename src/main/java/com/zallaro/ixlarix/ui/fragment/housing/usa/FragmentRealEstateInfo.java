/*
 * Shows one section of a property detail screen using the RealEstateDetails held by the hosting
 * RealEstateInfoActivity: either a labelled list of property facts or a plain description text.
 * The root view is inflated once and reused. Content is filled only the first time the fragment is
 * both prepared and visible, so setType must be called before that.
 */
package com.zallaro.ixlarix.ui.fragment.housing.usa;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.HouseInfoAdapter;
import com.zallaro.ixlarix.bean.Normal2;
import com.zallaro.ixlarix.bean.canada.RealEstateDetails;
import com.zallaro.ixlarix.ui.activity.housing.new_house.RealEstateInfoActivity;
import com.zallaro.ixlarix.ui.fragment.BaseFragment;
import com.zallaro.ixlarix.ui.fragment.myqa.MyAnswerFragment;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘详情
 */
public class FragmentRealEstateInfo extends BaseFragment {
    @Bind(R.id.tv_intro)
    TextView tvIntro;
    @Bind(R.id.list_info)
    ListViewForScrollView listInfo;
    /**
     * Read only by initData. Changing it after the first visible pass has no effect on what is
     * shown.
     */
    private int type;             //0为房产信息，其他为楼盘介绍

    private View parentView;
    private RealEstateInfoActivity mActivity;
    /**
     * Cleared once content is filled. Nothing here sets it back, so data is filled at most once
     * per fragment instance.
     */
    private boolean isFirst = true;    //是否为第一次启动页面

    public FragmentRealEstateInfo() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity and layout are fetched only on the first call. Later calls detach the
        // cached root from its old parent, since a view can have only one parent, and then bind
        // again.
        if (parentView == null) {
            mActivity = (RealEstateInfoActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_real_estate_info, container, false);
        }
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        ButterKnife.bind(this, parentView);
        isPrepared = true;
        onVisible();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onVisible() {
        LogUtil.LogE(MyAnswerFragment.class, "-->onVisible    isPrepared = " + isPrepared + "  isVisible = " + isVisible);
        // Returns until the views are bound and the fragment is visible, and returns on every pass
        // after the first fill.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        isFirst = false;
        initData();
        LogUtil.LogE(MyAnswerFragment.class, "-->onVisible() 加载数据");
    }

    private void initData() {
        // Binds again so that tvIntro and listInfo are set before use.
        ButterKnife.bind(this, parentView);
        RealEstateDetails info = mActivity.realEstateDetails;
        // If the activity holds no details, nothing is filled, and because isFirst is already
        // false the section stays empty.
        if (info != null) {
            if (type == 0) {
                // Adds a row only for each non-empty field, in a fixed order. For example, with
                // only developer and orientation set, the list gets two rows with the developer
                // first.
                List<Normal2> strings = new ArrayList<>();
                if (!TextUtils.isEmpty(info.developer)) {
                    strings.add(new Normal2("楼开发商:", info.developer));
                }
                if (!TextUtils.isEmpty(info.community)) {
                    strings.add(new Normal2("楼盘社区:", info.community));
                }
                if (!TextUtils.isEmpty(info.propertyRight)) {
                    strings.add(new Normal2("土地产权:", info.propertyRight));
                }
                if (!TextUtils.isEmpty(info.totalFloors)) {
                    strings.add(new Normal2("总楼层数:", info.totalFloors));
                }
                if (!TextUtils.isEmpty(info.buildingForm)) {
                    strings.add(new Normal2("建筑形态:", info.buildingForm));
                }
                if (!TextUtils.isEmpty(info.communityScale)) {
                    strings.add(new Normal2("小区规模:", info.communityScale));
                }
                if (!TextUtils.isEmpty(info.orientation)) {
                    strings.add(new Normal2("主体朝向:", info.orientation));
                }
                HouseInfoAdapter adapter = new HouseInfoAdapter(mActivity, strings);
                listInfo.setAdapter(adapter);
            } else {
                // Description mode shows the intro text and hides the list.
                tvIntro.setVisibility(View.VISIBLE);
                listInfo.setVisibility(View.GONE);
                tvIntro.setText(info.description);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; parentView stays cached for the next onCreateView.
        ButterKnife.unbind(this);
    }
}
