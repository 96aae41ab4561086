/*
 * Lets the user look up houses by an MLS number and then claim a result or start a new listing.
 * Each change to the input, plus one call at startup, runs searchMslNo. It posts the current text
 * to the server on an IO thread and passes the returned list to setData on the main thread.
 * setData rebuilds the adapter and switches the label and the empty-result panel. Tapping a result
 * checks the item's claim flags and may open ClaimHouseActivity with request code 123, whose OK
 * result onActivityResult records on the item that was tapped.
 */
package com.zallaro.ixlarix.ui.activity.sell_house;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.zallaro.base.widget.CustomDigitsKeyListener;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.sell.SearchMlsAdapter;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.sell.SearchMslnoListVO;
import com.zallaro.ixlarix.bizenum.ClaimHouseTypeEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索mls
 */
public class SearchMlsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.lay_input)
    FormNormal              layInput;
    @Bind(R.id.tv_cancel)
    TextView                tvCancel;
    @Bind(R.id.tv_search_lable)
    TextView                tvSearchLable;
    @Bind(R.id.list_search_result)
    ListView                listSearchResult;
    @Bind(R.id.lay_search_result)
    LinearLayout            laySearchResult;
    @Bind(R.id.tv_text1)
    TextView                tvText1;
    @Bind(R.id.tv_add_house)
    TextView                tvAddHouse;
    @Bind(R.id.lay_search_empty)
    LinearLayout            laySearchEmpty;
    private SearchMlsAdapter searchMlsAdapter;
    /**
     * Last list returned by the server, with null replaced by an empty list in setData; the item
     * click handler indexes it by list position, so it must be the same list the adapter shows.
     */
    private List<SearchMslnoListVO> searchMslnoList;
    private String mlsno;
    /**
     * Item last tapped, kept so onActivityResult can mark it claimed once ClaimHouseActivity
     * returns.
     */
    SearchMslnoListVO searchMslnoListVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_mls);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tvCancel.setOnClickListener(this);
        tvAddHouse.setOnClickListener(this);
        layInput.getEtValue().setSingleLine();
        layInput.getTvTitle().setVisibility(View.GONE);
        layInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including each typed or deleted character, so one request
                // goes out per keystroke.
                searchMslNo();
            }
        });
        layInput.setMaxLength(20);
        layInput.enableEditText();
        // Swaps in a custom key listener for the input field; setMaxLength above already caps the
        // text at 20 characters.
        layInput.getEtValue().setKeyListener(new CustomDigitsKeyListener());
        listSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchMslnoListVO = searchMslnoList.get(position);
                // Checked in order: an item the user already claimed only shows a toast, a
                // claimable item opens the claim screen, and any other item reports its
                // claimCount.
                if (searchMslnoListVO.userIsClaim) {
                    showToast(R.string.activity_search_mls6);
                } else if (searchMslnoListVO.canClaim) {
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_extra_id", searchMslnoListVO.houseId);
                    bundle.putInt("intent_extra_data2", ClaimHouseTypeEnum.SECOND_HOUSE.getValue());
                    // Request code 123 must match the case handled in onActivityResult.
                    CommonUtil2.openActicityWithLogin(SearchMlsActivity.this, ClaimHouseActivity.class, bundle, 123);
                } else {
                    // The message says the house is already claimed by claimCount people and
                    // cannot be claimed, and asks the user to choose another.
                    String text = String.format("已经被%s个人认领，不可认领，请重新换一套", searchMslnoListVO.claimCount);
                    showToast(text);
                }
            }
        });
        searchMslNo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 123:
                    if (searchMslnoListVO != null) {
                        // Only the local item changes, so a second tap on it shows the
                        // already-claimed toast instead of opening the claim screen again.
                        searchMslnoListVO.userIsClaim = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_add_house:
                Bundle bundle = new Bundle();
                // Passes the text of the latest search, which may be empty, to SellHouseActivity.
                bundle.putString("intent_extra_data", mlsno);
                CommonUtil2.openActicity(this, SellHouseActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * mls搜索
     */
    private void searchMslNo() {
        mlsno = layInput.getText();
        Map<String, Object> map = new HashMap<>();
        // An empty or null input sends an empty map; setData then shows the activity_search_mls4
        // label and never the empty-result panel.
        if (!TextUtils.isEmpty(mlsno)) {
            map.put("mlsno", mlsno);
        }
        HttpUtils.getInstance().getPost("", false, this)
                .searchMslNo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpUtils.RxObserver<ResultBean<List<SearchMslnoListVO>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<SearchMslnoListVO>> listResultBean) {
                        // A null result is ignored and the previous list stays on screen; an
                        // unsuccessful one goes to openLoginActicity instead of setData.
                        if (listResultBean != null) {
                            if (listResultBean.success) {
                                searchMslnoList = listResultBean.data;
                                setData();
                            } else {
                                openLoginActicity(listResultBean);
                            }
                        }
                    }
                });
    }

    private void setData() {
        boolean isEmpty = TextUtils.isEmpty(mlsno);
        if (searchMslnoList == null) {
            searchMslnoList = new ArrayList<>();
        }
        // Each response builds a new adapter instead of refreshing the old one, and mlsno is
        // passed in along with the list.
        searchMlsAdapter = new SearchMlsAdapter(this, searchMslnoList, mlsno);
        listSearchResult.setAdapter(searchMlsAdapter);
        // INVISIBLE hides the label but keeps its space in the layout when the list is empty.
        tvSearchLable.setVisibility(searchMslnoList.size() == 0 ? View.INVISIBLE : View.VISIBLE);
        if (isEmpty) {
            tvSearchLable.setText(R.string.activity_search_mls4);
            laySearchEmpty.setVisibility(View.GONE);
        } else {
            tvSearchLable.setText(R.string.activity_search_mls5);
            // Example: a search for "123" with zero results shows laySearchEmpty and fills
            // tvText1; with three results the panel stays hidden and the label reads
            // activity_search_mls5.
            laySearchEmpty.setVisibility(searchMslnoList.size() == 0 ? View.VISIBLE : View.GONE);
            if (searchMslnoList.size() == 0) {
                // getHtmlFormat wraps the typed number with the color_string_fc6e21 color,
                // String.format inserts it into activity_search_mls1, and the whole text is parsed
                // as HTML.
                String text = String.format(getString(R.string.activity_search_mls1), CommonUtil2.getHtmlFormat(mlsno, getString(R.string.color_string_fc6e21), false));
                tvText1.setText(Html.fromHtml(text));
            }
        }
    }
}
