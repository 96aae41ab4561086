/*
 * A form that collects a broker's ID, agency, languages, service regions, avatar, name and phone,
 * and submits them as one authentication request. The submit button is enabled only while every
 * required field, and an uploaded avatar key, is present. The avatar follows this chain: picker
 * popup, crop screen, background compression, handler message, multipart upload, and finally the
 * avatar key being stored. Phone verification sends a code and locks the phone field behind a
 * 60-second countdown. The language and region choices come from reusable multiple-choice popups;
 * the region list is fetched from the server for the current area.
 */
package com.zallaro.ixlarix.ui.activity.sell_house.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dzq.widget.CustomDialog;
import com.dzq.widget.FormNormal;
import com.hyphenate.easeui.widget.EaseImageView;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.base.widget.CustomDigitsKeyListener;
import com.zallaro.base.widget.LimitInputTextWatcher;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bean.sell.BrokerAuthenticateRequest;
import com.zallaro.ixlarix.bizenum.CountryPhoneEnum;
import com.zallaro.ixlarix.bizenum.LanguageEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.OnCityItemSelectListener;
import com.zallaro.ixlarix.interfaces.PhoneTypeListener;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.MainActivity;
import com.zallaro.ixlarix.ui.activity.cut.ClipImageActivity;
import com.zallaro.ixlarix.utils.BitmapUtil;
import com.zallaro.ixlarix.utils.ChoicePopUtils;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.FilePathUtils;
import com.zallaro.ixlarix.utils.PopUtils;
import com.zallaro.ixlarix.utils.RxPartMapUtils;
import com.zallaro.ixlarix.utils.SelectPicturePopupWindowUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BrokerAuthenticationActivity extends BaseActivity implements OnClickListener {

    @Bind(R.id.lay_broker_id)
    FormNormal layBrokerId;
    @Bind(R.id.lay_brokerage_agency)
    FormNormal layBrokerageAgency;
    @Bind(R.id.lay_attain_linguistic_proficiency)
    FormNormal layAttainLinguisticProficiency;
    @Bind(R.id.lay_main_region)
    FormNormal layMainRegion;
    @Bind(R.id.lay_head)
    FormNormal layHead;
    @Bind(R.id.imv_head)
    EaseImageView imvHead;
    @Bind(R.id.lay_name)
    FormNormal layName;
    @Bind(R.id.lay_phone)
    FormNormal layPhone;
    @Bind(R.id.tv_countryCode)
    TextView tvCountryCode;
    @Bind(R.id.lay_countryCode)
    LinearLayout layCountryCode;
    @Bind(R.id.lay_verification_code)
    FormNormal layVerificationCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.lay_verification_code_out)
    LinearLayout layVerificationCodeOut;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Default dial prefix. It is paired with the default mRegex and with the China phone length
     * set in initView, and all three change together in phone().
     */
    private String mCountryCode = "+86";

    /**
     * Local path of the pending or stored avatar. While it is non-empty and avatarKey is empty,
     * submit() treats an upload as still in progress.
     */
    private String filePath = null;
    /**
     * Server key of the uploaded avatar. canClick() requires it, and it becomes the request's
     * avatar.
     */
    private String avatarKey = null;
    private Handler mHandler = null;

    private BrokerAuthenticateRequest brokerAuthenticateRequest;
    private PopupWindow languagePop;
    private PopupWindow mPopupWindow;
    private SelectPicturePopupWindowUtils selectPicturePopupWindowUtils;
    private String mPhone;
    private String mCode;

    /**
     * True when the logged-in user already has a mobile number; in that case no verification code
     * is asked for and the phone is not revalidated.
     */
    private boolean hadPhone = false;
    private CustomDialog customDialogPhone;

    /**
     * Eleven digits starting with 13 to 19. This pattern validates the number for the default
     * prefix and is replaced whenever another country is picked.
     */
    private String mRegex = "^(13|14|15|16|17|18|19)\\d{9}$";
    private PopupWindow cityPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_authentication);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        if (selectPicturePopupWindowUtils != null) {
            selectPicturePopupWindowUtils.onDestroy();
        }
        selectPicturePopupWindowUtils = null;
        mPopupWindow = null;
        super.onDestroy();
    }

    @Override
    public void initView() {
        // The handler receives compression results from MyThread, so it must exist before any
        // avatar is picked.
        mHandler = new StaticHandler(this, this);

        brokerAuthenticateRequest = new BrokerAuthenticateRequest();

        ButterKnife.bind(this);

        setOnClick(this);
        layAttainLinguisticProficiency.setOnClickListener(this);
        layMainRegion.setOnClickListener(this);
        layHead.setOnClickListener(this);
        tvCountryCode.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // Starts disabled; canClick() enables it once every required value is present.
        tvSubmit.setEnabled(false);

        // Each text-entry field reruns canClick() on every edit. The language and region fields
        // are not text-entry fields, so their popups call canClick() themselves.
        layBrokerId.addTextChangedListener(textWatcher);
        layBrokerageAgency.addTextChangedListener(textWatcher);
        layName.addTextChangedListener(textWatcher);
        layVerificationCode.addTextChangedListener(textWatcher);
        layPhone.addTextChangedListener(textWatcher);

        layBrokerId.setMaxLength(20);
        layBrokerId.enableEditText();
        // Broker ID: at most 20 characters, with entry limited by the custom digits listener.
        layBrokerId.getEtValue().setKeyListener(new CustomDigitsKeyListener());

        layBrokerageAgency.setMaxLength(50);
        layBrokerageAgency.enableEditText();
        // The filter pattern matches any character other than a space, an ASCII letter or a CJK
        // ideograph.
        layBrokerageAgency.getEtValue().addTextChangedListener(new LimitInputTextWatcher(layBrokerageAgency.getEtValue(),"[^ a-zA-Z\u4e00-\u9fa5]"));

        layName.setMaxLength(30);
        layName.enableEditText();
        layName.getEtValue().addTextChangedListener(new LimitInputTextWatcher(layName.getEtValue(),"[^ a-zA-Z\u4e00-\u9fa5]"));

        layPhone.enableEditText();
        // Uses China's phone length to match the "+86" default; phone() changes it when the
        // country changes.
        layPhone.setMaxLength(CountryPhoneEnum.CHINA.getLength());
        layPhone.getEtValue().setKeyListener(DigitsKeyListener.getInstance(getString(R.string.digits_number)));

        layVerificationCode.setMaxLength(6);
        layVerificationCode.enableEditText();
        layVerificationCode.getEtValue().setKeyListener(DigitsKeyListener.getInstance(getString(R.string.digits_number)));
        // Posting through the view's queue delays the city notice by 500 ms, so it anchors to a
        // window that is already shown.
        tvSubmit.postDelayed(new Runnable() {
            @Override
            public void run() {
                createPop();
            }
        }, 500);

        initData();

        //获取当前区域下的城市列表
        listByParent();
    }

    /**
     * @Description: 创建 弹窗
     */
    private void createPop() {
        // The message names the area currently selected in the app.
        String content = "当前认证经纪的所在城市是" + MyApplicaion.getLargeArea() + "，如需更换，请到首页切换城市";
        final PopupWindow popupWindow = PopUtils.createPop(mActivity, R.layout.pop_broker_auth_change_city, 0, true);
        View contentView = popupWindow.getContentView();
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        tvContent.setText(content);
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming leaves this form for the home screen, where the city can be changed.
                CommonUtil2.openActicity(mActivity, MainActivity.class, null, true);
            }
        });

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        contentView.findViewById(R.id.imv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(tvSubmit, Gravity.CENTER, 0, 0);
    }

    /**
     * Prefills the form from the login profile. Both avatar fields get the stored key, so submit()
     * does not mistake a stored avatar for a pending upload.
     */
    private void initData() {
        if (loginInfo != null) {

            filePath = loginInfo.userAvatar;
            avatarKey = loginInfo.userAvatar;
            if (!TextUtils.isEmpty(avatarKey)) {
                Glide.with(this).load(CommonUtil2.getPictureFullAddress(avatarKey, null)).placeholder(R.drawable.icon_user_face).into(imvHead);
            }
            layName.setText(loginInfo.userName);
            hadPhone = !TextUtils.isEmpty(loginInfo.mobile);
            // A stored phone is shown read-only, and the country-code and verification rows are
            // hidden. canClick() and submit() skip those checks through hadPhone.
            if (hadPhone) {
                layPhone.setText(loginInfo.mobile);
                layPhone.getEtValue().setEnabled(false);
                layPhone.setImvIndicatorVisible(false);
                layCountryCode.setVisibility(View.GONE);
                layVerificationCodeOut.setVisibility(View.GONE);
            }
            canClick();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            canClick();
        }
    };

    /**
     * Every required field must be non-empty. The verification code counts only when there is no
     * stored phone. For example, a user with a stored mobile who has filled every other field and
     * uploaded an avatar gets an enabled button with the code field blank.
     */
    private void canClick() {
        boolean isCan = !TextUtils.isEmpty(layBrokerId.getText()) && !TextUtils.isEmpty(layBrokerageAgency.getText())
                && !TextUtils.isEmpty(layAttainLinguisticProficiency.getText()) && !TextUtils.isEmpty(layMainRegion.getText())
                && !TextUtils.isEmpty(layName.getText())
                && !TextUtils.isEmpty(layPhone.getText())
                && (hadPhone || !TextUtils.isEmpty(layVerificationCode.getText()))
                && !TextUtils.isEmpty(avatarKey);
        tvSubmit.setEnabled(isCan);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            // The picker popup is built once and reused on later taps. The background is dimmed to
            // 50% each time it is shown.
            case R.id.lay_head:
                if (mPopupWindow == null) {
                    if (selectPicturePopupWindowUtils == null) {
                        selectPicturePopupWindowUtils = new SelectPicturePopupWindowUtils(this);
                    }
                    mPopupWindow = selectPicturePopupWindowUtils.showSelectPicturePopupWindow();
                }
                if (mPopupWindow != null) {
                    mPopupWindow.showAtLocation(layHead, Gravity.BOTTOM, 0, 0);
                    CommonUtil2.setBackgroundAlpha(this, 0.5f);
                }
                break;
            case R.id.lay_attain_linguistic_proficiency:
                showLanguagePop();
                break;
            case R.id.lay_main_region:
                showHouseAreaPop();
                break;
            case R.id.tv_countryCode:
                phone();
                break;
            // A code is sent only for a number that matches the current country's pattern. The
            // button and phone field lock before the request, so the number cannot change while a
            // code is outstanding.
            case R.id.tv_get_code:
                mPhone = layPhone.getText();
                if (CommonUtil2.validatePhone(mPhone, mRegex)) {
                    initCode(false);
                    sendGetVerificationCode();
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Locks or unlocks the get-code button and the phone field together. INVISIBLE keeps the
     * indicator's space in the layout, so the row does not shift.
     */
    private void initCode(boolean isEnable) {
        tvGetCode.setEnabled(isEnable);
        layPhone.getEtValue().setEnabled(isEnable);
        layPhone.getImvIndicator().setVisibility(isEnable ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires non-null data for all codes except 103, whose image URI comes from
        // Constant.uri and not from the intent.
        if (resultCode == RESULT_OK && (data != null || requestCode == 103)) {
            switch (requestCode) {
                case 103:
                    // 启动裁剪页面
                    ClipImageActivity.startActivity(this, Constant.uri, 105);
                    break;
                case 104:
                    // 启动裁剪页面
                    ClipImageActivity.startActivity(this, data.getData(), 105);
                    break;
                case 105:
                    // 压缩图片
                    compressImage(data.getStringExtra("image"));
                    break;
            }
        }
    }

    /**
     * 压缩图片
     */
    private void compressImage(String path) {
        // 上传完成前置空，提交时据此提示图片上传中
        avatarKey = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                Glide.with(this).load(file).into(imvHead);

                File dir = new File(FilePathUtils.getImageSavePath());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // A timestamped name keeps each compressed image in its own file.
                filePath = FilePathUtils.getImageSavePath() + System.currentTimeMillis() + ".jpg";
                // Compression runs off the main thread; the result comes back through mHandler.
                new Thread(new MyThread(path, filePath)).start();
            }
        }
    }

    /**
     * 压缩图片类
     */
    public class MyThread implements Runnable {
        private String imgPath;
        private String outPath;

        public MyThread(String imgPath, String outPath) {
            this.imgPath = imgPath;
            this.outPath = outPath;
        }

        @Override
        public void run() {
            try {
                BitmapUtil.compressAndGenImage(imgPath, outPath, 100, true);
                mHandler.sendEmptyMessage(1);
            } catch (IOException e) {
                mHandler.sendEmptyMessage(2);
                e.printStackTrace();
            }
        }
    }

    /**
     * handle发消息用的，防止内存泄露
     */
    private static class StaticHandler extends Handler {

        private final WeakReference<Context> weakContext;
        private final WeakReference<BrokerAuthenticationActivity> mParent;

        public StaticHandler(Context context, BrokerAuthenticationActivity parent) {
            weakContext = new WeakReference<Context>(context);
            mParent = new WeakReference<BrokerAuthenticationActivity>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = weakContext.get();
            BrokerAuthenticationActivity parent = mParent.get();
            if (null != context && null != parent) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        parent.uploadPhoto();
                        break;
                    case 2:
                        // Clearing the path stops submit() from waiting for an upload that will
                        // never start.
                        parent.filePath = null;
                        parent.showToast("图片压缩失败");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds the language popup once from every LanguageEnum entry, labelled by description and
     * valued by code, and reuses it afterwards. Confirming writes the selected titles into the
     * field, and submit() later splits and maps them back to codes.
     */
    private void showLanguagePop() {
        if (languagePop == null) {
            List<Normal> listLanguage = new ArrayList<>();
            for (LanguageEnum le : LanguageEnum.values()) {
                listLanguage.add(new Normal(le.getDesc(), le.getCode() + ""));
            }

            languagePop = new ChoicePopUtils(BrokerAuthenticationActivity.this).createMultipleChoicePop(listLanguage, new OnCityItemSelectListener() {
                @Override
                public void onCityItemSelect(int i, String keyWord) {
                }

                @Override
                public void onCityClickMainUI() {
                }

                @Override
                public void onBtnConfirmClick(String title, String priceFilter) {
                    LogUtil.LogE(BrokerAuthenticationActivity.class, "title =" + title + "  priceFilter = " + priceFilter);
                    layAttainLinguisticProficiency.setText(title);
                    languagePop.dismiss();
                    canClick();
                }
            });
        } else {
            CommonUtil2.setBackgroundAlpha(BrokerAuthenticationActivity.this, 0.5f);
        }
        languagePop.showAtLocation(layAttainLinguisticProficiency, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Null until listByParent() succeeds. showHouseAreaPop() uses that null to trigger a fetch.
     */
    private List<SelectCity> mSelectCityList;

    private void showHouseAreaPop() {
        if (cityPop == null) {
            // If the cities have not loaded yet, a fetch is started and nothing is shown. The user
            // must tap again once it has completed.
            if (mSelectCityList == null) {
                listByParent();
                return;
            }
            List<Normal> listCity = new ArrayList<>();
            for (SelectCity sc : mSelectCityList) {
                listCity.add(new Normal(sc.chineselng, sc.code));
            }
            cityPop = new ChoicePopUtils(BrokerAuthenticationActivity.this).createMultipleChoicePop(listCity, 0, 5, getString(R.string.city_multiple_choice_size), new OnCityItemSelectListener() {
                @Override
                public void onCityItemSelect(int i, String keyWord) {
                }

                @Override
                public void onCityClickMainUI() {
                }

                @Override
                public void onBtnConfirmClick(String title, String priceFilter) {
                    LogUtil.LogE(BrokerAuthenticationActivity.class, "title =" + title + "  priceFilter = " + priceFilter);
                    layMainRegion.setText(title);

                    cityPop.dismiss();
                    // The region codes are rebuilt from the "/"-separated value on each confirm,
                    // and empty pieces are skipped. For example, "A1/B2/" gives [A1, B2].
                    brokerAuthenticateRequest.regionCodeList = new ArrayList<>();
                    if (!TextUtils.isEmpty(priceFilter)) {
                        String[] codes = priceFilter.split("/");
                        for (String code : codes) {
                            if (!TextUtils.isEmpty(code)) {
                                brokerAuthenticateRequest.regionCodeList.add(code);
                            }
                        }
                    }
                    canClick();
                }
            });
        } else {
            CommonUtil2.setBackgroundAlpha(BrokerAuthenticationActivity.this, 0.5f);
        }
        cityPop.showAtLocation(tvSubmit, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The country dialog is created on the first tap and reshown on later taps. The country-code
     * view's selected state flips on each open and on each pick.
     */
    private void phone() {
        if (customDialogPhone == null) {
            PopUtils popDialog = new PopUtils(mActivity);
            customDialogPhone = popDialog.createPhoneTypeDialog(true, mCountryCode, new PhoneTypeListener() {
                @Override
                public void onPhoneTypeSelect(int position, String str, String regex) {
                    // Picking a country swaps the validation pattern, the prefix sent with the
                    // code request and the phone length limit together. The length stays as it was
                    // if the code maps to no CountryPhoneEnum.
                    mRegex = regex;
                    mCountryCode = str;
                    tvCountryCode.setText(str);
                    tvCountryCode.setSelected(!tvCountryCode.isSelected());

                    // 根据国家区号限制手机号长度
                    CountryPhoneEnum cpe = CountryPhoneEnum.createWithCountryCode(str);
                    if (cpe != null) {
                        layPhone.setMaxLength(cpe.getLength());
                    }
                }
            });
            if (customDialogPhone != null) {
                tvCountryCode.setSelected(!tvCountryCode.isSelected());
            }
        } else {
            customDialogPhone.show();
            tvCountryCode.setSelected(!tvCountryCode.isSelected());
        }
    }

    /**
     * Requests the child regions of the app's current region. The list is stored only on a
     * successful result with data, so a failure leaves it null and the next region tap retries.
     */
    public void listByParent() {
        Map<String, Object> map = new HashMap<>();
        map.put("region", MyApplicaion.getRegionBean().code);
        subscription = HttpUtils.getInstance().getPost("", false, this).listByParent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpUtils.RxObserver<ResultBean<List<SelectCity>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<SelectCity>> resultBean) {
                        if (resultBean != null && resultBean.success) {
                            if (resultBean.data != null) {
                                mSelectCityList = resultBean.data;
                            }
                        }
                    }
                });
    }

    /**
     * On success the returned key becomes avatarKey and the button state is rechecked. On a failed
     * result or an error, filePath is cleared so submit() stops waiting, and avatarKey stays null
     * so submit remains disabled.
     */
    Observer<ResultBean> uploadPhotoObserver = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean resultBean) {
            if (resultBean != null) {
                if (resultBean.success) {
                    avatarKey = (String) resultBean.data;
                    canClick();
                } else {
                    showToast(resultBean.resultMsg);
                    filePath = null;
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            filePath = null;
        }
    };

    /**
     * Called from the handler after compression. A missing output file clears filePath and skips
     * the upload. Otherwise the file is sent as a multipart part named "file", together with a
     * form field whose value is "1".
     */
    private void uploadPhoto() {
        File file = new File(filePath);
        if (!file.exists()) {
            filePath = null;
            return;
        }
        RequestBody fb = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
        MultipartBody.Part partAvatar = RxPartMapUtils.prepareFilePart("file", filePath);
        subscription = HttpUtils.getInstance().getPost("", false, this).uploadFile(fb, partAvatar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadPhotoObserver);
    }

    /**
     * A successful send starts the countdown, which keeps the controls locked. A failure or error
     * unlocks them at once so the user can retry.
     */
    Observer<ResultBean> sendCodeObserver = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean result) {
            if (result != null) {
                if (result.success) {
                    showToast("验证码获取成功");
                    timer.start();
                } else {
                    showToast(result.resultMsg);
                    initCode(true);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            initCode(true);
        }
    };


    /**
     * mPhone must already hold the validated number; the tv_get_code click sets it before calling
     * this method.
     */
    public void sendGetVerificationCode() {

        Map<String, Object> map = new HashMap<>();
        map.put("countryCode", mCountryCode);
        map.put("account", mPhone);
        map.put("messageType", 6);
        map.put("sendType", 1);

        subscription = HttpUtils.getInstance().getPost("", true, this).sendCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sendCodeObserver);

    }

    /**
     * Counts down 60 s in 1 s ticks. Integer division shows whole seconds, so 42,500 ms remaining
     * displays "42s重新发送". When it finishes, the controls unlock and the original label returns.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tvGetCode.setText(l / 1000 + "s重新发送");
        }

        @Override
        public void onFinish() {
            initCode(true);
            tvGetCode.setText(getResources().getString(R.string.get_verification_code));
        }
    };

    private void submit() {
        // Comparing lengths before and after trim() catches leading or trailing spaces: " abc" has
        // length 4 but trims to 3, so the form is rejected.
        if (layBrokerageAgency.getText().trim().length() != layBrokerageAgency.getText().length()) {
            showToast(String.format(getString(R.string.not_AllowFirstAndEndContainsSpace2), "经纪公司"));
            return;
        }
        if (layName.getText().trim().length() != layName.getText().length()) {
            showToast(String.format(getString(R.string.not_AllowFirstAndEndContainsSpace2), "姓名"));
            return;
        }

        mPhone = layPhone.getText();
        // A stored phone skips validation. An entered number that fails the current pattern makes
        // this method do nothing further.
        if (hadPhone || CommonUtil2.validatePhone(mPhone, mRegex)) {
            // The upload is still pending: a path is present but no key has arrived yet.
            if (!TextUtils.isEmpty(filePath) && TextUtils.isEmpty(avatarKey)) {
                showToast("图片上传中，请稍后重试");
                return;
            }
            brokerAuthenticateRequest.avatar = avatarKey;
            brokerAuthenticateRequest.brokerCode = layBrokerId.getText();
            brokerAuthenticateRequest.brokerCompanyName = layBrokerageAgency.getText();
            brokerAuthenticateRequest.captcha = layVerificationCode.getText();
            brokerAuthenticateRequest.cityCode = MyApplicaion.getRegionBean().code;
            brokerAuthenticateRequest.countryCode = mCountryCode;
            brokerAuthenticateRequest.languageList = new ArrayList<>();
            // Converts each "/"-separated language description back to its code through
            // LanguageEnum. Descriptions that match no entry are skipped.
            String languageStr = layAttainLinguisticProficiency.getText();
            if (!TextUtils.isEmpty(languageStr)) {
                String[] languages = languageStr.split("/");
                for (String languages2 : languages) {
                    if (!TextUtils.isEmpty(languages2)) {
                        LanguageEnum le = LanguageEnum.createWithDesc(languages2);
                        if (le != null) {
                            brokerAuthenticateRequest.languageList.add(le.getCode());
                        }
                    }
                }
            }
            brokerAuthenticateRequest.mobile = mPhone;
            brokerAuthenticateRequest.userName = layName.getText();

            HttpUtils.getInstance().getPost("", true, this).brokerAuthenticate(brokerAuthenticateRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpUtils.RxObserver<ResultBean>() {
                        @Override
                        public void onSuccess(ResultBean resultBean) {
                            if (resultBean != null) {
                                if (resultBean.success) {
                                    // The submitted avatar and name are written back to the user
                                    // profile before moving on to the success screen.
                                    upDataUserAvatar(brokerAuthenticateRequest.avatar);
                                    upDataUserName(brokerAuthenticateRequest.userName);
                                    CommonUtil2.openActicity(mActivity, AuthSubmitSuccessActivity.class, null, true);
                                } else {
                                    openLoginActicity(resultBean);
                                }
                            }
                        }
                    });
        }
    }
}
