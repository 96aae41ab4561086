/*
 * Shows and edits a broker's profile: contact rows, password entry, avatar, display name,
 * languages and main service regions, with editing gated by the broker's audit status. Profile
 * data arrives as JSON in the launching Intent or is fetched from the server. It is kept in
 * myInfo, and setData pushes it into the bound form rows. Tapping a row opens another screen for a
 * result or a multi-choice popup; name, language and region changes are then sent together by
 * uploadUserExtendInfo, while returns from the phone, email and password screens trigger a fresh
 * fetch. A new avatar goes through clipping, compression on a worker thread, a handler message
 * back to the main thread, a file upload and finally an avatar update call, with filePath carrying
 * the image between those steps.
 */
package com.zallaro.ixlarix.ui.activity.im.broker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dzq.widget.FormNormal;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.base.widget.BaseTitleBar;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.BrokerExtendInfoVo;
import com.zallaro.ixlarix.bean.CommonInputParam;
import com.zallaro.ixlarix.bean.MyInfo;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bizenum.LanguageEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.OnCityItemSelectListener;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.account_setting.BindEmailActivity;
import com.zallaro.ixlarix.ui.activity.account_setting.BindPhoneNumberActivity;
import com.zallaro.ixlarix.ui.activity.account_setting.ModifyPwdActivity;
import com.zallaro.ixlarix.ui.activity.common.CommonInputActivity;
import com.zallaro.ixlarix.ui.activity.cut.ClipImageActivity;
import com.zallaro.ixlarix.utils.BitmapUtil;
import com.zallaro.ixlarix.utils.ChoicePopUtils;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.FilePathUtils;
import com.zallaro.ixlarix.utils.GlideCircleTransform;
import com.zallaro.ixlarix.utils.LoadAnimationUtils;
import com.zallaro.ixlarix.utils.RxPartMapUtils;
import com.zallaro.ixlarix.utils.SelectPicturePopupWindowUtils;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;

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

