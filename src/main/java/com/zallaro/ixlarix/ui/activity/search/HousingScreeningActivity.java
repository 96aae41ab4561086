/*
 * Filter screen for a housing search. The user picks a city, a listing-date window, a building
 * type, bed counts and price, floor-area and land-area ranges, or types an MLS number instead.
 * initView fills six grids with Normal options whose isSelect flags are the only record of the
 * choices. On confirm, search turns those flags into a request map, or searchByMLS sends just the
 * number. Responses arrive on the main thread in observer or getDetailObserver, which open the
 * list or detail screen. The city comes back from a picker through onActivityResult.
 */
package com.zallaro.ixlarix.ui.activity.search;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dzq.widget.CenteredImageSpan;
import com.dzq.widget.FormNormal;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.NormalAdapter;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bean.Normal;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bean.canada.HousingDetails;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bean.usa.HousingDetailsUsa;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.http.HttpUtils;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.ui.activity.common.SelectCityActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.SecondHandHousingActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.utils.UmengAnalyticsHelper;
import com.zallaro.ixlarix.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HousingScreeningActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.et_mls)
	EditText etMls;
	@Bind(R.id.lay_select_city)
	FormNormal laySelectCity;
	@Bind(R.id.grid_listing_date)
	GridViewForScrollView gridListingDate;
	@Bind(R.id.grid_building_type)
	GridViewForScrollView gridBuildingType;
	@Bind(R.id.grid_beds)
	GridViewForScrollView gridBeds;
	@Bind(R.id.grid_price)
	GridViewForScrollView gridPrice;
	@Bind(R.id.grid_area)
	GridViewForScrollView gridArea;
	@Bind(R.id.grid_landArea)
	GridViewForScrollView gridLandArea;
	@Bind(R.id.tv_reset)
	TextView tvReset;
	@Bind(R.id.tv_confirm)
	TextView tvConfirm;

	@Bind(R.id.tv_price)
	TextView tvPrice;

	/**
	 * One adapter per grid, each rendering the matching option list. It must be notified after
	 * isSelect flags change so the grid redraws.
	 */
	private NormalAdapter listingDateAdapter;
	private NormalAdapter buildingTypeAdapter;
	private NormalAdapter bedsAdapter;
	private NormalAdapter priceAdapter;
	private NormalAdapter areaAdapter;
	private NormalAdapter landAreaAdapter;

	/**
	 * Option lists shared by the click handlers, reset and search. Listing-date options carry only
	 * a label, and search uses their index. The other lists carry a value that search sends to the
	 * server.
	 */
	private List<Normal> mListingDateList;
	private List<Normal> mBuildingTypeList;
	private List<Normal> mBedsList;
	private List<Normal> mPriceList;
	private List<Normal> mAreaList;
	private List<Normal> mLandAreaList;

	/**
	 * English city name from the last pick. When it is null, search leaves the city key out, and
	 * reset sets it back to null.
	 */
	private String city = null;
	/**
	 * Request map of the latest filtered search. It is kept as a field because observer reads it
	 * after the response arrives, both to report it and to pass it on.
	 */
	private Map<String, String> map;
	private String direction = "ASC";
	private String sortField = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_housing_screening);
		ButterKnife.bind(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("activity_housing_screening");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("activity_housing_screening");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);
		// The country code picks the currency wording of the price heading. Only 0 and 1 have text
		// here; any other code keeps the layout's text.
		int area = MyApplicaion.getLargeAreaEnum().getCountryCode();
		if (area == 0) {
			tvPrice.setText("总价(万加元)");
		} else if (area == 1) {
			tvPrice.setText("总价(万美元)");
		}

		// Back closes the screen without setting a result.
		layoutBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvReset.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);

		etMls.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// setBounds is required because an ImageSpan draws its drawable within the drawable's
		// bounds, which stay empty until set.
		Drawable d = getResources().getDrawable(R.drawable.icon_fysx_sousuo_3x);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		CenteredImageSpan imageSpan = new CenteredImageSpan(d);
		SpannableString content = new SpannableString("  MLS编号可准确查找房源");
		// The icon span covers only the first of the two leading spaces, so one space separates
		// the icon from the hint text.
		content.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		etMls.setHint(content);

		laySelectCity.setImvIndicatorImageResource(R.drawable.icon_right_1_3x);
		// The cast assumes the indicator sits in a LinearLayout; any other parent type throws
		// ClassCastException here.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) laySelectCity.getImvIndicator().getLayoutParams();
		layoutParams.leftMargin = (int) getResources().getDimensionPixelSize(R.dimen.padding_5);
		laySelectCity.setOnClickListener(this);

		// 挂牌日期
		mListingDateList = new ArrayList<>();
		mListingDateList.add(new Normal("最近1周"));
		mListingDateList.add(new Normal("1个月内"));
		mListingDateList.add(new Normal("2个月内"));
		listingDateAdapter = new NormalAdapter(this, mListingDateList);
		gridListingDate.setAdapter(listingDateAdapter);
		gridListingDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Single-select: a tap toggles the tapped item and clears all others, so at most
				// one date window is selected. Tapping the selected item again removes the filter.
				Normal normal = mListingDateList.get(position);
				normal.isSelect = !normal.isSelect;
				for (int i = 0; i < mListingDateList.size(); i++) {
					if (i != position) {
						mListingDateList.get(i).isSelect = false;
					}
				}
				listingDateAdapter.notifyDataSetChanged();
			}
		});

		// 楼盘类型
		mBuildingTypeList = new ArrayList<>();
		mBuildingTypeList.add(new Normal("独立屋", "0"));
		mBuildingTypeList.add(new Normal("排屋", "1"));
		mBuildingTypeList.add(new Normal("公寓", "2"));
		buildingTypeAdapter = new NormalAdapter(this, mBuildingTypeList);
		gridBuildingType.setAdapter(buildingTypeAdapter);
		gridBuildingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same single-select rule as the listing date, so search can take the first
				// selected entry as the only one.
				Normal normal = mBuildingTypeList.get(position);
				normal.isSelect = !normal.isSelect;
				for (int i = 0; i < mBuildingTypeList.size(); i++) {
					if (i != position) {
						mBuildingTypeList.get(i).isSelect = false;
					}
				}
				buildingTypeAdapter.notifyDataSetChanged();
			}
		});

		// 卧室
		mBedsList = new ArrayList<>();
		mBedsList.add(new Normal("1", "1"));
		mBedsList.add(new Normal("2", "2"));
		mBedsList.add(new Normal("3", "3"));
		mBedsList.add(new Normal("4", "4"));
		mBedsList.add(new Normal("5以上", "5"));
		bedsAdapter = new NormalAdapter(this, mBedsList);
		gridBeds.setAdapter(bedsAdapter);
		gridBeds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Bed counts toggle independently, so several can be selected; search joins all of
				// them.
				Normal normal = mBedsList.get(position);
				normal.isSelect = !normal.isSelect;
				bedsAdapter.notifyDataSetChanged();
			}
		});

		// 总价
		mPriceList = new ArrayList<>();
		// Labels count in units of ten thousand while values are full amounts, so "50-80" sends
		// "500000-800000". The last entry, labelled 500 and above, sends 0 as its upper figure.
		mPriceList.add(new Normal("50以下", "0-500000"));
		mPriceList.add(new Normal("50-80", "500000-800000"));
		mPriceList.add(new Normal("80-100", "800000-1000000"));
		mPriceList.add(new Normal("100-150", "1000000-1500000"));
		mPriceList.add(new Normal("150-200", "1500000-2000000"));
		mPriceList.add(new Normal("200-300", "2000000-3000000"));
		mPriceList.add(new Normal("300-500", "3000000-5000000"));
		mPriceList.add(new Normal("500以上", "5000000-0"));
		priceAdapter = new NormalAdapter(this, mPriceList);
		gridPrice.setAdapter(priceAdapter);
		gridPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Normal normal = mPriceList.get(position);
				normal.isSelect = !normal.isSelect;
				priceAdapter.notifyDataSetChanged();
			}
		});

		// 面积
		mAreaList = new ArrayList<>();
		// Floor-area values repeat the label numbers unchanged, with the last entry again sending
		// 0 as its upper figure.
		mAreaList.add(new Normal("500以下", "0-500"));
		mAreaList.add(new Normal("500-800", "500-800"));
		mAreaList.add(new Normal("800-1000", "800-1000"));
		mAreaList.add(new Normal("1000-1500", "1000-1500"));
		mAreaList.add(new Normal("1500-2000", "1500-2000"));
		mAreaList.add(new Normal("2000-3000", "2000-3000"));
		mAreaList.add(new Normal("3000-5000", "3000-5000"));
		mAreaList.add(new Normal("5000以上", "5000-0"));
		areaAdapter = new NormalAdapter(this, mAreaList);
		gridArea.setAdapter(areaAdapter);
		gridArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Normal normal = mAreaList.get(position);
				normal.isSelect = !normal.isSelect;
				areaAdapter.notifyDataSetChanged();
			}
		});

		// 土地面积
		mLandAreaList = new ArrayList<>();
		mLandAreaList.add(new Normal("1000以下", "0-1000"));
		mLandAreaList.add(new Normal("1000-2000", "1000-2000"));
		mLandAreaList.add(new Normal("2000-3000", "2000-3000"));
		mLandAreaList.add(new Normal("3000-5000", "3000-5000"));
		// Land-area labels use 万 for ten thousand, so "5000-1万" sends "5000-10000".
		mLandAreaList.add(new Normal("5000-1万", "5000-10000"));
		mLandAreaList.add(new Normal("1万-2万", "10000-20000"));
		mLandAreaList.add(new Normal("2万-3万", "20000-30000"));
		mLandAreaList.add(new Normal("3万以上", "30000-0"));
		landAreaAdapter = new NormalAdapter(this, mLandAreaList);
		gridLandArea.setAdapter(landAreaAdapter);
		gridLandArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Normal normal = mLandAreaList.get(position);
				normal.isSelect = !normal.isSelect;
				landAreaAdapter.notifyDataSetChanged();
			}
		});
	}

	private void reset() {
		// Clears the MLS text, the city label and the city filter, then every selection flag. Each
		// adapter is notified so all six grids redraw. The field map is left unchanged.
		etMls.setText("");
		laySelectCity.setText("");
		city = null;

		for (Normal normal : mBuildingTypeList) {
			normal.isSelect = false;
		}
		buildingTypeAdapter.notifyDataSetChanged();

		for (Normal normal : mListingDateList) {
			normal.isSelect = false;
		}
		listingDateAdapter.notifyDataSetChanged();

		for (Normal normal : mBedsList) {
			normal.isSelect = false;
		}
		bedsAdapter.notifyDataSetChanged();

		for (Normal normal : mPriceList) {
			normal.isSelect = false;
		}
		priceAdapter.notifyDataSetChanged();

		for (Normal normal : mAreaList) {
			normal.isSelect = false;
		}
		areaAdapter.notifyDataSetChanged();

		for (Normal normal : mLandAreaList) {
			normal.isSelect = false;
		}
		landAreaAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_reset:
				reset();
				break;
			case R.id.tv_confirm:
				// An empty MLS field runs the filtered search. Any text runs the MLS lookup alone
				// and ignores all grid selections and the city.
				if (TextUtils.isEmpty(etMls.getText().toString())) {
					search();
				} else {
					searchByMLS();
				}
				break;
			case R.id.lay_select_city:
				Intent intent = new Intent(this, SelectCityActivity.class);
				// The current city label goes to the picker, or null when the label is empty.
				// Request code 111 must match the check in onActivityResult.
				intent.putExtra("intent_extra_data", TextUtils.isEmpty(laySelectCity.getText()) ? null : laySelectCity.getText());
				startActivityForResult(intent, 111);
				break;
		}
	}

	private void search() {
		String startDate;
		String endDate;
		// 挂牌日期
		int listingDate = -1;
		startDate = "";
		endDate = "";
		// Takes the first selected index; the single-select handler guarantees there is at most
		// one.
		for (int i = 0; i < mListingDateList.size(); i++) {
			if (mListingDateList.get(i).isSelect) {
				listingDate = i;
				break;
			}
		}
		// Index 0, 1 and 2 step back 7, 30 and 60 days from now. startDate is that day and endDate
		// is today, both yyyy-MM-dd. The 1000L keeps the product in long range: 60 days is
		// 5,184,000,000 ms, which exceeds the int maximum. With no selection both dates stay empty
		// strings.
		if (listingDate != -1) {
			long currentTimeMillis = new Date().getTime();
			long nowTimeMillis = currentTimeMillis;
			if (listingDate == 0) {
				nowTimeMillis = nowTimeMillis - 1000L * 60 * 60 * 24 * 7;
			} else if (listingDate == 1) {
				nowTimeMillis = nowTimeMillis - 1000L * 60 * 60 * 24 * 30;
			} else if (listingDate == 2) {
				nowTimeMillis = nowTimeMillis - 1000L * 60 * 60 * 24 * 60;
			}
			startDate = CommonUtil.date2String(new Date(nowTimeMillis), "yyyy-MM-dd");
			endDate = CommonUtil.date2String(new Date(), "yyyy-MM-dd");
		}

		// 楼盘类型
		int buildingTypeIndex = -1;
		String buildingType = "";
		for (int i = 0; i < mBuildingTypeList.size(); i++) {
			if (mBuildingTypeList.get(i).isSelect) {
				buildingTypeIndex = i;
				break;
			}
		}
		if (buildingTypeIndex != -1) {
			buildingType = mBuildingTypeList.get(buildingTypeIndex).value;
		}

		String beds = "";
		for (int i = 0; i < mBedsList.size(); i++) {
			// Appends each selected value followed by a comma. The trailing comma is then cut, so
			// beds 2 and 4 give "2,4". With nothing selected the empty string is sent.
			beds = mBedsList.get(i).isSelect ? beds + mBedsList.get(i).value + "," : beds;
		}
		if (beds.length() != 0) {
			beds = beds.substring(0, beds.length() - 1);
		}

		String prices = "";
		for (int i = 0; i < mPriceList.size(); i++) {
			// Two selected ranges give "500000-800000,1000000-1500000" after the trailing comma is
			// removed.
			prices = mPriceList.get(i).isSelect ? prices + mPriceList.get(i).value + "," : prices;
		}
		if (prices.length() != 0) {
			prices = prices.substring(0, prices.length() - 1);
		}

		String square = "";
		for (int i = 0; i < mAreaList.size(); i++) {
			square = mAreaList.get(i).isSelect ? square + mAreaList.get(i).value + "," : square;
		}
		if (square.length() != 0) {
			square = square.substring(0, square.length() - 1);
		}

		String lotSquare = "";
		for (int i = 0; i < mLandAreaList.size(); i++) {
			lotSquare = mLandAreaList.get(i).isSelect ? lotSquare + mLandAreaList.get(i).value + "," : lotSquare;
		}
		if (lotSquare.length() != 0) {
			lotSquare = lotSquare.substring(0, lotSquare.length() - 1);
		}

		LargeAreaEnum area = MyApplicaion.getLargeAreaEnum();
		// A new map is built on every search, so earlier filters never carry over. It always asks
		// for page 1 with 40 items. Unset filters are sent as empty strings, except city, which is
		// omitted.
		map = new HashMap<>();
		map.put("pageSize", "40");
		map.put("currentPage", "1");
		map.put("authentication", authentication);
		map.put("region", area.getRegion());
		map.put("buildingType", buildingType);
		if (city != null) {
			map.put("city", city);
		}
		map.put("startDate", startDate);
		map.put("endDate", endDate);
		map.put("beds", beds);
		map.put("priceFilter", prices);
		map.put("roomAreaFilter", square);
		map.put("landAreaFilter", lotSquare);
		// The same filter map is logged as an analytics event before the request is sent.
		UmengAnalyticsHelper.umengEvent("HouseFilter", map);
		// The request runs on the io scheduler and delivers to observer on the main thread. The
		// subscription field holds it.
		subscription = HttpUtils.getInstance().getPost("", true, this).search(map)
			.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
			.subscribe(observer);
	}

	private void searchByMLS() {
		// A local map shadows the field, so the filter map that observer relies on stays
		// untouched. Only the MLS number, authentication and region are sent.
		Map<String, String> map = new HashMap<>();
		map.put("mls", etMls.getText().toString());
		map.put("authentication", authentication);
		map.put("region", MyApplicaion.getLargeAreaEnum().getRegion());
		UmengAnalyticsHelper.umengEvent("HouseFilter", map);
		subscription = HttpUtils.getInstance().getPost("", true, this).getByMls(map)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(getDetailObserver);
	}

	/**
	 * Ignores a null bean. When success is false, the bean goes to openLoginActicity.
	 */
	Observer<ResultBean<List<HousingResources>>> observer = new HttpUtils.RxObserver<ResultBean<List<HousingResources>>>() {
		@Override
		public void onSuccess(ResultBean<List<HousingResources>> bean) {
			if (bean != null) {
				if (bean.success) {
					// Reports the filters before it checks whether any results came back, so even
					// a search with no results is reported.
					addResidence(map);

					if (bean.data != null && bean.data.size() != 0) {
						Bundle bundle = new Bundle();
						// Adds the displayed city label under chineselng. The map and the result
						// list are then passed as JSON strings to SecondHandHousingActivity.
						map.put("chineselng", laySelectCity.getText());
						bundle.putString("intent_extra_map", gson.toJson(map));
						bundle.putString("intent_extra_data", gson.toJson(bean.data));
						CommonUtil.openActicity(mActivity, SecondHandHousingActivity.class, bundle, false);
					} else {
						showToast("未搜索到符合条件房源");
					}

				} else {
					openLoginActicity(bean);
				}
			}
		}
	};

	Observer<ResultBean> getDetailObserver = new HttpUtils.RxObserver<ResultBean>() {

		@Override
		public void onSuccess(ResultBean bean) {
			if (bean != null) {
				if (bean.success) {
					if (bean.data != null) {
						// data on the raw ResultBean is not of a detail type, so it is serialized
						// back to JSON and parsed. Code 0 parses into HousingDetails and code 1
						// into HousingDetailsUsa; any other code leaves the screen as it is.
						int area = MyApplicaion.getLargeAreaEnum().getCountryCode();
						String data = gson.toJson(bean.data);
						if (area == 0) {
							LogUtil.LogE(HousingScreeningActivity.class, data);
							HousingDetails housingDetails = gson.fromJson(data, HousingDetails.class);
							CommonUtil.gotoHousingDetailsActivity(mActivity, housingDetails);
						} else if (area == 1) {
							HousingDetailsUsa housingDetails = gson.fromJson(data, HousingDetailsUsa.class);
							CommonUtil.gotoHousingDetailsActivity(mActivity, housingDetails);
						}
					} else {
						showToast("未搜索到符合条件房源");
					}
				} else {
					openLoginActicity(bean);
				}
			}
		}
	};

	/**
	 * 将筛选条件（去掉分页参数）连同设备标识上报
	 */
	private void addResidence(final Map<String, String> params) {
		// The callback runs whether or not the permission is granted; the result is only logged.
		// The copy keeps the caller's map unchanged while paging keys are dropped and location
		// keys are stripped by removeLatLon. region is replaced with the area code instead of the
		// region name sent with the search.
		if (params != null) {
			new RxPermissions(this)
				.request(new String[]{"android.permission.READ_PHONE_STATE"})
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean granted) {
						LogUtil.LogE(HousingScreeningActivity.class, "RxPermissions ---> " + granted);
						Map<String, String> map = new HashMap<String, String>();
						map.putAll(params);
						map.remove("pageSize");
						map.remove("currentPage");
						map.put("deviceFlag", CommonUtil.getPhoneSign(mActivity));
						CommonUtil.removeLatLon(map);
						map.put("region", MyApplicaion.getLargeAreaEnum().getAreaCode());
						subscription = HttpUtils.getInstance().getPost("", false, mActivity).addResidence(map)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(addResidenceObserver);
					}
				});
		}
	}

	Observer<ResultBean> addResidenceObserver = new HttpUtils.RxObserver<ResultBean>() {
		// The reporting response is ignored; no outcome of it reaches the user.
		@Override
		public void onSuccess(ResultBean bean) {
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Applies only to an OK result for request 111 that carries extras. A non-empty JSON extra
		// is parsed as SelectCity. The label shows chineselng, while city keeps englishlng for
		// search to send.
		if (resultCode == RESULT_OK && requestCode == 111 && data != null && data.getExtras() != null) {
			String selectCityData = data.getStringExtra("intent_extra_data");
			if (!TextUtils.isEmpty(selectCityData)) {
				SelectCity selectCity = gson.fromJson(selectCityData, SelectCity.class);
				laySelectCity.setText(selectCity.chineselng);
				city = selectCity.englishlng;
			}
		}
	}
}
