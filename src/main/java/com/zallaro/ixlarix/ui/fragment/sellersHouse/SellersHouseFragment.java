/*
 * Shows a form for entrusting a house for sale and posts it to the server. onCreateView inflates
 * and sets up the layout once and keeps it in parentView for later calls. Text watchers and the
 * city pick call canClick, which enables the submit view only when all five fields hold text. The
 * city and phone-code dialogs are built on first use and reused; their picks fill mSelectCity and
 * countryCode, which sale sends with the typed values and the host activity's authentication.
 * observer answers the post with a success dialog that finishes the activity, or with a toast.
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
import com.zallaro.ixlarix.ui.activity.homepage.SellersOrRentingHouseActivity;
import com.zallaro.base.utils.CustomDialogUtil;
import com.zallaro.ixlarix.utils.PopUtils;
import com.dzq.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 委托房子
 */
public class SellersHouseFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated layout kept across view recreation, so initUI and its listeners are set up once per
     * fragment instance.
     */
    private View parentView;
    /**
     * Host activity, cast in onCreateView; the city list, city loading, authentication, toasts and
     * finish all go through it, so the cast fails under any other host type.
     */
    private SellersOrRentingHouseActivity mActivity;
    @Bind(R.id.imv_top)
    ImageView imvTop;
    @Bind(R.id.imv_bottom)
    ImageView imvBottom;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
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
    @Bind(R.id.tv_monetary_unit)
    TextView tvMonetaryUnit;
    private CustomDialog customDialogCity;
    private CustomDialog customDialogPhone;
    /**
     * Phone-code entries built in phone(); their order matters because the pick handler maps
     * position 0 to 86 and any other position to 1.
     */
    private List<SelectCity> mPhoneTypeList = null;

    private static final int DECIMAL_DIGITS = 2;
    /**
     * englishlng of the chosen city entry, not the shown name; null until a city is picked, and
     * sent as the city value.
     */
    private String mSelectCity;
    /**
     * Phone country code sent with the form, as digits without the plus sign; only the phone-code
     * dialog changes it.
     */
    private String countryCode = "86";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (parentView == null) {
            mActivity = (SellersOrRentingHouseActivity) getActivity();
            parentView = inflater.inflate(R.layout.fragment_sellers_house, container, false);
            initUI();
        }
        // A kept view may still be attached to the container from an earlier call; detaching it
        // lets it be returned and added again.
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        // Binds on every call because onDestroyView unbinds and nulls the fields, even though
        // parentView is kept.
        ButterKnife.bind(this, parentView);

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name matches onPause, so each visible stretch is reported as one start and end
        // pair.
        MobclickAgent.onPageStart("fragment_sellers_house");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment_sellers_house");
    }


    private void initUI() {
        // Binding here is needed because initUI runs before the bind in onCreateView and uses the
        // fields at once.
        ButterKnife.bind(this, parentView);
        tvSubmit.setOnClickListener(this);
        // Starts disabled; only canClick turns it on, once all five fields are filled.
        tvSubmit.setEnabled(false);
        layCity.setOnClickListener(this);
        layCity.setImvIndicatorImageResource(R.drawable.icon_group5_3x);
        // Changing the returned params object moves the indicator icon; the cast needs the
        // indicator to sit in a LinearLayout.
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) layCity.getImvIndicator().getLayoutParams();
        mLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.padding_5);
        layDetailsAddress.setTitleMinWidth(0);
        layDetailsAddress.setMaxLength(100);
        layDetailsAddress.addTextChangedListener(textWatcher);
        //只允许输入2小数点
        layDesiredPrice.setInputType(FormNormal.InputType.TYPE_NUMBER_OR_DECIMAL);
        layDesiredPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims extra decimals: for "12.345" the dot is at index 2, and 6-1-2=3 digits
                // exceed 2, so the text becomes "12.34" with the cursor at its end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                        layDesiredPrice.getEtValue().setText(s);
                        layDesiredPrice.getEtValue().setSelection(s.length());
                    }
                }
                // A lone dot becomes "0.", with the cursor placed after it at 2.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    layDesiredPrice.getEtValue().setText(s);
                    layDesiredPrice.getEtValue().setSelection(2);
                }

                // A leading zero not followed by a dot is cut back to "0": typing "05" leaves "0"
                // with the cursor at 1.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        layDesiredPrice.getEtValue().setText(s.subSequence(0, 1));
                        layDesiredPrice.getEtValue().setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The price field has its own watcher, so it rechecks the submit state here
                // instead of through the shared textWatcher.
                canClick();
            }
        });
        layName.addTextChangedListener(textWatcher);
        layName.setMaxLength(30);
        layPhone.addTextChangedListener(textWatcher);
        layPhone.setMaxLength(11);
        layPhone.setInputType(FormNormal.InputType.TYPE_CLASS_NUMBER);
        // Only the title label opens the country-code picker; the value field takes the number
        // itself.
        layPhone.getTvTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone();
            }
        });
        // This local int comes from the region enum and is separate from the countryCode field. It
        // picks the price unit label, and any value other than 0 or 1 leaves the layout's own
        // text.
        int countryCode = MyApplicaion.getLargeAreaEnum().getCountryCode();
        if (countryCode == 0) {
            tvMonetaryUnit.setText("万加元");
        } else if (countryCode == 1) {
            tvMonetaryUnit.setText("万美元");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; the views in parentView stay, and onCreateView binds again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                sale();
                break;
            case R.id.lay_city:
                city();
                break;

        }
    }

    /**
     * 选择城市dialog
     */
    private void city() {
        if (customDialogCity == null) {
            // With no city list yet, this call only asks the activity to load it; the user must
            // tap again once mList is filled.
            if (mActivity.mList == null) {
                mActivity.listByParent();
            } else {
                PopUtils popUtils = new PopUtils(mActivity);
                // The current mSelectCity is passed as the preselection, which is null on the
                // first build.
                customDialogCity = popUtils.setData(mActivity.mList, mSelectCity, true, true, true);
                popUtils.setOnCityItemSelectListener(new OnCityItemSelectListener() {
                    @Override
                    public void onCityItemSelect(int pos, String city) {
                        layCity.setText(city);
                        // Stores the entry's englishlng for submission, while the form shows the
                        // name passed in city; pos must be a valid index into mActivity.mList.
                        mSelectCity = mActivity.mList.get(pos).englishlng;
                        canClick();
                    }

                    @Override
                    public void onCityClickMainUI() {

                    }

                    @Override
                    public void onBtnConfirmClick(String selectCity, String email) {

                    }
                });
            }

        } else {
            // The dialog is built only once; later taps just show it again.
            customDialogCity.show();
        }
    }


    private void phone() {
        if (customDialogPhone == null) {
            mPhoneTypeList = new ArrayList<SelectCity>();
            mPhoneTypeList.add(new SelectCity("+86", "中国"));
            mPhoneTypeList.add(new SelectCity("+1", "美国/加拿大"));
            PopUtils popUtils = new PopUtils(mActivity);
            customDialogPhone = popUtils.setData(mPhoneTypeList, "", true, true, false);
            popUtils.setOnCityItemSelectListener(new OnCityItemSelectListener() {
                @Override
                public void onCityItemSelect(int pos, String city) {
                    // Position 0 is the +86 entry; every other position maps to 1.
                    countryCode = pos == 0 ? "86" : "1";
                    layPhone.getTvTitle().setText("联系电话　+" + countryCode);
                }

                @Override
                public void onCityClickMainUI() {

                }

                @Override
                public void onBtnConfirmClick(String selectCity, String email) {

                }
            });
        } else {
            customDialogPhone.show();
        }
    }

    /**
     * 判断是否触发按钮
     */
    private void canClick() {
        boolean bool;
        // Starts from the city field, and any empty later field forces false. The result is true
        // only when all five fields hold text; with everything filled but the name, it is false.
        bool = !(TextUtils.isEmpty(layCity.getText()));
        bool = (TextUtils.isEmpty(layDetailsAddress.getText()) ? false : bool);
        bool = (TextUtils.isEmpty(layDesiredPrice.getText()) ? false : bool);
        bool = (TextUtils.isEmpty(layName.getText()) ? false : bool);
        bool = (TextUtils.isEmpty(layPhone.getText()) ? false : bool);
        tvSubmit.setEnabled(bool);
    }


    /**
     * Shared by the address, name and phone fields; only afterTextChanged acts, rechecking the
     * submit state after each edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            canClick();
        }
    };

    /**
     * 提交信息
     */
    public void sale() {
        String selectCity;
        String details_address;
        String selectPrice;
        String name;
        String phone;
        details_address = layDetailsAddress.getText();
        selectPrice = layDesiredPrice.getText();
        name = layName.getText();
        phone = layPhone.getText();
        selectCity = mSelectCity;

        LargeAreaEnum largeAreaEnum = MyApplicaion.getLargeAreaEnum();

        // Request body keys. region comes from the app's current large area, and countryCode comes
        // from the phone dialog, "86" by default.
        Map<String, Object> map = new HashMap<>();
        map.put("authentication", mActivity.authentication);
        map.put("region", largeAreaEnum.getAreaCode());
        map.put("city", selectCity);
        map.put("address", details_address);
        map.put("salePrice", selectPrice);
        map.put("contact", name);
        map.put("phone", phone);
        map.put("countryCode", countryCode);
        // The post runs on an io thread and its result arrives on the main thread, so observer can
        // touch views and dialogs; the subscription is kept in the public field.
        subscription = HttpUtils.getInstance().getPost("", true, mActivity).saleHouse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 调用网络接口，得到数据
     */
    public Subscription subscription;

    /**
     * Only onSuccess is handled here, and a null value does nothing.
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean value) {
            if (value != null) {
                // On success, a dialog confirms the entrustment and its button finishes the host
                // activity; otherwise the server's resultMsg is shown as a toast.
                if (value.success) {
                    CustomDialogUtil.normalDialog(mActivity, null,
                            "您的房子已委托成功，我们会有专人联系您！", "好的", null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mActivity.finish();
                                }
                            }, null, true);
                } else {
                    mActivity.showToast(value.resultMsg);
                }
            }
        }
    };
}
