/*
 * Full detail record for one new-build project: names, address and coordinates, local and CNY
 * prices, building and sale facts, nearby schools, a management fee table, image lists and floor
 * plans. The nested beans hold each floor plan and the fee breakdown, with every value there kept
 * as a String.
 */
package com.zallaro.ixlarix.bean.canada;

import com.zallaro.ixlarix.bean.SchoolVO;

import java.util.List;

public class RealEstateDetails {
    public String id;
    public String nameEnglish;
    public String nameChinese;
    public String address;
    public String city;
    public String cityZH;
    public String region;       //区域名称
    public String community;
    public double latitude;     //纬度
    public double longitude;    //经度
    public double price;
    public double priceCNY; //人民币价格
    /**
     * Integer rather than int, so an absent value stays null instead of becoming 0.
     */
    public Integer buildingType;
    public String buildingForm; //建筑形式
    public String propertyRight; //产权
    public String orientation; //朝向
    public String startSaleDate; //开盘时间
    public String completeSaleDate;  //交房时间
    public String renoLevel; //装修程度
    public String totalFloors; //总楼层
    public String surrounding; //周围环境
    public String developer; //开发商
    public String communityScale; //小区规模
    public String description;
    public List<SchoolVO> schools; //学校
    /**
     * Also an Integer, so null marks a missing status.
     */
    public Integer status; //售卖状态
    public ManageTableBean manageTable; //管理费
    public List<String> images; //图片url
    public List<String> imagesRecommend;
    public List<FloorPlansBean> floorPlans; //户型

  /**
   * Image for the main floor plan, held apart from the floorPlans entries.
   */
  public String mainFloorPlan;    //户型主图

	public String originalId;

	/**
	 * One floor plan; price, indoor_area and floors come as text, so numeric use needs parsing
	 * first.
	 */
	public static class  FloorPlansBean{
        public String name;
        public String price;
        public String indoor_area;
        public String type;
        public String orientation;
        public String floors;
        public String image;
    }

    /**
     * Management fee table; price holds the total as a string, and heating, cooling and facilities
     * say what the fee covers.
     */
    public static class  ManageTableBean{
        public String heating; //加热包含
        public String cooling;
        public String price; //总价格
        public String company;
        public String facilities; //管理费包含
        public String other;
    }
}
