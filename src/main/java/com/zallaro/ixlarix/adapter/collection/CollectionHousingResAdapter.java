/*
 * Backs a ListView of collected housing listings, wrapping each row in a SlideView that swipes to
 * show an unfavourite button. getView reuses the SlideView and its tagged ViewHolder, resets the
 * price and date views that other branches change, loads the listing image with Glide, then fills
 * city, room, tag and area text. A switch on the listing's TemplateEnum lays out year, date and
 * price. US and CA show build year, listing date and price, while AU puts the date in the year
 * slot and shows either an average with a range, a single price or a contact prompt. One shared
 * slide listener collapses the previously open row whenever another row slides.
 */
package com.zallaro.ixlarix.adapter.collection;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dzq.utils.DensityUtil;
import com.handmark.pulltorefresh.library.SlideView;
import com.hyphenate.easeui.widget.EaseImageView;
import com.zallaro.base.bizenum.BuildingTypeEnum;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.base.utils.BaseCommonUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.interfaces.DeleteListener;
import com.zallaro.ixlarix.utils.CommonUtil2;
import com.zallaro.ixlarix.utils.Constant;

import java.util.Date;
import java.util.List;

public class CollectionHousingResAdapter extends BaseAdapter {

    private Context mContext;
    private List<HousingResources> mList;
    /**
     * The row left slid open, shared by every row's slide listener; customNotifyDataSetChanged
     * collapses it before refreshing.
     */
    private SlideView mLastSlideViewWithStatusOn;
    /**
     * Suffix appended to every image URL, computed once from the sizes 127.4 and 101.4 so that
     * getView does not repeat the work.
     */
    private String imageConfiguration = null;
    private DeleteListener deleteListener;

    public CollectionHousingResAdapter(Context context, List<HousingResources> mList) {
        this.mList = mList;
        this.mContext = context;

        // 图片加载配置
        imageConfiguration = CommonUtil2.getImageLoadingConfiguration(mContext, 127.4F, 101.4F);
    }

    /**
     * 自定义 notify,可以关闭缩紧的条目
     */
    public void customNotifyDataSetChanged() {
        // Closing the open row first keeps a recycled view from staying expanded after the data
        // changes.
        if (mLastSlideViewWithStatusOn != null) {
            mLastSlideViewWithStatusOn.shrink();
        }
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HousingResources item = mList.get(position);
        ViewHolder holder;
        // getView only ever returns SlideViews, so a recycled convertView is always one.
        SlideView slideView = (SlideView) convertView;
        if (slideView == null) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_housing_res_item, null);
            slideView = new SlideView(mContext);
            slideView.setContentViewWidthPx(DensityUtil.getScreenWidth(mContext));
            slideView.setContentView(itemView);
            slideView.setButtonText("取消收藏");
            // The scale type and the button colour are set only when the row is created, since
            // they are the same for every item.
            holder = new ViewHolder(slideView);
            holder.imvImage.setScaleType(Constant.SCALE_TYPE);
            holder.deleteHolder.setBackgroundResource(R.color.color_F14114);
            // 设置监听
            slideView.setOnSlideListener(new SlideView.OnSlideListener() {

                @Override
                public void onSlide(View view, int status) {
                    // A different row sliding closes the previously open one; the sliding row is
                    // remembered only when its new status is 2.
                    if (mLastSlideViewWithStatusOn != null
                            && mLastSlideViewWithStatusOn != view) {
                        mLastSlideViewWithStatusOn.shrink();
                    }
                    // 2: 条目已展开
                    if (status == 2) {
                        mLastSlideViewWithStatusOn = (SlideView) view;
                    }
                }
            });
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        // These are reset on every bind because the AU branch shrinks the price text and hides the
        // date, and a recycled row would otherwise keep that state.
        holder.tvPrice.setTextSize(19);
        holder.tvCreatedAt.setVisibility(View.VISIBLE);
        holder.tvPrice.setVisibility(View.VISIBLE);
        // 房图
        String imageUrl = Urls.HouseImageURL + item.listImage + imageConfiguration;
        Glide.with(mContext)
                .load(imageUrl)
                .a(R.drawable.icon_loading_square)
                .b(R.drawable.icon_error_square)
                .c()
                .into(holder.imvImage);
        // 所在城市
        String city = TextUtils.isEmpty(item.cityZH) ? "" : item.cityZH;
        // Joins the Chinese and local city names: cityZH "A" and city "B" give "A  B" with two
        // spaces. Either one alone shows by itself, and both empty give an empty string.
        city = TextUtils.isEmpty(item.city) ? city : (city + (TextUtils.isEmpty(city) ? item.city : ("  " + item.city)));
        holder.tvCity.setText(city);

        // 房间信息：含：卧/卫/类型
        String room = item.beds + "卧" + item.baths + "卫";
        // A buildingType with no matching enum gives null and adds nothing, so beds 3 and baths 2
        // show just "3卧2卫".
        if (null != item.buildingType) {
            BuildingTypeEnum buildingType = BuildingTypeEnum.createWithBuildingType(item.buildingType);
            if (null != buildingType) {
                room += ("·" + buildingType.getValue());
            }
        }
        holder.tvRoom.setText(room);

        // 标签
        holder.tvLabel.setVisibility(TextUtils.isEmpty(item.marketTime) ? View.GONE : View.VISIBLE);
        holder.tvLabel.setText(item.marketTime);

