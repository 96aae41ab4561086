/*
 * Collects a seller's property listing through a form and submits it to the server. initView sets
 * the input rules, prepares the image container and starts the city list request. Each picker
 * popup writes a display label into its form row and a coded value into the shared SellHouseVO.
 * Submit stays disabled until canClick finds every required row filled. On submit, preSellHouse
 * waits for background image compression and uploads the images, then sellHouse copies the typed
 * fields into the VO and posts it.
 */
package com.zallaro.ixlarix.ui.activity.sell_house;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.util.DensityUtil;
import com.dzq.widget.FormNormal;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.base.widget.CustomDigitsKeyListener;
import com.zallaro.base.widget.DecimalInputTextWatcher;
import com.zallaro.base.widget.UpperCaseInputTextWatcher;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bean.image_edit.ImageItem;
import com.zallaro.ixlarix.bean.image_edit.RemoteImageItem;
import com.zallaro.ixlarix.bean.sell.SellHouseVO;
import com.zallaro.ixlarix.bizenum.SupportingFacilitiesEnum;
import com.zallaro.ixlarix.bizenum.SurroundingFacilitiesEnum;
import com.zallaro.ixlarix.bizenum.TermOfProcurationEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.interfaces.OnCityItemSelectListener;
import com.zallaro.ixlarix.interfaces.SellersHouseTypeListener;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.cut.ClipImageActivity;
import com.zallaro.ixlarix.utils.BitmapUtil;
import com.zallaro.ixlarix.utils.ChoicePopUtils;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;
import com.zallaro.ixlarix.utils.FilePathUtils;
import com.zallaro.ixlarix.utils.LoadAnimationUtils;
import com.zallaro.ixlarix.utils.SelectPicturePopupWindowUtils;
import com.zallaro.ixlarix.utils.UploadLocalFilesUtils;
import com.zallaro.ixlarix.widget.ImageEditContainer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卖房
 */

public class SellHouseActivity extends BaseActivity implements View.OnClickListener, ImageEditContainer.ImageEditContainerListener {
    //mls号
    private String mls = "";
    /**
     * Each popup is built on its first tap and reused after that. clear() nulls them all, so the
     * next tap rebuilds each one with no earlier selection kept.
     */
    private PopupWindow cityPop;
    private PopupWindow termOfProcurationPop;
    private PopupWindow buildingTypePop;
    private PopupWindow houseTpePop;
    private PopupWindow yearBuiltPop;
    private PopupWindow supportingFacilitiesPop;
    private PopupWindow surroundingFacilitiesPop;

