/*
 * Drives the reading screens end to end under Robolectric against the server from AppTestSupport:
 * the featured tab's three pages, the news and encyclopedia lists, the web reader with its
 * favourite star and error view, the favourites screen reached from the mine tab, and the message
 * centre bell. Each test starts an activity, taps views, and checks both the screen and the Intent
 * read back with AppTestSupport.next. Favourite changes are then confirmed by asking the server
 * directly through call. The tests share the preferences singleton and the area held by
 * MyApplicaion, so setUp resets both to a logged-out Vancouver state before each test.
 */
package com.zallaro.ixlarix;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.bizenum.LargeAreaEnum;
import com.zallaro.ixlarix.ui.activity.MainActivity;
import com.zallaro.ixlarix.ui.activity.common.WebActivity;
import com.zallaro.ixlarix.ui.activity.mine.MessageCenterActivity;
import com.zallaro.ixlarix.ui.activity.mine.MyCollectionActivity;
import com.zallaro.ixlarix.ui.activity.normal.BaikeActivity;
import com.zallaro.ixlarix.ui.activity.normal.InformationActivity;
import com.zallaro.ixlarix.ui.fragment.MineFragment;
import com.zallaro.ixlarix.ui.fragment.choiceness.ChoicenessBaikeFragment;
import com.zallaro.ixlarix.ui.fragment.choiceness.ChoicenessHousingFragment;
import com.zallaro.ixlarix.ui.fragment.choiceness.ChoicenessInfoFragment;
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

import java.util.Arrays;

