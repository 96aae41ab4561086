/*
 * Groups sale and sold HousingResources lists with their counts, price bounds as doubles and
 * PriceRangeBean buckets.
 */
package com.zallaro.ixlarix.bean.usa;

import com.zallaro.ixlarix.bean.canada.HousingResources;

import java.util.List;

/**
 * 房屋比较
 */

public class HousingCompare {
    public int saleNum;

    public double maxPrice;// 最高价格
    public double minPrice;// 最低价格

    public List<PriceRangeBean> priceRange;
    public List<HousingResources> saleList;
    public List<HousingResources> soldList;
    public int soldNum;// 卖出的个数

}