public class BrokersPersonalDataActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.base_title_bar)
    BaseTitleBar baseTitleBar;
    /**
     * Both popups are built on first use and then reused, so their initial selections reflect
     * myInfo only as it was when each was built.
     */
    private PopupWindow languagePop;
    private PopupWindow cityPop;
    /**
     * Regions under myInfo.cityCode, filled by listByParent; while this is null the region popup
     * cannot be built.
     */
    private List<SelectCity> mSelectCityList;
    @Bind(R.id.lay_phone)
    FormNormal layPhone;
    @Bind(R.id.lay_email)
    FormNormal layEmail;
    @Bind(R.id.lay_modify_pwd)
    FormNormal layModifyPwd;
    @Bind(R.id.lay_auth_status)
    FormNormal layAuthStatus;
    @Bind(R.id.lay_head)
    FormNormal layHead;
    @Bind(R.id.imv_head)
    ImageView imvHead;
    @Bind(R.id.lay_broker_id)
    FormNormal layBrokerId;
    @Bind(R.id.imv_broker_id)
    ImageView imvBrokerId;
    @Bind(R.id.lay_brokerage_agency)
    FormNormal layBrokerageAgency;
    @Bind(R.id.imv_brokerage_agency)
    ImageView imvBrokerageAgency;
    @Bind(R.id.lay_nick_name)
    FormNormal layNickName;
    @Bind(R.id.lay_attain_linguistic_proficiency)
    FormNormal layAttainLinguisticProficiency;
    @Bind(R.id.lay_main_region)
    FormNormal layMainRegion;
    private LoadAnimationUtils loadAnimationUtils = null;
    /**
     * Rows locked or unlocked together by setEditViewEditable; the phone, email, password and
     * status rows are not in it.
     */
    private List<FormNormal> editViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brokers_personal_data);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        // Page tracking starts here and ends in onPause under the same page name, so the two names
        // must stay equal.
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart("activity_account_settings");
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_account_settings");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Lets the picture-selection helper release its resources, then drops the helper and popup
        // references.
        if (selectPicturePopupWindowUtils != null)
            selectPicturePopupWindowUtils.onDestroy();
        selectPicturePopupWindowUtils = null;
        mPopupWindow = null;
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Sizing value used later by loadHeadImage to build the avatar address; the handler is
        // created here, before any compression thread can post to it.
        imageConfiguration = CommonUtil2.getImageLoadingConfiguration(this, 46.8f, 46.8f);
        loadAnimationUtils = new LoadAnimationUtils(this);
        mHandler = new StaticHandler(this, this);
        ButterKnife.bind(this);
        setOnClick(this);
        layHead.setOnClickListener(this);
        layNickName.setOnClickListener(this);
        layPhone.setOnClickListener(this);
        layEmail.setOnClickListener(this);
        layModifyPwd.setOnClickListener(this);
        layBrokerId.setOnClickListener(this);
        layBrokerageAgency.setOnClickListener(this);
        layAttainLinguisticProficiency.setOnClickListener(this);
        layMainRegion.setOnClickListener(this);
        // Order in this list does not matter; it only names the rows whose enabled state and
        // colours follow the audit status.
        editViewList = new ArrayList<>();
        editViewList.add(layHead);
        editViewList.add(layBrokerId);
        editViewList.add(layBrokerageAgency);
        editViewList.add(layNickName);
        editViewList.add(layAttainLinguisticProficiency);
        editViewList.add(layMainRegion);
        Intent intent = getIntent();
        String value = null;
        // The caller may pass the profile as JSON under intent_extra_data; a present, non-empty
        // value is parsed and shown at once without a network call.
        if (intent != null && intent.getExtras() != null) {
            value = intent.getExtras().getString("intent_extra_data", "");
            if (!TextUtils.isEmpty(value)) {
                myInfo = gson.fromJson(value, MyInfo.class);
                setData();
            }
        }
        // Falls back to fetching from the server when no extra was given, it was empty, or parsing
        // yielded null; myInfoObserver then calls setData.
        if (TextUtils.isEmpty(value) || myInfo == null) {
            myInfo();
        }
    }

    private void setData() {
        // Can be called repeatedly: each call rewrites every row from myInfo, re-applies the audit
        // rules and starts a fresh region-list request for the current city.
        if (myInfo != null) {
            listByParent();
            layNickName.setText(myInfo.userName);
            layPhone.setText(myInfo.mobile);
            layEmail.setText(myInfo.email);
            loadHeadImage();
            // The password row is hidden when the account has neither a phone nor an email, e.g.
            // both empty; with either one present it is shown.
            if (TextUtils.isEmpty(myInfo.mobile) && TextUtils.isEmpty(myInfo.email)) {
                layModifyPwd.setVisibility(View.GONE);
            } else {
                layModifyPwd.setVisibility(View.VISIBLE);
            }
            existPwd = myInfo.userHavePassword;
            // The title reads "modify password" when the account already has one and "set
            // password" otherwise; existPwd is also handed to ModifyPwdActivity.
            layModifyPwd.setTitle(existPwd ? "修改密码" : "设置密码");
            // Uses "/" as separator, the same one uploadUserExtendInfo splits the language row
            // text on.
            layAttainLinguisticProficiency.setText(CommonUtil2.getValueFromList(myInfo.languages, "/"));
            layMainRegion.setText(CommonUtil2.getValueFromList(myInfo.regionCHList, "/"));
            layBrokerId.setText(myInfo.brokerCode);
            layBrokerageAgency.setText(myInfo.brokerCompanyName);
            // Badge icons start hidden; only status 2 with non-empty text makes them visible again
            // through setImvMargin.
            imvBrokerId.setVisibility(View.GONE);
            imvBrokerageAgency.setVisibility(View.GONE);
            // Status 0 (not submitted) and 1 (under review) lock the edit rows; 2 unlocks them
            // except broker ID and agency, which stay disabled and lose their indicators. Any
            // other value leaves the enabled states as they were.
            if (myInfo.brokerAuditStatus == 0) {
                layAuthStatus.setText("(认证资料未提交)");
                setEditViewEditable(false);
            } else if (myInfo.brokerAuditStatus == 1) {
                layAuthStatus.setText("(资料正在审核中，不可更改)");
                setEditViewEditable(false);
            } else if (myInfo.brokerAuditStatus == 2) {
                setEditViewEditable(true);
                layAuthStatus.setText("");
                layBrokerId.setEnabled(false);
                layBrokerageAgency.setEnabled(false);
                layBrokerId.setImvIndicatorVisible(false);
                layBrokerageAgency.setImvIndicatorVisible(false);
                setImvMargin(myInfo.brokerCode, imvBrokerId);
                setImvMargin(myInfo.brokerCompanyName, imvBrokerageAgency);
            }
        }
    }

    /**
     * Shows the badge and sets its right margin to the pixel width of the text, measured with the
     * broker ID row's paint for both rows; empty text leaves the badge hidden, as setData left it.
     */
    private void setImvMargin(String text, ImageView imv) {
        if (!TextUtils.isEmpty(text)) {
            imv.setVisibility(View.VISIBLE);
            int rWeight = CommonUtil2.getTextWidth(text, layBrokerId.getTextView().getPaint());
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imv.getLayoutParams();
            params.rightMargin = rWeight;
        }
    }

    /**
     * Does nothing when there is no avatar key, so the placeholder stays; otherwise the key is
     * turned into a full address with imageConfiguration and drawn through GlideCircleTransform.
     */
    private void loadHeadImage() {
        if (myInfo != null && !TextUtils.isEmpty(myInfo.userAvatar)) {
            Glide.with(BrokersPersonalDataActivity.this).load(
                    CommonUtil2.getPictureFullAddress(myInfo.userAvatar, imageConfiguration))
                    .placeholder(R.drawable.icon_user_face)
                    .transform(new GlideCircleTransform(mActivity))
                    .into(imvHead);
        }
    }

    private void setEditViewEditable(boolean isEditable) {
        // Locked rows use color_999999 and editable ones color_4A4A4A; the same value goes to both
        // the title and the text of every row in editViewList.
        int textColor = R.color.color_999999;

        if (isEditable) {
            textColor = R.color.color_4A4A4A;
        }
        for (FormNormal view : editViewList) {
            view.setEnabled(isEditable);
            view.setTitleTextColor(textColor);
            view.setTextColor(textColor);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The phone, email, password, name, language and region rows do nothing until myInfo is
        // loaded; the avatar row and the back button work regardless.
        switch (v.getId()) {
            case R.id.lay_phone:
                if (myInfo != null) {
                    UmengAnalyticsHelper.umengEvent("PhoneNumber");
                    intent = new Intent(this, BindPhoneNumberActivity.class);
                    intent.putExtra("intent_extra_data", myInfo.mobile);
                    // Request code 115 is shared by the phone, email and password screens;
                    // onActivityResult answers it by refetching the whole profile.
                    startActivityForResult(intent, 115);
                }
                break;
            case R.id.lay_email:
                if (myInfo != null) {
                    UmengAnalyticsHelper.umengEvent("EmailAddress");
                    intent = new Intent(this, BindEmailActivity.class);
                    intent.putExtra("intent_extra_data", myInfo.email);
                    startActivityForResult(intent, 115);
                }
                break;
            case R.id.lay_modify_pwd:
                if (myInfo != null) {
                    intent = new Intent(this, ModifyPwdActivity.class);
                    intent.putExtra("intent_extra_data", existPwd);
                    startActivityForResult(intent, 115);
                }
                break;
            case R.id.lay_head:
                UmengAnalyticsHelper.umengEvent("ProfileImage");
                // The picture popup is built once and reused on later taps; if the helper returns
                // null, nothing is shown.
                if (null == mPopupWindow) {

                    if (null == selectPicturePopupWindowUtils)
                        selectPicturePopupWindowUtils = new SelectPicturePopupWindowUtils(this);
                    mPopupWindow = selectPicturePopupWindowUtils.showSelectPicturePopupWindow();
                }
                if (mPopupWindow != null) {
                    mPopupWindow.showAtLocation(layHead, Gravity.BOTTOM, 0, 0);
                    // Dims the window behind the popup to half opacity.
                    CommonUtil2.setBackgroundAlpha(this, 0.5f);
                }
                break;
            case R.id.lay_nick_name:
                if (myInfo != null) {
                    UmengAnalyticsHelper.umengEvent("NickName");
                    intent = new Intent(this, CommonInputActivity.class);
                    // Input rules travel as JSON: 1 to 30 characters, plus a regex matching any
                    // character other than a space, an ASCII letter or an ideograph in
                    // U+4E00–U+9FA5. The answer returns under request code 116.
                    CommonInputParam inputParam = new CommonInputParam("姓名", "请输入姓名", layNickName.getText());
                    inputParam.minInputLength = 1;
                    inputParam.maxInputLength = 30;
                    inputParam.regex = "[^ a-zA-Z\u4E00-\u9FA5]";
                    intent.putExtra("intent_extra_data", gson.toJson(inputParam));
                    startActivityForResult(intent, 116);
                }
                break;
            case R.id.lay_attain_linguistic_proficiency:
                if (myInfo != null) {
                    showLanguagePop();
                }
                break;
            case R.id.lay_main_region:
                if (myInfo != null) {
                    showHouseAreaPop();
                }
                break;
            case R.id.lay_title_image_left_back:
                finish();
                break;
        }
    }

    /**
     * Fetches the profile on an IO thread and delivers it to myInfoObserver on the main thread;
     * the subscription overwrites whatever the shared subscription field held.
     */
    private void myInfo() {
        subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                .myInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myInfoObserver);
    }

    /**
     * On success replaces myInfo and redraws through setData; an unsuccessful result goes to
     * openLoginActicity, and a null result is ignored.
     */
    Observer<ResultBean<MyInfo>> myInfoObserver = new HttpUtils.RxObserver<ResultBean<MyInfo>>() {
        @Override
        public void onSuccess(ResultBean<MyInfo> result) {
            if (result != null) {
                if (result.success) {
                    myInfo = result.data;
                    setData();
                } else {
                    openLoginActicity(result);
                }
            }
        }
    };

    /**
     * Expects filePath to point at the compressed local JPEG. If the file is missing, only the
     * progress animation is closed; otherwise the file goes up as multipart part "file", together
     * with a form-data body "1".
     */
    private void uploadPhoto() {
        File file = new File(filePath);
        if (!file.exists()) {
            loadAnimationUtils.closeProcessAnimation();
        } else {
            RequestBody source = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
            MultipartBody.Part body = RxPartMapUtils.prepareFilePart("file", filePath);
            subscription = HttpUtils.getInstance().getPost("", false, BrokersPersonalDataActivity.this)
                    .uploadFile(source, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(uploadPhotoObserver);
        }
    }

    /**
     * On success the server's data replaces filePath, so from here on it holds the uploaded file's
     * key rather than a local path; on failure the animation closes and the server message is
     * shown.
     */
    Observer<ResultBean> uploadPhotoObserver = new HttpUtils.RxObserver<ResultBean>() {

        @Override
        public void onSuccess(ResultBean result) {
            if (result != null) {
                if (result.success) {
                    filePath = (String) result.data;
                    avatarUpload();
                } else {
                    loadAnimationUtils.closeProcessAnimation();
                    showToast(result.resultMsg);
                }
            }
        }
    };

    /**
     * Sends the key stored by uploadPhotoObserver as avatarKey to make it the user's avatar.
     */
    private void avatarUpload() {
        Map<String, Object> param = new HashMap<>();
        param.put("avatarKey", filePath);
        subscription = HttpUtils.getInstance().getPost("", false, BrokersPersonalDataActivity.this)
                .avatarUpload(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Last step of the avatar flow. On success the key is stored in myInfo.userAvatar and the
     * image reloads; both branches close the progress animation.
     */
    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {

        @Override
        public void onSuccess(ResultBean result) {
            if (result != null) {
                if (result.success) {
                    showToast("头像修改成功");
                    loadAnimationUtils.closeProcessAnimation();
                    if (myInfo != null)
                        myInfo.userAvatar = filePath;
                    loadHeadImage();
                } else {
                    loadAnimationUtils.closeProcessAnimation();
                    showToast(result.resultMsg);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // 103 and 104 both lead to clipping under code 105. 103 clips the image at the shared
            // Constant.uri, 104 the Uri returned in data, and 104 is skipped if that Uri is
            // absent.
            if (requestCode == 103) {
                ClipImageActivity.startActivity(this, Constant.uri, 105);
            } else if (requestCode == 104) {
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    ClipImageActivity.startActivity(this, uri, 105);
                }
            } else if (requestCode == 105) {
                // The clip result carries the output path under "image"; an empty path is rejected
                // inside compressImage.
                if (null != data && null != data.getExtras()) {
                    String imagePath = data.getStringExtra("image");
                    compressImage(imagePath);
                }
            } else if (requestCode == 115) {
                // Back from the phone, email or password screen: reload so the rows show the
                // server's current values.
                myInfo();
            } else if (requestCode == 116) {
                if (data != null && data.getExtras() != null) {
                    // The new name is shown, written into myInfo and sent with the other extended
                    // fields; this needs myInfo loaded, which onClick checked before launching the
                    // input screen.
                    String infoVal = data.getExtras().getString("intent_extra_data", "");
                    layNickName.setText(infoVal);
                    myInfo.userName = infoVal;
                    //更新用户扩展信息
                    uploadUserExtendInfo();
                }
            }
        }
    }

    /**
     * 压缩图片
     */
    private void compressImage(String imagePath) {
        // Ensures the save directory exists, shows the progress dialog, picks an output name of
        // the form <savePath><millis>.jpg and compresses on a new thread. The outcome returns
        // through mHandler.
        if (TextUtils.isEmpty(imagePath))
            return;
        File file = new File(FilePathUtils.getImageSavePath());
        if (!file.exists())
            file.mkdirs();
        processDialog = loadAnimationUtils.showProcessAnimation("图片压缩中...");
        filePath = FilePathUtils.getImageSavePath() + System.currentTimeMillis() + ".jpg";
        new Thread(new MyThread(imagePath, filePath)).start();
    }

    /**
     * Runs on handler message 1. The upload continues only while the compression dialog is still
     * showing; if it was dismissed meanwhile, the compressed file is left unused. The dialog is
     * then swapped for an uploading animation.
     */
    private void compressUpload() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
            loadAnimationUtils.closeProcessAnimation();
            loadAnimationUtils.showProcessAnimation("图片上传中..");
            uploadPhoto();
        }
    }

    /**
     * Compresses imgPath into outPath off the main thread and reports back by message: 1 after
     * success, 2 if an IOException is thrown.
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

    private String imageConfiguration = null;
    /**
     * Current profile; null until supplied by the Intent or the server, which the click handler
     * checks before most actions.
     */
    private MyInfo myInfo;
    public boolean existPwd = false;
    private PopupWindow mPopupWindow;
    private Handler mHandler = null;
    /**
     * Carries the avatar between steps: first the compressed local file path, then the key
     * returned by the upload.
     */
    private String filePath = null;
    private SelectPicturePopupWindowUtils selectPicturePopupWindowUtils;
    /**
     * Compression dialog; compressUpload reads its showing state to decide whether to go on to the
     * upload.
     */
    public Dialog processDialog;

    /**
     * 静态内部Handler，通过弱引用持有Activity
     * 消息 1：压缩完成后上传；消息 2：压缩失败
     */
    private static class StaticHandler extends Handler {
        /**
         * initView passes the activity for both references. Holding it weakly lets it be collected
         * while a compression thread is still running.
         */
        private final WeakReference<Context> weakContext;
        private final WeakReference<BrokersPersonalDataActivity> mParent;

        public StaticHandler(Context mContext, BrokersPersonalDataActivity parent) {
            this.weakContext = new WeakReference<Context>(mContext);
            this.mParent = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = weakContext.get();
            BrokersPersonalDataActivity activity = mParent.get();
            // Messages that arrive after the activity has been collected are dropped.
            if (null == context || null == activity) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    activity.compressUpload();
                    break;
                case 2:
                    activity.loadAnimationUtils.closeProcessAnimation();
                    activity.showToast("图片压缩失败");
                    break;
            }
        }
    }

    /**
     * Items come from LanguageEnum, with the description as content and the code as value.
     * Languages in myInfo are preselected by matching their text to the description. The popup is
     * created once; later calls only dim the background before showing it again.
     */
    private void showLanguagePop() {
        if (languagePop == null) {
            List<Normal> valueList = new ArrayList<>();
            for (LanguageEnum entry : LanguageEnum.values()) {
                valueList.add(new Normal(entry.getDesc(), entry.getCode() + ""));
            }
            if (myInfo.languages != null)
                for (String value : myInfo.languages) {
                    for (Normal normal : valueList) {
                        if (normal != null && value.equals(normal.content)) {
                            normal.isSelect = true;
                        }
                    }
                }
            languagePop = new ChoicePopUtils(this).createMultipleChoicePop(valueList, new OnCityItemSelectListener() {
                @Override
                public void onCityItemSelect(int groupPosition, String groupItemName) {
                }

                @Override
                public void onCityClickMainUI() {
                }

                @Override
                public void onBtnConfirmClick(String title, String priceFilter) {
                    LogUtil.LogE(BrokersPersonalDataActivity.class, "title =" + title + "  priceFilter = " + priceFilter);
                    // An empty selection keeps the popup open with a prompt; otherwise the joined
                    // text goes into the row, and uploadUserExtendInfo later parses it back into
                    // codes.
                    if (TextUtils.isEmpty(title)) {
                        BrokersPersonalDataActivity.this.showToast("至少选择一门精通语言");
                    } else {
                        layAttainLinguisticProficiency.setText(title);
                        languagePop.dismiss();
                        uploadUserExtendInfo();
                    }
                }
            });
        } else {
            CommonUtil2.setBackgroundAlpha(this, 0.5f);
        }
        languagePop.showAtLocation(layAttainLinguisticProficiency, Gravity.BOTTOM, 0, 0);
    }

    private void showHouseAreaPop() {
        if (cityPop == null) {
            // A tap while the region list is unloaded only requests it and returns without showing
            // anything, so a second tap is needed once the list has arrived.
            if (mSelectCityList == null) {
                listByParent();
                return;
            }
            List<Normal> normal = new ArrayList<>();
            for (SelectCity selectCity : mSelectCityList) {
                Normal temp = new Normal(selectCity.chineselng, selectCity.code);
                // Regions whose code appears in myInfo.regionCodeList start selected; empty codes
                // never match.
                if (myInfo.regionCodeList != null)
                    for (String value : myInfo.regionCodeList) {
                        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(selectCity.code) && selectCity.code.equals(value)) {
                            temp.isSelect = true;
                        }
                    }
                normal.add(temp);
            }
            cityPop = new ChoicePopUtils(this).createMultipleChoicePop(normal, 0,
                    5, getString(R.string.city_multiple_choice_size), new OnCityItemSelectListener() {
                        @Override
                        public void onCityItemSelect(int groupPosition, String groupItemName) {

                        }

                        @Override
                        public void onCityClickMainUI() {

                        }

                        @Override
                        public void onBtnConfirmClick(String title, String priceFilter) {
                            LogUtil.LogE(BrokersPersonalDataActivity.class, "title =" + title + "  priceFilter = " + priceFilter);
                            if (TextUtils.isEmpty(title)) {
                                BrokersPersonalDataActivity.this.showToast("至少选择一个主营区域");
                            } else {
                                layMainRegion.setText(title);
                                // Region codes are replaced wholesale from the "/"-separated
                                // priceFilter, skipping empty pieces, e.g. "c1//c2" gives [c1,
                                // c2]; the row shows the separate title text.
                                myInfo.regionCodeList = new ArrayList<>();
                                if (!TextUtils.isEmpty(priceFilter)) {
                                    String[] codes = priceFilter.split("/");
                                    for (String c : codes) {
                                        if (!TextUtils.isEmpty(c))
                                            myInfo.regionCodeList.add(c);
                                    }
                                }
                                cityPop.dismiss();
                                //更新用户扩展信息
                                uploadUserExtendInfo();
                            }
                        }
                    });
        } else {
            CommonUtil2.setBackgroundAlpha(this, 0.5f);
        }

        cityPop.showAtLocation(layMainRegion, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Requires myInfo to be non-null, and does nothing without a cityCode. A successful result
     * with data replaces mSelectCityList; anything else keeps the previous list. An already built
     * region popup is not rebuilt.
     */
    public void listByParent() {
        if (TextUtils.isEmpty(myInfo.cityCode))
            return;
        Map<String, Object> param = new HashMap<>();
        param.put("region", myInfo.cityCode);
        subscription = HttpUtils.getInstance().getPost("", false, this)
                .listByParent(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpUtils.RxObserver<ResultBean<List<SelectCity>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<SelectCity>> result) {
                        if (result != null) {
                            if (result.success) {
                                if (result.data != null) {
                                    mSelectCityList = result.data;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends the complete extended profile each time, so a single edit also resends the avatar,
     * name and regions. Languages come from the row text rather than myInfo: "X/Y" is split on
     * "/", each part is mapped back through LanguageEnum.createWithDesc, and parts with no
     * matching enum are dropped.
     */
    private void uploadUserExtendInfo() {
        BrokerExtendInfoVo param = new BrokerExtendInfoVo();
        // A null code list is sent as an empty list.
        param.regionCodeList = myInfo.regionCodeList != null ? myInfo.regionCodeList : new ArrayList<String>();
        param.avatar = myInfo.userAvatar;
        param.userName = myInfo.userName;
        param.languageList = new ArrayList<>();
        String lang = layAttainLinguisticProficiency.getText();
        if (!TextUtils.isEmpty(lang)) {
            String[] langArrs = lang.split("/");
            for (String s : langArrs) {
                if (!TextUtils.isEmpty(s)) {
                    LanguageEnum type = LanguageEnum.createWithDesc(s);
                    if (type != null)
                        param.languageList.add(type.getCode());
                }
            }
        }
        HttpUtils.getInstance().getPost("", true, this)
                .updateBrokerExtendInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpUtils.RxObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        // Success shows a confirmation toast, failure goes to openLoginActicity,
                        // and a null result is ignored.
                        if (result != null) {
                            if (result.success) {
                                showToast("修改成功");
                            } else {
                                openLoginActicity(result);
                            }
                        }
                    }
                });
    }
}
