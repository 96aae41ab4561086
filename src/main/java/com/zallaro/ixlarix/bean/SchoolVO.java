package com.zallaro.ixlarix.bean;

import java.util.List;

public class SchoolVO {

  public String id;    //id
  public String name;        //学校名称
  public String listImage;      //列表图片
  public String address;        //地址
  public String phone;          //学校电话
  public String website;         //学校网站
  public String country;       //国家
  public String city;          //城市
  public String cityZH;        //城市中文
  public String type;       //性质
  public String region;     //区域
  public String grade;      //层级
  public String gradeLevel;       //学校等级
  /**
   * students, teachers and icsea are ints, so missing values read as 0.
   */
  public int students;        //学生数量
  public int teachers;        //教师数量
  public int icsea;           //icsea
  public String fyrank;     //身份认同等级 fyrank
  public String frank;      //家庭收入等级 frank
  public double esl;          //英语交流能力 esl
  public double immersion;    //英语沉浸学生占比 immersion
  public String nonEnglish;    //非英裔学生 nonEnglish
  public double specialneeds;   //特殊缺陷 specialneeds
  public String highIncome;      //家庭收入高 high_income
  /**
   * ranking is an int and is 0 when unset, so 0 cannot be told apart from no rank.
   */
  public int ranking;
  public double enrollment;       //入学人数  enrollment
  public double apEnrollment;   //大学预科生人数 apEnrollment
  public double math;            //数学运用层 math
  public double reading;          //阅读理解能力 reading
  public double rating;          //推荐指数
  /**
   * Stored as a String, not worked out here from students and teachers.
   */
  public String studentTeacherRatio;    //师生比 students/teachers
  public double avginc;           //家庭平均收入
  public List<String> images;    //多张封面图
  public long createdAt;
  public long updatedAt;
  /**
   * These sit alongside location; in LocationBean, x is longitude and y latitude.
   */
  public double longitude;
  public double latitude;
  public int houseCount;
  public double distance;        //学校和房源距离（km）

  public LocationBean location;   //经纬度

  /**
   * coordinates is a separate List next to x and y; nothing here keeps them in step.
   */
  public static class LocationBean{
    public double x;// 经度
    public double y;// 纬度
    public String type;// 数据类型
    public List<Double> coordinates;// 坐标
  }

}