    @Bind(R.id.et_house_intro)
    EditText etHouseIntro;
    @Bind(R.id.lay_building_type)
    FormNormal layBuildingType;
    @Bind(R.id.lay_city)
    FormNormal layCity;
    @Bind(R.id.lay_house_type)
    FormNormal layHouseType;
    @Bind(R.id.lay_image_container)
    ImageEditContainer layImageContainer;
    @Bind(R.id.lay_post_code)
    FormNormal layPostCode;
    @Bind(R.id.lay_supporting_facilities)
    FormNormal laySupportingFacilities;
    @Bind(R.id.lay_term_of_procuration)
    FormNormal layTermOfProcuration;
    @Bind(R.id.lay_surrounding_facilities)
    FormNormal laySurroundingFacilities;
    @Bind(R.id.lay_year_built)
    FormNormal layYearBuilt;
    @Bind(R.id.lay_details_address)
    FormNormal layDetailsAddress;
    @Bind(R.id.lay_house_area)
    FormNormal layHouseArea;
    @Bind(R.id.lay_land_area)
    FormNormal layLandArea;
    @Bind(R.id.lay_property_fee)
    FormNormal layPropertyFee;
    @Bind(R.id.lay_listing_price)
    FormNormal layListingPrice;
    @Bind(R.id.tv_listing_price_monetary_unit)
    TextView tvListingPriceMonetaryUnit;
    @Bind(R.id.tv_property_fee_monetary_unit)
    TextView tvPropertyFeeMonetaryUnit;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_mls)
    TextView tvMls;
    @Bind(R.id.lay_land_area_out)
    LinearLayout layLandAreaOut;
    @Bind(R.id.lay_property_fee_out)
    LinearLayout layPropertyFeeOut;
    @Bind(R.id.lay_mls)
    LinearLayout layMls;

    private SelectPicturePopupWindowUtils selectPicturePopupWindowUtils;
    private PopupWindow mPopupWindow;
    /**
     * A snapshot of the container's images, taken by preSellHouse and read later by sellHouse. It
     * must be set before sellHouse runs.
     */
    private List<Object> tmpImageItemList;
    //相册压缩图片的异步线程数量
    private int compressImage;
    /**
     * Filled only by a successful listByParent response. Null means the city list has not arrived
     * yet.
     */
    public List<SelectCity> mSelectCityList;

    /**
     * Never set to true in this class, so picked photos always go straight to compression and the
     * crop request (105) is not started.
     */
    private boolean clip = false;
    /**
     * The shared request body. Picker callbacks fill its coded fields as the user chooses,
     * sellHouse fills the typed fields at submit, and clear() swaps in a fresh instance.
     */
    private SellHouseVO sellHouseVO = new SellHouseVO();
    private LoadAnimationUtils loadAnimationUtils = null;

    /**
     * Read from the launching intent. When true the MLS row is hidden, but mls is still sent with
     * the listing.
     */
    boolean hideMls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_house);
        // Only inflates and binds the layout here; the rest of the setup is done in initView.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // Lets the picture-selection helper release its own resources before the references to it
        // and its popup are dropped.
        if (selectPicturePopupWindowUtils != null) {
            selectPicturePopupWindowUtils.onDestroy();
        }
        selectPicturePopupWindowUtils = null;
        mPopupWindow = null;

        super.onDestroy();
    }

    @Override
    public void initView() {
        loadAnimationUtils = new LoadAnimationUtils(this);

        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Both extras are optional. With no bundle, mls stays "" and the MLS row stays visible.
        if (intent != null && intent.getExtras() != null) {
            Bundle b = intent.getExtras();
            String s = b.getString("intent_extra_data", "");
            this.mls = s;
            tvMls.setText(mls);

            hideMls = b.getBoolean("intent_extra_data2", false);
        }
        if (hideMls) {
            layMls.setVisibility(View.GONE);
        }
        //设置标题栏右侧TextView
        baseTitleBar.setTvRightText("清空");
        baseTitleBar.getTvRightText().setTextSize(15);

        // onClick also switches on the title bar's back and right-text ids, so the same listener
        // covers them.
        setOnClick(this);
        layCity.setOnClickListener(this);
        layTermOfProcuration.setOnClickListener(this);
        layBuildingType.setOnClickListener(this);
        layHouseType.setOnClickListener(this);
        layYearBuilt.setOnClickListener(this);
        laySupportingFacilities.setOnClickListener(this);
        laySurroundingFacilities.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // Starts disabled; only canClick turns it on, once all eight required rows are filled.
        tvSubmit.setEnabled(false);

        // Only the four typed required fields are watched. The picker-driven required rows call
        // canClick from their own selection callbacks instead.
        layDetailsAddress.addTextChangedListener(textWatcher);
        layPostCode.addTextChangedListener(textWatcher);
        layListingPrice.addTextChangedListener(textWatcher);
        layHouseArea.addTextChangedListener(textWatcher);

        layCity.getTextView().setHint(R.string.activity_sell_house_city);
        layCity.setTitleMinWidth(0);
        layDetailsAddress.setMaxLength(100);
        layDetailsAddress.enableEditText();
        layDetailsAddress.setTitleMinWidth(0);
        // The postcode takes at most 6 characters. The key listener limits which characters can be
        // typed, and the second watcher uppercases them as they are entered.
        layPostCode.setMaxLength(6);
        layPostCode.enableEditText();
        layPostCode.getEtValue().setKeyListener(new CustomDigitsKeyListener());
        layPostCode.addTextChangedListener(new UpperCaseInputTextWatcher(layPostCode.getEtValue()));
        layListingPrice.setInputType(FormNormal.InputType.TYPE_NUMBER_OR_DECIMAL);
        layListingPrice.enableEditText();
        // Listing price and house area use the same watcher limits (5, 2). Land area and property
        // fee use 6 as the first limit instead.
        layListingPrice.addTextChangedListener(new DecimalInputTextWatcher(layListingPrice.getEtValue(), 5, 2));

        //初始化图片容器
        //设置缩放类型
        layImageContainer.setScaleType(Constant.SCALE_TYPE);
        //设置监听
        layImageContainer.setEditListener(this);
        //设置添加图片 按钮的图片
        layImageContainer.setBtnImageResource(R.drawable.icon_sell_house_add_image);
        //设置总图片数量
        layImageContainer.setTotalImageQuantity(20);
        //启用图片标签
        layImageContainer.setEditLabelVisibility(true);
        layImageContainer.setRightMargin(DensityUtil.dip2px(this, 6));
        // Thumbnails are square, 76dp on each side, converted to pixels for the screen density;
        // each one has a 6dp right margin.
        int wh = DensityUtil.dip2px(this, 76);
        layImageContainer.setImvHeightAndWidth(wh, wh);


        layHouseArea.setInputType(FormNormal.InputType.TYPE_NUMBER_OR_DECIMAL);
        layHouseArea.enableEditText();
        layHouseArea.addTextChangedListener(new DecimalInputTextWatcher(layHouseArea.getEtValue(), 5, 2));
        layLandArea.setInputType(FormNormal.InputType.TYPE_NUMBER_OR_DECIMAL);
        layLandArea.enableEditText();
        layLandArea.addTextChangedListener(new DecimalInputTextWatcher(layLandArea.getEtValue(), 6, 2));
        layPropertyFee.setInputType(FormNormal.InputType.TYPE_NUMBER_OR_DECIMAL);
        layPropertyFee.enableEditText();
        layPropertyFee.addTextChangedListener(new DecimalInputTextWatcher(layPropertyFee.getEtValue(), 6, 2));


        // The currency labels come from the template for the login city. Property fee reads as
        // unit + "/月" (per month), and listing price as "万" + unit, meaning the price is entered
        // in ten-thousands. Without a login city code, both labels keep their layout defaults.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.cityCode)) {
            TemplateEnum te = TemplateEnum.createWithType(CommonUtil2.getTemplateByCityCode(loginInfo.cityCode));
            tvPropertyFeeMonetaryUnit.setText(te.getCurrencyUnit() + "/月");
            tvListingPriceMonetaryUnit.setText("万" + te.getCurrencyUnit());
        }


        // Fetches the city list in advance so that the first tap on the city row can open the
        // picker.
        listByParent();
    }

    //-----------------监听/判断输入框的输入状态 block start-----------------------------------------------------------------------------
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        //输入框内容改变后 回调
        @Override
        public void afterTextChanged(Editable s) {
            // Re-checks the submit state after every edit to the four watched fields.
            canClick();
        }
    };

    //判断 是否 可以 点击 提交按钮
    private void canClick() {
        // Submit is enabled only when all eight of these rows are non-empty. Land area, property
        // fee, year built, the facility rows, the intro and the images are all optional.
        boolean allNotEmpty = !TextUtils.isEmpty(layCity.getText()) &&
                !TextUtils.isEmpty(layDetailsAddress.getText()) &&
                !TextUtils.isEmpty(layPostCode.getText()) &&
                !TextUtils.isEmpty(layListingPrice.getText()) &&
                !TextUtils.isEmpty(layTermOfProcuration.getText()) &&
                !TextUtils.isEmpty(layBuildingType.getText()) &&
                !TextUtils.isEmpty(layHouseType.getText()) &&
                !TextUtils.isEmpty(layHouseArea.getText());
        tvSubmit.setEnabled(allNotEmpty);
    }
    //-----------------监听/判断输入框的输入状态 block end-------------------------------------------------------------------------------

    //清空
    private void clear() {
        cityPop = null;
        termOfProcurationPop = null;
        buildingTypePop = null;
        houseTpePop = null;
        yearBuiltPop = null;
        supportingFacilitiesPop = null;
        surroundingFacilitiesPop = null;

        // A new VO drops every coded value chosen so far. Rebuilt popups mean the facility grids
        // start unchecked again.
        sellHouseVO = new SellHouseVO();
        layCity.setText("");
        layDetailsAddress.setText("");
        layPostCode.setText("");
        layListingPrice.setText("");
        layTermOfProcuration.setText("");
        layBuildingType.setText("");
        layHouseType.setText("");
        layHouseArea.setText("");
        layLandArea.setText("");
        layPropertyFee.setText("");
        layYearBuilt.setText("");
        laySupportingFacilities.setText("");
        laySurroundingFacilities.setText("");
        etHouseIntro.setText("");
        // Removes every image but leaves the compressImage counter alone. A compression still
        // running therefore keeps submit blocked until it finishes.
        layImageContainer.removeAllViewsInContainer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_city://地址
                showCityPop();
                break;
            case R.id.lay_term_of_procuration://委托期限
                showTermOfProcurationPop();
                break;
            case R.id.lay_building_type://房屋类型
                showBuildingTypePop();
                break;
            case R.id.lay_house_type://几房几卫
                showHouseTpePopPop();
                break;
            case R.id.lay_year_built://几年建造
                showYearBuiltPop();
                break;
            case R.id.lay_supporting_facilities://配套设施
                showSupportingFacilitiesPop();
                break;
            case R.id.lay_surrounding_facilities://周边设施
                showSurroundingFacilitiesPop();
                break;
            case R.id.tv_submit://提交
                if (sellHouseVO != null) {
                    preSellHouse();
                }
                break;
            // The back and clear ids belong to the title bar, which reaches this handler through
            // setOnClick(this).
            case R.id.lay_title_image_left_back://返回
                finish();
                break;
            case R.id.title_right_text://清空
                clear();
                break;
        }
    }

    //---------------------图片选择的代码 block start------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled camera, gallery or crop screen changes
        // nothing.
        if (resultCode == RESULT_OK) {
            // 103 is the camera result. The photo is read from Constant.uri, so the returned
            // intent is not used.
            if (requestCode == 103) {//相机回调
                if (clip) {
                    ClipImageActivity.startActivity(SellHouseActivity.this, Constant.uri, 105);
                } else {
                    compressImage(DensityUtil.getPathFromUri(Constant.uri, SellHouseActivity.this));
                }

            } else if (requestCode == 104) {//相册回调
                // 104 is the gallery result. The picked image's uri comes in data.getData().
                if (data != null) {
                    if (clip) {
                        ClipImageActivity.startActivity(SellHouseActivity.this, data.getData(), 105);
                    } else {
                        compressImage(DensityUtil.getPathFromUri(data.getData(), SellHouseActivity.this));
                    }

                }
            } else if (requestCode == 105) {//剪裁回调
                // 105 is the crop result. It carries a file path under the "image" extra.
                if (data != null) {
                    compressImage(data.getStringExtra("image"));
                }
            }
        }
    }

    //压缩图片
    private void compressImage(String path) {
        // An empty path, for example a uri that could not be resolved, is ignored and the counter
        // stays unchanged.
        if (!TextUtils.isEmpty(path)) {
            // Counted on the main thread before the worker starts, so a submit right away still
            // sees the pending job. MyThread decrements the count whether compression succeeds or
            // fails.
            compressImage++;
            ImageItem imageItem = new ImageItem();
            imageItem.storedPath = path;
            //压缩并保存到我们应用的媒体路径下
            File file = new File(FilePathUtils.getImageSavePath());
            if (!file.exists()) {
                file.mkdirs();
            }

            // The output file is named with the current time in milliseconds plus ".jpg", inside
            // the app's image save directory.
            String outPath = FilePathUtils.getImageSavePath() + System.currentTimeMillis() + ".jpg";
            MyThread myThread = new MyThread(imageItem, path, outPath);
            new Thread(myThread).start();

            // The item is shown at once with the original path. The worker later points storedPath
            // at the compressed file.
            layImageContainer.addNewImageItem(imageItem);
        }
    }

    /**
     * Runs one compression off the main thread and updates the shared ImageItem and counter when
     * done.
     */
    public class MyThread implements Runnable {
        private ImageItem imageItem;
        private String imgPath;
        private String outPath;

        public MyThread(ImageItem item, String path, String out) {
            this.imageItem = item;
            this.imgPath = path;
            this.outPath = out;

        }

        @Override
        public void run() {
            try {
                BitmapUtil.compressAndGenImage(imgPath, outPath, 250, false);
                compressImage--;
                // From here the upload step picks up the compressed copy instead of the original.
                imageItem.storedPath = outPath;
            } catch (IOException e) {
                // On failure storedPath keeps the original path. The counter is still decremented,
                // so submit is not blocked for good.
                compressImage--;
                e.printStackTrace();
            }
        }
    }

    @Override
    public void doAddImage() {
        // The selection popup is created once and kept for reuse; its helper is also created only
        // when first needed.
        if (mPopupWindow == null) {
            if (selectPicturePopupWindowUtils == null) {
                selectPicturePopupWindowUtils = new SelectPicturePopupWindowUtils(this);
            }
            mPopupWindow = selectPicturePopupWindowUtils.showSelectPicturePopupWindow();
        }
        // If the helper returns no window, nothing is shown and the background stays undimmed.
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(layImageContainer, Gravity.BOTTOM, 0, 0);
            //设置背景渐变
            CommonUtil2.setBackgroundAlpha(this, 0.5f);
        }
    }

    /**
     * 通知编辑本地图片
     *
     * @param imageItem 被编辑的图片对象
     */
    @Override
    public void doEditLocalImage(ImageItem imageItem) {
        // Only deletions are handled: an item flagged isDeleted is passed back to the container,
        // and other edits are ignored.
        if (null != imageItem && imageItem.isDeleted) {
            layImageContainer.updateEditedImageItem(imageItem);
        }
    }

    /**
     * 通知编辑远程图片
     *
     * @param remoteImageItem 被编辑的图片对象
     */
    @Override
    public void doEditRemoteImage(RemoteImageItem remoteImageItem) {
        // A remote item flagged as deleted is removed from the container; any other remote edit is
        // ignored.
        if (null != remoteImageItem && remoteImageItem.isDeleted) {
            layImageContainer.removeRemoteImageItem(remoteImageItem);
        }
    }

    //---------------------图片选择的代码 block end------------------------------------------------------------------

    private void showCityPop() {
        if (cityPop == null) {
            // If the list has not arrived, the tap re-requests it and returns without showing
            // anything. The user must tap again after the response comes in.
            if (mSelectCityList == null) {
                listByParent();
                return;
            }


            cityPop = new ChoicePopUtils(this).createSingleChoicePop(mSelectCityList, null, new OnCityItemSelectListener() {
                @Override
                public void onCityClickMainUI() {
                }

                @Override
                public void onCityItemSelect(int position, String res) {
                    layCity.setText(res);
                    // The row shows the picked text, while the VO gets the englishlng value of the
                    // city at the same position.
                    sellHouseVO.city = mSelectCityList.get(position).englishlng;
                    cityPop.dismiss();
                    canClick();
                }

                @Override
                public void onBtnConfirmClick(String year, String month) {

                }
            });
        } else {
            //设置背景渐变
            CommonUtil2.setBackgroundAlpha(this, 0.5f);
        }

        cityPop.showAtLocation(tvSubmit, Gravity.BOTTOM, 0, 0);
    }

    private void showTermOfProcurationPop() {
        if (termOfProcurationPop == null) {
            // The options are the enum descriptions, so each selection is mapped back to its enum
            // by that same text.
            List<SelectCity> cityList = new ArrayList<SelectCity>();
            for (TermOfProcurationEnum tope : TermOfProcurationEnum.values()) {
                SelectCity city = new SelectCity(tope.getDesc(), null);
                cityList.add(city);
            }

            termOfProcurationPop = new ChoicePopUtils(this).createSingleChoicePop(cityList, null, 200, new OnCityItemSelectListener() {
                @Override
                public void onCityClickMainUI() {

                }

                @Override
                public void onCityItemSelect(int position, String res) {
                    layTermOfProcuration.setText(res);
                    // If no enum matches the text, commissionDeadLine keeps its earlier value.
                    TermOfProcurationEnum tope = TermOfProcurationEnum.createWithDesc(res);
                    if (tope != null) {
                        sellHouseVO.commissionDeadLine = tope.getCode();
                    }

                    termOfProcurationPop.dismiss();
                    canClick();
                }

                @Override
                public void onBtnConfirmClick(String year, String month) {

                }
            });
        } else {
            //设置背景渐变
            CommonUtil2.setBackgroundAlpha(this, 0.5f);
        }

        termOfProcurationPop.showAtLocation(tvSubmit, Gravity.BOTTOM, 0, 0);
    }

    private void showBuildingTypePop() {
        if (buildingTypePop == null) {
            List<SelectCity> cityList = new ArrayList<SelectCity>();
            for (BuildingTypeEnum bte : BuildingTypeEnum.values()) {
                SelectCity city = new SelectCity(bte.getValue(), null);
                cityList.add(city);
            }

            buildingTypePop = new ChoicePopUtils(this).createSingleChoicePop(cityList, null, new OnCityItemSelectListener() {
                @Override
                public void onCityClickMainUI() {

                }

                @Override
                public void onCityItemSelect(int position, String res) {
                    layBuildingType.setText(res);
                    BuildingTypeEnum bte = BuildingTypeEnum.createWithValue(res);
                    if (bte != null) {
                        // The enum keeps its search code as a string; it is parsed to the int the
                        // VO expects.
                        sellHouseVO.buildingType = Integer.parseInt(bte.getSearchBuildingType());

                        // Apartment shows only the property-fee row and house shows only the
                        // land-area row; any other type hides both.
                        layPropertyFeeOut.setVisibility(bte == BuildingTypeEnum.APARTMENT ? View.VISIBLE : View.GONE);
                        layLandAreaOut.setVisibility(bte == BuildingTypeEnum.HOUSE ? View.VISIBLE : View.GONE);
                    }


                    buildingTypePop.dismiss();
                    canClick();
                }

                @Override
                public void onBtnConfirmClick(String year, String month) {

                }
            });
        } else {
            //设置背景渐变
            CommonUtil2.setBackgroundAlpha(this, 0.5f);
        }

        buildingTypePop.showAtLocation(tvSubmit, Gravity.BOTTOM, 0, 0);
    }

    private void showHouseTpePopPop() {
        if (houseTpePop == null) {
            houseTpePop = new ChoicePopUtils(this).createHouseTypePop(new SellersHouseTypeListener() {
                @Override
                public void onReturn(String res, String bedrooms, String bathrooms) {
                    layHouseType.setText(res);
                    // An empty bedroom or bathroom count is stored as 0 rather than parsed.
                    sellHouseVO.beds = TextUtils.isEmpty(bedrooms) ? 0 : Integer.parseInt(bedrooms);
                    sellHouseVO.baths = TextUtils.isEmpty(bathrooms) ? 0 : Integer.parseInt(bathrooms);

                    houseTpePop.dismiss();
                    canClick();
                }
            });
        } else {
            //设置背景渐变
            CommonUtil2.setBackgroundAlpha(this, 0.5f);
        }

        houseTpePop.showAtLocation(tvSubmit, Gravity.BOTTOM, 0, 0);
    }

    private void showYearBuiltPop() {
        if (yearBuiltPop == null) {
            Calendar calendar = Calendar.getInstance();
            int curYear = calendar.get(Calendar.YEAR);

            List<SelectCity> cityList = new ArrayList<SelectCity>();
            // Lists 100 years, newest first: i = 0 gives the current year and i = 99 gives the
            // year 99 years before it.
            for (int i = 0; i < 100; i++) {
                SelectCity city = new SelectCity((curYear - i) + "", null);
                cityList.add(city);
            }

            yearBuiltPop = new ChoicePopUtils(this).createSingleChoicePop(cityList, null, 300, new OnCityItemSelectListener() {
                @Override
                public void onCityClickMainUI() {

                }

                @Override
                public void onCityItemSelect(int position, String res) {
                    layYearBuilt.setText(res);
                    // The year built is optional, so this callback does not call canClick.
                    if (!TextUtils.isEmpty(res)) {
                        sellHouseVO.builtIn = Integer.parseInt(res);
                    }


                    yearBuiltPop.dismiss();
                }

                @Override
                public void onBtnConfirmClick(String year, String month) {

                }
            });
        } else {
            //设置背景渐变
            CommonUtil2.setBackgroundAlpha(this, 0.5f);
        }

        yearBuiltPop.showAtLocation(tvSubmit, Gravity.BOTTOM, 0, 0);
    }

    private void showSupportingFacilitiesPop() {
        if (supportingFacilitiesPop == null) {
            List<Normal> normals = new ArrayList<>();
            for (SupportingFacilitiesEnum sfe : SupportingFacilitiesEnum.values()) {
                // Each facility uses its description both as the label and as the id, so the
                // confirmed text holds descriptions.
                Normal n = new Normal(sfe.getDesc(), sfe.getDesc());
                normals.add(n);
            }

            supportingFacilitiesPop = new ChoicePopUtils(this).createMultipleChoiceGridViewPop(normals, new OnCityItemSelectListener() {
                @Override
                public void onCityClickMainUI() {
                }

                @Override
                public void onCityItemSelect(int position, String res) {
                }

                @Override
                public void onBtnConfirmClick(String selectedStr, String selectedId) {
                    laySupportingFacilities.setText(selectedStr);

                    supportingFacilitiesPop.dismiss();
                    // The list is rebuilt on every confirm. For example, "A/B" gives ["A", "B"],
                    // empty pieces are skipped, and an empty selection leaves an empty list.
                    sellHouseVO.supportingList = new ArrayList<String>();
                    if (!TextUtils.isEmpty(selectedStr)) {
                        String[] strs = selectedStr.split("/");
                        for (String str : strs) {
                            if (!TextUtils.isEmpty(str)) {
                                sellHouseVO.supportingList.add(str);
                            }
                        }
                    }
                }
            });
        } else {
            //设置背景渐变
            CommonUtil2.setBackgroundAlpha(this, 0.5f);
        }

        supportingFacilitiesPop.showAtLocation(tvSubmit, Gravity.BOTTOM, 0, 0);
    }

    private void showSurroundingFacilitiesPop() {
        if (surroundingFacilitiesPop == null) {
            List<Normal> normals = new ArrayList<>();
            for (SurroundingFacilitiesEnum sfe : SurroundingFacilitiesEnum.values()) {
                Normal n = new Normal(sfe.getDesc(), sfe.getDesc());
                normals.add(n);
            }

            surroundingFacilitiesPop = new ChoicePopUtils(this).createMultipleChoiceGridViewPop(normals, new OnCityItemSelectListener() {
                @Override
                public void onCityClickMainUI() {

                }

                @Override
                public void onCityItemSelect(int position, String res) {

                }

                @Override
                public void onBtnConfirmClick(String selectedStr, String selectedId) {
                    laySurroundingFacilities.setText(selectedStr);

                    surroundingFacilitiesPop.dismiss();
                    // Built the same way as the supporting list: the confirmed text is split on
                    // "/" and empty pieces are dropped.
                    sellHouseVO.surroundingList = new ArrayList<String>();
                    if (!TextUtils.isEmpty(selectedStr)) {
                        String[] strs = selectedStr.split("/");
                        for (String str : strs) {
                            if (!TextUtils.isEmpty(str)) {
                                sellHouseVO.surroundingList.add(str);
                            }
                        }
                    }
                }
            });
        } else {
            //设置背景渐变
            CommonUtil2.setBackgroundAlpha(this, 0.5f);
        }

        surroundingFacilitiesPop.showAtLocation(tvSubmit, Gravity.BOTTOM, 0, 0);
    }

    public void listByParent() {
        // Needs the login city code as the region. Without it nothing is fetched, and the city
        // picker keeps re-requesting instead of opening.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.cityCode)) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("region", loginInfo.cityCode);
            // The request runs on the io scheduler and the result is handled on the main thread.
            // It is stored in the base class's subscription field.
            subscription = HttpUtils.getInstance().getPost("", false, this).listByParent(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpUtils.RxObserver<ResultBean<List<SelectCity>>>() {
                        @Override
                        public void onSuccess(ResultBean<List<SelectCity>> resultBean) {
                            // A failed or empty response leaves mSelectCityList null, so the next
                            // tap on the city row tries again.
                            if (resultBean != null && resultBean.success && resultBean.data != null) {
                                mSelectCityList = resultBean.data;
                            }
                        }

                    });
        }
    }

    private void preSellHouse() {
        //获取需要提交的图片的地址信息
        tmpImageItemList = layImageContainer.getAllImageItems();
        //判断是否有图片
        if (tmpImageItemList.size() != 0) {
            // While any compression is pending, this only shows a toast; the user must press
            // submit again.
            if (compressImage > 0) {
                showToast(R.string.picture_is_being_compressed);
            } else {
                // The loading animation started here is closed in onCompleted of the request made
                // by sellHouse.
                loadAnimationUtils.showProcessAnimation();
                UploadLocalFilesUtils uLFU = new UploadLocalFilesUtils(this);
                // Uploads the image list with "2" passed as given, then posts the listing once
                // onUploadOver fires.
                uLFU.uploadLocalFiles(tmpImageItemList, "2", new UploadLocalFilesUtils.UploadLocalFilesListener() {
                    @Override
                    public void onUploadOver() {
                        sellHouse();
                    }
                });
            }

        } else {
            loadAnimationUtils.showProcessAnimation();
            sellHouse();
        }
    }

    private void sellHouse() {
        sellHouseVO.mlsno = this.mls;
        // Assumes loginInfo is non-null here; listByParent checks it, but this line does not.
        sellHouseVO.regionCode = loginInfo.cityCode;
        sellHouseVO.address = layDetailsAddress.getText();
        // Uppercases the postcode again when copying it into the VO.
        sellHouseVO.postCode = layPostCode.getText().toUpperCase();
        // canClick makes price and house area required, so they are non-empty here. Land area and
        // property fee are optional and are parsed only when filled.
        sellHouseVO.listingPrice = Double.parseDouble(layListingPrice.getText());
        sellHouseVO.floorSize = Double.parseDouble(layHouseArea.getText());
        if (!TextUtils.isEmpty(layLandArea.getText())) {
            sellHouseVO.landSize = Double.parseDouble(layLandArea.getText());
        }
        if (!TextUtils.isEmpty(layPropertyFee.getText())) {
            sellHouseVO.manageFee = Double.parseDouble(layPropertyFee.getText());
        }

        sellHouseVO.houseIntro = etHouseIntro.getText().toString();
        sellHouseVO.picList = new ArrayList<String>();
        // The cast requires every entry in tmpImageItemList to be a RemoteImageItem by the time
        // this runs. Only its url goes into picList.
        for (int i = 0; i < tmpImageItemList.size(); i++) {
            RemoteImageItem rii = (RemoteImageItem) tmpImageItemList.get(i);
            sellHouseVO.picList.add(rii.url);
        }

        LogUtil.LogE(SellHouseActivity.class, "sellHouseVO = " + gson.toJson(sellHouseVO));
        HttpUtils.getInstance().getPost("", false, this).sellHouse(sellHouseVO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpUtils.RxObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // A null result neither shows a toast nor navigates, although onCompleted
                        // still closes the animation.
                        if(resultBean!=null){
                            if (resultBean.success) {
                                showToast("提交成功");
                                CommonUtil2.openActicity(mActivity, SellHouseSuccessActivity.class, null, true);
                            }else{
                                // A result marked unsuccessful is passed to openLoginActicity
                                // along with the response.
                                openLoginActicity(resultBean);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Closes the loading animation started in preSellHouse once the request
                        // stream completes.
                        loadAnimationUtils.closeProcessAnimation();
                    }
                });

    }
}
