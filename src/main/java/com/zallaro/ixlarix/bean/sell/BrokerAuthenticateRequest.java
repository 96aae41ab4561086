package com.zallaro.ixlarix.bean.sell;

import java.util.List;

/**
 * Request holder; regionCodeList carries String codes while languageList carries Integer codes,
 * whose elements can be null.
 */
public class BrokerAuthenticateRequest {
    public String  brokerCode;
    public String  brokerCompanyName;//中介公司名称
    public String  avatar;//头像
    public String  userName;//昵称
    public String  cityCode;//城市代码
    public String  mobile;//手机号
    public String  captcha;//验证码
    public String  countryCode;//国际代码
    public List<String> regionCodeList;//地区code
    public List<Integer> languageList;//语言list
}
