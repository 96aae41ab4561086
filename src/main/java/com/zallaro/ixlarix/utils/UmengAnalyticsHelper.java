/*
 * Holds the analytics event ids used across the app and sends them to Umeng off the main thread. A
 * caller passes one of the string constants, optionally with an attribute map, to umengEvent. That
 * wraps the pair in a fresh WriteTask, whose background step hands it to writeEvent, which calls
 * MobclickAgent.onEvent with the application context. No state is shared between calls apart from
 * the constants, and each call gets its own task, so calls can be repeated freely.
 */
package com.zallaro.ixlarix.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.application.MyApplicaion;

import java.util.Map;

/**
 * Static-only helper whose constants are the values to pass as eventId. It is the string value,
 * not the field name, that reaches MobclickAgent, so renaming a field changes nothing reported,
 * while editing a value reports a different event.
 */
public class UmengAnalyticsHelper {
    private static final String TAG = "UmengAnalyticsHelper";

    public static final String KEY_DEVICE = "device";
    /** 首页轮播图 */
    public static final String kHomeImageBanner = "HomeImageBanner";
    /** 首页资讯轮播 */
    public static final String kHomeNewsBanner = "HomeNewsBanner";
    /** 首页房源更多按钮 */
    public static final String kHomeMoreButton = "HomeMoreButton";
    /** 首页更多wiki */
    public static final String kHomeWiki = "HomeWiki";
    /** 首页更多房源 */
    public static final String kHomeSearchHouse = "HomeSearchHouse";
    /** 点击资讯Banner */
    public static final String kNewsBannerClick = "NewsBannerClick";
    /** 资讯列表父栏目 */
    public static final String kNewsNavigationBar = "NewsNavigationBar";
    public static final String kNews = "News";
    public static final String kNewsDetail = "NewsDetail";
    /** 分享wiki */
    public static final String kShareItem = "ShareItem";
    /** 用户喜欢资讯点赞 */
    public static final String kUserLikeNews = "UserLikeNews";
    /** 点赞wiki */
    public static final String kLikeItem = "LikeItem";
    /** 用户喜欢wiki点赞 */
    public static final String kUserLikeWiki = "UserLikeWiki";
    public static final String kUserLikeQuestions = "UserLikeQuestions";
    /** 房产wiki列表父栏目 */
    public static final String kWikiNavigationBar = "WikiNavigationBar";
    public static final String kWikiDetail = "WikiDetail";
    /** 选择城市 */
    public static final String kChooseCity = "ChooseCity";
    // ****************************************************地图模式****************************//
    /** 切换至地图模式--房源 */
    public static final String kHouseSwitchMap = "HouseSwitchMap";
    /** 地图找房--房源 */
    public static final String kMapFindHouse = "MapFindHouse";
    /** 房源详情模块 */
    public static final String kHouseDetails = "HouseDetails";
    public static final String kHouseNavigationBar = "HouseNavigationBar";
    public static final String kSecondaryHouse = "SecondaryHouse";
    public static final String kSimilarHouse = "SimilarHouse";
    /** 房源价格按钮 */
    public static final String kHousePriceButton = "HousePriceButton";
    /** 房源区域按钮 */
    public static final String kHouseRegionButton = "HouseRegionButton";
    /** 房源类型按钮 */
    public static final String kHouseTypeButton = "HouseTypeButton";
    /** 房源更多栏目 */
    public static final String kHouseMoreButton = "HouseMoreButton";
    /** 房源筛选 */
    public static final String kHouseFilter = "HouseFilter";
    /** 喜欢 */
    public static final String kLikeHouse = "LikeHouse";
    /** 用户喜欢房源 */
    public static final String kUserLikeHouses = "UserLikeHouses";
    /** 查看历史记录 */
    public static final String kUserHouseHistory = "UserHouseHistory";
    /** 查看更多详情 */
    public static final String kHouseMoreDetail = "HouseMoreDetail";
    /** 查看房贷计算器页面 */
    public static final String kCaculatorInHouse = "CaculatorInHouse";
    /** 计算 */
    public static final String kCaculatorInUser = "CaculatorInUser";
    /** 点击学校地图 */
    public static final String kClickSchoolMap = "ClickSchoolMap";
    /** 在学区地图模式找房 */
    public static final String kSchoolSwitchMap = "SchoolSwitchMap";
    /** 找房--学校 */
    public static final String kSchoolFindHouse = "SchoolFindHouse";
    public static final String kSchoolDetail = "SchoolDetail";
    /** 学校列表父栏目 */
    public static final String kSchoolAreaButton = "SchoolAreaButton";
    /** 学校列表公立公校父栏目 */
    public static final String kSchoolTypeButton = "SchoolTypeButton";
    /** 学校列表学区父栏目 */
    public static final String kSchoolGradeButton = "SchoolGradeButton";
    /** 点击房源图片 */
    public static final String kClickHouseImage = "ClickHouseImage";
    /** 点击房源地图 */
    public static final String kClickHouseMap = "ClickHouseMap";
    /** 查看房源类型 */
    public static final String kClickLandTypeMark = "ClickLandTypeMark";
    /** 查看房源税 */
    public static final String kClickLandTaxMark = "ClickLandTaxMark";
    /** 查看房源mls */
    public static final String kClickMlsMark = "ClickMlsMark";
    /** 在学校详情地图模式找房*/
    public static final String kSchoolDetailSwitchMap="SchoolDetailSwitchMap";

