/*
 * Fills list rows of claimable second-hand house listings from a List of ClaimSecondHouseListVO.
 * Each row view is recycled through a ViewHolder whose fields ButterKnife fills. getView styles
 * the row from the claim status and resolves a market template for the item. It then branches on
 * that template: CA and US show a build year or community plus a creation date. AU moves the date
 * into the build-year slot and uses the date slot for a price range or hides it. Since rows are
 * recycled, the price size and the visibility the AU branch changes are reset at the start of
 * every bind.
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
import com.dzq.util.DensityUtil;
import com.hyphenate.easeui.widget.EaseImageView;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.base.utils.BaseCommonUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.sell.ClaimSecondHouseListVO;
import com.zallaro.ixlarix.bizenum.ClaimSecondHouseStatusEnum;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;

import java.util.Date;
import java.util.List;

public class ClaimSecondHouseResAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ClaimSecondHouseListVO> mList;
	private Context mContext;
	/**图片加载配置**/
	private String imageConfiguration = null;
	
	// 初始化color
	private int color_1E1E1E,color_666666,color_f14114,color_aeaeae;
	
	/**
	 * Works out the image URL suffix and the four text colors once, so getView reuses them for
	 * every row instead of reading resources on each bind.
	 */
	public ClaimSecondHouseResAdapter(Context context,List<ClaimSecondHouseListVO> list) {
		this.inflater = LayoutInflater.from(context);
		this.mList = list;
		this.mContext = context;
		imageConfiguration = CommonUtil2.getImageLoadingConfiguration(
				context, 127.399994F, 101.399994F);
		
		color_1E1E1E = mContext.getResources().getColor(R.color.color_1E1E1E);// 1E1E1E
		color_666666 = mContext.getResources().getColor(R.color.color_666666);// 666666
		color_f14114 = mContext.getResources().getColor(R.color.color_F14114);// f14114
		color_aeaeae = mContext.getResources().getColor(R.color.color_aeaeae);// aeaeae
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
		// The id is just the position, so it does not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ClaimSecondHouseListVO bean = mList.get(position);
		ViewHolder holder = null;
		// Inflates a row only when no recycled view is offered. The scale type is set only here
		// because the holder, kept as the view's tag, comes back with the recycled view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_claim_second_house_res_item, null);
			holder = new ViewHolder(convertView);
			holder.imvImage.setScaleType(Constant.SCALE_TYPE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row may still have the smaller text size and hidden date set by an AU row, so
		// both are restored before any branch runs.
		holder.tvPrice.setTextSize(16);
		holder.tvCreatedAt.setVisibility(View.VISIBLE);
		holder.tvPrice.setVisibility(View.VISIBLE);
		// An unknown claimStatus maps to null and hides the label. Each known status sets the
		// label text and recolors the row, and OFF_THE_SHELF greys every text view and the
		// background.
		ClaimSecondHouseStatusEnum secondHouseStatusEnum = ClaimSecondHouseStatusEnum.createWithValue(bean.claimStatus);
		if(secondHouseStatusEnum != null){
			holder.tvLabel.setVisibility(View.VISIBLE);
			holder.tvLabel.setText(secondHouseStatusEnum.getDesc());
			switch (secondHouseStatusEnum) {
				case OFF_THE_SHELF://无效-下架-下架：tvLabel的背景为#b8b8b8，背景色为f4f4f4，文字均为aeaeae
					holder.tvLabel.setBackgroundResource(R.color.color_b8b8b8);
					holder.layMain.setBackgroundResource(R.color.color_f4f4f4);
					holder.tvRoom.setTextColor(color_aeaeae);
					holder.tvCity.setTextColor(color_aeaeae);
					holder.tvInteriorfloorspace.setTextColor(color_aeaeae);
					holder.tvBuiltIn.setTextColor(color_aeaeae);
					holder.tvPrice.setTextColor(color_aeaeae);
					holder.tvCreatedAt.setTextColor(color_aeaeae);
					break;
				case OVERDUE://无效-失效-过期：tvLabel的背景为#b8b8b8，背景色为白色ffffff,tvRoom为#1e1e1e，其他为666666,价格为f14114
					holder.tvLabel.setBackgroundResource(R.color.color_b8b8b8);
					holder.layMain.setBackgroundResource(R.color.white);
					holder.tvRoom.setTextColor(color_1E1E1E);
					holder.tvCity.setTextColor(color_666666);
					holder.tvInteriorfloorspace.setTextColor(color_666666);
					holder.tvBuiltIn.setTextColor(color_666666);
					holder.tvPrice.setTextColor(color_f14114);
					holder.tvCreatedAt.setTextColor(color_666666);
					break;
				case NORMAL://有效-可认领：tvLabel的背景为#f14114，背景色为白色ffffff
					holder.tvLabel.setBackgroundResource(R.color.color_F14114);
					holder.layMain.setBackgroundResource(R.color.white);
					holder.tvRoom.setTextColor(color_1E1E1E);
					holder.tvCity.setTextColor(color_666666);
					holder.tvInteriorfloorspace.setTextColor(color_666666);
					holder.tvBuiltIn.setTextColor(color_666666);
					holder.tvPrice.setTextColor(color_f14114);
					holder.tvCreatedAt.setTextColor(color_666666);
					break;
				
				default:
					break;
			}
		}else{
			holder.tvLabel.setVisibility(View.GONE);
		}
		
		// 初始化模板
		if (bean.template <= 0) {
			// A template of zero or below is replaced by one derived from the broker's authorized
			// region city code. The result is written back into the list item, so later binds of
			// that item skip this lookup.
			bean.template = CommonUtil2.getTemplateByCityCode(MyApplicaion.getBrokerAuthRegionCityCode());
		}
		TemplateEnum te = TemplateEnum.createWithType(bean.template);
		// 图片
		String itemUrl = Urls.HouseImageURL + bean.listImage + imageConfiguration;
		// The URL is the house image base, then listImage, then the size suffix. Glide shows the
		// loading drawable until the image arrives and the error drawable if loading fails.
		Glide.with(mContext).load(itemUrl).placeholder(R.drawable.icon_loading_square)
				.error(R.drawable.icon_error_square).centerCrop().into(holder.imvImage);
		// 地址
		String address = "";
		// Joins the two city names with two spaces and skips empty ones. cityZH "A" and city "B"
		// give "A  B", only city "B" gives "B", and both empty give an empty string.
		if (TextUtils.isEmpty(bean.cityZH) == false) {
			address += bean.cityZH;
		}
		if (TextUtils.isEmpty(bean.city) == false) {
			address += (TextUtils.isEmpty(address) ? bean.city : ("  " + bean.city));
		}
		holder.tvCity.setText(address);
		// 房间信息
		String roomInfo = bean.beds + "卧" + bean.baths + "卫";
		// Room text is the bed count and bath count with their labels. A dot and the building type
		// name are added only when buildingType maps to a known BuildingTypeEnum.
		if (bean.buildingType != null) {
			BuildingTypeEnum btEnum = BuildingTypeEnum.createWithBuildingType(bean.buildingType);
			if (btEnum != null) {
				roomInfo += "·" + btEnum.getValue();
			}
		}
		holder.tvRoom.setText(roomInfo);
		// Floor size and its spacer show only for a positive floorSize. The text is set even when
		// hidden, and the unit comes from the template.
		holder.vWeight1VerticalFloorspace.setVisibility(bean.floorSize > 0 ? View.VISIBLE : View.GONE);
		holder.tvInteriorfloorspace.setVisibility(bean.floorSize > 0 ? View.VISIBLE : View.GONE);
		holder.tvInteriorfloorspace.setText(
				"房屋面积: " + CommonUtil2.getDoubleFormatString(bean.floorSize) + BaseCommonUtil.getAreaUnit(te));
		String builtIn = "";
		switch (te) {
		case CA:
		case US:
			/**
			 * 有建造年份则显示建造年份；没有建造年份和房屋面积但有社区名称则显示“社区”；都没有则隐藏tvBuiltIn
			 */
			if (bean.builtIn > 0) {
				// A positive builtIn becomes the year text. A positive floorSize blocks the
				// community text below, so community fills in only when there is neither a floor
				// size nor a build year.
				builtIn = bean.builtIn + "年建造";
			}
			if (bean.floorSize > 0) {//有房屋面积时不显示社区
				
			} else if (TextUtils.isEmpty(builtIn) == true && TextUtils.isEmpty(bean.community) == false) {
				builtIn = "社区: " + bean.community;
			}
			
			holder.vWeight1Vertical.setVisibility(TextUtils.isEmpty(builtIn) ? View.GONE : View.VISIBLE);
			holder.tvBuiltIn.setVisibility(TextUtils.isEmpty(builtIn) ? View.GONE : View.VISIBLE);
			holder.tvBuiltIn.setText(builtIn);
			String createdAtStr;
			// A createdAt of zero or below gives an empty string, which hides tvCreatedAt.
			// Positive values are read by Date as epoch milliseconds.
			if (bean.createdAt > 0) {
				createdAtStr = DensityUtil.formatDate(
						new Date(bean.createdAt), "yyyy-MM-dd");
			}else{
				createdAtStr = "";
			}
			
			holder.tvCreatedAt.setText(createdAtStr);
			holder.tvCreatedAt.setVisibility(TextUtils.isEmpty(createdAtStr) ? View.GONE : View.VISIBLE);
			
			/**
			 * 房屋面积和建造信息都没有时，仍显示两个占位视图
			 */
			if ((bean.floorSize <= 0) && (TextUtils.isEmpty(builtIn)) == true) {
				// When there is neither a floor size nor build text, both spacers are forced
				// visible, overriding the GONE set just above, so the row keeps its placeholder
				// layout.
				holder.vWeight1Vertical.setVisibility(View.VISIBLE);
				holder.vWeight1VerticalFloorspace.setVisibility(View.VISIBLE);
			}
			
			// For CA and US the price is the template's currency symbol followed by the formatted
			// price.
			String priceStr = te.getCurrencyUnitSymbol()
					+ CommonUtil2.secondHouseListPriceFormat(bean.price);
			holder.tvPrice.setText(priceStr);
			break;
			case AU:
				/**
				 * 创建时间显示在tvBuiltIn的位置
				 */
				if (bean.createdAt > 0) {
					String formatDateString = DensityUtil.formatDate(
							new Date(bean.createdAt), "yyyy-MM-dd");
					builtIn = formatDateString;
				}
				holder.vWeight1Vertical.setVisibility(TextUtils.isEmpty(builtIn) ? View.GONE : View.VISIBLE);
				holder.tvBuiltIn.setVisibility(TextUtils.isEmpty(builtIn) ? View.GONE : View.VISIBLE);
				holder.tvBuiltIn.setText(builtIn);
				
				/**
				 * 房屋面积和创建时间都没有时，仍显示两个占位视图
				 */
				if ((bean.floorSize <= 0) && (TextUtils.isEmpty(builtIn)) == true) {
					holder.vWeight1Vertical.setVisibility(View.VISIBLE);
					holder.vWeight1VerticalFloorspace.setVisibility(View.VISIBLE);
				}
				
				/**
				 *	价格大于0 则显示：如果中介给出浮动价，就显示堆价共约XX - XXX之间；如果单价就显示具体单价
				 *	价格小于0 则显示：请联系中介；
				 */
				if (bean.priceMax > 0) {
					// A positive priceMax is treated as a range. The main price shows the
					// midpoint: priceMin 100 and priceMax 200 give (300) × 0.5 = 150. tvCreatedAt,
					// made visible by the reset at the top, shows the formatted min~max in
					// parentheses.
					String priceFloatStr = "约" + te.getCurrencyUnitSymbol()
							+ CommonUtil2.secondHouseListPriceFormat((double) (bean.priceMax + bean.priceMin) * 0.5f);
					String minPrice = CommonUtil2.secondHouseListPriceFormat(bean.priceMin);
					String maxPrice = CommonUtil2.secondHouseListPriceFormat(bean.priceMax);
					holder.tvPrice.setText(priceFloatStr);
					holder.tvCreatedAt.setText(("(" + minPrice + "~" + maxPrice + ")"));
				} else if(bean.price > 0){
					// A single positive price is shown alone and the date slot is hidden. With no
					// price at all, the text shrinks to size 15 and shows the contact-agent
					// string, which the reset at the top undoes on reuse.
					priceStr = te.getCurrencyUnitSymbol()
							+ CommonUtil2.secondHouseListPriceFormat(bean.price);
					holder.tvPrice.setText(priceStr);
					holder.tvCreatedAt.setVisibility(View.GONE);
				} else{
					holder.tvPrice.setTextSize(15);
					holder.tvPrice.setText(R.string.contact_agent);
					holder.tvCreatedAt.setVisibility(View.GONE);
				}
				break;
		default:
			break;
		}
		// 最后一行，不需要线了
		holder.vLine.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.imv_image)
		EaseImageView imvImage;
		@Bind(R.id.tv_label)
		TextView tvLabel;
		@Bind(R.id.tv_room)
		TextView tvRoom;
		@Bind(R.id.tv_city)
		TextView tvCity;
		@Bind(R.id.v_weight1_vertical_floorspace)
		View vWeight1VerticalFloorspace;
		@Bind(R.id.tv_interiorfloorspace)
		TextView tvInteriorfloorspace;
		@Bind(R.id.v_weight1_vertical)
		View vWeight1Vertical;
		@Bind(R.id.tv_builtIn)
		TextView tvBuiltIn;
		@Bind(R.id.tv_price)
		TextView tvPrice;
		@Bind(R.id.tv_createdAt)
		TextView tvCreatedAt;
		@Bind(R.id.lay_main)
		LinearLayout layMain;
		@Bind(R.id.v_line)
		FrameLayout vLine;
	
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
