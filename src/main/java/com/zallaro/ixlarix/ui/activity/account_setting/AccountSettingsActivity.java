/*
 * Shows and edits the signed-in user's account: avatar, nickname, phone, email, password and
 * logout. initView parses a JSON UserInfo from the launching intent and setData fills the rows;
 * each edit row opens a child screen with request code 115, and an OK return refetches the profile
 * through myInfo. A new avatar passes through cropping (request 105), compression on a worker
 * thread that reports back as message 1 or 2 to StaticHandler, and then a multipart upload. The
 * userInfo field is shared by all these steps, and its photo field holds a local file path while
 * an upload is in flight.
 */
package com.zallaro.ixlarix.ui.activity.account_setting;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dzq.widget.FormNormal;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.MyInfo;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.UserInfo;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.http.HttpUtils.RxObserver;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.cut.ClipImageActivity;
import com.zallaro.ixlarix.utils.BitmapUtil;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.FilePathUtils;
import com.zallaro.ixlarix.utils.GlideCircleTransform;
import com.zallaro.ixlarix.utils.LoadAnimationUtils;
import com.zallaro.ixlarix.utils.SelectPicturePopupWindowUtils;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AccountSettingsActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.lay_modify_pwd)
    FormNormal layModifyPwd;
    @Bind(R.id.tv_log_out)
    TextView tvLogOut;
    @Bind(R.id.lay_head)
    FormNormal layHead;
    @Bind(R.id.lay_nick_name)
    FormNormal layNickName;
    @Bind(R.id.lay_phone)
    FormNormal layPhone;
    @Bind(R.id.lay_email)
    FormNormal layEmail;
    @Bind(R.id.imv_head)
    ImageView imvHead;

    /**
     * Set in initView or replaced by myInfo results; while it is null the nickname, phone, email
     * and password rows do nothing and uploadPhoto stops early.
     */
    private UserInfo userInfo;

    private LoadAnimationUtils loadAnimationUtils = null;
    private Handler mHandler = null;

    /**
     * Computed once in initView and appended after a relative photo name when loadHeadImage builds
     * the avatar URL.
     */
    private String imageConfiguration = null;
    /**
     * Holds the compression progress dialog; compressUpload continues only while this dialog is
     * still showing.
     */
    public Dialog processDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the analytics library pairs this page's
        // start and end.
        MobclickAgent.onPageStart("activity_account_settings");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_account_settings");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        imageConfiguration = CommonUtil.getImageLoadingConfiguration(this, 60.0F, 60.0F);
        loadAnimationUtils = new LoadAnimationUtils(this);
        // Both weak references point at this activity, so a message arriving after the activity is
        // collected is dropped.
        mHandler = new StaticHandler(this, this);

        ButterKnife.bind(this);

        layoutBack.setOnClickListener(this);
        layHead.setOnClickListener(this);
        layNickName.setOnClickListener(this);
        layPhone.setOnClickListener(this);
        layEmail.setOnClickListener(this);
        layModifyPwd.setOnClickListener(this);
        tvLogOut.setOnClickListener(this);

        layHead.setImvIndicatorImageResource(R.drawable.icon_right_1_3x);
        layNickName.setImvIndicatorImageResource(R.drawable.icon_right_1_3x);
        layPhone.setImvIndicatorImageResource(R.drawable.icon_right_1_3x);
        layEmail.setImvIndicatorImageResource(R.drawable.icon_right_1_3x);
        layModifyPwd.setImvIndicatorImageResource(R.drawable.icon_right_1_3x);

        // Missing extras or an empty string leave userInfo null and skip setData, so the rows keep
        // their layout defaults.
        Intent _intent = getIntent();
        if (_intent != null && _intent.getExtras() != null) {
            String jsonString = _intent.getExtras().getString("intent_extra_data", "");
            if (!TextUtils.isEmpty(jsonString)) {
                userInfo = gson.fromJson(jsonString, UserInfo.class);
                setData();
            }
        }
    }


    /**
     * Does nothing when userInfo is null. The password row is hidden only when phone and email are
     * both empty, e.g. phone "" and email "" hides it while either one non-empty shows it; its
     * title reads change password when existPwd is true, set password otherwise.
     */
    private void setData() {
        if (userInfo != null) {
            layNickName.setText(userInfo.name);
            layPhone.setText(userInfo.phone);
            layEmail.setText(userInfo.email);

            loadHeadImage();

            if (TextUtils.isEmpty(userInfo.phone) && TextUtils.isEmpty(userInfo.email))
                layModifyPwd.setVisibility(View.GONE);
            else
                layModifyPwd.setVisibility(View.VISIBLE);

            layModifyPwd.setTitle(userInfo.existPwd ? "修改密码" : "设置密码");
        }
    }

    /**
     * Skips loading when there is no photo. A value starting with "http" is loaded as is; any
     * other value, e.g. "a.jpg", becomes Urls.PhotoImageURL + "a.jpg" + imageConfiguration, shown
     * over the placeholder and cropped to a circle.
     */
    private void loadHeadImage() {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.photo)) {
            Glide.with(this)
                    .load(userInfo.photo.startsWith("http") ? userInfo.photo : Urls.PhotoImageURL + userInfo.photo + imageConfiguration)
                    .placeholder(R.drawable.img_user_moren_60_3x)
                    .transform(new GlideCircleTransform(mActivity))
                    .into(imvHead);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.lay_head:     //头像
                UmengAnalyticsHelper.umengEvent("ProfileImage");
                PopupWindow pop = SelectPicturePopupWindowUtils.showSelectPicturePopupWindow(this);
                if (pop != null) {
                    pop.showAtLocation(layHead, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.lay_nick_name:// 昵称
                // All edit rows use request code 115, so onActivityResult refetches the profile
                // whenever any of them returns RESULT_OK.
                if (userInfo != null) {
                    UmengAnalyticsHelper.umengEvent("NickName");
                    Intent intent = new Intent(this, NickNameActivity.class);
                    // Only this screen receives the whole UserInfo as JSON; the phone, email and
                    // password screens get a single string or boolean under the same key.
                    intent.putExtra("intent_extra_data", gson.toJson(userInfo));
                    startActivityForResult(intent, 115);
                }
                break;
            case R.id.lay_phone:    // 手机号码
                if (userInfo != null) {
                    UmengAnalyticsHelper.umengEvent("PhoneNumber");
                    Intent intent = new Intent(this, BindPhoneNumberActivity.class);
                    intent.putExtra("intent_extra_data", userInfo.phone);
                    startActivityForResult(intent, 115);
                }
                break;
            case R.id.lay_email:    // 电子邮箱
                if (userInfo != null) {
                    UmengAnalyticsHelper.umengEvent("EmailAddress");
                    Intent intent = new Intent(this, BindEmailActivity.class);
                    intent.putExtra("intent_extra_data", userInfo.email);
                    startActivityForResult(intent, 115);
                }
                break;
            case R.id.lay_modify_pwd:  // 修改密码
                if (userInfo != null) {
                    Intent intent = new Intent(this, ModifyPwdActivity.class);
                    intent.putExtra("intent_extra_data", userInfo.existPwd);
                    startActivityForResult(intent, 115);
                }
                break;
            case R.id.tv_log_out:  // 退出登录
                UmengAnalyticsHelper.umengEvent("Logout");
                logOut();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces userInfo with the fetched user, or with null when data is absent, then redraws; a
     * failed result goes to openLoginActicity and a null response is ignored.
     */
    Observer<ResultBean<MyInfo>> myInfoObserver = new RxObserver<ResultBean<MyInfo>>() {
        @Override
        public void onSuccess(ResultBean<MyInfo> myInfoResultBeanResultBean) {
            if (myInfoResultBeanResultBean != null) {
                if (myInfoResultBeanResultBean.success) {
                    userInfo = myInfoResultBeanResultBean.data != null ? myInfoResultBeanResultBean.data.user : null;
                    setData();
                } else {
                    openLoginActicity(myInfoResultBeanResultBean);
                }
            }
        }
    };

    /**
     * Sends the stored authentication value as the only field; the reply reaches myInfoObserver on
     * the main thread and the subscription is kept in the shared subscription field.
     */
    private void myInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("authentication", authentication);

        subscription = HttpUtils.getInstance().getPost("", false, mActivity)
                .myInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myInfoObserver);
    }

    /**
     * On success it calls CommonUtil.bindJiGuangToken(true) and clearLoginData before finishing
     * this screen; a failed result goes to openLoginActicity.
     */
    Observer<ResultBean> observer = new RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean resultBean) {
            if (resultBean != null) {
                if (resultBean.success) {
                    showToast("已退出登录");
                    CommonUtil.bindJiGuangToken(true);
                    CommonUtil.clearLoginData();
                    finish();
                } else {
                    openLoginActicity(resultBean);
                }
            }
        }
    };

    private void logOut() {
        Map<String, Object> map = new HashMap<>();
        map.put("authentication", authentication);

        subscription = HttpUtils.getInstance().getPost("", true, this)
                .logOut(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Wraps the file at filePath as a form-data part named partName carrying the file's own name,
     * e.g. ("file", "/x/a.jpg") gives part file with file name a.jpg. Existence is not checked
     * here; uploadPhoto checks it first.
     */
    @NonNull
    public static MultipartBody.Part prepareFilePart(String partName, String filePath) {
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * On success the server's data, cast to String, replaces the local path in userInfo.photo so
     * loadHeadImage resolves it by the URL rule; on failure the server message is shown. The
     * animation is closed on both branches but not for a null result.
     */
    Observer<ResultBean> uploadPhotoObserver = new RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean resultBean) {
            if (resultBean != null) {
                if (resultBean.success) {
                    userInfo.photo = (String) resultBean.data;
                    showToast("图片上传成功");
                    loadAnimationUtils.closeProcessAnimation();

                    loadHeadImage();
                } else {
                    showToast(resultBean.resultMsg);
                    loadAnimationUtils.closeProcessAnimation();
                }
            }
        }
    };

    /**
     * Reads the compressed output path that compressImage stored in userInfo.photo, and returns
     * early, closing the animation, if userInfo is null or that file is absent. The authentication
     * value travels as its own form-data part beside the image part "file".
     */
    private void uploadPhoto() {
        if (userInfo == null) {
            loadAnimationUtils.closeProcessAnimation();
            return;
        }
        File file = new File(userInfo.photo);
        if (!file.exists()) {
            loadAnimationUtils.closeProcessAnimation();
            return;
        }
        RequestBody authenticationRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), authentication);

        MultipartBody.Part photoPart = AccountSettingsActivity.prepareFilePart("file", userInfo.photo);
        subscription = HttpUtils.getInstance().getPost("", false, this)
                .uploadPhoto(authenticationRequestBody, photoPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadPhotoObserver);
    }

    /**
     * Only RESULT_OK is handled. Results 103 and 104 both open the cropper with request 105, using
     * the shared Constant.uri or the returned data URI; 105 carries the cropped file path under
     * "image".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 103) { // 拍照
                ClipImageActivity.startActivity(this, Constant.uri, 105);
            } else if (requestCode == 104) { // 取本地图片
                if (data != null)
                    ClipImageActivity.startActivity(this, data.getData(), 105);
            } else if (requestCode == 105) {   // 裁剪图片
                if (data != null) {
                    String fileName = data.getStringExtra("image");
                    compressImage(fileName);
                }
            } else if (requestCode == 115) {
                myInfo();
            }
        }
    }

    /**
     * Ignores an empty name. Creates the save directory if needed, shows the progress dialog and
     * names the output after the current time in milliseconds; the path is stored in
     * userInfo.photo before the worker starts because uploadPhoto reads it from there.
     */
    private void compressImage(final String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(FilePathUtils.getImageSavePath());
            if (!file.exists()) {
                file.mkdirs();
            }

            processDialog = loadAnimationUtils.showProcessAnimation("图片压缩中...");
            final String outPath = FilePathUtils.getImageSavePath() + System.currentTimeMillis() + ".jpg";
            if (userInfo != null) userInfo.photo = outPath;

            new Thread(new MyThread(fileName, outPath)).start();
        }
    }

    /**
     * Runs on the main thread after compression succeeds; if the compression dialog was already
     * dismissed, nothing is uploaded. The upload animation is not kept in processDialog, and
     * uploadPhotoObserver closes it through loadAnimationUtils.
     */
    void compressUpload() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
            loadAnimationUtils.closeProcessAnimation();
            loadAnimationUtils.showProcessAnimation("图片上传中..");

            uploadPhoto();
        }
    }

    /**
     * Static and holding only weak references so queued messages do not keep the activity alive;
     * messages are ignored once either reference is cleared, as are any what values other than 1
     * and 2.
     */
    static private class StaticHandler extends Handler {
        private final WeakReference<Context> weakContext;
        private final WeakReference<AccountSettingsActivity> mParent;

        public StaticHandler(Context context, AccountSettingsActivity parent) {
            weakContext = new WeakReference<>(context);
            mParent = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            final Context context = weakContext.get();
            final AccountSettingsActivity parent = mParent.get();
            if (context != null && parent != null) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        parent.compressUpload();
                        break;
                    case 2:
                        parent.loadAnimationUtils.closeProcessAnimation();
                        parent.showToast("图片压缩失败");
                        break;
                }
            }
        }
    }

    /**
     * Compresses imgPath into outPath off the main thread, then signals mHandler with 1 on success
     * or 2 when an IOException is thrown, so the follow-up runs on the main thread.
     */
    public class MyThread implements Runnable {
        //线程类
        private String imgPath;
        private String outPath;

        public MyThread(String imgPath, String OutPath) {
            this.imgPath = imgPath;
            this.outPath = OutPath;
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
}
