/*
 * Fills the five TextView fields of PriceIncreaseListAdapter.ViewHolder: rank, city, price,
 * year-on-year and month-on-month change. bind looks up each id as a required view, so the row
 * layout must contain all five, and casts it to TextView; unbind sets each field back to null so
 * the holder stops referencing the row.
 */
package com.zallaro.ixlarix.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;

public class PriceIncreaseListAdapter$ViewHolder$$ViewBinder<T extends PriceIncreaseListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
        target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_yearOnYear, "field 'tvYearOnYear'");
        target.tvYearOnYear = finder.castView(view, R.id.tv_yearOnYear, "field 'tvYearOnYear'");
        view = finder.findRequiredView(source, R.id.tv_mom, "field 'tvMom'");
        target.tvMom = finder.castView(view, R.id.tv_mom, "field 'tvMom'");
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field for field; keep the two lists in step when the holder changes.
        target.tvPosition = null;
        target.tvCity = null;
        target.tvPrice = null;
        target.tvYearOnYear = null;
        target.tvMom = null;
    }
}
