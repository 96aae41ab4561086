/*
 * Fills list rows of houses for sale from a List of SellHouseListVO, recycling each row view
 * through a ButterKnife-bound ViewHolder. getView writes the image, room text, MLS number and
 * listing time. It styles the label and status chip by SellHouseStatusEnum, then resolves a market
 * template only to pick the price's currency symbol. The template fallback writes into the list
 * item, so getView both reads and changes the list passed to the constructor.
 */
package com.zallaro.ixlarix.adapter.broker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.EaseImageView;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.sell.SellHouseListVO;
import com.zallaro.ixlarix.bizenum.SellHouseStatusEnum;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;

import java.util.List;

public class SellHouseResAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SellHouseListVO> mList;
	private Context mContext;
	/**图片加载配置**/
	private String imageConfiguration = null;
	// 初始化color
	private int color_FF5900, color_999999,color_fc6e21;

	/**
	 * Works out the image URL suffix and the three status colors once, so getView reuses them for
	 * every row.
	 */
	public SellHouseResAdapter(Context context, List<SellHouseListVO> list) {
		this.inflater = LayoutInflater.from(context);
		this.mList = list;
		this.mContext = context;
		imageConfiguration = CommonUtil2.getImageLoadingConfiguration(
				context, 127.399994F, 101.399994F);
		
		color_FF5900 = mContext.getResources().getColor(R.color.color_FF5900);// FF5900
		color_999999 = mContext.getResources().getColor(R.color.color_999999);// 999999
		color_fc6e21 = mContext.getResources().getColor(R.color.color_fc6e21);// fc6e21
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SellHouseListVO bean = mList.get(position);
		ViewHolder holder = null;
		// Inflates a row only when no recycled view is offered. The holder rides along as the
		// view's tag, so the scale type set here persists on reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_sell_house_res_item, null);
			holder = new ViewHolder(convertView);
			holder.imvImage.setScaleType(Constant.SCALE_TYPE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 图片
		String itemUrl = Urls.HouseImageURL + bean.pic  + imageConfiguration;
		// The URL is the house image base, then pic, then the size suffix. Glide shows the loading
		// or error drawable while loading or on failure.
		Glide.with(mContext).load(itemUrl).placeholder(R.drawable.icon_loading_square)
				.error(R.drawable.icon_error_square).centerCrop().into(holder.imvImage);
		// 房间信息
		String roomInfo = bean.beds + "卧" + bean.baths + "卫";
		// A dot and the building type name are added only when refType maps to a known
		// BuildingTypeEnum.
		if (bean.refType != null) {
			BuildingTypeEnum btEnum = BuildingTypeEnum.createWithBuildingType(bean.refType);
			if (btEnum != null) {
				roomInfo += "·" + btEnum.getValue();
			}
		}
		holder.tvRoom.setText(roomInfo);
		// An empty or null mlsno hides the MLS text and its spacer. The text is still set, so a
		// hidden row keeps the prefixed value.
		holder.vWeight1VerticalMls.setVisibility(TextUtils.isEmpty(bean.mlsno) ? View.GONE : View.VISIBLE);
		holder.tvMls.setVisibility(TextUtils.isEmpty(bean.mlsno) ? View.GONE : View.VISIBLE);
		holder.tvMls.setText("MLS: " + bean.mlsno);
		// listingTime is appended as it stands, with no date formatting.
		holder.tvListingTime.setText("挂牌时间: " + bean.listingTime);
		// 根据状态设置标签和状态文字的样式
		SellHouseStatusEnum sellHouseStatusEnum = SellHouseStatusEnum.createWithValue(bean.status);
		if(sellHouseStatusEnum != null){
			holder.tvStatus.setVisibility(View.VISIBLE);
			holder.tvStatus.setText(sellHouseStatusEnum.getDesc());
			switch (sellHouseStatusEnum) {
				case TO_BE_SOLD://待售
					holder.tvLabel.setBackgroundResource(R.color.color_d9d9d9);
					
					holder.tvStatus.setBackgroundResource(R.drawable.bg_stroke1_d9d9d9_shape);
					holder.tvStatus.setTextColor(color_999999);
					break;
				case ON_SALE://在售
					holder.tvLabel.setBackgroundResource(R.color.color_FF5900);
					
					holder.tvStatus.setBackgroundResource(R.drawable.bg_stroke1_ff5900_shape);// 在售
					holder.tvStatus.setTextColor(color_FF5900);
					break;
				case OFF_SHELF://下架
					holder.tvLabel.setBackgroundResource(R.color.color_d9d9d9);
					
					holder.tvStatus.setBackgroundResource(R.drawable.bg_stroke1_d9d9d9_shape);
					holder.tvStatus.setTextColor(color_999999);
					break;
				case PRE_SALE://预售
					holder.tvLabel.setBackgroundResource(R.color.color_FF8E00);
					
					holder.tvStatus.setBackgroundResource(R.drawable.bg_stroke1dp_ff8e00_shape);// 预售
					holder.tvStatus.setTextColor(color_fc6e21);
					break;
				default:
					break;
			}
		}else{
			holder.tvStatus.setVisibility(View.GONE);
		}
		
		// 初始化模板
		if (bean.template <= 0) {
			// A template of zero or below is replaced by one derived from the broker's authorized
			// region city code and stored back on the item.
			bean.template = CommonUtil2.getTemplateByCityCode(MyApplicaion.getBrokerAuthRegionCityCode());
		}
		TemplateEnum te = TemplateEnum.createWithType(bean.template);
		// The price is the currency symbol, then listingPrice unformatted, then a fixed unit
		// suffix. For example, listingPrice 120 gives the symbol, 120 and the suffix.
		String priceStr = te.getCurrencyUnitSymbol()+bean.listingPrice+"万";
		holder.tvPrice.setText(priceStr);
		// 最后一行，不需要线了
		holder.vLine.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.imv_image)
		EaseImageView imvImage;
		@Bind(R.id.tv_room)
		TextView tvRoom;
		@Bind(R.id.v_weight1_vertical_mls)
		View vWeight1VerticalMls;
		@Bind(R.id.tv_mls)
		TextView tvMls;

		@Bind(R.id.tv_listingTime)
		TextView tvListingTime;
		@Bind(R.id.tv_label)
		TextView tvLabel;
		@Bind(R.id.tv_status)
		TextView tvStatus;
		@Bind(R.id.tv_price)
		TextView tvPrice;
		@Bind(R.id.lay_main)
		LinearLayout layMain;
		@Bind(R.id.v_line)
		FrameLayout vLine;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
