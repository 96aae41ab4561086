/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, each call returning an RxJava
 * 1 Observable that performs its request when subscribed. Paths are relative, so they resolve
 * against the base URL of the Retrofit instance that builds the implementation. Most replies are
 * decoded as ResultBean<T>, where T is the payload type for that endpoint; login is the one
 * exception and decodes straight into Login. Callers pass parameters as maps: GET calls put them
 * in the query string through @QueryMap, and @FormUrlEncoded POST calls send them as form fields
 * through @FieldMap. Other POST calls hand a map or a bean to @Body, which the Retrofit instance's
 * converter serializes, and the @Multipart uploads pair a named text part with a file part.
 */
package com.zallaro.ixlarix.http;

import rx.Observable;

import com.zallaro.ixlarix.bean.AnalysisSummary;
import com.zallaro.ixlarix.bean.AnalysisTrend;
import com.zallaro.ixlarix.bean.Answer;
import com.zallaro.ixlarix.bean.AppConfig;
import com.zallaro.ixlarix.bean.Baike;
import com.zallaro.ixlarix.bean.CountryPhone;
import com.zallaro.ixlarix.bean.Banner;
import com.zallaro.ixlarix.bean.Hot;
import com.zallaro.ixlarix.bean.Login;
import com.zallaro.ixlarix.bean.MessageBean;
import com.zallaro.ixlarix.bean.MyInfo;
import com.zallaro.ixlarix.bean.PropertyAnalysisBean;
import com.zallaro.ixlarix.bean.Question;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.SelectCity;
import com.zallaro.ixlarix.bean.SmartSearchVo;
import com.zallaro.ixlarix.bean.UpdateInfo;
import com.zallaro.ixlarix.bean.WxLogin;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bean.canada.School;
import com.zallaro.ixlarix.bean.ClaimBrokerInfoVO;
import com.zallaro.ixlarix.bean.SecondHouseDetail;
import com.zallaro.ixlarix.bean.canada.NewHouse;
import com.zallaro.ixlarix.bean.canada.RealEstateDetails;
import com.zallaro.ixlarix.bean.sell.BrokerAuthenticateRequest;
import com.zallaro.ixlarix.bean.sell.ClaimSecondHouseListVO;
import com.zallaro.ixlarix.bean.sell.SearchMslnoListVO;
import com.zallaro.ixlarix.bean.sell.SellHouseListVO;
import com.zallaro.ixlarix.bean.sell.SellHouseVO;
import com.zallaro.ixlarix.bean.usa.HousingCompare;
import com.zallaro.ixlarix.bean.usa.SchoolUsa;
import com.zallaro.ixlarix.bean.BrokerExtendInfoVo;
import com.zallaro.ixlarix.bean.BrokerInfo;
import com.zallaro.ixlarix.bean.QaTrendsReply;
import com.zallaro.ixlarix.bean.im.BrokerInfoModel;
import com.zallaro.ixlarix.bean.im.SearchAttentUser;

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
    Observable<ResultBean<UpdateInfo>> version(@QueryMap Map<String, Object> map);

    /**
     * 微信登录
     */
    @GET("wx/auth.json")
    Observable<ResultBean<WxLogin>> wxLogin(@QueryMap Map<String, Object> map);

    /**
     * 绑定邮箱
     */
    @FormUrlEncoded
    @POST("user/bindEmail.json")
    Observable<ResultBean> bindEmail(@FieldMap Map<String, Object> map);

    /**
     * 代售
     */
    @FormUrlEncoded
    @POST("residence/sale/submit.json")
    Observable<ResultBean> saleHouse(@FieldMap Map<String, Object> map);

    /**
     * 代租
     */
    @FormUrlEncoded
    @POST("residence/rent/submit.json")
    Observable<ResultBean> rentHouse(@FieldMap Map<String, Object> map);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("user/editBaseInfo.json")
    Observable<ResultBean> modifyNickName(@FieldMap Map<String, Object> map);

    /**
     * 修改邮箱
     */
    @FormUrlEncoded
    @POST("user/changeEmail.json")
    Observable<ResultBean> changeEmail(@FieldMap Map<String, Object> map);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("user/changePwd.json")
    Observable<ResultBean> changePwd(@FieldMap Map<String, Object> map);

    /**
     * 绑定手机号码
     */
    @FormUrlEncoded
    @POST("user/bindPhone.json")
    Observable<ResultBean> bindPhone(@FieldMap Map<String, Object> map);

    /**
     * 修改手机号码
     */
    @FormUrlEncoded
    @POST("user/changePhone.json")
    Observable<ResultBean> changePhone(@FieldMap Map<String, Object> map);

    /**
     * 绑定推送(极光)
     */
    @FormUrlEncoded
    @POST("user/bindJiGuangToken.json")
    Observable<ResultBean> bindJiGuangToken(@FieldMap Map<String, Object> map);

    /**
     * 绑定设备
     */
    @GET("cfg/bindDeviceFlag.json")
    Observable<ResultBean> bindDeviceFlag(@QueryMap Map<String, Object> map);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("sso/login.json")
    Observable<Login> login(@FieldMap Map<String, Object> map);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("sso/logout.json")
    Observable<ResultBean> logOut(@FieldMap Map<String, Object> map);

    /**
     * 获取配置信息
     */
    @GET("cfg/config.json")
    Observable<ResultBean<AppConfig>> config();

    /**
     * 发送短信验证
     */
    @FormUrlEncoded
    @POST("sms/sendCode.json")
    Observable<ResultBean> sendCode(@FieldMap Map<String, Object> stringStringMap);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("sso/register.json")
    Observable<ResultBean<Login>> register(@FieldMap Map<String, Object> map);

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("user/retrievePwd.json")
    Observable<ResultBean> retrievePwd(@FieldMap Map<String, Object> map);

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("user/setPwd.json")
    Observable<ResultBean> setPwd(@FieldMap Map<String, Object> map);

    /**
     * 添加搜索记录
     */
    @FormUrlEncoded
    @POST("statistics/addResidence.json")
    Observable<ResultBean> addResidence(@FieldMap Map<String, String> map);

    /**
     * 移民必知：收藏
     */
    @FormUrlEncoded
    @POST("info/doFavor.json")
    Observable<ResultBean> infoCollect(@FieldMap Map<String, Object> map);

    /**
     * 移民必知：根据type获取类别
     */
    @GET("info/search.json")
    Observable<ResultBean<List<Hot>>> getInformationListByType(@QueryMap Map<String, Object> map);

    /**
     * 移民必知：列表
     */
    @GET("info/listHots.json")
    Observable<ResultBean<List<Hot>>> listHots(@QueryMap Map<String, Object> map);

    /**
     * 移民必知：详情
     */
    @GET("info/getDetail.json")
    Observable<ResultBean<Hot>> getInfoDetail(@QueryMap Map<String, Object> map);

    /**
     * 移民必知：获取收藏列表
     */
    @GET("info/listFavors.json")
    Observable<ResultBean<List<Hot>>> getInfoListFavors(@QueryMap Map<String, Object> map);

    /**
     * 根据MLS编号查询房源
     */
    @GET("residence/getByMls.json")
    Observable<ResultBean> getByMls(@QueryMap Map<String, String> map);

    /**
     * 房源历史记录
     */
    @GET("residence/listHistories.json")
    Observable<ResultBean<List<HousingResources>>> listHistories(@QueryMap Map<String, Object> map);

    /**
     * 搜索：学校
     */
    @GET("school/search.json")
    Observable<ResultBean<List<School>>> searchSchool(@QueryMap Map<String, String> map);

    /**
     * 搜索：学校 (美国)
     */
    @GET("school/search.json")
    Observable<ResultBean<List<SchoolUsa>>> searchSchoolUsa(@QueryMap Map<String, String> map);

    /**
     * 学校详情
     */
    @GET("school/getDetail.json")
    Observable<ResultBean> getSchoolDetail(@QueryMap Map<String, Object> map);

    /**
     * 查看房源详情
     */
    @GET("residence/getDetail.json")
    Observable<ResultBean> getDetail(@QueryMap Map<String, String> map);

    /**
     * banner下方列表
     */
    @GET("info/indexList.json")
    Observable<ResultBean<List<Hot>>> indexList(@QueryMap Map<String, Object> map);

    /**
     * 移民咨询：按类别搜索
     */
    @GET("baike/search.json")
    Observable<ResultBean<List<Baike>>> getBaikeListByType(@QueryMap Map<String, Object> map);

    /**
     * 房源搜索
     */
    @GET("residence/search.json")
    Observable<ResultBean<List<HousingResources>>> search(@QueryMap Map<String, String> map);

    /**
     * 获取全部城市
     */
    @GET("region/all.json")
    Observable<ResultBean> getAllRegion();

    /**
     * 相关城市联想接口
     */
    @GET("region/listCity.json")
    Observable<ResultBean<List<SelectCity>>> listByParent(@QueryMap Map<String, Object> map);

    /**
     * banner
     */
    @GET("banner/listBanners.json")
    Observable<ResultBean<List<Banner>>> listBanners(@QueryMap Map<String, Object> map);

    /**
     * 移民咨询：收藏
     */
    @FormUrlEncoded
    @POST("baike/doFavor.json")
    Observable<ResultBean> baikeCollect(@FieldMap Map<String, Object> map);

    /**
     * 移民咨询：详情
     */
    @GET("baike/getDetail.json")
    Observable<ResultBean<Baike>> getBaikeDetail(@QueryMap Map<String, Object> map);

    /**
     * 移民咨询：列表
     */
    @GET("baike/listHots.json")
    Observable<ResultBean<List<Baike>>> getBaikeHotsList(@QueryMap Map<String, Object> map);

    /**
     * 获取移民咨询的收藏列表
     */
    @GET("baike/listFavors.json")
    Observable<ResultBean<List<Baike>>> getBaikeListFavors(@QueryMap Map<String, Object> map);

    /**
     * 房源推荐列表
     */
    @GET("residence/listRecommend.json")
    Observable<ResultBean<List<HousingResources>>> listRecommend(@QueryMap Map<String, Object> map);

    /**
     * 移民必知：推荐信息
     */
    @GET("info/listRecommend.json")
    Observable<ResultBean<List<Hot>>> listInfoRecommend(@QueryMap Map<String, Object> map);

    /**
     * 房源评论
     */
    @FormUrlEncoded
    @POST("residence/doComment.json")
    Observable<ResultBean> doComment(@FieldMap Map<String, Object> map);

    /**
     * 房源评论列表
     */
    @GET("residence/listComment.json")
    Observable<ResultBean<List<MessageBean>>> listComment(@QueryMap Map<String, Object> map);

    /**
     * 更换头像
     */
    @Multipart
    @POST("user/uploadPhoto.json")
    Observable<ResultBean> uploadPhoto(@Part("authentication") RequestBody authentication, @Part MultipartBody.Part file);

    /**
     * 相关房源推荐
     */
    @GET("residence/listRelevance.json")
    Observable<ResultBean<List<HousingResources>>> nearbyHousing(@QueryMap Map<String, Object> map);

    /**
     * 我的个人信息
     */
    @GET("user/myInfo.json")
    Observable<ResultBean<MyInfo>> myInfo(@QueryMap Map<String, Object> map);

    /**
     * 获取房源的收藏列表
     */
    @GET("residence/listFavors.json")
    Observable<ResultBean<List<HousingResources>>> getResidenceListFavors(@QueryMap Map<String, Object> map);

    /**
     * 房源收藏
     */
    @FormUrlEncoded
    @POST("residence/doFavor.json")
    Observable<ResultBean> residenceCollect(@FieldMap Map<String, Object> map);

    /**
     * 发布提问
     */
    @POST("question/ask.json")
    Observable<ResultBean<Question>> addQuestion(@Body Map<String, Object> map);

    /**
     * 列出提问
     */
    @GET("question/listNewests.json")
    Observable<ResultBean<List<Question>>> getNewestQuestion(@QueryMap Map<String, Object> map);

    /**
     * 查看提问详情
     */
    @GET("question/getDetail.json")
    Observable<ResultBean<Question>> getQuestionDetail(@QueryMap Map<String, Object> map);

    /**
     * 提问点赞
     */
    @FormUrlEncoded
    @POST("question/doLike.json")
    Observable<ResultBean> doLike(@FieldMap Map<String, Object> map);

    /**
     * 提问收藏
     */
    @FormUrlEncoded
    @POST("question/doFavor.json")
    Observable<ResultBean> questionCollect(@FieldMap Map<String, Object> map);

    /**
     * 回答问题
     */
    @POST("question/answer.json")
    Observable<ResultBean> addAnswer(@Body Map<String, Object> map);

    /**
     * 列出回答
     */
    @GET("question/listAnswers.json")
    Observable<ResultBean<List<Answer>>> getListAnswers(@QueryMap Map<String, Object> map);

    /**
     * 列出我的问题
     */
    @GET("question/listMyQuestions.json")
    Observable<ResultBean<List<Question>>> listMyQuestions(@QueryMap Map<String, Object> map);

    /**
     * 列出我回答过的问题
     */
    @GET("question/listAnswered.json")
    Observable<ResultBean<List<Question>>> listAnswered(@QueryMap Map<String, Object> map);

    /**
     * 首页热门问题
     */
    @GET("question/listHots.json")
    Observable<ResultBean<List<Question>>> getHotQuestion(@QueryMap Map<String, Object> map);

    /**
     * 获取问题的收藏列表
     */
    @GET("question/listFavors.json")
    Observable<ResultBean<List<Question>>> getQuestionListFavors(@QueryMap Map<String, Object> map);

    /**
     * 房源比较
     */
    @GET("residence/compare.json")
    Observable<ResultBean<HousingCompare>> residenceCompare(@QueryMap Map<String,Object> map);

    /**
     * 房源猜测参数
     */
    @GET("statistics/residenceGuessParam.json")
    Observable<ResultBean<Map<String,String>>> residenceGuessParam(@QueryMap Map<String,Object> map);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("feedback/add.json")
    Observable<ResultBean> addFeedback(@FieldMap Map<String, Object> map);

    /**
     * 楼市报告: 在售概况
     */
    @GET("statistics/analysisSummary.json")
    Observable<ResultBean<AnalysisSummary>> getAnalysisSummary(@QueryMap Map<String, Object> map);

    /**
     * 楼市报告: 均价走势
     */
    @GET("statistics/analysisTrend.json")
    Observable<ResultBean<AnalysisTrend>> getAnalysisTrend(@QueryMap Map<String, Object> map);

    /**
     * 楼市报告: 房价涨幅榜
     */
    @GET("statistics/analysisTop.json")
    Observable<ResultBean<List<PropertyAnalysisBean>>> getAnalysisTop(@QueryMap Map<String, Object> map);

    /**
     * 我的资料 (no parameters)
     */
    @GET("user/myInfo.json")
    Observable<ResultBean<MyInfo>> myInfo();

    /**
     * 上传文件
     */
    @Multipart
    @POST("file/upload.json")
    Observable<ResultBean> uploadFile(@Part("uploadType") RequestBody uploadType, @Part MultipartBody.Part file);

    /**
     * 二手房详情 (加拿大、美国、澳洲、租房)
     */
    @GET("residence/getSecondHouseDetail.json")
    Observable<ResultBean<SecondHouseDetail>> getSecondHouseDetail(@QueryMap Map<String, String> map);

    /**
     * 相似房源
     */
    @GET("residence/listSimilar.json")
    Observable<ResultBean<List<HousingResources>>> similarHousing(@QueryMap Map<String, Object> map);

    /**
     * 周边房源比较 (美国)
     */
    @GET("residence/housingCompare.json")
    Observable<ResultBean<HousingCompare>> housingCompare(@QueryMap Map<String, Object> map);

    /**
     * 收藏/取消收藏 (refType: 22 房源, 30 资讯, 40 百科)
     */
    @FormUrlEncoded
    @POST("favor/doFavor.json")
    Observable<ResultBean> favors(@FieldMap Map<String, Object> map);

    /**
     * 按类型获取评论列表 (refType: 1 新房, 2 二手房, 3 租房)
     */
    @GET("comment/listByType.json")
    Observable<ResultBean<List<MessageBean>>> getCommentListByType(@QueryMap Map<String, Object> map);

    /**
     * 认领该房源的经纪人列表
     */
    @GET("broker/claimBrokerList.json")
    Observable<ResultBean<List<ClaimBrokerInfoVO>>> claimBrokerList(@QueryMap Map<String, Object> map);

    /**
     * 新房列表
     */
    @GET("newHouse/search.json")
    Observable<ResultBean<List<NewHouse>>> getNewHouseSearch(@QueryMap Map<String, Object> map);

    /**
     * 楼盘详情
     */
    @GET("newHouse/getDetail.json")
    Observable<ResultBean<RealEstateDetails>> getNewHouseDetail(@QueryMap Map<String, Object> map);

    /**
     * 同类楼盘推荐
     */
    @GET("newHouse/listSimilar.json")
    Observable<ResultBean<List<NewHouse>>> getNewHouseListSimilar(@QueryMap Map<String, Object> map);

    /**
     * 预约咨询
     */
    @FormUrlEncoded
    @POST("consult/submit.json")
    Observable<ResultBean> submitConsult(@FieldMap Map<String, Object> map);

    /**
     * 问答列表 (按标签搜索)
     */
    @GET("question/list.json")
    Observable<ResultBean<List<Question>>> getQuestionList(@QueryMap Map<String, Object> map);

    /**
     * 问答动态: 未读的回复
     */
    @GET("question/listUnreadAnswers.json")
    Observable<ResultBean<List<QaTrendsReply>>> getQuestionUnreadAnswers(@QueryMap Map<String, Object> map);

    /**
     * 问答动态: 未读的点赞
     */
    @GET("question/listUnreadLikes.json")
    Observable<ResultBean<List<QaTrendsReply>>> getQuestionUnreadLikes(@QueryMap Map<String, Object> map);

    /**
     * 问答动态: 去除一条未读提示
     */
    @FormUrlEncoded
    @POST("question/unreadRemoveOne.json")
    Observable<ResultBean> unreadRemoveOne(@FieldMap Map<String, Object> map);

    /**
     * 关注/取消关注经纪人
     */
    @FormUrlEncoded
    @POST("broker/attentBroker.json")
    Observable<ResultBean> attentBroker(@FieldMap Map<String, Object> map);

    /**
     * 经纪人详情
     */
    @GET("broker/getBrokerInfo.json")
    Observable<ResultBean<BrokerInfo>> getBrokerInfo(@QueryMap Map<String, Object> map);

    /**
     * 修改头像 (上传后的文件key)
     */
    @FormUrlEncoded
    @POST("user/avatarUpload.json")
    Observable<ResultBean> avatarUpload(@FieldMap Map<String, Object> map);

    /**
     * 更新经纪人扩展信息
     */
    @POST("broker/updateBrokerExtendInfo.json")
    Observable<ResultBean> updateBrokerExtendInfo(@Body BrokerExtendInfoVo vo);

    /**
     * 经纪人关注/取消关注用户
     */
    @FormUrlEncoded
    @POST("broker/attentUser.json")
    Observable<ResultBean> brokerAttentUser(@FieldMap Map<String, Object> map);

    /**
     * 经纪人关注的用户列表
     */
    @GET("broker/searchAttentUserList.json")
    Observable<ResultBean<List<SearchAttentUser>>> searchAttentUserList(@QueryMap Map<String, Object> map);

    /**
     * 搜索经纪人
     */
    @GET("broker/searchBrokerList.json")
    Observable<ResultBean<List<BrokerInfoModel>>> searchBrokerList(@QueryMap Map<String, Object> map);

    /**
     * 国家手机号区号列表 (no parameters)
     */
    @GET("region/listCountryPhone.json")
    Observable<ResultBean<List<CountryPhone>>> listCountryPhone();

    /**
     * 智能找房: 按条件搜索二手房
     */
    @GET("residence/smartSearch.json")
    Observable<ResultBean<List<HousingResources>>> smartSearch(@QueryMap Map<String, String> map);

    /**
     * 智能找房: 语义解析用户的话并搜索二手房
     */
    @GET("aiui/getSecondHouse.json")
    Observable<ResultBean<SmartSearchVo>> getAiuiSecondHouse(@QueryMap Map<String, Object> map);

    /**
     * 智能找房: 按语义解析出的条件翻页搜索二手房
     */
    @GET("aiui/searchSecondHouse.json")
    Observable<ResultBean<List<HousingResources>>> aiuiSearchSecondHouse(@QueryMap Map<String, String> map);

    /**
     * 智能找房: 示例说法
     */
    @GET("aiui/listExample.json")
    Observable<ResultBean<List<String>>> getAiuiExample(@QueryMap Map<String, Object> map);

    /**
     * 经纪人卖房: 按MLS编号搜索可认领的房源 (不传 mlsno 时列出全部可认领的)
     */
    @GET("broker/searchMslNo.json")
    Observable<ResultBean<List<SearchMslnoListVO>>> searchMslNo(@QueryMap Map<String, Object> map);

    /**
     * 经纪人认领房源 (houseId, houseType)
     */
    @FormUrlEncoded
    @POST("broker/claimHouse.json")
    Observable<ResultBean> claimHouse(@FieldMap Map<String, Object> map);

    /**
     * 经纪人 - 房源管理: 认领的二手房列表 (currentPage)
     */
    @GET("broker/claimSecondHouseList.json")
    Observable<ResultBean<List<ClaimSecondHouseListVO>>> claimSecondHouseList(@QueryMap Map<String, Object> map);

    /**
     * 经纪人 - 房源管理: 删除已下架的认领房源 (houseId, houseType)
     */
    @FormUrlEncoded
    @POST("broker/deleteOffShelf.json")
    Observable<ResultBean> deleteOffShelf(@FieldMap Map<String, Object> map);

    /**
     * 经纪人 - 房源管理: 撤销出售委托 (houseId, houseType)
     */
    @FormUrlEncoded
    @POST("broker/deleteOffShelfFromSell.json")
    Observable<ResultBean> deleteOffShelfFromSell(@FieldMap Map<String, Object> map);

    /**
     * 经纪人发布房源 (JSON body)
     */
    @POST("broker/sellHouse.json")
    Observable<ResultBean> sellHouse(@Body SellHouseVO sellHouseVO);

    /**
     * 经纪人 - 房源管理: 发布的待售房源列表 (currentPage)
     */
    @GET("broker/sellHouseList.json")
    Observable<ResultBean<List<SellHouseListVO>>> sellHouseList(@QueryMap Map<String, Object> map);

    /**
     * 经纪人认证 (JSON body)
     */
    @POST("broker/authenticate.json")
    Observable<ResultBean> brokerAuthenticate(@Body BrokerAuthenticateRequest brokerAuthenticateRequest);

}
