/*
 * Shows a house summary and lets the user claim the house with one confirm tap. initView reads the
 * house id, an int house type and an optional JSON copy of the house detail from the intent. The
 * JSON is shown directly; when it is empty or parses to null, the detail is fetched by id and
 * shown through getDetailObserver, so both paths fill the views through setData. Confirm posts the
 * id and type and, on success, opens the success screen with request code 123; when that screen
 * returns RESULT_OK, this one passes RESULT_OK back to its caller and closes.
 */
package com.zallaro.ixlarix.ui.activity.sell_house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SecondHouseDetail;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.CommonUtil2;

import java.util.HashMap;
import java.util.Map;

public class ClaimHouseActivity extends BaseActivity implements View.OnClickListener {


    /**
     * House type from "intent_extra_data2", or 0 if the extra is missing; it is sent unchanged
     * with the claim.
     */
    private int houseType;
    @Bind(R.id.tv_room)
    TextView tvRoom;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_mls_title)
    TextView tvMlsTitle;
    @Bind(R.id.tv_mls)
    TextView tvMls;
    @Bind(R.id.tv_post_code_title)
    TextView tvPostCodeTitle;
    @Bind(R.id.tv_post_code)
    TextView tvPostCode;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * House id from the intent; it is empty when missing, which makes getDetail skip its request.
     */
    private String mId;
    /**
     * Detail shown by setData, set either from the intent JSON or from the detail response.
     */
    private SecondHouseDetail housingDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_house);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setOnClick(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mId = extras.getString("intent_extra_id", "");
                houseType = extras.getInt("intent_extra_data2");
                String json = extras.getString("intent_extra_data", "");
                if (!TextUtils.isEmpty(json)) {
                    housingDetails = gson.fromJson(json, SecondHouseDetail.class);
                    if (housingDetails != null) {
                        setData();
                    } else {
                        getDetail(true);
                    }
                } else {
                    getDetail(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
            // The title back button and cancel both close the screen without setting a result.
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                claimHouse();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 matches the request code claimHouse uses to open the success screen, so only that
        // screen's RESULT_OK closes this one and reports success to its caller.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void getDetail(boolean showLoding) {
        // With no id there is nothing to fetch, and the views keep their layout defaults.
        if (!TextUtils.isEmpty(mId)) {

            Map<String, String> map = new HashMap<>();
            map.put("id", mId);
            subscription = HttpUtils.getInstance().getPost("", showLoding, this).getSecondHouseDetail(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getDetailObserver);
        }
    }

    Observer<ResultBean<SecondHouseDetail>> getDetailObserver = new HttpUtils.RxObserver<ResultBean<SecondHouseDetail>>() {

        @Override
        public void onSuccess(ResultBean<SecondHouseDetail> resultBean) {
            if (resultBean != null) {
                if (resultBean.success) {
                    // A successful response with no data leaves the screen unchanged.
                    if (resultBean.data != null) {
                        housingDetails = resultBean.data;
                        setData();
                    }
                } else {
                    openLoginActicity(resultBean);
                }
            }
        }
    };

    private void setData() {
        // Joins city, building type and room counts with " . ", adding the separator only once
        // text exists. For example, an empty city, a known type V, 3 beds and 2 baths give "V .
        // 3室2卫".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(housingDetails.cityZH)) {
            sb.append(housingDetails.cityZH);
        }
        if (housingDetails.buildingType != null) {
            BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithBuildingType(housingDetails.buildingType);
            // Building types that createWithBuildingType does not map are left out of the summary.
            if (buildingTypeEnum != null) {
                sb.append(sb.length() > 0 ? " . " + buildingTypeEnum.getValue() : buildingTypeEnum.getValue());
            }
        }
        String beds = housingDetails.beds + "室" + housingDetails.baths + "卫";
        sb.append(sb.length() > 0 ? " . " + beds : beds);
        tvRoom.setText(sb);

        String address = TextUtils.isEmpty(housingDetails.address) ? "" : housingDetails.address;

        tvAddress.setText(address);
        // An empty MLS number hides both the value and its title; the post code row below works
        // the same way.
        if (!TextUtils.isEmpty(housingDetails.mslno)) {
            tvMls.setText(housingDetails.mslno);
        } else {
            tvMls.setVisibility(View.GONE);
            tvMlsTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(housingDetails.postCode)) {
            tvPostCode.setText(housingDetails.postCode);
        } else {
            tvPostCode.setVisibility(View.GONE);
            tvPostCodeTitle.setVisibility(View.GONE);
        }
    }

    private void claimHouse() {
        Map<String, Object> map = new HashMap<>();
        map.put("houseId", mId);
        map.put("houseType", houseType);
        // Shows the loading dialog while the claim is sent.
        subscription = HttpUtils.getInstance().getPost("", true, this).claimHouse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpUtils.RxObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        if (resultBean != null) {
                            if (resultBean.success) {
                                // Opens the success screen for a result with request code 123,
                                // which onActivityResult handles.
                                CommonUtil2.openActicityWithLogin(ClaimHouseActivity.this, ClaimHouseSuccessActivity.class, null, 123);
                            } else {
                                openLoginActicity(resultBean);
                            }
                        }
                    }
                });
    }

}
