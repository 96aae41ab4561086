package com.zallaro.ixlarix.http;

import a.Call;

import com.zallaro.ixlarix.bean.Answer;
import com.zallaro.ixlarix.bean.AppConfig;
import com.zallaro.ixlarix.bean.Baike;
import com.zallaro.ixlarix.bean.Banner;
import com.zallaro.ixlarix.bean.Hot;
import com.zallaro.ixlarix.bean.Login;
import com.zallaro.ixlarix.bean.MessageBean;
import com.zallaro.ixlarix.bean.MyInfo;
import com.zallaro.ixlarix.bean.Question;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bean.UpdateInfo;
import com.zallaro.ixlarix.bean.WxLogin;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bean.canada.School;
import com.zallaro.ixlarix.bean.usa.HousingCompare;
import com.zallaro.ixlarix.bean.usa.SchoolUsa;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface AppApi {
    /**
     * 版本更新
     */
    @GET("release/getLatest.json")
    Call<ResultBean<UpdateInfo>> version(@QueryMap Map<String, Object> map);

    /**
     * 微信登录
     */
    @GET("wx/auth.json")
    Call<ResultBean<WxLogin>> wxLogin(@QueryMap Map<String, Object> map);

    /**
     * 绑定邮箱
     */
    @FormUrlEncoded
    @POST("user/bindEmail.json")
    Call<ResultBean> bindEmail(@FieldMap Map<String, Object> map);

    /**
     * 代售
     */
    @FormUrlEncoded
    @POST("residence/sale/submit.json")
    Call<ResultBean> saleHouse(@FieldMap Map<String, Object> map);

    /**
     * 代租
     */
    @FormUrlEncoded
    @POST("residence/rent/submit.json")
    Call<ResultBean> rentHouse(@FieldMap Map<String, Object> map);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("user/editBaseInfo.json")
    Call<ResultBean> modifyNickName(@FieldMap Map<String, Object> map);

    /**
     * 修改邮箱
     */
    @FormUrlEncoded
    @POST("user/changeEmail.json")
    Call<ResultBean> changeEmail(@FieldMap Map<String, Object> map);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("user/changePwd.json")
    Call<ResultBean> changePwd(@FieldMap Map<String, Object> map);

    /**
     * 绑定手机号码
     */
    @FormUrlEncoded
    @POST("user/bindPhone.json")
    Call<ResultBean> bindPhone(@FieldMap Map<String, Object> map);

    /**
     * 修改手机号码
     */
    @FormUrlEncoded
    @POST("user/changePhone.json")
    Call<ResultBean> changePhone(@FieldMap Map<String, Object> map);

    /**
     * 绑定推送(极光)
     */
    @FormUrlEncoded
    @POST("user/bindJiGuangToken.json")
    Call<ResultBean> bindJiGuangToken(@FieldMap Map<String, Object> map);

    /**
     * 绑定设备
     */
    @GET("cfg/bindDeviceFlag.json")
    Call<ResultBean> bindDeviceFlag(@QueryMap Map<String, Object> map);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("sso/login.json")
    Call<Login> login(@FieldMap Map<String, Object> map);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("sso/logout.json")
    Call<ResultBean> logOut(@FieldMap Map<String, Object> map);

    /**
     * 获取配置信息
     */
    @GET("cfg/config.json")
    Call<ResultBean<AppConfig>> config();

    /**
     * 发送短信验证
     */
    @FormUrlEncoded
    @POST("sms/sendCode.json")
    Call<ResultBean> sendCode(@FieldMap Map<String, Object> stringStringMap);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("sso/register.json")
    Call<ResultBean<Login>> register(@FieldMap Map<String, Object> map);

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("user/retrievePwd.json")
    Call<ResultBean> retrievePwd(@FieldMap Map<String, Object> map);

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("user/setPwd.json")
    Call<ResultBean> setPwd(@FieldMap Map<String, Object> map);

    /**
     * 添加搜索记录
     */
    @FormUrlEncoded
    @POST("statistics/addResidence.json")
    Call<ResultBean> addResidence(@FieldMap Map<String, String> map);

    /**
     * 移民必知：收藏
     */
    @FormUrlEncoded
    @POST("info/doFavor.json")
    Call<ResultBean> infoCollect(@FieldMap Map<String, Object> map);

    /**
     * 移民必知：根据type获取类别
     */
    @GET("info/search.json")
    Call<ResultBean<List<Hot>>> getInformationListByType(@QueryMap Map<String, Object> map);

    /**
     * 移民必知：列表
     */
    @GET("info/listHots.json")
    Call<ResultBean<List<Hot>>> listHots(@QueryMap Map<String, Object> map);

    /**
     * 移民必知：详情
     */
    @GET("info/getDetail.json")
    Call<ResultBean<Hot>> getInfoDetail(@QueryMap Map<String, Object> map);

    /**
     * 移民必知：获取收藏列表
     */
    @GET("info/listFavors.json")
    Call<ResultBean<List<Hot>>> getInfoListFavors(@QueryMap Map<String, Object> map);

    /**
     * 根据MLS编号查询房源
     */
    @GET("residence/getByMls.json")
    Call<ResultBean> getByMls(@QueryMap Map<String, String> map);

    /**
     * 房源历史记录
     */
    @GET("residence/listHistories.json")
    Call<ResultBean<List<HousingResources>>> listHistories(@QueryMap Map<String, Object> map);

    /**
     * 搜索：学校
     */
    @GET("school/search.json")
    Call<ResultBean<List<School>>> searchSchool(@QueryMap Map<String, String> map);

    /**
     * 搜索：学校 (美国)
     */
    @GET("school/search.json")
    Call<ResultBean<List<SchoolUsa>>> searchSchoolUsa(@QueryMap Map<String, String> map);

    /**
     * 学校详情
     */
    @GET("school/getDetail.json")
    Call<ResultBean> getSchoolDetail(@QueryMap Map<String, Object> map);

    /**
     * 查看房源详情
     */
    @GET("residence/getDetail.json")
    Call<ResultBean> getDetail(@QueryMap Map<String, String> map);

    /**
     * banner下方列表
     */
    @GET("info/indexList.json")
    Call<ResultBean<List<Hot>>> indexList(@QueryMap Map<String, Object> map);

    /**
     * 移民咨询：按类别搜索
     */
    @GET("baike/search.json")
    Call<ResultBean<List<Baike>>> getBaikeListByType(@QueryMap Map<String, Object> map);

    /**
     * 房源搜索
     */
    @GET("residence/search.json")
    Call<ResultBean<List<HousingResources>>> search(@QueryMap Map<String, String> map);

    /**
     * 获取全部城市
     */
    @GET("region/all.json")
    Call<ResultBean> getAllRegion();

    /**
     * 相关城市联想接口
     */
    @GET("region/listCity.json")
    Call<ResultBean<List<SelectCity>>> listByParent(@QueryMap Map<String, Object> map);

    /**
     * banner
     */
    @GET("banner/listBanners.json")
    Call<ResultBean<List<Banner>>> listBanners(@QueryMap Map<String, Object> map);

    /**
     * 移民咨询：收藏
     */
    @FormUrlEncoded
    @POST("baike/doFavor.json")
    Call<ResultBean> baikeCollect(@FieldMap Map<String, Object> map);

    /**
     * 移民咨询：详情
     */
    @GET("baike/getDetail.json")
    Call<ResultBean<Baike>> getBaikeDetail(@QueryMap Map<String, Object> map);

    /**
     * 移民咨询：列表
     */
    @GET("baike/listHots.json")
    Call<ResultBean<List<Baike>>> getBaikeHotsList(@QueryMap Map<String, Object> map);

    /**
     * 获取移民咨询的收藏列表
     */
    @GET("baike/listFavors.json")
    Call<ResultBean<List<Baike>>> getBaikeListFavors(@QueryMap Map<String, Object> map);

    /**
     * 房源推荐列表
     */
    @GET("residence/listRecommend.json")
    Call<ResultBean<List<HousingResources>>> listRecommend(@QueryMap Map<String, Object> map);

    /**
     * 移民必知：推荐信息
     */
    @GET("info/listRecommend.json")
    Call<ResultBean<List<Hot>>> listInfoRecommend(@QueryMap Map<String, Object> map);

    /**
     * 房源评论
     */
    @FormUrlEncoded
    @POST("residence/doComment.json")
    Call<ResultBean> doComment(@FieldMap Map<String, Object> map);

    /**
     * 房源评论列表
     */
    @GET("residence/listComment.json")
    Call<ResultBean<List<MessageBean>>> listComment(@QueryMap Map<String, Object> map);

    /**
     * 更换头像
     */
    @Multipart
    @POST("user/uploadPhoto.json")
    Call<ResultBean> uploadPhoto(@Part("authentication") RequestBody authentication, @Part MultipartBody.Part file);

    /**
     * 相关房源推荐
     */
    @GET("residence/listRelevance.json")
    Call<ResultBean<List<HousingResources>>> nearbyHousing(@QueryMap Map<String, Object> map);

    /**
     * 我的个人信息
     */
    @GET("user/myInfo.json")
    Call<ResultBean<MyInfo>> myInfo(@QueryMap Map<String, Object> map);

    /**
     * 获取房源的收藏列表
     */
    @GET("residence/listFavors.json")
    Call<ResultBean<List<HousingResources>>> getResidenceListFavors(@QueryMap Map<String, Object> map);

    /**
     * 房源收藏
     */
    @FormUrlEncoded
    @POST("residence/doFavor.json")
    Call<ResultBean> residenceCollect(@FieldMap Map<String, Object> map);

    /**
     * 发布提问
     */
    @POST("question/ask.json")
    Call<ResultBean<Question>> addQuestion(@Body Map<String, Object> map);

    /**
     * 列出提问
     */
    @GET("question/listNewests.json")
    Call<ResultBean<List<Question>>> getNewestQuestion(@QueryMap Map<String, Object> map);

    /**
     * 查看提问详情
     */
    @GET("question/getDetail.json")
    Call<ResultBean<Question>> getQuestionDetail(@QueryMap Map<String, Object> map);

    /**
     * 提问点赞
     */
    @FormUrlEncoded
    @POST("question/doLike.json")
    Call<ResultBean> doLike(@FieldMap Map<String, Object> map);

    /**
     * 提问收藏
     */
    @FormUrlEncoded
    @POST("question/doFavor.json")
    Call<ResultBean> questionCollect(@FieldMap Map<String, Object> map);

    /**
     * 回答问题
     */
    @POST("question/answer.json")
    Call<ResultBean> addAnswer(@Body Map<String, Object> map);

    /**
     * 列出回答
     */
    @GET("question/listAnswers.json")
    Call<ResultBean<List<Answer>>> getListAnswers(@QueryMap Map<String, Object> map);

    /**
     * 列出我的问题
     */
    @GET("question/listMyQuestions.json")
    Call<ResultBean<List<Question>>> listMyQuestions(@QueryMap Map<String, Object> map);

    /**
     * 列出我回答过的问题
     */
    @GET("question/listAnswered.json")
    Call<ResultBean<List<Question>>> listAnswered(@QueryMap Map<String, Object> map);

    /**
     * 首页热门问题
     */
    @GET("question/listHots.json")
    Call<ResultBean<List<Question>>> getHotQuestion(@QueryMap Map<String, Object> map);

    /**
     * 获取问题的收藏列表
     */
    @GET("question/listFavors.json")
    Call<ResultBean<List<Question>>> getQuestionListFavors(@QueryMap Map<String, Object> map);

    /**
     * 房源比较
     */
    @GET("residence/compare.json")
    Call<ResultBean<HousingCompare>> residenceCompare(@QueryMap Map<String,Object> map);

    /**
     * 房源猜测参数
     */
    @GET("statistics/residenceGuessParam.json")
    Call<ResultBean<Map<String,String>>> residenceGuessParam(@QueryMap Map<String,Object> map);

}
