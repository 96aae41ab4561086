/*
 * Robolectric tests that drive the listing screens end to end against the local server
 * AppTestSupport provides. They cover the Canadian and US detail pages, the sold/for-sale
 * comparison and its map, favourites, sharing to WeChat, comments and the browsing history. Each
 * test starts logged out in the Vancouver region. It follows the user's path by starting each next
 * screen from the intent the previous one fired, which AppTestSupport.next reads back. Login,
 * region and the image base URL are process-wide, so setUp and tearDown reset them. The helpers at
 * the end build the intent a list row sends, find info rows, drive the share popup and read or
 * write server data directly.
 */
package com.zallaro.ixlarix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.application.Urls;
import com.zallaro.ixlarix.bean.MessageBean;
import com.zallaro.ixlarix.bean.canada.HousingResources;
import com.zallaro.ixlarix.bean.usa.HistoricalPrice;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.ui.activity.common.MortgageCalculatorActivity;
import com.zallaro.ixlarix.ui.activity.login.LoginWithoutWeChatActivity;
import com.zallaro.ixlarix.ui.activity.mine.ListingsBrowsingRecordActivity;
import com.zallaro.ixlarix.ui.activity.school_district.SchoolDetailsActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.AddMessageActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.AllMessageActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.HousingDetailsActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.HousingMoreInfoActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.usa.HousingCompareForSaleActivity;
import com.zallaro.ixlarix.ui.activity.secondhand.usa.UsaHousingDetailsActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static com.zallaro.ixlarix.AppTestSupport.call;
import static com.zallaro.ixlarix.AppTestSupport.enc;
import static com.zallaro.ixlarix.AppTestSupport.newUser;
import static com.zallaro.ixlarix.AppTestSupport.pageCalls;
import static com.zallaro.ixlarix.AppTestSupport.pullUp;
import static com.zallaro.ixlarix.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Listing details (Canada, USA), comparison, favourite, share, comments, browsing history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSignature.class)
public class DetailJobsTest {

