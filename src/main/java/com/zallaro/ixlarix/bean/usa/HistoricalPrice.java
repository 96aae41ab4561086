/*
 * One price row: day as a long, event as a string, price as an int.
 */
package com.zallaro.ixlarix.bean.usa;

/**
 * 历史价格（每条数据）
 */

public class HistoricalPrice {
    public long day;
    public String event;
    public int price;

}