        // 获取模版类型
        TemplateEnum templateEnum = TemplateEnum.createWithType(item.template);
        // 面积大于0时显示
        holder.vWeight1VerticalFloorspace.setVisibility(item.floorSize > 0 ? View.VISIBLE : View.GONE);
        holder.tvInteriorfloorspace.setVisibility(item.floorSize > 0 ? View.VISIBLE : View.GONE);
        // 房屋面积
        holder.tvInteriorfloorspace.setText("房屋面积: " +
                CommonUtil2.getDoubleFormatString(item.floorSize) +
                BaseCommonUtil.getAreaUnit(templateEnum));

        String builtIn = ""; //建造年份
        String createdAt = ""; //日期
        String price = ""; //价格
        // Read before the switch so both price branches use the same symbol.
        String currency = templateEnum.getCurrencyUnitSymbol(); //货币
        switch (templateEnum) {
            case US:
            case CA:
                // 建造年份：为空且无面积时显示社区
                if (item.builtIn > 0) {
                    builtIn = item.builtIn + "年建造";
                }
                // The community replaces the build year only when there is no area and no year:
                // floorSize 0, builtIn 0 and community "X" give "社区: X".
                if (item.floorSize <= 0 && TextUtils.isEmpty(builtIn) && !TextUtils.isEmpty(item.community)) {
                    builtIn += "社区: " + item.community;
                }
                holder.vWeight1Vertical.setVisibility(TextUtils.isEmpty(builtIn) ? View.GONE : View.VISIBLE);
                holder.tvBuiltIn.setVisibility(TextUtils.isEmpty(builtIn) ? View.GONE : View.VISIBLE);
                holder.tvBuiltIn.setText(builtIn);
                // 日期
                if (item.createdAt > 0) {
                    createdAt = DensityUtil.formatDate(new Date(item.createdAt), "yyyy-MM-dd");
                }
                holder.tvCreatedAt.setText(createdAt);
                holder.tvCreatedAt.setVisibility(TextUtils.isEmpty(createdAt) ? View.GONE : View.VISIBLE);
                // With neither area nor year to show, both spacers are forced visible while
                // tvBuiltIn stays hidden.
                if (item.floorSize <= 0 && TextUtils.isEmpty(builtIn)) {
                    holder.vWeight1Vertical.setVisibility(View.VISIBLE);
                    holder.vWeight1VerticalFloorspace.setVisibility(View.VISIBLE);
                }
                // 价格
                price = currency + CommonUtil2.secondHouseListPriceFormat(item.price);
                holder.tvPrice.setText(price);
                break;
            case AU:
                // 日期显示在建造年份位置
                if (item.createdAt > 0) {
                    createdAt = DensityUtil.formatDate(new Date(item.createdAt), "yyyy-MM-dd");
                }
                holder.vWeight1Vertical.setVisibility(TextUtils.isEmpty(createdAt) ? View.GONE : View.VISIBLE);
                holder.tvBuiltIn.setVisibility(TextUtils.isEmpty(createdAt) ? View.GONE : View.VISIBLE);
                holder.tvBuiltIn.setText(createdAt);
                if (item.floorSize <= 0 && TextUtils.isEmpty(createdAt)) {
                    holder.vWeight1Vertical.setVisibility(View.VISIBLE);
                    holder.vWeight1VerticalFloorspace.setVisibility(View.VISIBLE);
                }
                // A positive priceMax means a range: priceMin 400000 and priceMax 600000 give an
                // average from 500000, prefixed by 约 and the currency, and the range text goes
                // into tvCreatedAt in place of the date.
                if (item.priceMax > 0) {
                    // 显示均价
                    price = "约" + currency + CommonUtil2.secondHouseListPriceFormat((item.priceMax + item.priceMin) * 0.5);
                    // 区间
                    String minPrice = CommonUtil2.secondHouseListPriceFormat(item.priceMin);
                    String maxPrice = CommonUtil2.secondHouseListPriceFormat(item.priceMax);
                    String priceBetween = "(" + minPrice + "~" + maxPrice + ")";
                    holder.tvPrice.setText(price);
                    holder.tvCreatedAt.setText(priceBetween);
                } else if (item.price > 0) {
                    // 显示起价(priceMax不存在,price存在)
                    price = currency + CommonUtil2.secondHouseListPriceFormat(item.price);
                    holder.tvPrice.setText(price);
                    // 隐藏掛牌时间
                    holder.tvCreatedAt.setVisibility(View.GONE);
                } else {
                    // With no price the text shrinks to 15 and shows the contact-agent string; the
                    // next bind restores size 19.
                    holder.tvPrice.setTextSize(15);
                    holder.tvPrice.setText(R.string.contact_agent);
                    // 隐藏掛牌时间
                    holder.tvCreatedAt.setVisibility(View.GONE);
                }
                break;
        }
        // 隐藏最后一个条目的下划线
        holder.vLine.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);

        // The listener is replaced on every bind so that it passes the row's current position to
        // the DeleteListener.
        final ViewGroup finalHolder = holder.deleteHolder;
        // 设置监听
        finalHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(position);
                }
            }
        });
        return slideView;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Cached per row through the SlideView tag and filled by the matching ViewBinder.
     */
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
        @Bind(R.id.v_line)
        FrameLayout vLine;
        // 删除按钮对应的View，设置点击事件
        @Bind(R.id.holder)
        ViewGroup deleteHolder;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