    /**
     * Shortcut for an event with no attributes; the null map makes writeEvent pick the
     * two-argument onEvent overload.
     */
    public static void umengEvent(String eventId) {
        umengEvent(eventId, null);
    }

    /**
     * Returns at once, and the event is sent later on an AsyncTask worker thread. A new task is
     * needed for each call because an AsyncTask instance can only be executed once, and
     * AsyncTask.execute must be called on the main thread, so call this from UI code. The map is
     * kept by reference, not copied, so the caller should not modify it after this call or the
     * background send may see the changed contents.
     */
    public static void umengEvent(String eventId, Map<String, String> map) {
        WriteTask task = new WriteTask(eventId, map);
        task.execute();
    }

    /**
     * Carries one event from the caller to the background thread; it has no progress or result,
     * hence the Void type parameters.
     */
    private static class WriteTask extends AsyncTask<Void, Void, Void> {

        String eventId;
        Map<String, String> map;

        public WriteTask(String eventId, Map<String, String> map) {
            this.eventId = eventId;
            this.map = map;
        }

        /**
         * Runs on a worker thread and logs the milliseconds spent inside writeEvent only; for
         * example, a start of 1000 and an end of 1012 logs 12.
         */
        @Override
        protected Void doInBackground(Void... params) {
            long time = System.currentTimeMillis();
            writeEvent(eventId, map);
            LogUtil.LogE(MyApplicaion.class, "=================umeng onEvent cost = "
                    + (System.currentTimeMillis() - time));
            return null;
        }
    }

    /**
     * Does the actual send. Nothing is caught here, so anything MobclickAgent throws surfaces in
     * the task's background run.
     */
    private static void writeEvent(String eventId, Map<String, String> map) {
        // TextUtils.isEmpty treats a null or empty id as empty, so such an id sends nothing and
        // raises no error, though doInBackground still logs its timing.
        if (!TextUtils.isEmpty(eventId)) {
            // A null map selects the overload without attributes; an empty but non-null map still
            // goes through the attribute overload.
            if (map == null) {
                MobclickAgent.onEvent(MyApplicaion.getContext(), eventId);
            } else {
                MobclickAgent.onEvent(MyApplicaion.getContext(), eventId, map);
            }
        }
    }

    /** 注册页面 */
    public static final String kGotoRegisterPage = "GotoRegisterPage";
    /** 注册按钮 */
    public static final String kRegisterButton = "RegisterButton";
    /** 帐号登录 */
    public static final String kLoginByAccount = "LoginByAccount";
    /** 个人中心 */
    public static final String kGotoUserCenter = "GotoUserCenter";
    /** 登录页-微信登录 */
    public static final String kLoginByWeiChat = "LoginByWeiChat";
    /** 登录页-注册登陆按钮 */
    public static final String kLoginRegister = "LoginRegister";
    /** 我的-头像 */
    public static final String kProfileImage = "ProfileImage";
    /** 我的-昵称 */
    public static final String kNickName = "NickName";
    /** 我的-手机号 */
    public static final String kPhoneNumber = "PhoneNumber";
    /** 我的-邮箱 */
    public static final String kEmailAddress = "EmailAddress";
    /** 我的-设置 */
    public static final String kAccountSettings = "AccountSettings";
    /** 我的-关于我们 */
    public static final String kAboutUS = "AboutUS";
    
    /**
     * Event ids declared below the sending methods are used exactly like the ones above; their
     * place in the class does not matter.
     */
    public static final String kMyQuestions="MyQuestions";
    public static final String kLogout="Logout";
    
    
    public static final String kGotoHome="GotoHome";
    public static final String kGotoFeatured="GotoFeatured";
    public static final String kGotoQuestion="GotoQuestion";
    /** 提交评论 */
    public static final String kSubmitComments="SubmitComments";
    /** 查看更多评论 */
    public static final String kMoreComments="MoreComments";
    /** 分享房源 */
    public static final String kShareHouse="ShareHouse";
    /** 首页点击房源 */
    public static final String kHomeHouseClick="HomeHouseClick";
    public static final String kChooseYVR="ChooseYVR";
    public static final String kChooseYTO="ChooseYTO";
}
