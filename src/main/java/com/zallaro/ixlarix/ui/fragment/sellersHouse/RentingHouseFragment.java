/*
 * Collects a rental listing (city, detailed address, house type, floor area, monthly price,
 * contact name and phone) and posts it as one request. initUI wires the form: every text change
 * and every dialog selection calls canClick, which enables the submit button only while all seven
 * form fields hold text. The city, house-type and phone-prefix dialogs write their choices into
 * mSelectCity, beds/baths and countryCode, and rent() copies those together with the field texts
 * into the request map. The reply arrives on the main thread; success shows a dialog that finishes
 * the activity, and a failure shows its message as a toast. The host must be a
 * SellersOrRentingHouseActivity, which supplies the city list, authentication and the toast.
 */
package com.zallaro.ixlarix.ui.fragment.sellersHouse;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.FormNormal;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.OnCityItemSelectListener;
import com.zallaro.ixlarix.interfaces.SellersHouseTypeListener;
import com.zallaro.ixlarix.ui.activity.homepage.SellersOrRentingHouseActivity;
import com.zallaro.base.utils.CustomDialogUtil;
import com.zallaro.ixlarix.utils.PopUtils;
import com.dzq.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出租
 */

public class RentingHouseFragment extends Fragment implements View.OnClickListener {
    /**
     * Most digits allowed after the decimal point in the area and price fields, e.g. "12.34" is
     * kept and "12.345" is cut.
     */
    private static final int DECIMAL_DIGITS = 2;
    @Bind(R.id.imv_top)
    ImageView imvTop;
    @Bind(R.id.imv_bottom)
    ImageView imvBottom;
    @Bind(R.id.lay_city)
    FormNormal layCity;
    @Bind(R.id.lay_details_address)
    FormNormal layDetailsAddress;
    @Bind(R.id.lay_desired_price)
    FormNormal layDesiredPrice;
    @Bind(R.id.lay_name)
    FormNormal layName;
    @Bind(R.id.lay_phone)
    FormNormal layPhone;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.lay_house_type)
    FormNormal layHouseType;
    @Bind(R.id.lay_house_area)
    FormNormal layHouseArea;
    @Bind(R.id.tv_monetary_unit)
    TextView tvMonetaryUnit;
    /**
     * Root view cached across onCreateView calls, so inflation and initUI run once and the same
     * view, with whatever the user already typed, is returned when the view is recreated.
     */
    private View parentView;
    /**
     * Cast from getActivity(); a host of any other activity type fails with ClassCastException on
     * first view creation.
     */
    private SellersOrRentingHouseActivity mActivity;
    /**
     * Each dialog is built on first use and later just shown again, so its earlier selection state
     * is reused.
     */
    private CustomDialog customDialogCity;
    private CustomDialog customDialogPhone;
    private CustomDialog customDialogHouseTpe;
    /**
     * Phone prefix sent with the request; starts as "86" and becomes "86" or "1" when the prefix
     * dialog is used.
     */
    private String countryCode = "86";
    private List<SelectCity> mPhoneTypeList = null;
    /**
     * Filled by the house-type dialog together with the house-type text; sent as empty strings if
     * that dialog never returned.
     */
    String beds = "";
    String baths = "";
    /**
     * English name of the chosen city, taken from the activity's list; passed back to the city
     * picker as the current choice and sent as "city". Null until a city is picked.
     */
    private String mSelectCity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires listeners; later calls reuse the cached view.
        if (parentView == null) {
            mActivity = (SellersOrRentingHouseActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_renting_house, container, false);
            initUI();
        }
        // The cached view may still be attached to the previous container, and returning a view
        // that already has a parent makes the framework throw when it adds it again.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Rebinding is needed on every call because onDestroyView unbinds and leaves the annotated
        // fields null.
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and the page end in onPause are sent under the same name so the analytics
        // library can pair them.
        MobclickAgent.onPageStart("fragment_renting_house");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_renting_house");
    }

    private void initUI() {
        ButterKnife.bind(this, parentView);
        // Submit starts disabled; only canClick turns it on once every field has text.
        tvSubmit.setOnClickListener(this);
        //提交按钮
        tvSubmit.setEnabled(false);
        layCity.setOnClickListener(this);
        layHouseType.setOnClickListener(this);
        // The cast assumes the indicator sits in a LinearLayout; it is given a 5-dimension left
        // margin, and the same is done for the house-type row below.
        layCity.setImvIndicatorImageResource(R.drawable.icon_group5_3x);
        ((LinearLayout.LayoutParams) layCity.getImvIndicator().getLayoutParams()).leftMargin =
                getResources().getDimensionPixelSize(R.dimen.padding_5);

        /*layDetailsAddress*/
        layDetailsAddress.setTitleMinWidth(0);
        // Address is capped at 100 characters and, like name and phone, re-checks the submit state
        // through the shared textWatcher.
        layDetailsAddress.setMaxLength(100);
        layDetailsAddress.addTextChangedListener(textWatcher);

        /*layHouseType*/
        layHouseType.setImvIndicatorImageResource(R.drawable.icon_group5_3x);
        ((LinearLayout.LayoutParams) layHouseType.getImvIndicator().getLayoutParams()).leftMargin =
                getResources().getDimensionPixelSize(R.dimen.padding_5);

        /*layHouseArea*/
        //小数点后两位
        layHouseArea.setTitleMinWidth(0);
        layHouseArea.setInputType(FormNormal.InputType.TYPE_NUMBER_OR_DECIMAL);
        //只允许输入两位小数
        layHouseArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trace: "12.345" has its dot at index 2 and 6 - 1 - 2 = 3 digits after it, which
                // exceeds 2, so it is cut to indices 0..4, "12.34", written back, and the cursor
                // is put at the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                        // setText fires this watcher again with the shortened text, which then
                        // passes the checks unchanged.
                        layHouseArea.getEtValue().setText(s);
                        layHouseArea.getEtValue().setSelection(s.length());
                    }
                }
                //只输入了小数点时前面补0
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    layHouseArea.getEtValue().setText(s);
                    layHouseArea.getEtValue().setSelection(2);
                }

                // A leading zero followed by anything but a dot is reduced to the zero alone, e.g.
                // "07" becomes "0", while "0.5" is left as typed.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        layHouseArea.getEtValue().setText(s.subSequence(0, 1));
                        layHouseArea.getEtValue().setSelection(1);
                        return;
                    }
                }
            }

            // Runs after each edit, including the rewrites above, so the submit state follows the
            // final text.
            @Override
            public void afterTextChanged(Editable s) {
                //判断条件
                canClick();
            }
        });

        /*layDesiredPrice*/
        // 小数点后两位
        layDesiredPrice.setTitleMinWidth(0);
        layDesiredPrice.setInputType(FormNormal.InputType.TYPE_NUMBER_OR_DECIMAL);
        //只允许输入两位小数
        layDesiredPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                        layDesiredPrice.getEtValue().setText(s);
                        layDesiredPrice.getEtValue().setSelection(s.length());
                    }
                }
                //只输入了小数点时前面补0
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    layDesiredPrice.getEtValue().setText(s);
                    layDesiredPrice.getEtValue().setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        layDesiredPrice.getEtValue().setText(s.subSequence(0, 1));
                        layDesiredPrice.getEtValue().setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断条件
                canClick();
            }
        });

        /*layName*/
        layName.addTextChangedListener(textWatcher);
        layName.setMaxLength(30);

        /*layPhone*/
        layPhone.addTextChangedListener(textWatcher);
        // Phone is capped at 11 characters and limited to digits.
        layPhone.setMaxLength(11);
        layPhone.setInputType(FormNormal.InputType.TYPE_CLASS_NUMBER);
        // Tapping the phone title opens the country-prefix picker rather than editing the number.
        layPhone.getTvTitle().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phone();
            }
        });
        // Chooses the monthly currency label from the region's country code: 0 gives Canadian
        // dollars, 1 US dollars; any other value leaves the label as the layout set it.
        int codeType = MyApplicaion.getLargeAreaEnum().getCountryCode();
        if (codeType == 0) {
            tvMonetaryUnit.setText("加元/月");
        } else if (codeType == 1) {
            tvMonetaryUnit.setText("美元/月");
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three clickable views registered in initUI.
        switch (v.getId()) {
            case R.id.tv_submit:
                rent();
                break;
            case R.id.lay_city:
                city();
                break;
            case R.id.lay_house_type:
                houseType();
                break;
            default:
                break;
        }
    }

    /**
     * 房型
     */
    private void houseType() {
        // Builds the house-type dialog on the first click; later clicks only show the stored
        // dialog again.
        if (customDialogHouseTpe == null) {
            customDialogHouseTpe = new PopUtils(mActivity).createHouseTypeDialog(true,
                    new SellersHouseTypeListener() {
                        @Override
                        public void onReturn(String houseStr, String beds, String baths) {
                            layHouseType.setText(houseStr);
                            // Qualified because the callback parameters shadow the fields beds and
                            // baths.
                            RentingHouseFragment.this.beds = beds;
                            RentingHouseFragment.this.baths = baths;
                            canClick();
                        }
                    });
        } else {
            customDialogHouseTpe.show();
        }
    }

    /**
     * 城市选择
     */
    private void city() {
        if (customDialogCity == null) {
            // Without the activity's city list, this click only asks the activity to load it and
            // builds no dialog, so a later click is needed to open the picker.
            if (mActivity.mList == null) {
                mActivity.listByParent();
            } else {
                PopUtils pop = new PopUtils(mActivity);
                customDialogCity = pop.setData(mActivity.mList, mSelectCity, true, true, true);
                pop.setOnCityItemSelectListener(new OnCityItemSelectListener() {
                    @Override
                    public void onBtnConfirmClick(String tvLeft, String tvRight) {
                    }

                    @Override
                    public void onCityItemSelect(int position, String value) {
                        layCity.setText(value);
                        // The field shows the displayed value, while the request uses the
                        // englishlng of the list entry at the same position.
                        mSelectCity = mActivity.mList.get(position).englishlng;
                        canClick();
                    }

                    @Override
                    public void onCityClickMainUI() {

                    }
                });
            }
        } else {
            customDialogCity.show();
        }

    }

    /**
     * Prefix picker with two entries: position 0 selects "86" and any other position selects "1",
     * and the phone title shows the chosen prefix.
     */
    private void phone() {
        if (customDialogPhone == null) {
            mPhoneTypeList = new ArrayList<>();
            mPhoneTypeList.add(new SelectCity("+86", "中国"));
            mPhoneTypeList.add(new SelectCity("+1", "美国/加拿大"));
            PopUtils pop = new PopUtils(mActivity);
            customDialogPhone = pop.setData(mPhoneTypeList, "", true, true, false);
            pop.setOnCityItemSelectListener(new OnCityItemSelectListener() {
                @Override
                public void onBtnConfirmClick(String tvLeft, String tvRight) {
                }

                @Override
                public void onCityItemSelect(int position, String value) {
                    if (position == 0) {
                        countryCode = "86";
                    } else {
                        countryCode = "1";
                    }
                    layPhone.getTvTitle().setText("联系电话　+" + countryCode);
                }

                @Override
                public void onCityClickMainUI() {

                }
            });
        } else {
            customDialogPhone.show();
        }

    }

    /**
     * Shared by the address, name and phone fields; only afterTextChanged does work, re-checking
     * the submit state.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
                canClick();
        }
    };
    /**
     * 判断提交按钮是否可以点击
     */
    private void canClick() {
        /**检测各项条件*/
        String city = layCity.getText();
        // Starts true and any empty field clears it; the checks are independent, so their order
        // does not matter.
        boolean isCanClick = true;
        /*城市*/
        if (TextUtils.isEmpty(city)) {
            isCanClick = false;
        }
        /*详细地址 */
        String details_address = layDetailsAddress.getText();
        if (TextUtils.isEmpty(details_address)) {
            isCanClick = false;
        }
        /*房型*/
        String house_type = layHouseType.getText();
        if (TextUtils.isEmpty(house_type)) {
            isCanClick = false;
        }
        /*面积*/
        String area = layHouseArea.getText();
        if (TextUtils.isEmpty(area)) {
            isCanClick = false;
        }
        /*期望租价*/
        String desired_price = layDesiredPrice.getText();
        if (TextUtils.isEmpty(desired_price)) {
            isCanClick = false;
        }

        /*名字*/
        String name = layName.getText();
        if (TextUtils.isEmpty(name)) {
            isCanClick = false;
        }

        /*电话*/
        String phone = layPhone.getText();
        if (TextUtils.isEmpty(phone)) {
            isCanClick = false;
        }
        // Applies the result; canClick is the only code here that enables submit after initUI
        // disables it.
        tvSubmit.setEnabled(isCanClick);
    }

    /**
     * Handle for the pending rent request, reassigned on every submit.
     */
    public Subscription subscription;
    /**
     * Receives the rent reply; a null result produces neither dialog nor toast.
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean result) {
            if (result != null) {
                // Confirming the success dialog finishes the whole activity, not only this
                // fragment.
                if (result.success) {
                    CustomDialogUtil.normalDialog(mActivity, null,
                            "您的房子已委托成功，我们会有专人联系您！",
                            "好的",
                            null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mActivity.finish();
                                }
                            }, null, true);
                } else {
                    mActivity.showToast(result.resultMsg);
                }
            }
        }
    };

    /**
     * 提交新的租房请求
     */
    public void rent() {
        /**城市在选择项目的时候输入了*/
        /*详细地址 */
        String details_address = layDetailsAddress.getText();
        /*期望租价*/
        String desired_price = layDesiredPrice.getText();
        /*名字*/
        String name = layName.getText();
        /*电话*/
        String phone = layPhone.getText();
        /*房屋面积*/
        String houseArea = layHouseArea.getText();
        LargeAreaEnum mLargeAreaEnum;
        mLargeAreaEnum = MyApplicaion.getLargeAreaEnum();
        // Request body: the seven field texts plus authentication, region code, selected city,
        // prefix, beds and baths; the city field's own text is not sent, only mSelectCity.
        Map<String, Object> map = new HashMap<>();
        map.put("authentication", mActivity.authentication);
        map.put("region", mLargeAreaEnum.getAreaCode());
        map.put("city", mSelectCity);
        map.put("address", details_address);
        map.put("rentMonth", desired_price);
        map.put("contact", name);
        map.put("phone", phone);
        map.put("countryCode", countryCode);
        map.put("beds", beds);
        map.put("baths", baths);
        map.put("floorSpace", houseArea);
        // The request runs on the IO scheduler and the observer is called on the main thread, so
        // its dialog and toast calls touch the UI safely.
        subscription = HttpUtils.getInstance().getPost("", true, mActivity).rentHouse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
