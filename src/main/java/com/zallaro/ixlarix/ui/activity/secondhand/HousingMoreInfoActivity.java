/*
 * Displays extra details for a listing passed in as a JSON string extra: a title built from city,
 * building type and bed and bath counts, the free-text description, and a list of key and value
 * rows. initView parses the JSON first as HousingDetails and, if that throws a syntax error, as
 * HousingDetailsUsa. It then calls setData or setData2 to fill the views from whichever object
 * exists. Both fill methods follow the same steps on their own type.
 */
package com.zallaro.ixlarix.ui.activity.secondhand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.adapter.HouseMoreInfoAdapter;
import com.zallaro.ixlarix.bean.Normal2;
import com.zallaro.ixlarix.bean.canada.HousingDetails;
import com.zallaro.ixlarix.bean.usa.HousingDetailsUsa;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HousingMoreInfoActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.list_more)
	ListViewForScrollView listMore;
	@Bind(R.id.tv_original_text)
	TextView tvOriginalText;
	@Bind(R.id.tv_room_description)
	TextView tvRoomDescription;
	private HousingDetails housingDetails;
	private HousingDetailsUsa housingDetailsUsa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_housing_more_info);
		ButterKnife.bind(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("activity_housing_more_info");
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("activity_housing_more_info");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);
		layoutBack.setOnClickListener(this);
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			String mData = intent.getExtras().getString("intent_extra_data", "");

			if (!TextUtils.isEmpty(mData)) {
				// Try the Canadian format first, fall back to the US format
				try {
					// Only a JsonSyntaxException moves on to the US type; any other exception from
					// gson propagates.
					housingDetails = gson.fromJson(mData, HousingDetails.class);
				} catch (JsonSyntaxException e) {
					try {
						housingDetailsUsa = gson.fromJson(mData, HousingDetailsUsa.class);
					} catch (JsonSyntaxException es) {
						// If neither type parses, the views are left unfilled.
						return;
					}
				}
				// The fill method is chosen by whether the first parse produced an object.
				if (housingDetails != null) {
					setData();
				} else {
					setData2();
				}
			}
		}
	}
	private void setData() {
		if (housingDetails != null) {
			StringBuilder stringBuilder = new StringBuilder();
			if (!TextUtils.isEmpty(housingDetails.cityZH)) {
				stringBuilder.append(housingDetails.cityZH);
			}
			if (!TextUtils.isEmpty(housingDetails.buildingType)) {
				BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithCode(housingDetails.buildingType);
				if (buildingTypeEnum != null) {
					String buildingTypeEnumStr = buildingTypeEnum.getValue();
					// The middle dot goes only between parts; for example, with an empty city the
					// type stands alone, and the beds part then follows after a dot.
					stringBuilder.append(stringBuilder.length() > 0 ? "·" + buildingTypeEnumStr : buildingTypeEnumStr);
				}
			}

			// The beds and baths part is always appended; for example, 3 beds and 2 baths give
			// 3卧2卫, which becomes the whole title when city and type are missing.
			String bedsBaths = housingDetails.beds + "卧" + housingDetails.baths + "卫";
			stringBuilder.append(stringBuilder.length() > 0 ? "·" + bedsBaths : bedsBaths);

			tvTitle.setText(stringBuilder);
			tvRoomDescription.setText(housingDetails.description);

			List<Normal2> moreList = new ArrayList<>();

			if (housingDetails.moreDetail != null) {
				// Rows appear in the map's own iteration order.
				for (Map.Entry<String, String> map : housingDetails.moreDetail.entrySet()) {

					String key = map.getKey();
					int subNum = 4;
					int keyLength = key.length();

					// Pad short keys with full-width spaces so the labels line up
					if (keyLength < subNum) {
						// For example, a two-character key gets two full-width spaces to reach 4.
						// Keys of 4 or more characters are left as they are, not cut.
						for (int i = 0;i < subNum - keyLength;i++) {
							key = key + "　";
						}
					}
					moreList.add(new Normal2(key, map.getValue()));
				}
			}
			// An adapter is set even when moreDetail is null, in which case the list is empty.
			listMore.setAdapter(new HouseMoreInfoAdapter(this, moreList));
		}
	}

	/**
	 * Same steps as setData, reading from the US object.
	 */
	private void setData2() {
		if (housingDetailsUsa != null) {
			StringBuilder stringBuilder = new StringBuilder();
			if (!TextUtils.isEmpty(housingDetailsUsa.cityZH)) {
				stringBuilder.append(housingDetailsUsa.cityZH);
			}
			if (!TextUtils.isEmpty(housingDetailsUsa.buildingType)) {
				BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithCode(housingDetailsUsa.buildingType);
				if (buildingTypeEnum != null) {
					String buildingTypeEnumStr = buildingTypeEnum.getValue();
					stringBuilder.append(stringBuilder.length() > 0 ? "·" + buildingTypeEnumStr : buildingTypeEnumStr);
				}
			}

			String bedsBaths = housingDetailsUsa.beds + "卧" + housingDetailsUsa.baths + "卫";
			stringBuilder.append(stringBuilder.length() > 0 ? "·" + bedsBaths : bedsBaths);

			tvTitle.setText(stringBuilder);
			tvRoomDescription.setText(housingDetailsUsa.description);

			List<Normal2> moreList = new ArrayList<>();

			if (housingDetailsUsa.moreDetail != null) {
				for (Map.Entry<String, String> map : housingDetailsUsa.moreDetail.entrySet()) {

					String key = map.getKey();
					int subNum = 4;
					int keyLength = key.length();

					if (keyLength < subNum) {
						for (int i = 0;i < subNum - keyLength;i++) {
							key = key + "　";
						}
					}
					moreList.add(new Normal2(key, map.getValue()));
				}
			}
			listMore.setAdapter(new HouseMoreInfoAdapter(this, moreList));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_title_image_left_back:
			finish();
			break;
		}
	}
}
