package com.zallaro.ixlarix.bean.canada;

import java.util.List;

/**
 * 列表
 */

public class HousingResources {
    /**
     * price is a double here but an int in HousingDetails.
     */
    public double price;// 价格
    public int valid;// 可用
    public String address;// 详细地址
    public String region;
    public List<String> images;// 图片
    public long createdAt;
    public double latitude;
    public String city;//城市
    public int beds;// 床
    public String cityZH;//城市中文
    public String id;
    public double longitude;
    /**
     * Separate from images: it wraps mini and big image pairs, not plain strings.
     */
    public ContentSlide tempContentSlide;
    public String imageslocal;
    public int marketDay;// 出售日
    public String marketTime;// 上市时间
    public String mslno;
    public int builtIn;
    public String buildingType;// 建筑类型
    public int baths;// 卫生间
    public int interiorfloorspace;// 室内空间
    public boolean favorite;
    public String listImage;// 列表图片
    public double floorSize;// 房屋面积
    /**
     * The price range of listings with one (AU); 0 when the listing has a single price.
     */
    public double priceMin;// 最小价格
    public double priceMax;// 最大价格
    public int template;// 模板 (TemplateEnum value)

}
