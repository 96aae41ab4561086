/*
 * Lets a user write an answer to a question, attach up to three images, and submit it. The
 * question id comes from the launching intent. Images come back through onActivityResult and are
 * each compressed to a new JPEG on a background thread, while compressImage counts the jobs still
 * running. init refuses to submit while any image job is pending. Otherwise it base64-encodes the
 * local images and, if the user is logged in, addAnswer posts everything. A successful reply
 * finishes with RESULT_OK.
 */
package com.zallaro.ixlarix.ui.activity.qa;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

import android.app.Activity;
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
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.image_edit.ImageItem;
import com.zallaro.ixlarix.bean.image_edit.RemoteImageItem;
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

public class AddAnswerActivity extends BaseActivity implements View.OnClickListener, ImageEditContainer.ImageEditContainerListener {

    @Bind(R.id.tv_prompt)
    TextView tvPrompt;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.lay_image_container)
    ImageEditContainer layImageContainer;
    @Bind(R.id.tv_prompt_image)
    TextView tvPromptImage;

    /**
     * Captured in init and read later by addAnswer, so submission always uses the text as it was
     * when submit was tapped.
     */
    private String content;
    /**
     * Used both for the LengthFilter and for the remaining-count text, so changing it updates both
     * together.
     */
    private int maxLenght = 800;// 最大字数
    /**
     * When true, picked images go through ClipImageActivity (request 105) before compression
     * instead of being compressed directly.
     */
    private boolean clip = false;
    /**
     * Data-URI strings built in init, one for each local image. Remote images are not included.
     */
    private List<String> images;
    //正在压缩的图片的张数
    private int compressImage;
    /**
     * Empty when the extras lack the key. Stays null when the intent has no extras at all.
     */
    private String questionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_answer);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("activity_add_answer");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_add_answer");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        layoutBack.setOnClickListener(this);
        tvRightTitle.setText(R.string.submit);
        tvRightTitle.setVisibility(View.VISIBLE);
        tvRightTitle.setOnClickListener(this);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_wd_tijiao_3x);
        tvRightTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        etDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght)});
        // The filter stops input at 800 characters. For example, after 120 characters are typed,
        // the prompt reads 800 - 120 = 680.
        tvPrompt.setText("(还可输入" + maxLenght + "个字符)");
        etDesc.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvPrompt.setText("(还可输入" + (maxLenght - s.length()) + "个字符)");
            }

        });

        layImageContainer.setScaleType(Constant.SCALE_TYPE);
        layImageContainer.setEditListener(this);
        layImageContainer.setBtnImageResource(R.drawable.btn_wd_zhaopian_3x);
        // The container accepts at most three images and shows each as a 42 dp square with a 6 dp
        // right margin.
        layImageContainer.setTotalImageQuantity(3);
        layImageContainer.setEditLabelVisibility(true);
        layImageContainer.setRightMargin(CommonUtil.dip2px(this, 6));
        int width = CommonUtil.dip2px(this, 42);
        layImageContainer.setImvHeightAndWidth(width, width);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            questionId = intent.getExtras().getString("intent_extra_data", "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.title_right_text:
                // The submit text in the title bar leads to init, which validates the input before
                // anything is sent.
                init();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Request 103 reads the shared Constant.uri, 104
        // reads the uri returned in data, and 105 reads the clipped path from the "image" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    if (clip) {
                        ClipImageActivity.startActivity(AddAnswerActivity.this, Constant.uri, 105);
                    } else {
                        compressImage(CommonUtil.getImagePathFromUri(Constant.uri, AddAnswerActivity.this));
                    }
                    break;
                case 104:
                    if (data != null) {
                        if (clip) {
                            ClipImageActivity.startActivity(AddAnswerActivity.this, data.getData(), 105);
                        } else {
                            compressImage(CommonUtil.getImagePathFromUri(data.getData(), AddAnswerActivity.this));
                        }
                    }
                    break;
                case 105:
                    if (data != null) {
                        compressImage(data.getStringExtra("image"));
                    }
                    break;
            }
        }
    }

    /**
     * An empty path is ignored and not counted. The item is added right away with the original
     * path, and MyThread later points storedPath at outPath. The output directory is created first
     * so the compressed file can be written.
     */
    private void compressImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        compressImage++;
        ImageItem item = new ImageItem();
        item.storedPath = path;
        File outFile = new File(FilePathUtils.getImageSavePath());
        if (!outFile.exists()) {
            outFile.mkdirs();
        }
        // The current time in milliseconds names each output file, so separate compressions write
        // separate files.
        String outPath = FilePathUtils.getImageSavePath() + System.currentTimeMillis() + ".jpg";
        new Thread(new MyThread(item, path, outPath)).start();
        layImageContainer.addNewImageItem(item);
        refreshPromptImageVisibility();
    }

    @Override
    public void doAddImage() {
        // Shows the picture-source popup at the bottom of the screen. A null popup means nothing
        // is shown.
        PopupWindow pop = SelectPicturePopupWindowUtils.showSelectPicturePopupWindow(AddAnswerActivity.this);
        if (pop != null) {
            pop.showAtLocation(layImageContainer, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void doEditLocalImage(ImageItem imageItem) {
        // Only items marked deleted are passed back to the container. In every case the prompt is
        // refreshed afterwards.
        if (imageItem != null && imageItem.isDeleted) {
            layImageContainer.updateEditedImageItem(imageItem);
        }
        refreshPromptImageVisibility();
    }

    @Override
    public void doEditRemoteImage(RemoteImageItem imageItem) {
        if (imageItem != null) {
            if (imageItem.isDeleted) {
                layImageContainer.removeRemoteImageItem(imageItem);
            }
            refreshPromptImageVisibility();
        }
    }

    private void refreshPromptImageVisibility() {
        List<Object> imageItemList = layImageContainer.getAllImageItems();
        // INVISIBLE keeps the prompt's space in the layout, so the layout does not shift when the
        // first image is added.
        tvPromptImage.setVisibility(imageItemList.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void init() {
        content = etDesc.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("您的答案为空，无法提交！");
            return;
        }

        List<Object> imageItemList = layImageContainer.getAllImageItems();
        // Submission is blocked only while images exist and a compression job is still running.
        // With no images, the counter is not checked.
        if (imageItemList.size() != 0 && compressImage != 0) {
            showToast("正在进行图片压缩,请稍后再试");
            return;
        }

        images = new ArrayList<>();
        for (int i = 0; i < imageItemList.size(); i++) {
            // Only local ImageItem entries are encoded. Other entries from getAllImageItems, such
            // as remote images, are skipped.
            if (imageItemList.get(i) instanceof ImageItem) {
                images.add("data:image/jpeg;base64," + CommonUtil.encodeBase64File(((ImageItem) imageItemList.get(i)).storedPath));
            }
        }

        // When not logged in, the login screen opens and nothing is sent. Tapping submit again
        // rebuilds content and images.
        if (isLogin()) {
            addAnswer();
        } else {
            CommonUtil.goToLogin(mActivity);
        }
    }

    /**
     * 回答问题答案
     */
    private void addAnswer() {
        // Images are sent as data-URI strings, and "isBase64" is set to true with them. The region
        // area code comes from MyApplicaion's current area.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("content", content);
        objectMap.put("isBase64", true);
        objectMap.put("authentication", authentication);
        objectMap.put("questionId", questionId);
        objectMap.put("images", images);
        objectMap.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
        // The request runs on the IO scheduler and the result is delivered on the main thread. The
        // Subscription is kept in the shared subscription field.
        subscription = HttpUtils.getInstance().getPost("", true, mActivity).addAnswer(objectMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    Observer<ResultBean> observer = new HttpUtils.RxObserver<ResultBean>() {
        @Override
        public void onSuccess(ResultBean s) {
            if (s != null) {
                if (s.success) {
                    showToast("回答成功，您辛苦了~");
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    openLoginActicity(s);
                }
            }
        }
    };

    /**
     * Compresses one picked image off the main thread and updates its ImageItem when done.
     */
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
            try {
                // Compresses imgPath into outPath with the arguments 300 and false. An IOException
                // skips the path swap below.
                BitmapUtil.compressAndGenImage(imgPath, outPath, 300, false);
                // The counter drops in both branches, so a failed compression does not block
                // submission forever.
                compressImage--;
                // Set only on success. A failed item keeps its original path, and init then
                // encodes the uncompressed file.
                imageItem.storedPath = outPath;
            } catch (IOException e) {
                compressImage--;
                e.printStackTrace();
            }
        }
    }

}
