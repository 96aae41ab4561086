package com.zallaro.ixlarix.bean;

import com.zallaro.ixlarix.bean.usa.HistoricalPrice;

import java.util.List;

public class SecondHouseDetail {

	public String id;
	public String mslno;
	public int template;
	public double landSize;    //土地面积
	public double landWidth;    //土地（面宽）
	public double landDepth;    //土地（进深）
	/**
	 * rentSqft is a String while pricePerSqft is a double, so only the latter can be used in
	 * arithmetic.
	 */
	public String rentSqft;    //每平方英尺租金
	public String landType;    //土地类型
	public String landscape;    //周围环境
	public String deposit;    //押金
	public String stampDuty;    //印花税
	public String yard;    //院子
	public String patio;    //露台
	public String surrounding;    //周围环境
	public String fireproofing;    //消防
	public String pollutionDischarge;    //废弃物排放
	public String decorate;    //装修
	public double landTax;    //土地房税
	public String pets;    //宠物
	public String parking;    //停车
	public String convenienceFacilities;    //便利设施
	public String buildingFacilities;    //建筑设施
	public String entertainmentFacilities;    //康乐设施
	public String transportation;    //交通
	public String houseFacilities;    //房屋设施
	public String publicService;
	public String cooling;    //冷却
	public String heating;    //供暖
	public String view;    //视野
	public String laundry;    //洗衣房
	public String materials;    //材料
	public double monthlyMaintenanceFees;    //月费用
	public String structureType;    //结构类型
	/**
	 * builtIn is an int year, so 0 means unset, while lastRemodelYear is a String.
	 */
	public int builtIn;    //建成年份
	public int marketDay;    //上市天数
	public double pricePerSqft;    //平方英尺的价格
	public String lastRemodelYear;    //最后一次装修年份
	public double floorSize;    //房屋面积
	public List<OpenhouseBean> openHouse;
	/**
	 * A list of raw Lists, so the element types are not checked at compile time.
	 */
	public List<List> roomsTable;
	public List<HistoricalPrice> priceTable;    //历史价格
	public String dateAvailable;    //可出租日期
	public boolean auction;
	public String auctionDate;    //拍卖日期
	public String state;    //州名
	public String country;    //国家
	public String city;    //城市名
	public String cityZH;
	public String region;    //城中区域名
	public String community;    //城中小区名
	public String address;    //房屋地址
	public double latitude;    //纬度
	public double longitude;    //经度
	public String postCode;    //邮编
	/**
	 * Each price comes in local currency and in CNY as separate fields; nothing here keeps them
	 * consistent.
	 */
	public double price;    //房价（当地货币）
	public double priceMin;    //最小价格
	public double priceMax;    //最大价格
	public double priceCNY;    //房价（人民币）
	public double priceMinCNY;    //最小价格（人民币）
	public double priceMaxCNY;    //最大价格（人民币）
	public List<SchoolVO> schools ;    //学校
	public int status;    //房屋状态
	public int beds;    //卧室数量
	public int baths;    //浴室数量
	public boolean contactAgent; //是否联系经纪人
	public List<RentAgent> agent;
	public long updatedAt; //二手房上次更新日期
	public long createdAt;//二手房插入时间
	public int saleType;
	public String rentalType;  //租房类型
	/**
	 * Integer, so it can be null, unlike the int fields such as status, beds and baths.
	 */
	public Integer buildingType;   //房子类型
	public String description;

	/**
	 * Starts false in a new instance.
	 */
	public boolean favorite;               //是否收藏

	public List<String> images;
	public String video;

	/**
	 * Dates are Strings; no format is enforced here.
	 */
	public static class OpenhouseBean {
		public String startDate;
		public String endDate;
	}
}
