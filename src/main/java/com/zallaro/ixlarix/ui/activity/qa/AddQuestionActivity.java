/*
 * Screen for posting a question with a title, an optional description and up to three images.
 * Picked or cropped images arrive through onActivityResult and are added to the image container at
 * once. Each one is then compressed on its own background thread, which rewrites the item's stored
 * path when it is done. A counter shared with those threads, guarded by the activity's monitor,
 * tracks compressions still running. Submitting checks the title and, once no compression is
 * pending, encodes each local image as a base64 JPEG data URI and posts everything with the region
 * code through an Rx request whose result is handled on the main thread.
 */
package com.zallaro.ixlarix.ui.activity.qa;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Question;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.image_edit.ImageItem;
import com.zallaro.ixlarix.bean.image_edit.RemoteImageItem;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.cut.ClipImageActivity;
import com.zallaro.ixlarix.utils.BitmapUtil;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.FilePathUtils;
import com.zallaro.ixlarix.utils.SelectPicturePopupWindowUtils;
import com.zallaro.ixlarix.widget.ImageEditContainer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加问题
 */
public class AddQuestionActivity extends BaseActivity implements View.OnClickListener, ImageEditContainer.ImageEditContainerListener {
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.tv_prompt)
    TextView tvPrompt;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.lay_image_container)
    ImageEditContainer layImageContainer;
    @Bind(R.id.tv_prompt_image)
    TextView tvPromptImage;
    /**
     * Captured from the inputs in init and read by addQuestion when it builds the request.
     */
    private String title;
    private String remark;
    /**
     * Filled in init with one base64 data URI per local ImageItem and sent as the images entry.
     */
    private List<String> images;
    private LargeAreaEnum largeAreaEnum;
    /**
     * Raised in compressImage before the worker starts and lowered by the worker when it finishes
     * or hits an IOException. While it is above zero and images exist, init refuses to submit.
     */
    private int compressImage;//正在压缩图片的数量
    /**
     * Cap on description length, shared by the input filter and the remaining-characters prompt.
     */
    private int maxLenght = 250;
    /**
     * When true, a picked image is first sent to ClipImageActivity with request code 105 instead
     * of being compressed directly.
     */
    private boolean clip = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_add_question");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_add_question");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Region is read once here, and addQuestion sends its area code.
        largeAreaEnum = MyApplicaion.getLargeAreaEnum();
        layoutBack.setOnClickListener(this);
        tvRightTitle.setText(R.string.submit);
        tvRightTitle.setVisibility(View.VISIBLE);
        tvRightTitle.setOnClickListener(this);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_wd_tijiao_3x);
        tvRightTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // The filter caps the title at 50 characters, while init separately requires at least 6.
        etTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        etDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght)});
        tvPrompt.setText("(还可输入" + maxLenght + "个字符)");
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count is the cap minus the current length. For example, 250 with 40
                // characters typed shows 210, and the length filter keeps it from dropping below
                // zero.
                tvPrompt.setText("(还可输入" + (maxLenght - s.length()) + "个字符)");
            }
        });
        layImageContainer.setScaleType(Constant.SCALE_TYPE);
        layImageContainer.setEditListener(this);
        layImageContainer.setBtnImageResource(R.drawable.btn_wd_zhaopian_3x);
        // The container accepts at most three images.
        layImageContainer.setTotalImageQuantity(3);
        layImageContainer.setEditLabelVisibility(true);
        layImageContainer.setRightMargin(CommonUtil.dip2px(this, 6));
        int imvSize = CommonUtil.dip2px(this, 42);
        layImageContainer.setImvHeightAndWidth(imvSize, imvSize);
    }

    @Override
    public void onClick(View v) {
        // The back area closes the screen, and the right title text, set up as the submit button
        // in initView, runs init.
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.title_right_text:
                init();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Code 103 reads the image from Constant.uri and
        // code 104 from the returned intent's data. Either one goes to cropping when clip is set
        // and otherwise straight to compression. Code 105 is the crop result, whose path arrives
        // in the image extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == 103) {
                if (clip) {
                    //启动图片裁剪
                    ClipImageActivity.startActivity(this, Constant.uri, 105);
                } else {
                    String path = CommonUtil.getImagePathFromUri(Constant.uri, this);
                    compressImage(path);
                }
            } else if (requestCode == 104) {
                if (data != null) {
                    if (clip) {
                        //启动图片裁剪
                        ClipImageActivity.startActivity(this, data.getData(), 105);
                    } else {
                        String path = CommonUtil.getImagePathFromUri(data.getData(), this);
                        compressImage(path);
                    }
                }
            } else if (requestCode == 105) {
                if (data != null) {
                    String path = data.getStringExtra("image");
                    compressImage(path);
                }
            }
        }
    }

    /**
     * 图片压缩
     */
    private void compressImage(String imagePath) {
        // Null or empty paths are dropped without touching the counter.
        if (!TextUtils.isEmpty(imagePath)) {
            synchronized (AddQuestionActivity.this) {
                // Counted before the thread starts, so a submit made in between already sees a
                // pending compression.
                compressImage++;
            }
            ImageItem imageItem = new ImageItem();
            imageItem.storedPath = imagePath;
            // Creates the save directory before the output file name is built inside it.
            File file = new File(FilePathUtils.getImageSavePath());
            if (!file.exists()) {
                file.mkdirs();
            }
            // Output name is the save directory plus the current time in milliseconds, with a .jpg
            // suffix.
            String imgPath = FilePathUtils.getImageSavePath() + System.currentTimeMillis() + ".jpg";
            Thread thread = new Thread(new MyThread(imageItem, imagePath, imgPath));
            thread.start();
            // The item is shown right away with its original path. The worker switches storedPath
            // to the compressed file only if compression succeeds.
            layImageContainer.addNewImageItem(imageItem);
            updatePromptImageVisibility();//更新图片提示
        }
    }

    @Override
    public void doAddImage() {
        PopupWindow selectPicturePopupWindow = SelectPicturePopupWindowUtils.showSelectPicturePopupWindow(this);
        if (null != selectPicturePopupWindow) {
            selectPicturePopupWindow.showAtLocation(layImageContainer, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void doEditLocalImage(ImageItem imageItem) {
        // Only a deletion is forwarded to the container, and the prompt is refreshed in every
        // case.
        if (null != imageItem && imageItem.isDeleted) {
            layImageContainer.updateEditedImageItem(imageItem);
        }
        updatePromptImageVisibility();
    }

    @Override
    public void doEditRemoteImage(RemoteImageItem remoteImageItem) {
        // A null item is ignored entirely, including the prompt refresh. A deleted remote item is
        // removed from the container.
        if (null != remoteImageItem) {
            if (remoteImageItem.isDeleted) {
                layImageContainer.removeRemoteImageItem(remoteImageItem);
            }
            updatePromptImageVisibility();
        }
    }

    /**
     * 更新图片提示文字可视性
     */
    private void updatePromptImageVisibility() {
        List<Object> list = layImageContainer.getAllImageItems();
        // The hint shows only while the container holds no images, and INVISIBLE keeps its layout
        // space.
        tvPromptImage.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void init() {
        title = etTitle.getText().toString();
        remark = etDesc.getText().toString();
        // Titles shorter than 6 characters are rejected with a toast, and the input filter
        // supplies the upper bound of 50.
        if (TextUtils.isEmpty(title) || title.length() < 6) {
            showToast("提交失败，请输入6-50字符之间的问题！");
            return;
        }
        List<Object> list = layImageContainer.getAllImageItems();
        // Submission goes ahead when there are no images or no compression is pending. Otherwise
        // the user is told to try again later.
        if (list.size() == 0 || compressImage == 0) {
            images = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Entries that are not ImageItem, such as remote items, are skipped. Each local
                // file is read from its current storedPath, which is the compressed copy if its
                // worker succeeded.
                if (list.get(i) instanceof ImageItem) {
                    images.add("data:image/jpeg;base64," + CommonUtil.encodeBase64File(((ImageItem) list.get(i)).storedPath));
                }
            }
            // Login is checked only after validation and encoding. Without it the user is sent to
            // login and nothing is posted.
            if (isLogin()) {
                addQuestion();
            } else {
                CommonUtil.goToLogin(mActivity);
            }
        } else {
            showToast("正在进行图片压缩,请稍后再试");
        }
    }

    //发布问题
    private void addQuestion() {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("remark", remark);
        // Sent as true because every images entry built in init is a base64 data URI.
        map.put("isBase64", true);
        map.put("authentication", authentication);
        map.put("images", images);
        map.put("region", largeAreaEnum.getAreaCode());
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // since the observer shows toasts and finishes the activity. The subscription is kept in
        // the inherited field.
        subscription = HttpUtils.getInstance().getPost("", true, mActivity)
                .addQuestion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    Observer<ResultBean<Question>> observer = new HttpUtils.RxObserver<ResultBean<Question>>() {
        @Override
        public void onSuccess(ResultBean<Question> t) {
            // A null result does nothing. On success the screen finishes, and if question data
            // came back it also sets RESULT_OK and opens that question's details. A failed result
            // goes to openLoginActicity.
            if (t != null) {
                if (t.success) {
                    showToast("提交成功，请耐心等待他人为您解答~");
                    if (t.data != null) {
                        setResult(RESULT_OK);
                        finish();
                        CommonUtil.gotoQuestionDetailsActivity(mActivity, t.data);
                    } else {
                        finish();
                    }
                } else {
                    openLoginActicity(t);
                }
            }
        }
    };

    //图片压缩线程
    public class MyThread implements Runnable {

        private ImageItem imageItem;
        private String imgPath;
        private String outPath;

        public MyThread(ImageItem imageItem, String imgPath, String outPath) {
            this.imageItem = imageItem;
            this.imgPath = imgPath;
            this.outPath = outPath;
        }

        @Override
        public void run() {
            // Compresses imgPath into outPath. The counter is lowered on both the success path and
            // the IOException path, so a failed compression does not block submission. On failure
            // storedPath keeps the original file.
            try {
                BitmapUtil.compressAndGenImage(imgPath, outPath, 300, false);
                synchronized (AddQuestionActivity.this) {
                    compressImage--;
                }
                // storedPath switches only after the compressed file has been written.
                imageItem.storedPath = outPath;
            } catch (IOException e) {
                synchronized (AddQuestionActivity.this) {
                    compressImage--;
                }
                e.printStackTrace();
            }
        }
    }
}
