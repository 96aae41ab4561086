/*
 * Shows a US listing's price history, one row per event with date, event name and dollar price.
 * getView reuses rows through a ViewHolder and formats the date with CommonUtil and the price with
 * one shared US number format; missing dates and prices show "--".
 */
package com.zallaro.ixlarix.adapter.usa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.usa.HistoricalPrice;
import com.zallaro.ixlarix.utils.CommonUtil;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 历史成交: one row per price event of a US listing, its date, the event and the price in US
 * dollars (e.g. "2017-03-01  Sold  $1,250,000").
 */
public class HistoricalPriceAdapter extends BaseAdapter {
    private Context mContext;
    private List<HistoricalPrice> mList;
    /**
     * An integer instance for Locale.US groups thousands with commas and prints no decimals, so
     * 1250000 becomes "1,250,000"; a fractional price is rounded to a whole number (half-even by
     * default, so 999.5 gives "1,000").
     */
    private NumberFormat priceFormat = NumberFormat.getIntegerInstance(Locale.US);

    public HistoricalPriceAdapter(Context context, List<HistoricalPrice> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return mList == null ? 0 : mList.size();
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
        HistoricalPrice historicalPrice = mList.get(position);
        ViewHolder holder;
        // Only new rows look up their views; reused rows bring their ViewHolder as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_historical_price_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // day is a time in milliseconds; 0 means none was given.
        holder.tvDate.setText(historicalPrice.day > 0
                ? CommonUtil.date2String(new Date(historicalPrice.day), CommonUtil.DEFAULT_FORMAT) : "--");
        holder.tvEvent.setText(historicalPrice.event);
        // A price of 0 or less shows "--" instead of "$0"; the dollar sign is added here, not by
        // the format.
        holder.tvPrice.setText(historicalPrice.price > 0 ? "$" + priceFormat.format(historicalPrice.price) : "--");
        return convertView;
    }

    /**
     * Caches the date, event and price views of one row.
     */
    static class ViewHolder {
        TextView tvDate;
        TextView tvEvent;
        TextView tvPrice;

        ViewHolder(View view) {
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvEvent = (TextView) view.findViewById(R.id.tv_event);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
        }
    }
}
