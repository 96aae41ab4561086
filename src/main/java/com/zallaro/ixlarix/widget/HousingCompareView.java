/*
 * Draws a price comparison axis across the screen width: minPrice sits 30dp from the left edge and
 * maxPrice 30dp from the right edge. setData labels both ends and shows the "your home" marker
 * when its price lies in range. It also adds one label item for each nonempty price range, placed
 * at the pixel position of the range's midpoint. Tapping an item toggles its selection and shows
 * one shared bubble at the same left margin, carrying that item's text and count. At most one item
 * is selected at a time.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.usa.PriceRangeBean;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HousingCompareView extends LinearLayout {

    TextView tvMin;
    TextView tvMax;
    FrameLayout layContent;
    LinearLayout layYourHome;
    List<PriceRangeBean> priceRange;
    public double minPrice;
    public double maxPrice;
    public double yourHousePrice;
    List<HousingCompareViewItem> viewList = new ArrayList<HousingCompareViewItem>();
    private HousingCompareViewItem popHousingCompareViewItem;//显示小气泡...
    int leftBeginX;
    int dp2px_45;
    /**
     * Price per pixel along the axis; setData sets it, and every horizontal position is derived
     * from it.
     */
    double price_px;

    public HousingCompareView(Context context) {
        this(context, null);
    }

    public HousingCompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.custom_housing_compare_view, this, true);
        tvMin = (TextView) findViewById(R.id.tv_min);
        tvMax = (TextView) findViewById(R.id.tv_max);
        layContent = (FrameLayout) findViewById(R.id.lay_content);
        layYourHome = (LinearLayout) findViewById(R.id.lay_your_home);
        leftBeginX = CommonUtil.dip2px(getContext(), 30);
        dp2px_45 = CommonUtil.dip2px(getContext(), 45);
    }

    public TextView getTvMin() {
        return tvMin;
    }

    public TextView getTvMax() {
        return tvMax;
    }

    public void setData(double minPrice, double maxPrice, double yourHousePrice, List<PriceRangeBean> priceRange) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.yourHousePrice = yourHousePrice;
        // Prices of 10000 or more are shown in units of 万 (ten thousand) through
        // CommonUtil.round2, while smaller prices print as raw doubles.
        tvMin.setText("$" + (minPrice >= 10000 ? CommonUtil.round2(minPrice * 1.0 / 10000) + "万" : minPrice + ""));
        tvMax.setText("$" + (maxPrice >= 10000 ? CommonUtil.round2(maxPrice * 1.0 / 10000) + "万" : maxPrice + ""));
        // Example: a min of 100000, a max of 500000, a 1080 px screen and a leftBeginX of 90 px
        // (30dp at density 3) leave 900 px. price_px is then about 444.4, and a 300000 home gets a
        // left margin of 450 + 90 - 135 = 405 px.
        price_px = (maxPrice - minPrice) * 1.0 / (CommonUtil.getScreenWidth(getContext()) - leftBeginX * 2);
        if (yourHousePrice >= minPrice && yourHousePrice <= maxPrice) {
            FrameLayout.LayoutParams layLp = (FrameLayout.LayoutParams) layYourHome.getLayoutParams();
            layLp.leftMargin = (int) ((yourHousePrice - minPrice) / price_px) + leftBeginX - dp2px_45;
            layYourHome.setLayoutParams(layLp);
            layYourHome.setVisibility(View.VISIBLE);
        } else {
            layYourHome.setVisibility(View.GONE);
        }
        this.priceRange = priceRange;
        layContent.removeAllViewsInLayout();
        viewList.clear();
        if (priceRange != null) {
            for (int i = 0; i < priceRange.size(); i++) {
                // Zero-count ranges are removed from the caller's list in place, and i-- revisits
                // the slot the next element shifted into. The same list is kept in priceRange, so
                // item positions match its indices in clickChild.
                if (priceRange.get(i).num == 0) {
                    priceRange.remove(i);
                    i--;
                }
            }
            for (int i = 0; i < priceRange.size(); i++) {
                PriceRangeBean priceRangeBean = priceRange.get(i);
                String type = "$";
                // In the label, a zero minimum is omitted and equal bounds show only one value.
                // For example, a range from 0 to 200000 becomes "$-" followed by round2 of 20 and
                // "w".
                if (priceRangeBean.minPrice > 0) {
                    type += priceRangeBean.minPrice >= 10000 ? CommonUtil.round2(priceRangeBean.minPrice * 1.0 / 10000) + "w" : priceRangeBean.minPrice;
                }
                if (priceRangeBean.maxPrice > 0 && priceRangeBean.minPrice != priceRangeBean.maxPrice) {
                    type += "-";
                    type += priceRangeBean.maxPrice >= 10000 ? CommonUtil.round2(priceRangeBean.maxPrice * 1.0 / 10000) + "w" : priceRangeBean.maxPrice;
                }
                HousingCompareViewItem housingCompareViewItem = new HousingCompareViewItem(getContext());
                housingCompareViewItem.setContent(type);
                housingCompareViewItem.setCount(priceRangeBean.num);
                // The tag is the boxed index, which the click handler casts back to Integer.
                housingCompareViewItem.setTag(i);
                housingCompareViewItem.setIndex(i);
                housingCompareViewItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag();
                        clickChild(position);
                    }
                });
                viewList.add(housingCompareViewItem);
                // The width estimate is the measured text extent plus 25 px; subtracting half of
                // it centres the item on the range's midpoint price.
                int width = getTextWidth(housingCompareViewItem.getTvContent()) + 25;
                LogUtil.LogE(HousingCompareView.class, "width= " + width);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                int beginX = leftBeginX;
                params.leftMargin = (int) (((priceRangeBean.minPrice + priceRangeBean.maxPrice) / 2 - minPrice) / price_px) + beginX - width / 2;
                layContent.addView(housingCompareViewItem, params);
            }
            // 气泡也会被上面的removeAllViewsInLayout移除,需重新加入
            if (popHousingCompareViewItem == null || popHousingCompareViewItem.getParent() == null) {
                popHousingCompareViewItem = new HousingCompareViewItem(getContext());
                layContent.addView(popHousingCompareViewItem);
                popHousingCompareViewItem.setSelected(true);
                popHousingCompareViewItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles the tapped item and deselects all others, so tapping a selected item again hides the
     * bubble.
     */
    private void clickChild(int position) {
        for (int i = 0; i < viewList.size(); i++) {
            if (position == i) {
                boolean selected = viewList.get(i).isSelected();
                viewList.get(i).setSelected(!selected);
            } else {
                viewList.get(i).setSelected(false);
            }
        }
        if (viewList.get(position).isSelected()) {
            FrameLayout.LayoutParams viewListParams = ((FrameLayout.LayoutParams) viewList.get(position).getLayoutParams());
            popHousingCompareViewItem.setContent(viewList.get(position).getTvContent().getText().toString());
            popHousingCompareViewItem.setCount(priceRange.get(position).num);
            // The bubble's params were generated by addView without explicit params, so they are
            // FrameLayout params. Copying the item's leftMargin lines the bubble up with the item.
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) popHousingCompareViewItem.getLayoutParams());
            params.leftMargin = viewListParams.leftMargin;
            popHousingCompareViewItem.setLayoutParams(params);
            popHousingCompareViewItem.setVisibility(View.VISIBLE);
        } else {
            popHousingCompareViewItem.setVisibility(View.GONE);
        }

    }

    /**
     * 获取textview 实际宽度
     */
    public int getTextWidth(TextView tv) {
        Paint p = tv.getPaint();
        Rect bounds = new Rect();
        String str = tv.getText().toString();
        p.getTextBounds(str, 0, str.length(), bounds);
        // Measures from the text origin to the right edge of the glyph bounds, so a nonzero left
        // bearing is included in the width.
        int w = bounds.left + bounds.width();
        return w;
    }

}
