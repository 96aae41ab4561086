/*
 * Lets the user pick a city from a list fetched for the current large area, then returns the
 * choice to the caller. initView binds the list and wires the back button and row clicks, then
 * requests the cities under the area code. The observer puts a 不限 entry at the top and fills the
 * list. Tapping a row returns that SelectCity as JSON in intent_extra_data with RESULT_OK.
 */
package com.zallaro.ixlarix.ui.activity.common;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.SelectCityAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市界面
 */
public class SelectCityActivity extends BaseActivity {

    // 控件
    @Bind(R.id.list_city)
    ListView listCity;
    /**
     * Holds the server list with the 不限 entry added at index 0, so a ListView position indexes
     * straight into it.
     */
    private List<SelectCity> mList;

    /**
     * Previously chosen value passed in by the caller, or null when the extra is absent; it is
     * only handed to the adapter.
     */
    private String mSelectCity;

    /*
     * 请求jason解析回调
     */
    Observer<ResultBean<List<SelectCity>>> observer = new HttpUtils.RxObserver<ResultBean<List<SelectCity>>>() {

        @Override
        public void onSuccess(ResultBean<List<SelectCity>> data) {
            if (data != null && data.success && data.data != null) {
                // A failed, empty or null response leaves the list without an adapter, so no rows
                // can be tapped.
                mList = data.data;
                // 添加不限项
                mList.add(0, new SelectCity("不限", ""));
                listCity.setAdapter(new SelectCityAdapter(mActivity, mList, mSelectCity));
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);

        // 获取intent传入是否已经选择的数据
        if (getIntent() != null && getIntent().getExtras() != null) {
            mSelectCity = getIntent().getExtras().getString("intent_extra_data", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_select_city");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_select_city");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        layoutBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Position 0 returns the 不限 entry, whose second field is empty; position n returns
                // the server's entry n-1, for example position 3 returns the server's third city.
                data.putExtra("intent_extra_data", gson.toJson((Object) mList.get(position)));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // The request starts only after ButterKnife.bind, because its observer sets the adapter on
        // listCity.
        listByParent();
    }

    /**
     * 按上级地区编码获取城市列表
     */
    private void listByParent() {
        LargeAreaEnum byId = MyApplicaion.getLargeAreaEnum();
        Map<String, Object> map = new HashMap<>();
        // Cities are looked up by the area code of the large area that the application currently
        // holds.
        map.put("code", byId.getAreaCode());
        subscription = HttpUtils.getInstance().getPost("", true, this)
                .listByParent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