    /**
     * Kept at class load so tearDown can restore it after shareSendsTheListingPageToWeChat points
     * image downloads at the test server.
     */
    private static final String HOUSE_IMAGES = Urls.HouseImageURL;
    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Every test begins logged out and in Vancouver. Tests that need a user create one with
        // newUser.
        CommonUtil.clearLoginData();
        MyApplicaion.setLargeAreaEnum(LargeAreaEnum.Vancouver);
    }

    /** SharedPreferencesUtil keeps the first test's preferences for the whole JVM: leave them as found. */
    @After
    public void tearDown() {
        CommonUtil.clearLoginData();
        MyApplicaion.setLargeAreaEnum(LargeAreaEnum.Vancouver);
        Urls.HouseImageURL = HOUSE_IMAGES;
    }

    // ---- jobs through their screens ----

    @Test
    public void canadianListingShowsPricesInfoRoomsSchoolsAndLeadsOn() {
        HousingDetailsActivity detail = AppTestSupport.start(HousingDetailsActivity.class, openedFromRow("ca1", "R2870011"));

        // The title is the MLS number behind two leading spaces.
        assertEquals("  R2870011", text(detail, R.id.tv_title_text));
        assertEquals("温哥华·独立屋·5卧4卫", text(detail, R.id.tv_room));
        assertEquals("$328.0万加元", text(detail, R.id.tv_price));
        // The two prices differ by a factor of 5.25: 328.0 × 5.25 = 1722.0.
        assertEquals("(约合¥1722.0万元)", text(detail, R.id.tv_priceCNY));
        // The banner starts at the first of three photos. Tapping that photo opens a browser popup
        // that repeats the same 1/3 index.
        assertEquals("1/3", text(detail, R.id.tv_banner_index));
        ViewGroup photos = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.lay_banner)).getChildAt(0);
        photos.getChildAt(0).performClick();
        PopupWindow browser = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(browser.isShowing() && AppTestSupport.texts(browser.getContentView()).contains("1/3"));
        browser.dismiss();
        List<String> info = AppTestSupport.texts(detail.findViewById(R.id.list_house_info));
        // 3200 square feet at about 0.0929 m² each is 297.3, shown as 297.
        assertTrue(info.toString(), info.contains("永久产权 Freehold  ") && info.contains("3200.0平方英尺  (约合297平方米)"));

        // infoRow returns the value cell of the row labelled 土地性质. Tapping it opens an explanation
        // popup whose first text starts with that label, and its close button must dismiss it.
        View landType = infoRow(detail, "土地性质");
        landType.performClick();
        PopupWindow help = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(help.isShowing());
        assertTrue(AppTestSupport.texts(help.getContentView()).get(0).startsWith("土地性质："));
        help.getContentView().findViewById(R.id.imv_close).performClick();
        assertFalse(help.isShowing());

        // the storage row "Measurements not available" is left out of the rooms
        List<String> rooms = AppTestSupport.texts(detail.findViewById(R.id.list_room));
        assertTrue(rooms.contains("Primary Bedroom") && !rooms.contains("Storage"));
        // Seven rooms remain once the storage row is dropped.
        assertEquals(7, ((ListView) detail.findViewById(R.id.list_room)).getAdapter().getCount());

        ListView schools = (ListView) detail.findViewById(R.id.list_schools);
        // The first school's rank cell reads 8/950. Tapping the school passes its data, including
        // the school name, as a string extra.
        assertEquals("8/950", ((TextView) schools.getChildAt(0).findViewById(R.id.tv_frank)).getText().toString());
        schools.performItemClick(schools.getChildAt(0), 0, 0);
        Intent school = AppTestSupport.next(detail);
        assertEquals(SchoolDetailsActivity.class.getName(), school.getComponent().getClassName());
        assertTrue(school.getStringExtra("intent_extra_data").contains("Kerrisdale Park Elementary"));

        ListView similar = (ListView) detail.findViewById(R.id.list_recommend);
        // A null view with position 1 is expected to open ca2; only the position and the item
        // listener matter here.
        similar.performItemClick(null, 1, 0);
        Intent nearest = AppTestSupport.next(detail);
        assertEquals(HousingDetailsActivity.class.getName(), nearest.getComponent().getClassName());
        assertEquals("ca2", nearest.getStringExtra("intent_extra_id"));

        detail.findViewById(R.id.imv_calculator).performClick();
        Intent calculator = AppTestSupport.next(detail);
        // 328.0万 is 3,280,000, which is handed to the calculator as an int extra and shown by it
        // unchanged.
        assertEquals(3280000, calculator.getIntExtra("intent_extra_data", 0));
        MortgageCalculatorActivity calc = AppTestSupport.start(MortgageCalculatorActivity.class, calculator);
        assertTrue(AppTestSupport.texts(calc.getWindow().getDecorView()).contains("3280000"));

        detail.findViewById(R.id.tv_more_info).performClick();
        // The more-info screen is started from the intent the link fired, so it gets exactly what
        // the detail page passes on, including the title.
        HousingMoreInfoActivity more = AppTestSupport.start(HousingMoreInfoActivity.class, AppTestSupport.next(detail));
        List<String> moreTexts = AppTestSupport.texts(more.getWindow().getDecorView());
        assertEquals("温哥华·独立屋·5卧4卫", text(more, R.id.tv_title_text));
        assertTrue(moreTexts.toString(), moreTexts.contains("卧室/浴室") && moreTexts.contains("5/4"));
    }

    @Test
    public void detailScreensShowNoControlTheyDoNotBind() {
        Activity ca = AppTestSupport.start(HousingDetailsActivity.class, openedFromRow("ca1", "R2870011"));
        MyApplicaion.setLargeAreaEnum(LargeAreaEnum.San_Francisco);
        Activity us = AppTestSupport.start(UsaHousingDetailsActivity.class, openedFromRow("us6", "ML81900102"));
        for (Activity detail : new Activity[] {ca, us}) {
            List<String> shown = AppTestSupport.texts(detail.getWindow().getDecorView());
            for (String dead : new String[] {"微信咨询", "认领房源", "展开全部", "房贷计算器", "相似房源"}) {
                assertFalse(dead + " in " + shown, shown.contains(dead));
            }
        }
    }

    @Test
    public void usListingShowsPriceHistoryAndComparisonRows() {
        // US listings are opened under a US region.
        MyApplicaion.setLargeAreaEnum(LargeAreaEnum.San_Francisco);
        UsaHousingDetailsActivity detail = AppTestSupport.start(UsaHousingDetailsActivity.class, openedFromRow("us6", "ML81900102"));

        assertEquals("帕洛阿尔托·独立屋·4卧3卫", text(detail, R.id.tv_room));
        assertEquals("$345.0万美元", text(detail, R.id.tv_price));
        List<String> info = AppTestSupport.texts(detail.findViewById(R.id.list_house_info));
        // The info rows include the garage text and leave out the open-house date label.
        assertTrue(info.toString(), info.contains("2 car garage") && info.contains("开放日期") == false);

        // seven price events: five shown, the arrow shows them all and folds them again
        ListView history = (ListView) detail.findViewById(R.id.list_historica_price);
        View open = detail.findViewById(R.id.imv_open);
        assertTrue(history.isShown());
        assertEquals(5, history.getAdapter().getCount());
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        assertEquals(7, history.getAdapter().getCount());
        open.performClick();
        assertEquals(5, history.getAdapter().getCount());
        // After folding, the shown rows keep their order: the second event is still Price Changed.
        assertEquals("Price Changed", ((HistoricalPrice) history.getAdapter().getItem(1)).event);

        // The label spans the compared price range, 189.0万 to 345.0万.
        assertEquals("价格在189.0万--345.0万美元之间的周边房源比较", text(detail, R.id.tv_compare));
        assertEquals("在售房源(1套)比较", text(detail, R.id.tv_housing_compare_for_sale));
        // Only a for-sale comparison of one listing exists here, so the sold row stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.lay_housing_compare_for_sold).getVisibility());
        detail.findViewById(R.id.lay_housing_compare_for_sale).performClick();
        Intent compare = AppTestSupport.next(detail);
        assertEquals(HousingCompareForSaleActivity.class.getName(), compare.getComponent().getClassName());
        // Both extras are expected to be 1.
        assertEquals(1, compare.getIntExtra("intent_extra_data2", -1));
        assertEquals(1, compare.getIntExtra("intent_extra_limit", -1));

        detail.findViewById(R.id.tv_more_info).performClick();
        HousingMoreInfoActivity more = AppTestSupport.start(HousingMoreInfoActivity.class, AppTestSupport.next(detail));
        assertEquals("帕洛阿尔托·独立屋·4卧3卫", text(more, R.id.tv_title_text));
        assertTrue(AppTestSupport.texts(more.getWindow().getDecorView()).contains("ML81900102"));
    }

    @Test
    public void comparisonListsSoldListingsAndItsMapOpensOne() {
        // us3 is opened under New York.
        MyApplicaion.setLargeAreaEnum(LargeAreaEnum.New_York);
        UsaHousingDetailsActivity detail = AppTestSupport.start(UsaHousingDetailsActivity.class, openedFromRow("us3", "OLRS-2303"));
        detail.findViewById(R.id.lay_housing_compare_for_sold).performClick();
        Intent open = AppTestSupport.next(detail);

        // a comparison that answers after its screen is left is dropped
        TestScheduler later = new TestScheduler();
        // IO work is queued on a TestScheduler. The comparison's request cannot answer until
        // triggerActions, which runs only after the activity went through pause, stop and destroy.
        RxJavaHooks.setOnIOScheduler(s -> later);
        Robolectric.buildActivity(HousingCompareForSaleActivity.class, open).setup().pause().stop().destroy();
        later.triggerActions();
        AppTestSupport.idle();
        // No toast means the late reply was dropped instead of being reported on a screen that is
        // gone.
        assertNull(AppTestSupport.toast());
        // Later requests in this test run synchronously again.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());

        HousingCompareForSaleActivity compare = AppTestSupport.start(HousingCompareForSaleActivity.class, open);

        assertEquals("已售房源对比", text(compare, R.id.tv_title_text));
        ListView sold = (ListView) compare.findViewById(R.id.list_housing);
        assertEquals(1, sold.getAdapter().getCount());
        assertEquals("us4", ((HousingResources) sold.getAdapter().getItem(0)).id);
        sold.performItemClick(sold.getChildAt(0), 0, 0);
        Intent row = AppTestSupport.next(compare);
        assertEquals(UsaHousingDetailsActivity.class.getName(), row.getComponent().getClassName());
        assertEquals("us4", row.getStringExtra("intent_extra_id"));

        // On this screen imv_share brings up the map fragment. After idling, its WebView has
        // loaded the comparison page with status 0, region us0101 and listing id us3.
        compare.findViewById(R.id.imv_share).performClick();
        AppTestSupport.idle();
        WebView mapView = compare.housingCompareMapFragment.getView().findViewById(R.id.webview);
        ShadowWebView map = Shadows.shadowOf(mapView);
        assertTrue(map.getLastLoadedUrl(), map.getLastLoadedUrl().endsWith("mapHouseCompare?hideTitle=true&isApp=android&status=0&region=us0101&id=us3"));
        // pageCalls acts as the page calling toHouseDetail1 with us4. The screen then opens that
        // listing, and the data it passes contains its MLS number OLRS-2304.
        pageCalls(mapView, "toHouseDetail1", "us4");
        Intent pin = AppTestSupport.next(compare);
        assertEquals(UsaHousingDetailsActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals("us4", pin.getStringExtra("intent_extra_id"));
        assertTrue(pin.getStringExtra("intent_extra_data").contains("OLRS-2304"));
    }

    @Test
    public void favouriteNeedsLoginThenTogglesOnTheServer() {
        // Built through a controller so the test can pause and resume the same screen around
        // logging in.
        ActivityController<HousingDetailsActivity> screen = Robolectric.buildActivity(HousingDetailsActivity.class, openedFromRow("ca4", "R2870014")).setup();
        AppTestSupport.idle();
        HousingDetailsActivity detail = screen.get();
        detail.findViewById(R.id.imv_collect).performClick();
        // Logged out, the star leads to the login screen instead of changing any favourite.
        assertEquals(LoginWithoutWeChatActivity.class.getName(), AppTestSupport.next(detail).getComponent().getClassName());

        // Logging in between pause and resume, as happens while the login screen is in front, lets
        // the resumed screen act for the new user.
        screen.pause();
        String token = newUser("看房人");
        screen.resume();
        AppTestSupport.idle();
        detail.findViewById(R.id.imv_collect).performClick();
        assertEquals("已收藏", AppTestSupport.toast());
        assertTrue(detail.findViewById(R.id.imv_collect).isSelected());
        // favourites reads the server's own list, so the star and the server must agree: one id
        // after the first tap, none after the second.
        assertEquals("[\"ca4\"]", favourites(token));

        detail.findViewById(R.id.imv_collect).performClick();
        assertEquals("取消收藏", AppTestSupport.toast());
        assertFalse(detail.findViewById(R.id.imv_collect).isSelected());
        assertEquals("[]", favourites(token));
    }

    @Test
    public void shareSendsTheListingPageToWeChat() {
        // Thumbnail downloads go to the test server.
        Urls.HouseImageURL = AppTestSupport.server().baseUrl();
        HousingDetailsActivity detail = AppTestSupport.start(HousingDetailsActivity.class, openedFromRow("ca2", "R2870012"));
        // The expected shared page: the base URL, the listing id and region ca0201.
        String page = AppTestSupport.server().baseUrl() + "mobile/#/detailContent/ca2?hideTitle=false&isApp=android&region=ca0201";

        share(detail, R.id.share_wx);
        // Without the WeChat package on the device, sharing stops with this toast, and share
        // returns null.
        assertEquals("您还未安装微信", AppTestSupport.toast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        // Once a package named com.tencent.mm with a signature is installed, the share reaches it;
        // the class-level WeChatSignature shadow is configured for this whole class.
        Shadows.shadowOf(app.getPackageManager()).installPackage(weChat);
        // The SDK request is rebuilt from the sent intent's extras to check the scene, the page
        // address, the title and that a thumbnail was attached.
        SendMessageToWX.Req friend = new SendMessageToWX.Req(share(detail, R.id.share_wx).getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals(page, ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
        assertEquals("最新房源信息R2870012", friend.message.title);
        assertNotNull(friend.message.thumbData);

        // Moments uses the timeline scene with the same page address.
        SendMessageToWX.Req moments = new SendMessageToWX.Req(share(detail, R.id.share_wxp).getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals(page, ((WXWebpageObject) moments.message.mediaObject).webpageUrl);
    }

    @Test
    public void commentsAreReadInFullAndAddedWithText() {
        // Three earlier comments come from three separate new users, posted straight to the
        // server; the login is then cleared.
        for (int i = 1; i <= 3; i++) {
            comment(newUser("看房人"), "ca6", "早先的留言" + i);
        }
        CommonUtil.clearLoginData();
        ActivityController<HousingDetailsActivity> screen = Robolectric.buildActivity(HousingDetailsActivity.class, openedFromRow("ca6", "R2870016")).setup();
        AppTestSupport.idle();
        HousingDetailsActivity detail = screen.get();
        // With only three comments there is no link to all of them.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_all_messages).getVisibility());
        detail.findViewById(R.id.tv_add_messages).performClick();
        assertEquals(LoginWithoutWeChatActivity.class.getName(), AppTestSupport.next(detail).getComponent().getClassName());

        // Same pause, log in, resume pattern as for favourites.
        screen.pause();
        newUser("看房人");
        screen.resume();
        detail.findViewById(R.id.tv_add_messages).performClick();
        Intent add = AppTestSupport.next(detail);
        assertEquals("ca6", add.getStringExtra("intent_extra_id"));
        AddMessageActivity write = AppTestSupport.start(AddMessageActivity.class, add);
        // An empty submit is refused with a toast and the screen stays open.
        write.findViewById(R.id.tv_submit).performClick();
        assertEquals("留言内容不能为空", AppTestSupport.toast());
        assertFalse(write.isFinishing());
        ((EditText) write.findViewById(R.id.et_input)).setText("采光很好，想约看房");
        // The text has 9 characters (采光很好, the comma, 想约看房) of the 36 allowed.
        assertEquals("(9/36)", text(write, R.id.tv_prompt));
        write.findViewById(R.id.tv_submit).performClick();
        assertEquals("留言成功", AppTestSupport.toast());
        assertTrue(write.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(write).getResultCode());

        // Delivering the write screen's result makes the detail page reload. The preview still
        // holds three rows with the newest first, and with four comments in all the link appears.
        Shadows.shadowOf(detail).receiveResult(add, Activity.RESULT_OK, new Intent());
        ListAdapter preview = ((ListView) detail.findViewById(R.id.list_message)).getAdapter();
        assertEquals(3, preview.getCount());
        assertEquals("采光很好，想约看房", ((MessageBean) preview.getItem(0)).content);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_all_messages).getVisibility());

        detail.findViewById(R.id.tv_all_messages).performClick();
        AllMessageActivity all = AppTestSupport.start(AllMessageActivity.class, AppTestSupport.next(detail));
        // The title counts all four comments. The list runs newest first, so the first earlier
        // comment sits last, at index 3.
        assertEquals("用户留言(4)", text(all, R.id.tv_title_text));
        // PullToRefreshListView wraps the rows in a HeaderViewListAdapter; getWrappedAdapter gives
        // the rows without the header.
        ListAdapter messages = ((HeaderViewListAdapter) ((PullToRefreshListView) all.findViewById(R.id.lay_refresh))
                .getRefreshableView().getAdapter()).getWrappedAdapter();
        assertEquals(4, messages.getCount());
        assertEquals("早先的留言1", ((MessageBean) messages.getItem(3)).content);
        all.findViewById(R.id.title_right_text).performClick();
        assertEquals(AddMessageActivity.class.getName(), AppTestSupport.next(all).getComponent().getClassName());
    }

    @Test
    public void historyListsViewedListingsOfTheCityNewestFirst() {
        newUser("看房人");
        ListingsBrowsingRecordActivity none = AppTestSupport.start(ListingsBrowsingRecordActivity.class, new Intent());
        // A logged-in user who has viewed nothing sees the empty layout.
        assertEquals(View.VISIBLE, none.findViewById(R.id.lay_empty).getVisibility());

        // Opening a detail page records it in the history. The third listing belongs to another
        // city.
        AppTestSupport.start(HousingDetailsActivity.class, openedFromRow("ca3", "R2870013"));
        AppTestSupport.start(HousingDetailsActivity.class, openedFromRow("ca1", "R2870011"));
        AppTestSupport.start(HousingDetailsActivity.class, openedFromRow("ca9", "C5900101")); // a Toronto listing

        ListingsBrowsingRecordActivity history = AppTestSupport.start(ListingsBrowsingRecordActivity.class, new Intent());
        ListView rows = ((PullToRefreshListView) history.findViewById(R.id.lay_refresh)).getRefreshableView();
        ListAdapter viewed = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        // Only the two Vancouver listings appear, newest first: ca1 was opened after ca3.
        assertEquals(2, viewed.getCount());
        assertEquals("ca1", ((HousingResources) viewed.getItem(0)).id);
        assertEquals("ca3", ((HousingResources) viewed.getItem(1)).id);
        assertEquals(View.GONE, history.findViewById(R.id.lay_empty).getVisibility());
        // Position 0 is the list's header, so position 1 is the first data row, ca1.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Intent open = AppTestSupport.next(history);
        assertEquals(HousingDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ca1", open.getStringExtra("intent_extra_id"));

        // a reload that finds nothing (no listing viewed in New York) empties the rows on screen too
        MyApplicaion.setLargeAreaEnum(LargeAreaEnum.New_York);
        ((PullToRefreshListView) history.findViewById(R.id.lay_refresh)).setRefreshing();
        AppTestSupport.idle();
        // The same adapter object now holds nothing. The ListView's count matches its adapter, so
        // no old rows stay on screen.
        assertEquals(0, viewed.getCount());
        assertEquals(rows.getAdapter().getCount(), rows.getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.lay_empty).getVisibility());
    }

    // ---- rules and error paths ----

    @Test
    public void apartmentLeavesOutLandRowsAndShowsStrataAndFees() {
        HousingDetailsActivity detail = AppTestSupport.start(HousingDetailsActivity.class, openedFromRow("ca2", "R2870012"));
        List<String> info = AppTestSupport.texts(detail.findViewById(R.id.list_house_info));
        assertFalse(info.toString(), info.contains("土地面积") || info.contains("土地面宽") || info.contains("土地进深"));
        // An apartment shows strata ownership and the monthly fee of $441.
        assertTrue(info.toString(), info.contains("产权共有 Strata  ") && info.contains("$441/月"));
        assertEquals("温哥华·公寓·2卧2卫", text(detail, R.id.tv_room));
    }

    @Test
    public void unknownListingSaysNoneFound() {
        // An unknown id with no MLS number ends in the none-found toast.
        AppTestSupport.start(HousingDetailsActivity.class, openedFromRow("ca404", ""));
        assertEquals("未搜索到符合条件房源", AppTestSupport.toast());
    }

    @Test
    public void favouriteStateFollowsTheLoginWhenTheScreenIsBack() {
        String token = newUser("看房人");
        // The favourite is stored on the server before the screen opens, and the login is then
        // cleared.
        call("residence/doFavor.json", "authentication=" + token + "&id=ca5");
        CommonUtil.clearLoginData();
        ActivityController<HousingDetailsActivity> screen = Robolectric.buildActivity(HousingDetailsActivity.class, openedFromRow("ca5", "R2870015")).setup();
        AppTestSupport.idle();
        View star = screen.get().findViewById(R.id.imv_collect);
        assertFalse(star.isSelected());

        screen.pause();
        // Storing the token under this key is enough to count as logged in. On resume the star is
        // expected to match this user's favourite at once, and to clear again once the login data
        // is removed.
        SharedPreferencesUtil.getInstance().putString("key_login_authentication", token);
        screen.resume();
        assertTrue(star.isSelected());
        screen.pause();
        CommonUtil.clearLoginData();
        screen.resume();
        assertFalse(star.isSelected());
    }

    @Test
    public void commentInputIsCappedAt36Characters() {
        // The write screen needs only a listing id.
        AddMessageActivity write = AppTestSupport.start(AddMessageActivity.class, new Intent().putExtra("intent_extra_id", "ca13"));
        EditText input = (EditText) write.findViewById(R.id.et_input);
        // 40 characters typed (the ten-character run four times); the field keeps 36.
        input.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        assertEquals(36, input.length());
        assertEquals("(36/36)", text(write, R.id.tv_prompt));
    }

    @Test
    public void allCommentsLoadTenAPageAndStopAtTheLast() {
        String token = newUser("看房人");
        for (int i = 1; i <= 11; i++) {
            // Eleven comments by one user, numbered oldest to newest.
            comment(token, "ca7", "第" + i + "条");
        }
        AllMessageActivity all = AppTestSupport.start(AllMessageActivity.class, new Intent().putExtra("intent_extra_id", "ca7"));
        PullToRefreshListView refresh = (PullToRefreshListView) all.findViewById(R.id.lay_refresh);
        ListAdapter messages = ((HeaderViewListAdapter) refresh.getRefreshableView().getAdapter()).getWrappedAdapter();
        assertEquals("用户留言(11)", text(all, R.id.tv_title_text));
        // The first page holds ten rows. Mode BOTH still allows pulling up for more.
        assertEquals(10, messages.getCount());
        assertEquals(PullToRefreshBase.Mode.BOTH, refresh.getMode());

        pullUp(all, refresh);
        // Pulling up brings the eleventh, the oldest comment, last. The mode drops to pulling from
        // the start only, as no pages remain.
        assertEquals(11, messages.getCount());
        assertEquals("第1条", ((MessageBean) messages.getItem(10)).content);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refresh.getMode());

        all.findViewById(R.id.title_right_text).performClick();
        Intent add = AppTestSupport.next(all);
        AddMessageActivity write = AppTestSupport.start(AddMessageActivity.class, add);
        ((EditText) write.findViewById(R.id.et_input)).setText("新留言");
        write.findViewById(R.id.tv_submit).performClick();
        // Uses the result code the write screen really set instead of assuming success.
        Shadows.shadowOf(all).receiveResult(add, Shadows.shadowOf(write).getResultCode(), new Intent());
        AppTestSupport.idle();
        assertEquals("用户留言(12)", text(all, R.id.tv_title_text));
        // The list reloads from the first page: ten rows with 新留言 first, then 第11条 down to 第3条 at
        // index 9.
        assertEquals(10, messages.getCount());
        assertEquals("新留言", ((MessageBean) messages.getItem(0)).content);
        assertEquals("第3条", ((MessageBean) messages.getItem(9)).content);
        pullUp(all, refresh);
        assertEquals(12, messages.getCount());
        // Pulling up adds the remaining two, ending with the oldest.
        assertEquals("第1条", ((MessageBean) messages.getItem(11)).content);
    }

    // ---- helpers ----

    /** The intent CommonUtil builds when a listing row is tapped. */
    private static Intent openedFromRow(String id, String mls) {
        // A bare Activity hosts the call, so the intent is exactly what CommonUtil fires when a
        // row is tapped.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        HousingResources row = new HousingResources();
        row.id = id;
        row.mslno = mls;
        CommonUtil.gotoHousingDetailsActivity(list, row);
        return AppTestSupport.next(list);
    }

    /** The value cell of the info row with this label. */
    private static View infoRow(Activity detail, String label) {
        ListView list = (ListView) detail.findViewById(R.id.list_house_info);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows currently laid out as list children are searched, so the wanted row must
            // be on screen.
            if (label.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_1)).getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.tv_2);
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Taps share and the target; returns what the WeChat SDK sent to the WeChat app, or null. */
    private Intent share(Activity detail, int target) {
        detail.findViewById(R.id.imv_share).performClick();
        // The latest popup is the share chooser the tap just opened; choosing a target must close
        // it.
        PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(target).performClick();
        assertFalse(popup.isShowing());
        // Waits up to 250 rounds of 40 ms, about ten seconds, idling the looper each time.
        for (int i = 0; i < 250; i++) { // the thumbnail is loaded first
            AppTestSupport.idle();
            Intent sent = Shadows.shadowOf(app).getNextStartedActivity();
            if (sent != null) {
                assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
                return sent;
            }
            // A toast means sharing ended without sending anything, as when WeChat is not
            // installed.
            if (AppTestSupport.toast() != null) {
                return null;
            }
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("nothing sent to WeChat");
    }

    private static void comment(String token, String id, String content) {
        // The content is encoded with enc because it travels in the form body; the listing id goes
        // as residenceId.
        call("residence/doComment.json", "authentication=" + token + "&residenceId=" + id + "&content=" + enc(content));
    }

    /** The ids of the user's favourite listings, as the server keeps them. */
    private static String favourites(String token) {
        JsonArray ids = new JsonArray();
        // Keeps only the id of each entry in the server's data array, in server order.
        for (com.google.gson.JsonElement e : call("residence/listFavors.json", "authentication=" + token).getAsJsonArray("data")) {
            ids.add(e.getAsJsonObject().get("id"));
        }
        return ids.toString();
    }
}
