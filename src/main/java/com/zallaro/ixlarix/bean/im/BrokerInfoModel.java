/*
 * Plain data holder for one broker's profile: audit and account status, contact details, a rating
 * with its count, and lists of English and Chinese region names and languages, all as public
 * fields with no logic.
 */
package com.zallaro.ixlarix.bean.im;

import java.util.List;

public class BrokerInfoModel {
    public String brokerCode;
    public int brokerAuditStatus;
    public int userId;
    public int status;
    public String userName;
    public int gender;
    public String countryCode;
    public String mobile;
    public String email;
    public String userAvatar;
    public int userType;
    public double grade;
    public int gradeCount;
    public String brokerCompanyName;
    public List<String> regionENList;
    public List<String> regionCHList;
    public List<String> languageList;
}
