package com.zallaro.ixlarix.utils;

import java.math.BigDecimal;

public class MortgageCalculatorUtil {

    /**
     * 交易税
     * @param house_price 房价
     */
    public static  double getBuyTax(double house_price){
        double tax=0.0;
        // At 200000 both branches give 2000. 300000 gives 6000 - 2000 = 4000, which is 1% of the
        // first 200000 plus 2% of the rest.
        if(200000>=house_price){
            tax=priceConvert(house_price*0.01,2);
        }else{
            tax=priceConvert(house_price*0.02-2000,2);
        }
        return tax;
    }

    /**
     * 价格保留小数点
     * @param scale 小数点
     */
    public static double priceConvert(double value,int scale){
        // Rounds the exact binary value of the double, so an input such as 2.675 rounds to 2.67.
        BigDecimal bigDecimal=new BigDecimal(value);
        bigDecimal=bigDecimal.setScale(scale,BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    /**
     * 贷款总数
     * @param house_price 房价
     * @param murgageProportion 首付 %
     */
    public static double getLoanPrice(double house_price,int murgageProportion,int scale){
        return priceConvert(house_price-getDownPayment(house_price,murgageProportion),scale);
    }

    /**
     * 首付
     * @param house_price 房价
     * @param murgageProportion 首付 %
     */
    public static double getDownPayment(double house_price,int murgageProportion){
        // Not rounded: 500000 at 20 gives 100000.0.
        return house_price*0.01*murgageProportion;
    }

    /**
     * 总利息
     * @param house_price 房价
     * @param murgageProportion 首付 %
     * @param yearTimes 年数
     * @param monthTimes 每年支付次数
     * @param rate 利率
     */
    public static double getTotalInterest(double house_price,int murgageProportion,int yearTimes,double monthTimes,double rate, int scale){
        // Converts an annual rate compounded semi-annually to a monthly rate. For example, rate 6
        // gives 1.03^(1/6) - 1, about 0.004939.
        double rateResult=Math.pow(1+rate/100/2,1/6.0)-1;
        // Rate 0 means no interest (the annuity formula would give 0/0 there).
        if (rateResult == 0) {
            return 0;
        }
        // Monthly annuity payment over yearTimes*12 months, times the payments made, minus the
        // loan; *12/monthTimes*monthTimes reduces to *12.
        double interest=priceConvert( ( (1- murgageProportion/100.0 ) *house_price * rateResult * Math.pow(1+rateResult, yearTimes*12) /(Math.pow(1 + rateResult, yearTimes*12) -1) *12 /monthTimes *monthTimes*yearTimes) - getLoanPrice(house_price,murgageProportion,scale),scale );

        return interest;
    }

    /**
     *  每月所付
     */
    public static double getForTheMonth(double house_price,int murgageProportion,int yearTimes,double monthTimes,double rate, int scale){
        double rateResult=Math.pow(1+rate/100/2,1/6.0)-1;
        // Rate 0: the loan is spread evenly over the yearTimes*12 months.
        if (rateResult == 0) {
            return priceConvert(getLoanPrice(house_price,murgageProportion,scale) /(yearTimes*12) *12 /monthTimes,scale);
        }
        // The monthly payment scaled by 12/monthTimes gives the amount per payment when paying
        // monthTimes times a year.
        double forTheMonth= priceConvert( ( (1- murgageProportion/100.0 ) *house_price * rateResult * Math.pow(1+rateResult, yearTimes*12) /(Math.pow(1 + rateResult, yearTimes*12) -1) *12 /monthTimes ),scale );

        return forTheMonth;
    }
}