import static com.zallaro.ixlarix.AppTestSupport.call;
import static com.zallaro.ixlarix.AppTestSupport.clickText;
import static com.zallaro.ixlarix.AppTestSupport.fragment;
import static com.zallaro.ixlarix.AppTestSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reading and keeping: featured tab, news and encyclopedia, the reader, favourites, history, messages. */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {

    /**
     * Runs before every test. It calls AppTestSupport.server() first so the server answers the
     * screens' requests, logs out, then sets the home city preference and the large area together.
     */
    @Before
    public void setUp() {
        AppTestSupport.server();
        CommonUtil.clearLoginData();
        // The city name and the area enum are set as a pair; the featured header text and the
        // favourite counts checked below expect this Vancouver choice.
        SharedPreferencesUtil.getInstance().putString("key_home_select_city", "温哥华");
        MyApplicaion.setLargeAreaEnum(LargeAreaEnum.Vancouver);
    }

    /** The app keeps its preferences through a process-wide singleton: no login is left to later tests. */
    @After
    public void tearDown() {
        CommonUtil.clearLoginData();
    }

    @Test
    public void featuredTabShowsRecommendedListingsHotNewsAndEncyclopedia() {
        // Tab index 1 is the featured tab; idle lets the fragment's requests and layout run before
        // its view is read.
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        AppTestSupport.idle();
        View housing = fragment(main, ChoicenessHousingFragment.class).getView();
        assertTrue(AppTestSupport.texts(housing).contains("温哥华  Vancouver"));
        ListView rows = housing.findViewById(android.R.id.list);
        // Row 0 of the housing list is a header, so position 1 is the first listing, which is ca8
        // with the Vancouver data.
        rows.performItemClick(null, 1, 1);
        assertEquals("ca8", AppTestSupport.next(main).getStringExtra("intent_extra_id"));

        // tv_2 and tv_3 switch the featured pages to news and encyclopedia; each needs an idle
        // before fragment(...) finds its view.
        main.findViewById(R.id.tv_2).performClick();
        AppTestSupport.idle();
        View info = fragment(main, ChoicenessInfoFragment.class).getView();
        assertEquals("加拿大央行维持利率不变，浮动利率房贷迎来窗口期", ((TextView) info.findViewById(R.id.tv_banner_title)).getText());
        ListView news = info.findViewById(R.id.listview_news);
        assertEquals(2, news.getCount());
        // The news list has no header row here: position 0 opens the first item, whose detail path
        // carries id n8.
        news.performItemClick(null, 0, 0);
        assertTrue(AppTestSupport.next(main).getStringExtra("intent_extra_url").contains("mobile/#/msgDetail/n8?"));

        main.findViewById(R.id.tv_3).performClick();
        AppTestSupport.idle();
        View baike = fragment(main, ChoicenessBaikeFragment.class).getView();
        assertEquals("外国买家在加拿大购房需缴纳哪些税费", ((TextView) baike.findViewById(R.id.tv_banner_title)).getText());
        assertEquals("购房须知", ((TextView) baike.findViewById(R.id.tv_type)).getText());
        // The banner image, not a list row, opens the encyclopedia detail for b4.
        baike.findViewById(R.id.imv_banner).performClick();
        assertTrue(AppTestSupport.next(main).getStringExtra("intent_extra_url").contains("mobile/#/encDetail/b4?"));
    }

    @Test
    public void newsByCategoryShowsTheCategorysBannerAndList() {
        InformationActivity activity = AppTestSupport.start(InformationActivity.class, new Intent());
        // The list opens on its default category, whose banner is the same hot news item as on the
        // featured tab.
        assertEquals("加拿大央行维持利率不变，浮动利率房贷迎来窗口期", bannerTitle(activity));
        // Picking a category by its label changes the shown page, so shown() returns the new
        // fragment's view and the banner and list are read fresh.
        clickText(activity.findViewById(R.id.lay_tab), "楼市分析");
        AppTestSupport.idle();
        assertEquals("大温10月房市：独立屋成交回升，均价小幅上涨", bannerTitle(activity));
        ListView news = shown(activity).findViewById(R.id.listview_news);
        assertEquals(1, news.getCount());
        news.performItemClick(null, 0, 0);
        Intent web = AppTestSupport.next(activity);
        assertTrue(web.getStringExtra("intent_extra_url").contains("mobile/#/msgDetail/n1?"));
        assertEquals("资讯详情", web.getStringExtra("intent_extra_title"));

        // A category with nothing in it hides the banner with GONE and shows an empty list, rather
        // than keeping the previous category's items.
        clickText(activity.findViewById(R.id.lay_tab), "热推房源");
        AppTestSupport.idle();
        assertEquals(View.GONE, shown(activity).findViewById(R.id.lay_banner).getVisibility());
        assertEquals(0, ((ListView) shown(activity).findViewById(R.id.listview_news)).getCount());
    }

    @Test
    public void encyclopediaByTypeListsTheTypesEntries() {
        BaikeActivity activity = AppTestSupport.start(BaikeActivity.class, new Intent());
        // Before any type is picked, the first page lists entries of several types.
        assertTrue(AppTestSupport.texts(shown(activity)).containsAll(Arrays.asList("什么是地税（Property Tax）？", "什么是MLS编号？")));
        clickText(activity.findViewById(R.id.lay_type), "买房攻略");
        AppTestSupport.idle();
        ListView rows = shown(activity).findViewById(android.R.id.list);
        // The adapter holds two rows beyond the data, so an adapter count of 4 means two entries
        // of this type; position 1 is the first of them, b7.
        assertEquals(2, rows.getAdapter().getCount() - 2);
        rows.performItemClick(null, 1, 1);
        Intent web = AppTestSupport.next(activity);
        assertTrue(web.getStringExtra("intent_extra_url").contains("mobile/#/encDetail/b7?"));
        assertEquals("百科详情", web.getStringExtra("intent_extra_title"));
    }

    @Test
    public void readerShowsThePageAndFavouritesTheArticleOnceLoggedIn() {
        InformationActivity list = AppTestSupport.start(InformationActivity.class, new Intent());
        ((ListView) shown(list).findViewById(R.id.listview_news)).performItemClick(null, 0, 0);
        Intent intent = AppTestSupport.next(list);
        // Built through a controller rather than start, so the test can pause and resume this same
        // reader around the login below.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebActivity web = controller.get();
        // The reader loads exactly the URL the list handed it.
        assertEquals(intent.getStringExtra("intent_extra_url"), page(web).getLastLoadedUrl());
        assertEquals("资讯详情", ((TextView) web.findViewById(R.id.tv_title_text)).getText());
        View star = web.findViewById(R.id.imv_collect);
        assertEquals(View.VISIBLE, star.getVisibility());

        // While logged out, the star opens a login screen instead of saving.
        star.performClick();
        assertTrue(AppTestSupport.next(web).getComponent().getClassName().contains(".login.Login"));

        // The user is created while the reader is paused and the reader is then resumed, so the
        // next tap runs with the new login; star is still the same view object.
        controller.pause();
        String token = newUser("读者");
        controller.resume();
        star.performClick();
        assertEquals("已收藏", AppTestSupport.toast());
        assertTrue(star.isSelected());
        // The server's own favourites list proves the tap was stored: its first entry is n3, the
        // article opened from the list.
        assertEquals("n3", call("info/listFavors.json", "authentication=" + token)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());

        // The list handed over favor=false; the detail request brings the kept state.
        WebActivity again = AppTestSupport.start(WebActivity.class, intent);
        View star2 = again.findViewById(R.id.imv_collect);
        assertTrue(star2.isSelected());
        // Tapping again toggles the favourite off: the toast changes, the star clears and
        // listFavors comes back empty.
        star2.performClick();
        assertEquals("取消收藏", AppTestSupport.toast());
        assertFalse(star2.isSelected());
        assertEquals(0, call("info/listFavors.json", "authentication=" + token).getAsJsonArray("data").size());
    }

    @Test
    public void readerFavouritesAnEncyclopediaEntryAndShowsALoadErrorUntilRetried() {
        // Logging in before the list opens means the first star tap saves straight away, with no
        // login screen.
        String token = newUser("读者");
        BaikeActivity list = AppTestSupport.start(BaikeActivity.class, new Intent());
        ((ListView) shown(list).findViewById(android.R.id.list)).performItemClick(null, 2, 2);
        // Position 2 is the second entry after the header row; its reader favourites id b2.
        WebActivity web = AppTestSupport.start(WebActivity.class, AppTestSupport.next(list));
        web.findViewById(R.id.imv_collect).performClick();
        assertEquals("已收藏", AppTestSupport.toast());
        assertEquals("b2", call("baike/listFavors.json", "authentication=" + token)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());

        // The reader's URL is kept so the retry below can be checked against it.
        String url = page(web).getLastLoadedUrl();
        android.webkit.WebView view = web.findViewById(R.id.webview);
        // Another URL is loaded first, so the last loaded URL can only equal the reader's page
        // again if the retry reloads it.
        view.loadUrl(AppTestSupport.server().baseUrl() + "mobile/#/other");
        // Calls the WebViewClient's error callback directly, with a name-resolution failure code
        // and the reader's URL as the failing one; the reader then shows its error layout and
        // hides the swipe container.
        page(web).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals(View.VISIBLE, web.findViewById(R.id.lay_error).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.swipe_container).getVisibility());
        // Tapping the error layout swaps the two views back and reloads the failing URL.
        web.findViewById(R.id.lay_error).performClick();
        assertEquals(View.GONE, web.findViewById(R.id.lay_error).getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.swipe_container).getVisibility());
        assertEquals(url, page(web).getLastLoadedUrl());
    }

    @Test
    public void myFavouritesListOpenAndRemoveEachKind() {
        // Favourites of all four kinds are made through the server first, so the screen only has
        // to list and remove them.
        String token = newUser("读者");
        call("residence/doFavor.json", "id=ca1&authentication=" + token);
        call("info/doFavor.json", "id=n9&authentication=" + token);
        call("baike/doFavor.json", "id=b5&authentication=" + token);
        // The question title is read from the server rather than written out, so the title check
        // below follows the data.
        JsonObject q = call("question/getDetail.json", "id=q1").getAsJsonObject("data"); // a Vancouver question
        String question = q.get("title").getAsString();
        // Question favourites take questionId where the other kinds take id.
        call("question/doFavor.json", "questionId=" + q.get("id").getAsString() + "&authentication=" + token);

        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Tab 3 is the mine tab.
        AppTestSupport.idle();
        View mine = fragment(main, MineFragment.class).getView();
        // tv_info shows the count of news favourites, one here.
        assertEquals("1", ((TextView) mine.findViewById(R.id.tv_info)).getText());
        mine.findViewById(R.id.lay_info).performClick();
        Intent open = AppTestSupport.next(main);
        // The favourites screen started from this intent opens with the news page already shown,
        // which is why tabs[0] below is null.
        assertEquals(1, open.getIntExtra("intent_extra_data", -1));

        MyCollectionActivity favourites = AppTestSupport.start(MyCollectionActivity.class, open);
        // Parallel arrays indexed by kind: the tab id name to tap (none for the first), the API
        // prefix, the title expected on the page, and a text found in the opened row's class name
        // or URL.
        String[] tabs = {null, "lay_1", "lay_3", "lay_4"};
        String[] kinds = {"info", "residence", "baike", "question"};
        String[] titles = {"在温哥华生活第一年：账单、保险与交通费用清单", "5卧4卫·独立屋", "美国购房流程：从看房到过户的七个步骤", question};
        String[] opens = {"msgDetail/n9?", "HousingDetailsActivity", "encDetail/b5?", "QuestionDetailsActivity"};
        for (int i = 0; i < 4; i++) {
            if (tabs[i] != null) {
                favourites.findViewById(id(tabs[i])).performClick();
                AppTestSupport.idle();
            }
            View page = shown(favourites);
            assertTrue(kinds[i], AppTestSupport.texts(page).contains(titles[i]));
            ListView rows = page.findViewById(android.R.id.list);
            // The adapter count minus its two extra rows must be 1, the single favourite made for
            // this kind.
            assertEquals(kinds[i], 1, rows.getAdapter().getCount() - 2);
            rows.performItemClick(null, 1, 1);
            Intent row = AppTestSupport.next(favourites);
            // Class name and URL are joined so one contains check covers both targets: native
            // screens for listings and questions, web pages for news and encyclopedia; a missing
            // URL extra only appends "null".
            assertTrue(kinds[i], (row.getComponent().getClassName() + row.getStringExtra("intent_extra_url")).contains(opens[i]));

            // The holder view inside child 1, the first data row after the header, removes that
            // favourite; the page then shows its empty layout and the server list for that kind is
            // empty.
            rows.getChildAt(1).findViewById(R.id.holder).performClick();
            assertEquals("取消收藏成功", AppTestSupport.toast());
            assertEquals(View.VISIBLE, page.findViewById(R.id.lay_empty).getVisibility());
            assertEquals(kinds[i], 0, call(kinds[i] + "/listFavors.json", "authentication=" + token).getAsJsonArray("data").size());
        }

        // The empty layout's second button finishes the favourites screen with a result; feeding
        // that result to main through receiveResult moves main to tab 2.
        shown(favourites).findViewById(R.id.tv_empty_2).performClick();
        assertTrue(favourites.isFinishing());
        Shadows.shadowOf(main).receiveResult(open, Shadows.shadowOf(favourites).getResultCode(), Shadows.shadowOf(favourites).getResultIntent());
        assertEquals(2, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void favouritesAndTheirCountsFollowTheChosenCity() {
        // The favourite is stored while the area is still Vancouver, then the city and area both
        // move to New York before main starts.
        call("residence/doFavor.json", "id=ca1&authentication=" + newUser("两地"));
        SharedPreferencesUtil.getInstance().putString("key_home_select_city", "纽约");
        MyApplicaion.setLargeAreaEnum(LargeAreaEnum.New_York);
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        AppTestSupport.idle();
        View mine = fragment(main, MineFragment.class).getView();
        // The house count follows the chosen city: the Vancouver listing is not counted, so it
        // reads 0 and the list opened from it is empty.
        assertEquals("0", ((TextView) mine.findViewById(R.id.tv_house)).getText());
        mine.findViewById(R.id.lay_housing).performClick();
        MyCollectionActivity favourites = AppTestSupport.start(MyCollectionActivity.class, AppTestSupport.next(main));
        assertEquals(View.VISIBLE, shown(favourites).findViewById(R.id.lay_empty).getVisibility());
    }

    @Test
    public void messageCentreOpensFromTheBellOnceLoggedIn() {
        // A controller again, so the login can be made between pause and resume without rebuilding
        // main.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        AppTestSupport.idle();
        // The bell lives in the mine fragment's view, reached after switching to tab 3.
        View bell = fragment(main, MineFragment.class).getView().findViewById(R.id.imv_xiaoxi_main);
        bell.performClick();
        assertTrue(AppTestSupport.next(main).getComponent().getClassName().contains(".login.Login"));

        controller.pause();
        newUser("读者");
        controller.resume();
        bell.performClick();
        Intent open = AppTestSupport.next(main);
        // Once logged in, the bell starts the message centre itself rather than the login screen.
        assertEquals(MessageCenterActivity.class.getName(), open.getComponent().getClassName());
        MessageCenterActivity messages = AppTestSupport.start(MessageCenterActivity.class, open);
        assertTrue(AppTestSupport.texts(messages.getWindow().getDecorView()).containsAll(Arrays.asList("消息中心", "系统消息")));
        // The title bar's back image finishes the message centre.
        messages.findViewById(R.id.lay_title_image_left_back).performClick();
        assertTrue(messages.isFinishing());
    }

    // ---- helpers ----

    private static org.robolectric.shadows.ShadowWebView page(WebActivity web) {
        // Returns the Robolectric shadow of the reader's WebView, which records the last loaded
        // URL and the WebViewClient set on it.
        return Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.webview));
    }

    private static int id(String name) {
        // Looks up a view id by its resource name, for the tab ids kept as strings in the
        // favourites loop; getIdentifier returns 0 for an unknown name.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.zallaro.ixlarix");
    }

    private static String bannerTitle(FragmentActivity activity) {
        // Reads the banner title from the page now shown, so after a category change it sees the
        // new page's banner.
        return ((TextView) shown(activity).findViewById(R.id.tv_banner_title)).getText().toString();
    }

    /** The view of the ViewPager page now shown (the fragment whose user-visible hint is set). */
    private static View shown(FragmentActivity activity) {
        // Returns the first fragment that has the hint set and a created view; a fragment with no
        // view yet is passed over even if its hint is on.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        // Fails the test when no page is visible, instead of handing null to a later findViewById.
        throw new AssertionError("no page shown");
    }
}
