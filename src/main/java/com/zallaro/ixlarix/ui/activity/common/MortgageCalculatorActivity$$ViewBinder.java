/*
 * Connects eighteen views of the mortgage calculator layout to the activity's fields: four counter
 * widgets (one a decimal variant), a donut chart and thirteen text views. unbind sets each one
 * back to null so the activity no longer holds the views.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.widget.CustomCountAddDeleteView;
import com.zallaro.ixlarix.widget.CustomCountAddDeleteView2;
import com.zallaro.ixlarix.widget.PanelDountChart;

public class MortgageCalculatorActivity$$ViewBinder<T extends MortgageCalculatorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: a missing id, or a view whose class does not match its field, makes
   * binding fail with the quoted field name. The layout and the fields must therefore change
   * together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These are the four input rows; the activity sets their ranges and listeners only after these
    // fields are assigned.
    view = finder.findRequiredView(source, R.id.lay_price, "field 'layPrice'");
    target.layPrice = finder.castView(view, R.id.lay_price, "field 'layPrice'");
    view = finder.findRequiredView(source, R.id.lay_payment_ratio, "field 'layPaymentRatio'");
    target.layPaymentRatio = finder.castView(view, R.id.lay_payment_ratio, "field 'layPaymentRatio'");
    view = finder.findRequiredView(source, R.id.lay_repayment_period, "field 'layRepaymentPeriod'");
    target.layRepaymentPeriod = finder.castView(view, R.id.lay_repayment_period, "field 'layRepaymentPeriod'");
    view = finder.findRequiredView(source, R.id.lay_interest_rate, "field 'layInterestRate'");
    target.layInterestRate = finder.castView(view, R.id.lay_interest_rate, "field 'layInterestRate'");
    // These are the three cycle tabs, which the activity tags 0, 1 and 2 and uses to pick the
    // repayment cycle.
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tv_half_a_month, "field 'tvHalfAMonth'");
    target.tvHalfAMonth = finder.castView(view, R.id.tv_half_a_month, "field 'tvHalfAMonth'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    // The activity's click handler runs the calculation when this view is tapped.
    view = finder.findRequiredView(source, R.id.tv_calculator, "field 'tvCalculator'");
    target.tvCalculator = finder.castView(view, R.id.tv_calculator, "field 'tvCalculator'");
    view = finder.findRequiredView(source, R.id.tv_for_the_month, "field 'tvForTheMonth'");
    target.tvForTheMonth = finder.castView(view, R.id.tv_for_the_month, "field 'tvForTheMonth'");
    view = finder.findRequiredView(source, R.id.tv_for_the_month_rmb, "field 'tvForTheMonthRmb'");
    target.tvForTheMonthRmb = finder.castView(view, R.id.tv_for_the_month_rmb, "field 'tvForTheMonthRmb'");
    // The chart receives the four cost shares that each calculation computes.
    view = finder.findRequiredView(source, R.id.lay_chart, "field 'layChart'");
    target.layChart = finder.castView(view, R.id.lay_chart, "field 'layChart'");
    view = finder.findRequiredView(source, R.id.tv_transaction_tax, "field 'tvTransactionTax'");
    target.tvTransactionTax = finder.castView(view, R.id.tv_transaction_tax, "field 'tvTransactionTax'");
    view = finder.findRequiredView(source, R.id.tv_down_payment, "field 'tvDownPayment'");
    target.tvDownPayment = finder.castView(view, R.id.tv_down_payment, "field 'tvDownPayment'");
    view = finder.findRequiredView(source, R.id.tv_total_loans, "field 'tvTotalLoans'");
    target.tvTotalLoans = finder.castView(view, R.id.tv_total_loans, "field 'tvTotalLoans'");
    view = finder.findRequiredView(source, R.id.tv_total_interest, "field 'tvTotalInterest'");
    target.tvTotalInterest = finder.castView(view, R.id.tv_total_interest, "field 'tvTotalInterest'");
    // These two labels are rewritten whenever the repayment cycle changes: one names the
    // installment type and the other its unit.
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv_3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv_price_symbol, "field 'tvPriceSymbol'");
    target.tvPriceSymbol = finder.castView(view, R.id.tv_price_symbol, "field 'tvPriceSymbol'");
  }

  /**
   * This must clear exactly the fields that bind sets; a field added there but not here would
   * still reference its view after unbind.
   */
  @Override public void unbind(T target) {
    target.layPrice = null;
    target.layPaymentRatio = null;
    target.layRepaymentPeriod = null;
    target.layInterestRate = null;
    target.tvMonth = null;
    target.tvHalfAMonth = null;
    target.tvWeek = null;
    target.tvCalculator = null;
    target.tvForTheMonth = null;
    target.tvForTheMonthRmb = null;
    target.layChart = null;
    target.tvTransactionTax = null;
    target.tvDownPayment = null;
    target.tvTotalLoans = null;
    target.tvTotalInterest = null;
    target.tv1 = null;
    target.tv3 = null;
    target.tvPriceSymbol = null;
  }
}
