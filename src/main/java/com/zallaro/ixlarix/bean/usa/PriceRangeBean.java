/*
 * One bucket: a count num with int bounds minPrice and maxPrice.
 */
package com.zallaro.ixlarix.bean.usa;

/**
 * 价格区间
 */

public class PriceRangeBean {
    public int num;
    public int maxPrice;
    public int minPrice;
}
