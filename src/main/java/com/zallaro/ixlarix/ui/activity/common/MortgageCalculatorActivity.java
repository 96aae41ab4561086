/*
 * Mortgage calculator screen. Four counter widgets hold the price, down payment percent, term in
 * years and interest rate; three tabs pick monthly, half-monthly or weekly repayment; and a button
 * runs the calculation. Each calculation reads the widgets again and passes their values to
 * MortgageCalculatorUtil. It then shows the installment (also converted to yuan), tax, down
 * payment, loan and interest, and feeds their shares to the donut chart. The currency label and
 * exchange rate depend on the app's country code, so firstInit must run before anything that shows
 * the unit or symbol.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.MortgageCalculatorUtil;
import com.zallaro.ixlarix.widget.CustomCountAddDeleteView;
import com.zallaro.ixlarix.widget.CustomCountAddDeleteView2;
import com.zallaro.ixlarix.widget.PanelDountChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 房贷计算器Activity
 */
public class MortgageCalculatorActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.lay_price)
	CustomCountAddDeleteView layPrice;// 房价
	@Bind(R.id.lay_payment_ratio)
	CustomCountAddDeleteView layPaymentRatio;// 首付比例
	@Bind(R.id.lay_repayment_period)
	CustomCountAddDeleteView layRepaymentPeriod;// 还款期限
	@Bind(R.id.lay_interest_rate)
	CustomCountAddDeleteView2 layInterestRate;// 利率
	@Bind(R.id.tv_month)
	TextView tvMonth;
	@Bind(R.id.tv_half_a_month)
	TextView tvHalfAMonth;
	@Bind(R.id.tv_week)
	TextView tvWeek;
	@Bind(R.id.tv_calculator)
	TextView tvCalculator;
	@Bind(R.id.tv_for_the_month)
	TextView tvForTheMonth;
	@Bind(R.id.tv_for_the_month_rmb)
	TextView tvForTheMonthRmb;
	@Bind(R.id.lay_chart)
	PanelDountChart layChart;
	@Bind(R.id.tv_transaction_tax)
	TextView tvTransactionTax;
	@Bind(R.id.tv_down_payment)
	TextView tvDownPayment;
	@Bind(R.id.tv_total_loans)
	TextView tvTotalLoans;
	@Bind(R.id.tv_total_interest)
	TextView tvTotalInterest;
	@Bind(R.id.tv_1)
	TextView tv1;
	@Bind(R.id.tv_3)
	TextView tv3;
	@Bind(R.id.tv_price_symbol)
	TextView tvPriceSymbol;
	/**
	 * These are the cycle tabs, indexed to match selectCycle positions 0, 1 and 2.
	 */
	private List<TextView> viewList;

	private String priceUnit;
	private String priceSymbol;
	/**
	 * Multiplier that turns the local installment into yuan; it stays 0 when the country code is
	 * neither 0 nor 1.
	 */
	private double exchangeRate;// 汇率

	private double totalPrice;// 总金额
	private int year;// 期限
	private int firstRate;// 首付比例
	private double monthRate;// 利率

	/**
	 * Number of payments per year: 12, 24 or 52.
	 */
	private double repaymentCycle;// 还款周期
	private int selectPosition = 0;// 还款方式选中
	/**
	 * Decimal places requested from the util for the installment, loan and interest.
	 */
	private int precision = 2;
	/**
	 * Starting house price for the price widget; an int extra under "intent_extra_data" replaces
	 * it.
	 */
	private int count = 2000000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mortgage_calculator);
		ButterKnife.bind(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end, and resume and pause, are reported in pairs so analytics can time
		// the visit.
		MobclickAgent.onPageStart("activity_mortgage_calculator");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("activity_mortgage_calculator");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				count = extras.getInt("intent_extra_data", 2000000);
			}
		}
		ButterKnife.bind(this);
		firstInit();
		// priceSymbol is set only in firstInit, so this line must follow that call.
		tvPriceSymbol.setText(priceSymbol);
		layoutBack.setOnClickListener(this);
		tvCalculator.setOnClickListener(this);

		layPrice.getEtCount().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		layPrice.setUseMinMaxCount(true);
		// The price starts at count and stays within 0 to 99,999,999, moving in steps of 1,000;
		// only digits can be typed.
		layPrice.initView(count, 0, 99999999);
		layPrice.setStepLength(1000);
		layPrice.setGravity(Gravity.LEFT);
		layPrice.setOnCountChangedListener(new CustomCountAddDeleteView.OnCountChangedListener() {

			@Override
			public void onCountChanged(int num, boolean manual) {
				// These listeners store each change in a field, but calculator reads every widget
				// again, so only the widget value at calculate time counts.
				totalPrice = num;
			}
		});
		layPaymentRatio.getEtCount().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		layPaymentRatio.setUseMinMaxCount(true);
		layPaymentRatio.initView(30, 0, 100);
		layPaymentRatio.setStepLength(1);
		layPaymentRatio.setGravity(Gravity.LEFT);
		layPaymentRatio.setOnCountChangedListener(new CustomCountAddDeleteView.OnCountChangedListener() {

			@Override
			public void onCountChanged(int num, boolean manual) {
				firstRate = num;

			}
		});

		layRepaymentPeriod.getEtCount().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		layRepaymentPeriod.setUseMinMaxCount(true);
		layRepaymentPeriod.initView(25, 0, 30);
		layRepaymentPeriod.setStepLength(1);
		layRepaymentPeriod.setGravity(Gravity.LEFT);
		layRepaymentPeriod.setOnCountChangedListener(new CustomCountAddDeleteView.OnCountChangedListener() {

			@Override
			public void onCountChanged(int num, boolean manual) {
				year = num;
			}
		});
		layInterestRate.setUseMinMaxCount(true);
		layInterestRate.setScale(2);
		// The rate is a decimal with two places: it starts at 3.00 and steps by 0.01 within 0 to
		// 100.
		layInterestRate.initView(3.00, 0, 100);
		layInterestRate.setStepLength(0.01);
		layInterestRate.setGravity(Gravity.LEFT);
		layInterestRate.setOnCountChangedListener(new CustomCountAddDeleteView2.OnCountChangedListener() {

			@Override
			public void onCountChanged(double num, boolean manual) {
				monthRate = num;
			}
		});
		viewList = new ArrayList<>();
		viewList.add(tvMonth);
		viewList.add(tvHalfAMonth);
		viewList.add(tvWeek);
		for (int i = 0; i < viewList.size(); i++) {
			// The tag carries the index that the click handler passes to selectCycle.
			viewList.get(i).setTag(i);
			viewList.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int selectPosition = (int) v.getTag();
					selectCycle(selectPosition);
				}
			});
		}
		// viewList must already be filled because selectCycle loops over it; the first calculation
		// then shows results for the default values.
		selectCycle(0);
		calculator();
	}

	/**
	 * 选择还款周期
	 */
	private void selectCycle(int selectPosition) {
		this.selectPosition = selectPosition;
		// Position 0 gives 12 payments a year, 1 gives 24 and 2 gives 52. Any other value leaves
		// the cycle and labels unchanged, and the loop below then greys out every tab.
		if (this.selectPosition == 0) {
			tv1.setText("月供");
			tv3.setText(priceUnit + "/月");
			repaymentCycle = 12;
		} else if (this.selectPosition == 1) {
			tv1.setText("半月供");
			tv3.setText(priceUnit + "/半月");
			repaymentCycle = 24;
		} else if (this.selectPosition == 2) {
			tv1.setText("周供");
			tv3.setText(priceUnit + "/周");
			repaymentCycle = 52;
		}
		for (int i = 0; i < viewList.size(); i++) {
			if (selectPosition == i) {
				// The selected tab gets red text and a marker drawable on its right; every other
				// tab is reset to grey with no drawable.
				viewList.get(i).setTextColor(getResources().getColor(R.color.color_F14114));
				// 右
				Drawable drawable = getResources().getDrawable(R.drawable.icon_group2_3x);
				viewList.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			} else {
				viewList.get(i).setTextColor(getResources().getColor(R.color.color_656565));
				viewList.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_calculator:// 计算
			calculator();
			break;
		// This case closes the screen only if layoutBack carries this id.
		case R.id.lay_title_image_left_back:
			this.finish();
			break;
		}
	}

	/**
	 * 初始化
	 */
	private void firstInit() {
		// These defaults match the widgets' starting values; getViewData replaces them, including
		// the price, before any result is computed.
		repaymentCycle = 12;// 默认月供
		totalPrice = 2000000;
		year = 25;
		firstRate = 30;
		monthRate = 3.0;
		int countryCode = MyApplicaion.getLargeAreaEnum().getCountryCode();
		// Code 0 uses Canadian dollars and code 1 US dollars, each with its own rate; other codes
		// leave the unit and symbol null.
		if (countryCode == 0) {// 加拿大汇率
			priceUnit = "加元";
			priceSymbol = "CA$";
			exchangeRate = MyApplicaion.getExchangeRate();
		} else if (countryCode == 1) {
			priceUnit = "美元";
			priceSymbol = "$";
			exchangeRate = MyApplicaion.getExchangeRateUsa();
		}
	}

	/**
	 * 抓取数据
	 */
	private void getViewData() {
		totalPrice = layPrice.getCount();
		year = layRepaymentPeriod.getCount();
		firstRate = layPaymentRatio.getCount();
		monthRate = layInterestRate.getCount();
	}

	/**
	 * 计算
	 */
	private void calculator() {
		getViewData();
		// All five results come from the same freshly read values, so edits made after the last
		// tap show up only when calculate is tapped again.
		double MonthlyInstallments = MortgageCalculatorUtil.getForTheMonth(totalPrice, firstRate, year, repaymentCycle, monthRate, precision);
		double TransactionTax = MortgageCalculatorUtil.getBuyTax(totalPrice);
		double DownPayment = MortgageCalculatorUtil.getDownPayment(totalPrice, firstRate);
		double TotalLoans = MortgageCalculatorUtil.getLoanPrice(totalPrice, firstRate, precision);
		double TotalInterest = MortgageCalculatorUtil.getTotalInterest(totalPrice, firstRate, year, repaymentCycle, monthRate, precision);
		tvForTheMonth.setText(MonthlyInstallments + "");
		// The yuan figure is the installment multiplied by the exchange rate, passed through
		// priceConvert with 2.
		tvForTheMonthRmb.setText("(人民币¥" + MortgageCalculatorUtil.priceConvert(MonthlyInstallments * exchangeRate, 2) + ")");
		tvTransactionTax.setText(TransactionTax + priceUnit);
		tvDownPayment.setText(DownPayment + priceUnit);
		tvTotalLoans.setText(TotalLoans + priceUnit);
		tvTotalInterest.setText(TotalInterest + priceUnit);
		double sum = TransactionTax + DownPayment + TotalLoans + TotalInterest;
		// Each share is a percent of the sum of the four amounts, in the order interest, loans,
		// down payment, tax. For example, amounts of 400, 300, 200 and 100 give 40, 30, 20 and 10.
		// If all four amounts are 0, each division yields NaN.
		float per1 = (float) (TotalInterest * 100 / sum);
		float per2 = (float) (TotalLoans * 100 / sum);
		float per3 = (float) (DownPayment * 100 / sum);
		float per4 = (float) (TransactionTax * 100 / sum);
		float arr[] = new float[] { per1, per2, per3, per4 };
		layChart.setArrPer(arr);
	}
}
